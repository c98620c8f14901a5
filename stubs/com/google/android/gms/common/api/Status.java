/* Stand-in for Google Play Services' Status (com.google.android.gms.common.api), written for this app. */
package com.google.android.gms.common.api;

/** Whether an API call succeeded. */
public final class Status implements Result {
    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
