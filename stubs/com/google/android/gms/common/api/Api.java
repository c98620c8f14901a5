/* Stand-in for Google Play Services' Api (com.google.android.gms.common.api), written for this app. */
package com.google.android.gms.common.api;

/** Names an API that a GoogleApiClient is built with (Drive.API, Plus.API). O: its options type. */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
