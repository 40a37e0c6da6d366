/*
 * Submits a filled-in custom form with a POST to sendForm.json and parses a GenericResponse. The
 * parameters are assembled in getParams from the form's fields at the moment Volley asks for them,
 * so changes made to the form after construction are still sent.
 */
package com.garbetra.lumeapps.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.garbetra.lumeapps.api.model.form.CustomField;
import com.garbetra.lumeapps.api.model.form.CustomForm;
import com.garbetra.lumeapps.api.response.GenericResponse;

import java.util.Map;

public class PostFormRequest extends GsonRequest<GenericResponse> {

    private final CustomForm mForm;
    private final long mId;
    private final static String RESOURCE_PATH = "sendForm.json";

    public PostFormRequest(Context ctx, long id, CustomForm form, Response.Listener<GenericResponse> listener, Response.ErrorListener errorListener) {
        super(ctx, RESOURCE_PATH, Method.POST, GenericResponse.class, listener, errorListener);
        this.mForm = form;
        this.mId = id;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Starts from the parent's map, then adds the form id and one entry per field.
        Map<String, String> params = super.getParams();
        params.put("id", Long.toString(mId));

        for (CustomField customField : mForm.getFields()) {
            // Each field is keyed by its label, so two fields with the same label keep only the
            // last value, and a field labelled id replaces the id set above.
            params.put(customField.getLabel(), noNullVal(customField.getValue()));
        }

        return params;
    }

    private String noNullVal(String str) {
        // Turns null into an empty string so that every field is sent with a value.
        return TextUtils.isEmpty(str) ? "" : str;
    }

}
