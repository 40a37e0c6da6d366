/*
 * Base of the app's requests. The URL is built by LumeAppsApplication.getResourceUrl from the
 * resource path: a GET carries the params in the query; any other method sends them in the body
 * through getParams, which subclasses extend.
 */
package com.garbetra.lumeapps.api.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.garbetra.lumeapps.LumeAppsApplication;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest<T> extends Request<T> {

    /**
     * How long a response stays in the Volley cache, whatever the server's cache headers say.
     */
    private static final long CACHE_TIME = 3 * 60 * 1000;

    private final Map<String, String> mParams;

    public BaseRequest(Context ctx, String resourcePath, Map<String, String> params, int method, Response.ErrorListener errorListener) {
        super(method, LumeAppsApplication.getInstance().getResourceUrl(resourcePath, method == Method.GET ? params : null, method), errorListener);
        mParams = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        // Only GETs are answered from the cache: a POST, a retried one included, reaches the server.
        setShouldCache(method == Method.GET);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    public static Cache.Entry parseIgnoreCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers != null ? headers.get("ETag") : null;
        String date = headers != null ? headers.get("Date") : null;
        entry.serverDate = date != null ? HttpHeaderParser.parseDateAsEpoch(date) : 0;
        entry.softTtl = now + CACHE_TIME;
        entry.ttl = entry.softTtl;
        entry.responseHeaders = headers;
        entry.allResponseHeaders = response.allHeaders;
        return entry;
    }
}
