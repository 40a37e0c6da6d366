/*
 * Sends a GET to message.json with parameters supplied by the caller and parses the reply into
 * MessageResponse, using CalendarDeserializer for date fields.
 */
package com.garbetra.lumeapps.api.request;

import android.content.Context;

import com.android.volley.Response;
import com.garbetra.lumeapps.api.deserializer.CalendarDeserializer;
import com.garbetra.lumeapps.api.response.MessageResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.Map;

public class MessageRequest extends GsonRequest<MessageResponse> {
    
    @Override
    protected Gson getGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Calendar.class, new CalendarDeserializer())
                .create();
    }

    /**
     * The params map is forwarded as given; this class adds no keys of its own.
     */
    public MessageRequest(Context context, Map<String, String> params, Response.Listener<MessageResponse> listener, Response.ErrorListener errorListener) {
        super(context, "message.json", params, Method.GET, MessageResponse.class, listener, errorListener);
    }
}
