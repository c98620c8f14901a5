/* Stand-in for Google Play Services' DriveFile (com.google.android.gms.drive), written for this app. */
package com.google.android.gms.drive;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface DriveFile {
    int MODE_READ_ONLY = ParcelFileDescriptor.MODE_READ_ONLY;

    /** Told how far a download has got; a local file is there at once. */
    interface DownloadProgressListener {
        void onProgress(long bytesDownloaded, long bytesExpected);
    }

    /** Opens the file for reading (MODE_READ_ONLY, the only mode); listener may be null. */
    PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, DownloadProgressListener listener);
}
