/*
 * Stand-in for Google Play Services' Plus (com.google.android.gms.plus), written for this app: the API and scope
 * names that SettingActivity builds its GoogleApiClient with. The stand-in client signs in to nothing.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Plus {
    public static final Api<Void> API = new Api<Void>("plus");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("plus.login");

    private Plus() {
    }
}
