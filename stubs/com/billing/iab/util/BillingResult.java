// Stand-in for the in-app billing helper's result type (package com.billing.iab.util), which no registry serves here.
package com.billing.iab.util;

/** The outcome of a billing call: a response code (0 = OK) and a message. */
public class BillingResult {
    final int response;
    final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return message + " (response " + response + ")";
    }
}
