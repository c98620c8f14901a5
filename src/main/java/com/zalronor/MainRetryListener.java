package com.zalronor;

import android.content.DialogInterface;

/**
 * Opens MainActivity's file chooser from a dialog button.
 */
class MainRetryListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainRetryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openFileChooser();
    }
}
