/*
 * Requests one page of a Facebook feed with a GET to facebookFeed.json and parses it into
 * FacebookResponse, with Calendar fields handled by CalendarDeserializer. An FbPaging supplies the
 * account, the feed type and an optional until value. All three are turned into parameters by a
 * static helper before the super constructor runs.
 */
package com.garbetra.lumeapps.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.garbetra.lumeapps.api.deserializer.CalendarDeserializer;
import com.garbetra.lumeapps.api.model.facebook.FbPaging;
import com.garbetra.lumeapps.api.response.FacebookResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class FacebookRequest extends GsonRequest<FacebookResponse> {

	private final static String RESOURCE_PATH = "facebookFeed.json";
	
	public FacebookRequest(Context ctx, FbPaging paging, Response.Listener<FacebookResponse> listener, Response.ErrorListener errorListener) {
		super(ctx, RESOURCE_PATH, getParams(paging), Method.GET, FacebookResponse.class, listener, errorListener);

        // Five minute initial timeout and one retry, the same policy as the album, feed and
        // Twitter requests.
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
	
	/**
	 * Static because it is evaluated as an argument to super. facebook_account and
	 * facebook_feed_type are always put, even when null.
	 */
	private static Map<String, String> getParams(FbPaging paging) {
		HashMap<String, String> params = new HashMap<String, String>();
        params.put("facebook_account", paging.getAccount());
        params.put("facebook_feed_type", paging.getFeedType());

        // When until is null or empty the key is left out entirely.
        if (!TextUtils.isEmpty(paging.getUntil())) {
			params.put("until", paging.getUntil());
		}

		return params;
	}

}
