/*
 * Gives a LaporanPeriodeActivity dialog button a handler that ignores the click; the stored
 * activity is never read.
 */
package com.zalronor;

import android.content.DialogInterface;

/**
 * No-op click listener for a LaporanPeriodeActivity dialog.
 */
class LaporanPeriodeCancelListener implements DialogInterface.OnClickListener {
    final LaporanPeriodeActivity activity;

    LaporanPeriodeCancelListener(LaporanPeriodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
