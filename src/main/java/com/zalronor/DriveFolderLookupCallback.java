/*
 * Handles the search for the backup folder on Drive. If the query returned any metadata, the first
 * entry's DriveId is stored on the activity and turned into a folder handle. If it returned none,
 * a folder titled ZalroNor is created under the Drive root and its result goes to
 * folderCreatedCallback.
 */
package com.zalronor;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi.MetadataBufferResult;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.MetadataChangeSet.Builder;

class DriveFolderLookupCallback implements ResultCallback {
   final SettingActivity activity;

   DriveFolderLookupCallback(SettingActivity activity) {
      this.activity = activity;
   }

   public void handleMetadata(MetadataBufferResult result) {
      if(result.getMetadataBuffer().getCount() > 0) {
         Metadata metadata = result.getMetadataBuffer().get(0);
         activity.driveId = metadata.getDriveId();
         // The id is turned into a string by concatenation and decoded back into a DriveId before
         // getFolder is called.
         activity.driveFolder = Drive.DriveApi.getFolder(activity.driveClient, DriveId.decodeFromString("" + activity.driveId));
      } else {
         MetadataChangeSet changeSet = (new Builder()).setTitle("ZalroNor").build();
         Drive.DriveApi.getRootFolder(activity.driveClient)
                 .createFolder(activity.driveClient, changeSet)
                 .setResultCallback(activity.folderCreatedCallback);
      }
   }

   @Override
   public void onResult(Result result) {
      this.handleMetadata((MetadataBufferResult) result);
   }
}
