/* Stand-in for Google Play Services' DriveApi (com.google.android.gms.drive), written for this app. */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.drive.query.Query;

/** The Drive calls the app makes; LocalDrive does them on a folder in the app's storage. */
public interface DriveApi {

    interface DriveContentsResult extends Result {
        DriveContents getDriveContents();
    }

    interface MetadataBufferResult extends Result {
        MetadataBuffer getMetadataBuffer();
    }

    /** New, empty contents to write and then store with DriveFolder.createFile. */
    PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client);

    /** Builds the screen on which the user picks a file; it answers with the file's DriveId. */
    OpenFileActivityBuilder newOpenFileActivityBuilder();

    DriveFile getFile(GoogleApiClient client, DriveId id);

    DriveFolder getFolder(GoogleApiClient client, DriveId id);

    DriveFolder getRootFolder(GoogleApiClient client);

    /** Every file and folder, at any depth, that the query matches. */
    PendingResult<MetadataBufferResult> query(GoogleApiClient client, Query query);
}
