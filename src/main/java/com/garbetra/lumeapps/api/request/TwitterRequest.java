/*
 * Fetches a Twitter timeline page for a username with a GET to twitterFeed.json and parses it into
 * TwitterResponse, with Calendar fields handled by CalendarDeserializer. The shorter constructor
 * sends only the username. The longer one also passes lastStatusId as max_id. Both apply a long
 * retry policy after building the parameters statically.
 */
package com.garbetra.lumeapps.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.garbetra.lumeapps.api.deserializer.CalendarDeserializer;
import com.garbetra.lumeapps.api.model.twitter.TwUsername;
import com.garbetra.lumeapps.api.response.TwitterResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class TwitterRequest extends GsonRequest<TwitterResponse> {

	private final static String RESOURCE_PATH = "twitterFeed.json";
	
	public TwitterRequest(Context ctx, TwUsername uname, String lastStatusId, Response.Listener<TwitterResponse> listener, Response.ErrorListener errorListener) {
		super(ctx, RESOURCE_PATH, getParams(uname, lastStatusId), Method.GET, TwitterResponse.class, listener, errorListener);

        // Five minute initial timeout with one retry.
        setRetryPolicy(new DefaultRetryPolicy(300000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
	
	public TwitterRequest(Context ctx, TwUsername uname, Response.Listener<TwitterResponse> listener, Response.ErrorListener errorListener) {
		// Delegates with a null lastStatusId, so no max_id is sent.
		this(ctx, uname, null, listener, errorListener);
	}
	
	@Override
	protected Gson getGson() {
		return new GsonBuilder()
		.registerTypeAdapter(Calendar.class, new CalendarDeserializer())
		.create();
	}
	
	private static Map<String, String> getParams(TwUsername uname, String lastStatusId) {
		Map<String, String> params = new HashMap<String, String>();
		// username is always put, even when getUsername returns null.
		params.put("username", uname.getUsername());
		
		// A null or empty lastStatusId leaves max_id out.
		if (!TextUtils.isEmpty(lastStatusId)) {
			params.put("max_id", lastStatusId);
		}
		
		return params;
	}

}
