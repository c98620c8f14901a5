/*
 * The positive button only exists once the dialog is showing, so the swap to
 * ForgotPassLookupListener has to happen here in onShow and not when the dialog is built. The
 * lookup listener reaches the activity back through this object's listener field.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * Overrides the positive button on the forgot-password dialog so it doesn't
 * auto-dismiss; uses {@link ForgotPassLookupListener} as the actual onClick.
 */
class ForgotPassDialogShowListener implements DialogInterface.OnShowListener {
    final LockScreenForgotPassListener listener;
    private final AlertDialog dialog;

    ForgotPassDialogShowListener(LockScreenForgotPassListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton returns null until the dialog has been shown, which is why this runs from
        // onShow.
        Button buttonOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        buttonOk.setOnClickListener(new ForgotPassLookupListener(this));
    }
}
