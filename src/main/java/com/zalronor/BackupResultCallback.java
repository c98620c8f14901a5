/*
 * Receives the result of creating the backup file on Drive and shows the setBackupok toast only
 * when the status reports success; a failed status ends silently.
 */
package com.zalronor;

import android.widget.Toast;

import com.akutansiukm.R;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveFolder.DriveFileResult;

class BackupResultCallback implements ResultCallback {
   final SettingActivity activity;

   BackupResultCallback(SettingActivity activity) {
      this.activity = activity;
   }

   public void handleFileResult(DriveFileResult result) {
      if(result.getStatus().isSuccess()) {
         Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.setBackupok), Toast.LENGTH_LONG).show();
      }
   }

   @Override
   public void onResult(Result result) {
      // The cast expects the DriveFileResult produced by a Drive createFile call.
      this.handleFileResult((DriveFileResult) result);
   }
}
