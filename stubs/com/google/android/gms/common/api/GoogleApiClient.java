/*
 * Stand-in for Google Play services' GoogleApiClient (a sign-in service, not served here): no
 * account and no network, only the connected state the app reads.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private boolean connected;

    public GoogleApiClient(Context context) {
    }

    /**
     * Connects at once; in Play services connect() is asynchronous.
     */
    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
