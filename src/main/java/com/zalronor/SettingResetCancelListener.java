/*
 * Dialog button listener that does no work on click; AlertDialog's default dismissal is the whole
 * effect of pressing it.
 */
package com.zalronor;

import android.content.DialogInterface;

class SettingResetCancelListener implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   SettingResetCancelListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {

   }
}
