/*
 * Posts this device's push registration token to unregister.json with platform android and a
 * preview flag, and parses a GenericResponse. It mirrors EnablePushRequest field for field; only
 * the path differs.
 */
package com.garbetra.lumeapps.api.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.response.GenericResponse;

import java.util.Map;

public class DisablePushRequest extends GsonRequest<GenericResponse> {

	private String mRegId;
    private boolean mIsPreview;

	public DisablePushRequest(Context ctx, String regId, Response.Listener<GenericResponse> listener, Response.ErrorListener errorListener) {
		super(ctx, "unregister.json", Method.POST, GenericResponse.class, listener, errorListener);
        mRegId = regId;
        // Read once from the is_preview boolean resource at construction.
        mIsPreview = ctx.getResources().getBoolean(R.bool.is_preview);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Starts from the parent's map and adds token, platform and preview to it, with preview
		// sent as the string "true" or "false".
		Map<String, String> params = super.getParams();
		params.put("token", mRegId);
		params.put("platform", "android");
        params.put("preview", mIsPreview ? "true" : "false");
		return params;
	}
}
