/*
 * Shows a PDF menu item. The file is cached in the app cache directory under its URL's hash code.
 * onViewCreated renders a cached copy at once, or else queues a FileRequest that writes into that
 * file. A successful download reaches onResponse, which loads the file into the PDFView and swaps
 * the progress bar for it; a failure shows an error with a retry option. onPause cancels a pending
 * request, and onResume rebuilds and queues it again if it was cancelled before its response
 * arrived.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.menu.MenuItemFile;
import com.garbetra.lumeapps.api.request.FileRequest;
import com.garbetra.lumeapps.util.Util;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;

public class PDFViewFragment extends MenuItemFragment<MenuItemFile>
        implements OnPageChangeListener, Response.Listener<File>, Response.ErrorListener {

    private PDFView mPDFView;
    private RequestQueue mRequestQueue;
    private Request<File> mRequest;
    private ProgressBar mProgressBar;

    public static PDFViewFragment newInstance(MenuItemFile file) {
        PDFViewFragment f = new PDFViewFragment();
        f.setShownMenuItem(file);
        return f;
    }

    /**
     * Returns null when the item or its content is missing, which blocks both the file lookup and
     * the download.
     */
    private String getPdfUrl() {
        return getShownMenuItem() != null
                && getShownMenuItem().getContent() != null ?
                getShownMenuItem().getContent().getUrl() : null;
    }

    private File getPdfFile() {
        File file = null;
        if (getPdfUrl() != null) {
            // The name is the decimal hashCode string, for example "-123456" for a negative hash,
            // so the same URL always maps to the same cache file.
            String cachedFileName = Integer.toString(getPdfUrl().hashCode());
            file = new File(getContext().getCacheDir(), cachedFileName);
        }
        return file;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests go through the shared Volley queue held by VolleySingleton.
        mRequestQueue = VolleySingleton.getInstance().getRequestQueue();
    }

    @Override
    public void onPause() {
        if (mRequestQueue != null && mRequest != null) {
            // Cancelling only marks the request; the object is kept so onResume can see it was
            // interrupted.
            mRequest.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The download that onPause cancelled starts again
        if (mRequest != null && mRequest.isCanceled() && !mRequest.hasHadResponseDelivered()) {
            // The new request uses the same URL and target file; onRetryClicked then hides the
            // error, shows progress and queues it.
            mRequest = new FileRequest(Request.Method.GET, getPdfUrl(), getPdfFile(), this, this);
            onRetryClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pdf_view, container, false);

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        Util.setProgressSecondaryColor(mProgressBar);

        mPDFView = (PDFView) rootView.findViewById(R.id.pdfview);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        File pdfFile = getPdfFile();
        // A file of 10 bytes or fewer counts as incomplete and is downloaded again.
        if (pdfFile != null && pdfFile.exists() && pdfFile.length() > 10) {

            onResponse(pdfFile);

        } else if (getPdfUrl() != null && pdfFile != null) {

            FileRequest request = new FileRequest(Request.Method.GET, getPdfUrl(), pdfFile, this, this);
            // add returns the request it was given, kept so onPause can cancel it and a retry can
            // queue it again.
            mRequest = mRequestQueue.add(request);

        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        if (getActivity() != null) {
            // Shows the page as a short toast such as "3/12".
            Toast.makeText(getActivity(), String.format("%d/%d", page, pageCount), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(File response) {
        mPDFView.fromFile(response)
                .enableSwipe(true)
                .onPageChange(this)
                .load();

        // Runs both for a cached file and for a finished download, so the view switch is the same
        // in both cases.
        mProgressBar.setVisibility(View.GONE);
        mPDFView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mProgressBar.setVisibility(View.GONE);
        // The retry button leads to onRetryClicked through the ErrorHelper bound in the base
        // class.
        showError(getString(R.string.verify_connection_and_try_again), true);
    }

    @Override
    public void onRetryClicked() {
        hideError();
        mProgressBar.setVisibility(View.VISIBLE);
        // Queues mRequest again, so a download must have been created before; the request object
        // from the failed attempt is reused.
        mRequest = mRequestQueue.add(mRequest);
    }
}
