/* Stand-in for Google Play Services' SearchableMetadataField (com.google.android.gms.drive.query), written for this app. */
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

/** A metadata field that Filters can test; the fields are in SearchableField. */
public abstract class SearchableMetadataField<T> {
    SearchableMetadataField() {
    }

    abstract T valueOf(Metadata metadata);
}
