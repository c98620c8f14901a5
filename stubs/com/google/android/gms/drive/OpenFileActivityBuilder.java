/* Stand-in for Google Play Services' OpenFileActivityBuilder (com.google.android.gms.drive), written for this app. */
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Builds the launch of OpenFileActivity, the stand-in's file picker. Started for a result, it answers RESULT_OK
 * with the picked file's DriveId under the extra "response_drive_id", or RESULT_CANCELED.
 */
public class OpenFileActivityBuilder {
    private String[] mimeTypes = new String[0];

    OpenFileActivityBuilder() {
    }

    /** Only files stored with one of these MIME types are offered; with none set, every file is. */
    public OpenFileActivityBuilder setMimeType(String[] mimeTypes) {
        this.mimeTypes = mimeTypes.clone();
        return this;
    }

    public IntentSender build(GoogleApiClient client) {
        Context context = client.getContext();
        Intent intent = new Intent(context, OpenFileActivity.class)
                .putExtra(OpenFileActivity.EXTRA_MIME_TYPES, mimeTypes);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, 0, intent, flags).getIntentSender();
    }
}
