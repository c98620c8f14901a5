/*
 * Starts a restore: clears backupRequested so the shared driveContentsCallback opens the file
 * picker instead of uploading, then requests new Drive contents.
 */
package com.zalronor;

import android.view.View;

import com.google.android.gms.drive.Drive;

class DriveRestoreClickListener implements View.OnClickListener {
   final SettingActivity activity;

   DriveRestoreClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.backupRequested = false;
      Drive.DriveApi.newDriveContents(activity.driveClient)
              .setResultCallback(activity.driveContentsCallback);
   }
}
