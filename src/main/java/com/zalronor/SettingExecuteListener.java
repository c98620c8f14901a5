/*
 * Dialog button handler that only asks the settings activity to open its file chooser through
 * showFileChooser.
 */
package com.zalronor;

import android.content.DialogInterface;

class SettingExecuteListener implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   SettingExecuteListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      activity.showFileChooser();
   }
}
