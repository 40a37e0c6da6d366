// Stand-in for Google Play services' GoogleApiClient: the host has no Play services app; connect()
// succeeds at once, as on a device that has it.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private final Context mContext;
    private boolean mConnected;

    GoogleApiClient(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void connect() {
        mConnected = true;
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public static final class Builder {

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mContext);
        }
    }
}
