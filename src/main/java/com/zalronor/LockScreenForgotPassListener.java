/*
 * Builds and shows a fresh forgot-password dialog on each click. It stores the dialog's username
 * field and result view on the activity as confirmField and titleView for ForgotPassLookupListener
 * to read.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.akutansiukm.R;

/**
 * Handles forgot pass link click in LockScreenActivity.
 * Inflates the forget_pass layout into an AlertDialog; the OK click is
 * routed through {@link ForgotPassDialogShowListener}.
 */
class LockScreenForgotPassListener implements View.OnClickListener {
    final LockScreenActivity activity;

    LockScreenForgotPassListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View forgetView = inflater.inflate(R.layout.activity_forget_pass, null);
        activity.confirmField = (EditText) forgetView.findViewById(R.id.username);
        activity.titleView = (TextView) forgetView.findViewById(R.id.showpass);
        // Passing null for the positive button only creates it. ForgotPassDialogShowListener
        // attaches the real handler after show, so a lookup leaves the dialog open while Cancel
        // still closes it.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(forgetView)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.batal, null)
                .create();
        // The show listener has to be set before show() is called, or it won't run for this
        // showing.
        dialog.setOnShowListener(new ForgotPassDialogShowListener(this, dialog));
        dialog.show();
    }
}
