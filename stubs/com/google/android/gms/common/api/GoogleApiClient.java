/*
 * Stand-in for Google Play Services' GoogleApiClient (com.google.android.gms.common.api), written for this app.
 * There is no Google account or service behind it: connecting signs in to nothing and always succeeds, and the
 * Drive stand-in keeps its files in the app's own storage.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
            this.context = context;
        }

        /** Nothing to sign in to, so an API needs no grant. */
        public Builder addApi(Api<?> api) {
            return this;
        }

        /** Nothing to sign in to, so a scope needs no grant. */
        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        /** Connecting never fails here, so the listener is never called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context.getApplicationContext(), callbacks);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connecting, connected;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = new ArrayList<ConnectionCallbacks>(callbacks);
    }

    /**
     * Connects, then calls onConnected on the main thread. Does nothing while connected or connecting. A
     * disconnect before the call is delivered cancels it.
     */
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = true;
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    /** There is a single local account: forgetting it comes down to connecting anew. */
    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        // The real client then makes the user choose an account again; here it reconnects at once
        // and always reports success.
        disconnect();
        connect();
        return new PendingResult<Status>(new Status(true));
    }

    /** Not called by the app: the Drive stand-in finds the app's storage through it. */
    public Context getContext() {
        return context;
    }
}
