/* Stand-in for Google Play Services' SearchableField (com.google.android.gms.drive.query), written for this app. */
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public final class SearchableField {
    public static final SearchableMetadataField<String> TITLE = new SearchableMetadataField<String>() {
        @Override
        String valueOf(Metadata metadata) {
            return metadata.getTitle();
        }
    };

    /**
     * Here eq(TRASHED, false) passes every item; in Play Services it drops trashed ones.
     */
    public static final SearchableMetadataField<Boolean> TRASHED = new SearchableMetadataField<Boolean>() {
        @Override
        Boolean valueOf(Metadata metadata) {
            return metadata.isTrashed();
        }
    };

    private SearchableField() {
    }
}
