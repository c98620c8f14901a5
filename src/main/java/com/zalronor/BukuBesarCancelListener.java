/*
 * Supplies a dialog button handler that ignores the click; the activity reference it keeps is
 * never read here.
 */
package com.zalronor;

import android.content.DialogInterface;

/**
 * No-op click listener for a BukuBesarActivity dialog.
 */
class BukuBesarCancelListener implements DialogInterface.OnClickListener {
    final BukuBesarActivity activity;

    BukuBesarCancelListener(BukuBesarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
