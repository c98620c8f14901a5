/* Stand-in for Google Play Services' Metadata (com.google.android.gms.drive), written for this app. */
package com.google.android.gms.drive;

/** One file or folder found by DriveApi.query. */
public final class Metadata {
    private final DriveId driveId;
    private final String title;

    Metadata(DriveId driveId, String title) {
        this.driveId = driveId;
        this.title = title;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    /** Not called by the app: read by the query filters (SearchableField.TITLE). */
    public String getTitle() {
        return title;
    }

    /** Not called by the app: read by the query filters (SearchableField.TRASHED). The local Drive has no trash. */
    public boolean isTrashed() {
        // Play Services reports here whether the item is in the trash; this stub always gives
        // false.
        return false;
    }
}
