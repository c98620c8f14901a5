/*
 * Click listener for a dialog button whose body is empty, leaving only AlertDialog's usual
 * dismissal when the button is pressed.
 */
package com.zalronor;

import android.content.DialogInterface;

class SettingRestoreCancelListener implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   SettingRestoreCancelListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {

   }
}
