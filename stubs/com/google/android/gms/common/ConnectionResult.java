/*
 * Stand-in for Google Play Services' ConnectionResult (com.google.android.gms.common), written for this app:
 * the outcome of a failed GoogleApiClient connection.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The stand-in signs in to no account, so no failure has a screen that could resolve it. */
    public boolean hasResolution() {
        // Always false here, while the real ConnectionResult is true whenever the failure carries
        // a resolving PendingIntent.
        return false;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Starts the resolution screen, if there is one; without one there is nothing to start. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
