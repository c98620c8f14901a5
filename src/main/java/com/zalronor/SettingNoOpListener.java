/*
 * Button handler that does nothing; the dialog still closes, because AlertDialog buttons dismiss
 * it by default.
 */
package com.zalronor;

import android.content.DialogInterface;

class SettingNoOpListener implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   SettingNoOpListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {

   }
}
