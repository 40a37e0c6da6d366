/*
 * Posts a feed URL to feed.json and parses the reply into FeedResponse, with Calendar fields
 * handled by CalendarDeserializer. The single parameter is built by a static helper so it can be
 * passed into the super constructor. A long retry policy is then applied.
 */
package com.garbetra.lumeapps.api.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.garbetra.lumeapps.api.deserializer.CalendarDeserializer;
import com.garbetra.lumeapps.api.response.FeedResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class FeedRequest extends GsonRequest<FeedResponse> {

    private static final String RESOURCE_PATH = "feed.json";

    public FeedRequest(Context context, String urlFeed, Response.Listener<FeedResponse> listener, Response.ErrorListener errorListener) {
        super(context, RESOURCE_PATH, getParams(urlFeed), Method.POST, FeedResponse.class, listener, errorListener);

        // Five minute initial timeout with one retry and the default backoff.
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
    
    private static Map<String, String> getParams(String urlFeed) {
		HashMap<String, String> params = new HashMap<String, String>();
		// feed_url is put even when urlFeed is null, because HashMap accepts null values.
		params.put("feed_url", urlFeed);

		return params;
	}
}
