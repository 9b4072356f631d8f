/*
 * Wraps the inflated crash-handler layout, whose root is a LinearLayout, and keeps direct
 * references to its text field and two controls. Both inflate overloads build the view tree and
 * pass it to bind, which looks up each child once by ID so callers read fields instead of
 * searching the tree again.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.example.app.R;

/** Binding of haki_crash_handler.xml. */
public final class HakiCrashHandlerBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText etCrashedInfo;
    public final Button btnCrashDialogClose;
    public final TextView btnCrashDialogReport;

    private HakiCrashHandlerBinding(LinearLayout root, EditText etCrashedInfo, Button btnCrashDialogClose, TextView btnCrashDialogReport) {
        this.root = root;
        this.etCrashedInfo = etCrashedInfo;
        this.btnCrashDialogClose = btnCrashDialogClose;
        this.btnCrashDialogReport = btnCrashDialogReport;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static HakiCrashHandlerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then adds the root by hand, because inflating with attach set
     * returns the parent instead of the new root. parent must be non-null when attachToParent is
     * true.
     */
    public static HakiCrashHandlerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.haki_crash_handler, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * findViewById returns null when no view has the ID, and each result is stored as it is, with
     * no presence check.
     */
    public static HakiCrashHandlerBinding bind(View view) {
        return new HakiCrashHandlerBinding((LinearLayout) view,
                view.findViewById(R.id.etCrashedInfo),
                view.findViewById(R.id.btnCrashDialogClose),
                view.findViewById(R.id.btnCrashDialogReport));
    }
}
