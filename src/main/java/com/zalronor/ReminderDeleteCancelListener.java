/*
 * Negative-button handler for the reminder delete prompt. It only cancels the dialog, so the
 * reminder and its alarm stay untouched.
 */
package com.zalronor;

import android.content.DialogInterface;

class ReminderDeleteCancelListener implements DialogInterface.OnClickListener {
    final ReminderLongClickListener parent;

    ReminderDeleteCancelListener(ReminderLongClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
