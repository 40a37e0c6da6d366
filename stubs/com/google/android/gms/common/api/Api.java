// Stand-in for Google Play services' Api: the host has no Play services app; an API is only a token
// handed to GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api {
}
