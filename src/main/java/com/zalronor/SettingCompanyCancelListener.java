/*
 * Empty click handler for a dialog button, so the button does nothing beyond AlertDialog's own
 * dismissal of the dialog.
 */
package com.zalronor;

import android.content.DialogInterface;

class SettingCompanyCancelListener implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   SettingCompanyCancelListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {

   }
}
