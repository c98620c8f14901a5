/* Stand-in for Google Play Services' DriveFolder (com.google.android.gms.drive), written for this app. */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface DriveFolder {

    /**
     * Unlike the real one, this result has no getDriveFile, only a status.
     */
    interface DriveFileResult extends Result {
    }

    interface DriveFolderResult extends Result {
        DriveFolder getDriveFolder();
    }

    DriveId getDriveId();

    /** Stores contents from DriveApi.newDriveContents in this folder under the change set's title. */
    PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents);

    PendingResult<DriveFolderResult> createFolder(GoogleApiClient client, MetadataChangeSet changeSet);
}
