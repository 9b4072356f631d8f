/*
 * Shows a crash report screen. The stack trace from the launching intent fills an editable field,
 * and CrashInfoWatcher watches that field. The close and report buttons both use
 * CrashClickListener with codes 0 and 1. Each one receives the activity itself, including its
 * public message field. Opening the screen also logs two analytics events.
 */
package com.android.haki.system

import core.CrashClickListener
import dialog.CrashInfoWatcher

import android.graphics.Paint
import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.example.app.R
import com.example.app.databinding.HakiCrashHandlerBinding
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.initialize

class HakiCrashHandlerActivity: AppCompatActivity() {
    val tag = "HakiCrashHandlerActivity"
    var message: String = ""

    companion object{
        const val defaultFlag = 0
        const val EXTRA_STACK_TRACE = "com.android.haki.EXTRA_STACK_TRACE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fall back to the app theme when the current theme lacks the required attribute
        val styledAttributes = theme.obtainStyledAttributes(intArrayOf(R.attr.themeStyle))
        // hasValue(0) checks the only attribute requested. The fallback theme is set before the
        // binding is inflated, so the views are built with it.
        if (!styledAttributes.hasValue(0)) {
            setTheme(R.style.Theme_HakiSystem)
        }
        styledAttributes.recycle()

        enableEdgeToEdge()
        val binding = HakiCrashHandlerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With edge-to-edge on, content draws under the system bars. Padding the root by their
        // insets keeps it clear of them, and the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Firebase is initialized before Firebase.analytics is read. The first event has an empty
        // bundle, and the second is a standard screen_view naming this screen.
        Firebase.initialize(this)
        val analytics = Firebase.analytics
        val bundle = Bundle()
        analytics.logEvent("scCrashHandler", bundle)

        val screenView = Bundle()
        screenView.putString(FirebaseAnalytics.Param.SCREEN_NAME, "scCrashHandler")
        screenView.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "scCrashHandler")
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenView)

        // The stack trace CrashHandler sent is shown, and the report sends what the field holds.
        message = intent.getStringExtra(EXTRA_STACK_TRACE).orEmpty()
        binding.etCrashedInfo.setText(message)
        binding.etCrashedInfo.addTextChangedListener(CrashInfoWatcher(this))
        binding.btnCrashDialogClose.setOnClickListener(CrashClickListener(this, 0))
        binding.btnCrashDialogReport.paintFlags = binding.btnCrashDialogReport.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.btnCrashDialogReport.setOnClickListener(CrashClickListener(this, 1))
    }
}
