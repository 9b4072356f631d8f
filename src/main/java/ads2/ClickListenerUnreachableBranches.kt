package ads2

// kinds of ClickListener that no code constructs (no caller in the tree), kept verbatim out of the build.
// Kind 2: a permission row; PermissionItem toggles its own switch. Other kinds: onboarding next/get started,
// which OnboardingMainFragment and OnboardingNextAction run themselves. Kinds 0 and 1
// are built.

import app.fragment.FragmentAction
import com.android.haki.ads.base.AdType
import com.example.app.presentation.onboarding.OnboardingMainFragment
import com.google.android.material.materialswitch.MaterialSwitch
import config.OnboardingConfig
import databinding.ItemPermissionBinding
import databinding.OnboardingBinding
import pager.NextPageAction
import permission.QItem

// branches of onClick()

			2 -> {
				val item = target as QItem
				val holder = payload as ItemPermissionBinding
				// On an inactive row the click only flips the switch; an active row runs
				// item.onClick().
				if (item.isActive) {
					item.onClick()
				} else {
					val toggle: MaterialSwitch = holder.permissionSwitch
					toggle.isChecked = !toggle.isChecked
				}
			}
			else -> {
				val binding = target as OnboardingBinding
				val fragment = payload as OnboardingMainFragment
				// There are 4 pages with the extra page and 3 without, so the last index is 3 or
				// 2.
				val currentItem = binding.viewPager.currentItem
				
				// The last page starts the app, every other page moves on
				if (currentItem == (if (OnboardingConfig.hasExtraPage()) 4 else 3) - 1) {
					
					d1.e_2.I("scOnboarding_GetStarted_CLICK", AdType.INTERSTITIAL, FragmentAction(fragment, 7), 4)
					
				} else {
					d1.e_2.I("scOnboarding_Next_${currentItem}_CLICK", null, NextPageAction(binding, currentItem), 6)
				}
			}
