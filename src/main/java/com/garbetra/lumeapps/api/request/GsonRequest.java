/*
 * Base for the JSON-backed requests. Subclasses supply a resource path, optional parameters, an
 * HTTP method and the response class. This class decodes the body into that class and forwards the
 * result to the listener. Subclasses change parsing only by overriding getGson, which is called on
 * every parse, so adapters such as CalendarDeserializer are registered there.
 */
package com.garbetra.lumeapps.api.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Make an HTTP request and return a parsed JSON object.
 */
public abstract class GsonRequest<T> extends BaseRequest<T> {

    /**
     * Target type for Gson, needed because the generic T is erased at runtime.
     */
    private final Class<T> mClass;
    private final Response.Listener<T> mListener;

    public GsonRequest(Context ctx, String resourcePath, int method, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // For subclasses that add parameters by overriding getParams instead; it forwards null as
        // the params map.
        this(ctx, resourcePath, null, method, clazz, listener, errorListener);
    }

    public GsonRequest(Context ctx, String resourcePath, Map<String, String> params, int method, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(ctx, resourcePath, params, method, errorListener);
        this.mClass = clazz;
        this.mListener = listener;
    }

    /**
     * Plain Gson with no adapters; most subclasses override this so that Calendar fields can be
     * parsed.
     */
    protected Gson getGson() {
        return new Gson();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset from the Content-Type header, which HttpHeaderParser defaults to
            // ISO-8859-1 when none is given.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Gson returns null for an empty body, and that null is delivered as a successful
            // result.
            return Response.success(getGson().fromJson(json, mClass), parseIgnoreCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset and malformed JSON both become a ParseError, which Volley routes
            // to the error listener.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Runs on Volley's delivery thread with the value returned by parseNetworkResponse.
        mListener.onResponse(response);
    }

}
