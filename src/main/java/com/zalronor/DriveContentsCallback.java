/*
 * Shared handler for new Drive contents, used by both backup and restore. On success,
 * backupRequested picks between uploadBackupToDrive with the contents and openDriveFilePicker; a
 * failed status does nothing.
 */
package com.zalronor;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi.DriveContentsResult;

class DriveContentsCallback implements ResultCallback {
   final SettingActivity activity;

   DriveContentsCallback(SettingActivity activity) {
      this.activity = activity;
   }

   public void handleContents(DriveContentsResult result) {
      if(result.getStatus().isSuccess()) {
         if(activity.backupRequested) {
            activity.uploadBackupToDrive(result);
         } else {
            activity.openDriveFilePicker();
         }
      }
   }

   @Override
   public void onResult(Result result) {
      this.handleContents((DriveContentsResult) result);
   }
}
