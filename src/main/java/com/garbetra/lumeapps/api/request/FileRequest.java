/*
 * Downloads a response body straight into a given file and hands that File to the listener. Unlike
 * the Gson requests, it extends Volley's Request directly. parseNetworkResponse writes the bytes
 * on Volley's network thread, and deliverResponse then passes the same File object to the
 * listener. The cache entry comes from BaseRequest.parseIgnoreCacheHeaders.
 */
package com.garbetra.lumeapps.api.request;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileRequest extends Request<File> {

    public static final String TAG = "FileRequest";

    private Response.Listener<File> mListener;
    /**
     * Target file, fixed at construction and returned as the response value.
     */
    private final File mPdfFile;

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request {@link com.android.volley.Request.Method} to use
     * @param url           URL to fetch the file at
     * @param pdfFile       file the response body is written to
     * @param listener      Listener to receive the written file
     * @param errorListener Error listener, or null to ignore errors
     */
    public FileRequest(int method, String url, File pdfFile, Response.Listener<File> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
        mPdfFile = pdfFile;
    }

    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse response) {
        // A response with no body yields null rather than a Response object.
        if (response.data == null) {
            return null;
        }

        FileOutputStream output = null;
        try {
            // Opening a FileOutputStream creates the file, or truncates it if it exists, so a
            // previous download at the same path is overwritten.
            output = new FileOutputStream(mPdfFile);
            output.write(response.data, 0, response.data.length);
        } catch (Exception e) {
            Log.e(TAG, "Error to write pdf in storage", e);
            e.printStackTrace();
            // A partly written file would later pass for a cached download.
            mPdfFile.delete();
            return Response.error(new VolleyError(e));
        } finally {
            // The stream is closed in both the success and the failure path, and any IOException
            // from close is ignored.
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
            }
        }

        // Once written, returns the very File passed to the constructor, so the listener gets the
        // path the caller chose; a failed write goes to the error listener instead.
        return Response.success(mPdfFile, BaseRequest.parseIgnoreCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(File response) {
        // Volley calls this on its delivery thread after parseNetworkResponse has returned
        // success.
        this.mListener.onResponse(response);
    }
}
