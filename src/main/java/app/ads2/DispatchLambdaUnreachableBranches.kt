package app.ads2

// kinds of DispatchLambda that no code constructs (no caller in the tree), kept verbatim out of the build.
// Case 13 (language pick): its only constructor is the excluded decompiled twin LanguageClickHandler.java;
// LanguageClickHandler.kt, in the build, does the same selection inline in its else branch.

// branch of invoke()

            13 -> {
                val fragment = first as LanguageFragment
                val lang = second as LanguageModel
                val viewModel = fragment.viewModel2.value
                viewModel.temporaryLocale = lang.language.locale
                val languagesFlow = viewModel.languagesFlow
                // Exactly the entries whose `nameLocale` matches the chosen one are selected. All
                // others are cleared, so the last pick wins.
                languagesFlow.value = languagesFlow.value.map { item ->
                    item.copy(isSelected = item.language.nameLocale == lang.language.nameLocale)
                }
                // Show ad after language item is selected (up to 3 impressions per session).
                if (fragment.itemCount++ < 3) {
                    val binding = fragment.binding
                    if (binding != null) {
                        binding.adView.c(onResult = ActionLambda(19))
                    }
                }
            }
