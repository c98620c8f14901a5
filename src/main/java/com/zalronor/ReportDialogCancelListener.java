/*
 * Dialog button handler on LaporanActivity whose click does nothing, so pressing its button has
 * only the effect the dialog itself applies.
 */
package com.zalronor;

import android.content.DialogInterface;

class ReportDialogCancelListener implements DialogInterface.OnClickListener {

    final LaporanActivity activity;

    ReportDialogCancelListener(LaporanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
