package app.logging

import timber.log.Timber

/** The app's Timber tree: every log line goes to Logcat under its tag. */
class LogTree : Timber.DebugTree()
