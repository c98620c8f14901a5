/*
 * Stand-in for Google Play Services' Drive (com.google.android.gms.drive), written for this app. Its Drive is a
 * folder in the app's own storage (LocalDrive), so a backup uploaded there can be found and restored.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api<Void> API = new Api<Void>("drive");
    public static final Scope SCOPE_FILE = new Scope("drive.file");
    public static final DriveApi DriveApi = new LocalDrive();

    private Drive() {
    }
}
