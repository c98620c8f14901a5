/* Stand-in for Google Play Services' Query (com.google.android.gms.drive.query), written for this app. */
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.ArrayList;
import java.util.List;

/** The filters a Drive item must all pass to be found by DriveApi.query. */
public final class Query {
    private final List<Filter> filters;

    private Query(List<Filter> filters) {
        this.filters = new ArrayList<Filter>(filters);
    }

    /** Not called by the app: the Drive stand-in's query tests each item with it. */
    public boolean matches(Metadata metadata) {
        for (Filter filter : filters) {
            if (!filter.matches(metadata)) {
                return false;
            }
        }
        return true;
    }

    public static class Builder {
        private final List<Filter> filters = new ArrayList<Filter>();

        public Builder() {
        }

        public Builder addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public Query build() {
            return new Query(filters);
        }
    }
}
