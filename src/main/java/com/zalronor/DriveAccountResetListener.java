/*
 * Button handler that makes the Drive client drop its default account and reconnect, so an account
 * has to be chosen again, then closes the dialog.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.view.View;

class DriveAccountResetListener implements View.OnClickListener {
   final SettingActivity activity;
   private final AlertDialog dialog;

   DriveAccountResetListener(SettingActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      activity.driveClient.clearDefaultAccountAndReconnect();
      dialog.dismiss();
   }
}
