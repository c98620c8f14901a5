/*
 * Receives the opened contents of a chosen Drive backup and, on success, casts their input stream
 * to FileInputStream and hands it to the activity's restoreFromStream. A failed status does
 * nothing, so no restore starts.
 */
package com.zalronor;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi.DriveContentsResult;

import java.io.FileInputStream;

class DriveRestoreCallback implements ResultCallback {
   final SettingActivity activity;

   DriveRestoreCallback(SettingActivity activity) {
      this.activity = activity;
   }

   public void handleDriveContents(DriveContentsResult result) {
      if(result.getStatus().isSuccess()) {
         FileInputStream input = (FileInputStream) result.getDriveContents().getInputStream();
         activity.restoreFromStream(input);
      }
   }

   @Override
   public void onResult(Result result) {
      this.handleDriveContents((DriveContentsResult) result);
   }
}
