/*
 * Reads a loyalty card's state with a GET, parsed into CardResponse with Calendar fields through
 * CalendarDeserializer. It reuses the stamp path from PostLoyaltyCardRequest.Type.Stamp. The
 * content id, device id and a timestamp are built into the parameters when the request is
 * constructed.
 */
package com.garbetra.lumeapps.api.request;

import android.content.Context;

import com.android.volley.Response;
import com.garbetra.lumeapps.api.deserializer.CalendarDeserializer;
import com.garbetra.lumeapps.api.response.CardResponse;
import com.garbetra.lumeapps.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class GetLoyaltyCardRequest extends GsonRequest<CardResponse> {

    public GetLoyaltyCardRequest(Context context, long contentId, Response.Listener<CardResponse> listener, Response.ErrorListener errorListener) {
        // Shares the Stamp path with the POST that sends a QR code; this call differs in its
        // method and in sending no qrcode.
        super(context, PostLoyaltyCardRequest.Type.Stamp.getPath(), buildParams(contentId), Method.GET, CardResponse.class, listener, errorListener);
    }

    @Override
    protected Gson getGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Calendar.class, new CalendarDeserializer())
                .create();
    }

    /**
     * Static so it can run inside the super call; contentId is sent as its decimal string.
     */
    private static Map<String, String> buildParams(long contentId) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("contentId", Long.toString(contentId));
        params.put("deviceId", Util.getDeviceId());
        // millis is taken once, when the request object is built, not when it is sent.
        params.put("millis", Long.toString(System.currentTimeMillis()));

        return params;
    }
}
