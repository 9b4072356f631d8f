// kinds of ViewClickListener that no code constructs (no caller in the tree), kept verbatim out of the build: 5 (ItemLanguage clicks inline), 7 (no OptionHolder), 8 (ItemPackPremium clicks inline), 10 (WallpaperButtonAction), 13 (HeaderView), 14 (PinLockView keys)
package app.ui

import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import app.dialog.WatchAdDialog
import app.item.PremiumItemModel
import app.onboarding.OptionHolder
import app.reward.WallpaperDownloadAction
import com.example.app.R
import com.example.app.presentation.language.ItemLanguage
import com.example.app.views.HeaderView
import com.example.app.views.pinlock.PinLockView
import io.appmetrica.analytics.impl.ko
import app.download2.AppPreferences
            /**
             * Passes both the item and the clicked view to the companion's onItemClick.
             */
            5 -> {
                val itemLanguage = target as ItemLanguage
                ItemLanguage.onItemClick(itemLanguage, view)
            }

            7 -> {
                val optionHolder = target as OptionHolder
                val nextAction = optionHolder.nextAction
                // A null nextAction makes the click do nothing.
                nextAction?.invoke()
            }

            8 -> {
                val premiumItemModel = target as PremiumItemModel
                premiumItemModel.onClick.invoke()
            }

            10 -> {
                val fragment = target as PreviewWallpaperV2Fragment
                // Without a current wallpaper the click ends here and nothing is shown.
                val currentImageItem = fragment.getCurrentWallpaper() ?: return
                // There are three outcomes: a locked wallpaper for a non-premium user opens the
                // watch-ad dialog, an undownloaded one is downloaded, and any other is previewed.
                // For example, isLock true with a premium user skips the dialog and goes by
                // isDownloaded.
                if (currentImageItem.isLock && !AppPreferences.isPremium) {
                    val url = currentImageItem.preview
                    val title = fragment.getString(R.string.preview_wallpaper_unlock_hint)
                    val watchAdListener = WallpaperDownloadAction(fragment, currentImageItem)
                    val dialog = WatchAdDialog().apply {
                        this.imageUrl = url
                        this.title = title
                        this.watchAdListener = watchAdListener
                    }
                    dialog.show(fragment.childFragmentManager, "RewardDialog")
                } else if (!currentImageItem.isDownloaded) {
                    val wallpaperDownloadAction = WallpaperDownloadAction(currentImageItem, fragment)
                    fragment.downloadWallpaper(wallpaperDownloadAction)
                } else {
                    fragment.openPreview(false)
                }
            }


            13 -> {
                val headerView = target as HeaderView
                val leftIconListener = headerView.leftIconListener
                leftIconListener?.invoke()
            }

            14 -> {
                val pinLockView = target as PinLockView
                // Key presses are ignored until clickEnabled is set.
                if (pinLockView.clickEnabled) {
                    val itemId = view.id
                    val dotImageList = pinLockView.dots

                    // Stays -1 if the clicked view matches no key, which the formula below turns
                    // into 0.
                    var buttonId = -1
                    val keyItemList = pinLockView.keys

                    val pinLockListener = pinLockView.pinLockListener

                    // Any view other than the delete and secondary buttons counts as a digit key.
                    // A digit press when pinLength digits are already entered does nothing.
                    if (itemId != R.id.button_delete && itemId != R.id.button_secondary) {
                        if (pinLockView.enteredCount != pinLockView.pinLength) {
                            (dotImageList[pinLockView.enteredCount] as ImageView).setImageResource(
                                R.drawable.pinlockview_dot_filled
                            )
                            pinLockListener?.onPinEnter()
                            // Incremented after the dot is filled, so the filled dot's index is
                            // the count before the press.
                            ++pinLockView.enteredCount
                            for ((index, keyItem) in keyItemList.withIndex()) {
                                if (keyItem.id == view.id) {
                                    buttonId = index
                                    break
                                }
                            }
                            // The key's index is mapped to a number and appended as decimal text:
                            // index 0 appends "1", and index 10 appends "0" since 11 % 11 is 0.
                            pinLockView.pin += (buttonId + 1) % 11

                            // All digits entered: report the pin and reset the input
                            if (pinLockView.enteredCount == pinLockView.pinLength) {
                                // The full pin reaches onComplete before pin and count are reset,
                                // so the listener sees every entered digit.
                                pinLockListener?.onComplete(pinLockView.pin)
                                pinLockView.pin = ""
                                pinLockView.enteredCount = 0
                                Handler(Looper.getMainLooper()).postDelayed(ko(pinLockView, 1), 100L)
                            }
                        }
                    } else if (pinLockView.enteredCount != 0) {
                        // Both the delete and secondary buttons remove the last digit, and only
                        // when at least one is entered. For example, "123" with count 3 becomes
                        // "12", and dot index 2 is emptied.
                        val pinAfterDelete = pinLockView.pin.substring(0, pinLockView.enteredCount - 1)
                        pinLockView.pin = pinAfterDelete

                        (dotImageList[pinLockView.enteredCount - 1] as ImageView).setImageResource(
                            R.drawable.pinlockview_dot_empty
                        )

                        // onPinDelete fires before the decrement. onPinEmpty fires only once the
                        // count reaches 0.
                        pinLockListener?.onPinDelete()
                        --pinLockView.enteredCount

                        if (pinLockView.enteredCount == 0) {
                            pinLockListener?.onPinEmpty()
                        }
                    }
                }
            }

