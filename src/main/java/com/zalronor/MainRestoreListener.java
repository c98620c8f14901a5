/*
 * Runs openFileChooser whatever the dialog or button index, so every button it is attached to does
 * the same thing.
 */
package com.zalronor;

import android.content.DialogInterface;

/**
 * Opens MainActivity's file chooser from a dialog button.
 */
class MainRestoreListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainRestoreListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openFileChooser();
    }
}
