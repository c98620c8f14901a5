/*
 * Dialog button handler on LaporanActivity with an empty onClick, so its button does nothing
 * beyond the dialog's own handling.
 */
package com.zalronor;

import android.content.DialogInterface;

class ReportNoopDialogListener implements DialogInterface.OnClickListener {

    final LaporanActivity activity;

    ReportNoopDialogListener(LaporanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
