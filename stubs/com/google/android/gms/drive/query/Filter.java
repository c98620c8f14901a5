/* Stand-in for Google Play Services' Filter (com.google.android.gms.drive.query), written for this app. */
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

/** A test on a Drive item; made by Filters. */
public abstract class Filter {
    Filter() {
    }

    abstract boolean matches(Metadata metadata);
}
