/*
 * Lets the keyboard submit the lock screen by turning certain editor actions into a click on
 * okButton, so keyboard and button take the same login path.
 */
package com.zalronor;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Handles keyboard actions on LockScreenActivity's password field; triggers
 * the login button click on any of the handled editor actions.
 */
class LockScreenEditorActionListener implements TextView.OnEditorActionListener {
    final LockScreenActivity activity;

    LockScreenEditorActionListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // IME_NULL is also what a hardware Enter key reports, so pressing Enter logs in too.
        if ((actionId == EditorInfo.IME_NULL) ||
                (actionId == EditorInfo.IME_ACTION_DONE) ||
                (actionId == EditorInfo.IME_ACTION_GO) ||
                (actionId == EditorInfo.IME_ACTION_SEND) ||
                (actionId == EditorInfo.IME_ACTION_NONE)) {
            activity.okButton.performClick();
            // Returning true marks the action as consumed; other actions fall through to default
            // handling.
            return true;
        }
        return false;
    }
}
