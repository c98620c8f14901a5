/* Stand-in for Google Play Services' Result (com.google.android.gms.common.api), written for this app. */
package com.google.android.gms.common.api;

/** What an API call hands to its ResultCallback. */
public interface Result {
    Status getStatus();
}
