package app.download

// Kind 0 of UiEventCollector, out of the build until its only constructor, BillingStateCollectorJob (the billing
// event collector that MainActivity is to start), and the no-internet dialog it opens are in the build.

import app.dialog.InternetDialog

// branch of emit()

            0 -> {
                val activity = target as MainActivity
                // A null value fails this cast and throws.
                when (val e = value as UiEvent) {
                    is ShowDialog -> {
                        // The dialog opens only when events.value also gives ShowDialog, not on
                        // every ShowDialog value collected.
                        if ((activity.viewModel.eventSource.events.value) == ShowDialog) InternetDialog(activity).show()
                    }
                    is Idle -> Unit
                }
            }
