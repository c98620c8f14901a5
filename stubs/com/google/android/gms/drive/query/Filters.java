/* Stand-in for Google Play Services' Filters (com.google.android.gms.drive.query), written for this app. */
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public final class Filters {
    private Filters() {
    }

    /** Matches what every one of the filters matches. */
    public static Filter and(final Filter filter, final Filter... filters) {
        return new Filter() {
            @Override
            boolean matches(Metadata metadata) {
                if (!filter.matches(metadata)) {
                    return false;
                }
                for (Filter other : filters) {
                    if (!other.matches(metadata)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /** Matches items whose field equals value. */
    public static <T> Filter eq(final SearchableMetadataField<T> field, final T value) {
        return new Filter() {
            @Override
            boolean matches(Metadata metadata) {
                T actual = field.valueOf(metadata);
                return value == null ? actual == null : value.equals(actual);
            }
        };
    }

    /** Matches items whose text field contains value (case counts). */
    public static Filter contains(final SearchableMetadataField<String> field, final String value) {
        return new Filter() {
            @Override
            boolean matches(Metadata metadata) {
                String actual = field.valueOf(metadata);
                return actual != null && actual.contains(value);
            }
        };
    }
}
