/* Stand-in for Google Play Services' Scope (com.google.android.gms.common.api), written for this app. */
package com.google.android.gms.common.api;

/** Names an access scope that a GoogleApiClient asks for (Drive.SCOPE_FILE, Plus.SCOPE_PLUS_LOGIN). */
public final class Scope {
    private final String name;

    public Scope(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
