package app.onboarding

import android.view.LayoutInflater
import android.view.View
import app.work.setSafeClickListener
import com.example.app.R
import com.example.app.databinding.FragmentOnboardingPageBinding
import com.example.app.presentation.reward.BaseBindingFragment

/**
 * One onboarding page; arguments["position"] 0..3 picks its text, and position 2 is the
 * full-screen native-ad page, which has its own Next.
 */
class OnboardingSubpageFragment : BaseBindingFragment<FragmentOnboardingPageBinding>() {

    /** Run by this page's Next button. */
    @JvmField
    var onNextClick: (() -> Unit)? = null

    override fun inflateBinding(inflater: LayoutInflater): FragmentOnboardingPageBinding {
        return FragmentOnboardingPageBinding.inflate(inflater)
    }

    override fun onBindingReady(binding: FragmentOnboardingPageBinding) {
        val position = arguments?.getInt("position") ?: 0
        binding.tvTitle.setText(TITLES[position])
        binding.tvDescription.setText(TEXTS[position])
        if (position == AD_PAGE) {
            // The full-screen native ad takes the picture's place on this page.
            binding.image.visibility = View.GONE
            binding.adView.visibility = View.VISIBLE
            binding.adView.loadAd()
            binding.btnNext.visibility = View.VISIBLE
            binding.btnNext.setSafeClickListener { onNextClick?.invoke() }
        }
    }

    companion object {
        const val AD_PAGE = 2
        private val TITLES = intArrayOf(R.string.onboarding_title_1, R.string.onboarding_title_2, R.string.onboarding_title_3, R.string.onboarding_title_4)
        private val TEXTS = intArrayOf(R.string.onboarding_text_1, R.string.onboarding_text_2, R.string.onboarding_text_3, R.string.onboarding_text_4)
    }
}
