/*
 * Dialog button listener with an empty click handler: pressing it only closes the dialog, which
 * AlertDialog does after any button.
 */
package com.zalronor;

import android.content.DialogInterface;

class SettingBackupCancelListener implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   SettingBackupCancelListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {

   }
}
