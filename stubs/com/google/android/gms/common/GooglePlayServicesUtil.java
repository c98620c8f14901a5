/*
 * Stand-in for Google Play Services' GooglePlayServicesUtil (com.google.android.gms.common), written for this app:
 * the dialog shown for a connection error that has no resolution.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    /**
     * A dialog that tells the error code. The stand-in has no screen that fixes an error, so requestCode,
     * the code such a screen would answer under, is not used.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // Just a message and OK; the real dialog offers a fix, such as updating Play services.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
