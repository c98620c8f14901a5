/* Stand-in for Google Play Services' ResultCallback (com.google.android.gms.common.api), written for this app. */
package com.google.android.gms.common.api;

/** Receives the result of an API call on the main thread. */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
