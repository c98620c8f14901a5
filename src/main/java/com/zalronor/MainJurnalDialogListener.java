/*
 * Dialog button handler that starts JurnalActivity with the same explicit intent as
 * MainJurnalButtonListener. It ignores which button was pressed and does not finish MainActivity.
 */
package com.zalronor;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button in MainActivity that opens JurnalActivity.
 */
class MainJurnalDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainJurnalDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity.getApplicationContext(), JurnalActivity.class));
    }
}
