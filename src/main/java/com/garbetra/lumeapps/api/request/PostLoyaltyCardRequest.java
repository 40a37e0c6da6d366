/*
 * Posts a QR code for a loyalty card to the stamp or the redeem endpoint, chosen by Type, and
 * parses the reply into CardResponse. getParams builds the body each time it runs, from the
 * content id, the device id, the code and a fresh timestamp.
 */
package com.garbetra.lumeapps.api.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.garbetra.lumeapps.api.deserializer.CalendarDeserializer;
import com.garbetra.lumeapps.api.response.CardResponse;
import com.garbetra.lumeapps.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.Map;

public class PostLoyaltyCardRequest extends GsonRequest<CardResponse> {

    /**
     * Each constant carries its endpoint path; GetLoyaltyCardRequest also reads Stamp's path, for
     * its GET.
     */
    public enum Type {
        Stamp("stamp.json"),
        Redeem("redeem.json");

        String path;

        Type(String path) {
            this.path = path;
        }

        /**
         * Package-private, so only classes in this package can read the path.
         */
        String getPath() {
            return path;
        }

    }

    private long mContentId;
    private String mQRCode;

    /**
     * qrCode is sent unchanged as the qrcode parameter, and id as contentId.
     */
    public PostLoyaltyCardRequest(Context context, Type type, long id, String qrCode, Response.Listener<CardResponse> listener, Response.ErrorListener errorListener) {
        super(context, type.getPath(), Method.POST, CardResponse.class, listener, errorListener);

        this.mContentId = id;
        this.mQRCode = qrCode;
    }

    @Override
    protected Gson getGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Calendar.class, new CalendarDeserializer())
                .create();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();

        params.put("contentId", Long.toString(mContentId));
        params.put("deviceId", Util.getDeviceId());
        params.put("qrcode", mQRCode);
        // millis is computed each time getParams runs, whereas GetLoyaltyCardRequest fixes it at
        // construction.
        params.put("millis", Long.toString(System.currentTimeMillis()));

        return params;
    }
}
