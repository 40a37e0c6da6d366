/*
 * Builds a POST request for one page of photos from a gallery album, picking the endpoint and the
 * name of the paging parameter from the album's type. The static factory chooses the resource
 * path. The private constructor passes that path, plus the map from getParams, to GsonRequest. The
 * response body is parsed into AlbumResponse, with Calendar fields handled by
 * CalendarDeserializer. The next argument carries the paging value, and each type sends it under
 * its own key.
 */
package com.garbetra.lumeapps.api.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.garbetra.lumeapps.api.deserializer.CalendarDeserializer;
import com.garbetra.lumeapps.api.model.album.AlbumMenu;
import com.garbetra.lumeapps.api.response.AlbumResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AlbumRequest extends GsonRequest<AlbumResponse> {

    private static final String FLICKR_RESOURCE_PATH = "flickrPhotos.json";
    private static final String FACEBOOK_RESOURCE_PATH = "facebookPhotos.json";
    private static final String INSTAGRAM_RESOURCE_PATH = "instagramPhotos.json";

    /**
     * This is the only way to create the request, because the constructor is private, so the path
     * always matches the album type. Any type other than flickr, facebook or instagram throws
     * IllegalArgumentException before a request exists.
     */
    public static AlbumRequest newInstance(Context context, String next, AlbumMenu albumMenu, Response.Listener<AlbumResponse> listener, Response.ErrorListener errorListener) {
        String resourcePath;
        switch (albumMenu.getType()) {
            case flickr:
                resourcePath = FLICKR_RESOURCE_PATH;
                break;
            case facebook:
                resourcePath = FACEBOOK_RESOURCE_PATH;
                break;
            case instagram:
                resourcePath = INSTAGRAM_RESOURCE_PATH;
                break;
            default:
                throw new IllegalArgumentException("Unknown type " + albumMenu.getType());
        }
        return new AlbumRequest(context, resourcePath, next, albumMenu, listener, errorListener);
    }


    private AlbumRequest(Context context, String resourcePath, String next, AlbumMenu albumMenu, Response.Listener<AlbumResponse> listener, Response.ErrorListener errorListener) {
        // getParams is static because it runs inside the super call, before any instance field can
        // be set, so the parameter map is fixed at construction.
        super(context, resourcePath, getParams(albumMenu, next), Method.POST, AlbumResponse.class, listener, errorListener);

        // Volley retry policy with a 300000 ms (five minute) initial timeout, one retry and the
        // default backoff multiplier.
        setRetryPolicy(new DefaultRetryPolicy(300000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Gson getGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Calendar.class, new CalendarDeserializer())
                .create();
    }

    private static Map<String, String> getParams(AlbumMenu albumMenu, String next) {
        Map<String, String> params = new HashMap<String, String>();
        switch (albumMenu.getType()) {
            case flickr:
                params.put("album_id", albumMenu.getId());
                // flickr always puts page, even when next is null or empty; the other two types
                // leave their key out in that case.
                params.put("page", next);
                break;
            case facebook:
                params.put("album_id", albumMenu.getId());
                // A null or empty next means no after key is sent, so the first request carries
                // only album_id.
                if (!TextUtils.isEmpty(next)) {
                    params.put("after", next);
                }
                break;
            case instagram:
                params.put("album_id", albumMenu.getId());
                if (!TextUtils.isEmpty(next)) {
                    params.put("max_id", next);
                }
                break;
        }

        // Logs the full parameter map at debug level every time a request is built.
        Log.d("AlbumRequest", "params: " + params);
        return params;
    }
}
