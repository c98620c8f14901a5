/*
 * Starts a Drive backup: sets backupRequested so the shared driveContentsCallback takes the upload
 * path, shows the proses toast, requests new Drive contents and dismisses the dialog.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.akutansiukm.R;
import com.google.android.gms.drive.Drive;

class DriveBackupClickListener implements View.OnClickListener {
   final SettingActivity activity;
   private final AlertDialog dialog;

   DriveBackupClickListener(SettingActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      // Must be set before newDriveContents, because the callback reads it when the result
      // arrives.
      activity.backupRequested = true;
      Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.proses), Toast.LENGTH_LONG).show();
      Drive.DriveApi.newDriveContents(activity.driveClient)
              .setResultCallback(activity.driveContentsCallback);
      dialog.dismiss();
   }
}
