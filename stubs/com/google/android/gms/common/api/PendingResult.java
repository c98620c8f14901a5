/* Stand-in for Google Play Services' PendingResult (com.google.android.gms.common.api), written for this app. */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * The result of a call whose work is done. The callback gets it on the main thread, after the caller's
 * current step, as from the real service, so it may show toasts and start activities.
 */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
