// Stand-in for Google Play services' ConnectionResult: the host has no Play services app; only the
// result code the app compares against is kept.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
