/*
 * Handles creation of the backup folder. On success it stores the new folder's DriveId on the
 * activity and opens a folder handle for it, the same two fields the folder lookup fills. On
 * failure both fields keep their previous values.
 */
package com.zalronor;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFolder.DriveFolderResult;
import com.google.android.gms.drive.DriveId;

class DriveFolderResultCallback implements ResultCallback {
   final SettingActivity activity;

   DriveFolderResultCallback(SettingActivity activity) {
      this.activity = activity;
   }

   public void handleFolderResult(DriveFolderResult result) {
      if(result.getStatus().isSuccess()) {
         activity.driveId = result.getDriveFolder().getDriveId();
         activity.driveFolder = Drive.DriveApi.getFolder(activity.driveClient, DriveId.decodeFromString("" + activity.driveId));
      }
   }

   @Override
   public void onResult(Result result) {
      this.handleFolderResult((DriveFolderResult) result);
   }
}
