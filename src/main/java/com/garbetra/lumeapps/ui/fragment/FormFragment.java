/*
 * Shows a form from a menu item as a list of field rows, with the form's text as an optional
 * header. Sending checks the required fields, then posts the filled fields in a Volley request
 * while a cancelable progress dialog is shown. Cancelling the dialog or pausing the fragment
 * cancels that request by its tag. Success clears the form and shows a confirmation; failures show
 * a snackbar whose retry sends the same request again.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.form.CustomField;
import com.garbetra.lumeapps.api.model.form.CustomForm;
import com.garbetra.lumeapps.api.model.menu.MenuItemForm;
import com.garbetra.lumeapps.api.request.PostFormRequest;
import com.garbetra.lumeapps.api.response.GenericResponse;
import com.garbetra.lumeapps.ui.adapter.FormAdapter;

import java.util.ArrayList;
import java.util.List;

public class FormFragment extends MenuItemFragment<MenuItemForm> implements View.OnClickListener, Response.ErrorListener, Response.Listener<GenericResponse>, DialogInterface.OnCancelListener {

    private ProgressDialog mProgress;
    private RequestQueue mRequestQueue;
    private PostFormRequest mRequest;
    /**
     * Copy of the form's fields that backs the adapter; it is filled once, in onCreate.
     */
    private List<CustomField> mFields = new ArrayList<>();
    private FormAdapter mAdapter;
    private CustomForm mCustomForm;

    private ListView mFormView;

    public FormFragment() {
    }

    public static FormFragment newInstance(MenuItemForm menuItem) {
        FormFragment fragmentForm = new FormFragment();
        fragmentForm.setShownMenuItem(menuItem);
        return fragmentForm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRequestQueue = VolleySingleton.getInstance().getRequestQueue();

        MenuItemForm menuItemForm = getShownMenuItem();
        mCustomForm = menuItemForm.getContent();

        List<CustomField> customFields = mCustomForm.getFields();
        // A null field list leaves the form with no rows.
        if (customFields != null) {
            mFields.addAll(customFields);
        }
        // The adapter is built in onCreate rather than onCreateView, so typed values survive when
        // the view is recreated.
        mAdapter = new FormAdapter(mFields);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and drops any post still in flight before the fragment leaves the
        // screen.
        hideKeyboard();
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the form clears it; a pause keeps what was typed
        mAdapter.clearForm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_form, container, false);

        mFormView = (ListView) rootView.findViewById(R.id.form);
        String text = mCustomForm.getText();
        if (!TextUtils.isEmpty(text)) {
            // Inflated with no parent and added as a list header, so the text scrolls with the
            // fields.
            TextView textView = (TextView) inflater.inflate(R.layout.form_text_view, null);
            textView.setText(text);
            // The header is added before setAdapter, which older platform versions require.
            mFormView.addHeaderView(textView);
        }

        mFormView.setAdapter(mAdapter);
        rootView.findViewById(R.id.send_button).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // With required fields empty, nothing is sent; a dialog lists the labels of those fields,
        // one per line.
        if (!mAdapter.isValid()) {
            new AlertDialog.Builder(view.getContext())
                    .setTitle(R.string.required_fields)
                    .setMessage(TextUtils.join("\n", mAdapter.getRequiredEmptyFieldsLabel()))
                    .setNeutralButton(android.R.string.ok, null)
                    .show();
        } else {
            // The posted form carries only the adapter's fields; the menu item's id selects where
            // it goes.
            CustomForm customForm = new CustomForm();
            customForm.setFields(mAdapter.getFields());

            mRequest = new PostFormRequest(getActivity(), getShownMenuItem().getId(), customForm, this, this);
            sendFormData();
        }
    }

    private void sendFormData() {
        mRequestQueue.add(mRequest);
        // The dialog is indeterminate and cancelable with this fragment as cancel listener, so
        // dismissing it with back leads to onCancel and cancelRequest.
        mProgress = ProgressDialog.show(getActivity(), null, getString(R.string.posting_data), true, true, this);
    }

    private void cancelRequest() {
        // Cancelling works by tag, so a request that has no tag is not cancelled.
        Object tag = mRequest != null ? mRequest.getTag() : null;
        if (tag != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    @Override
    public void onRetryClicked() {
        hideError();
        // Resends the last built request, so the same field values are posted again.
        sendFormData();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // A ServerError, meaning the server answered with an error status, reports the data as not
        // sent; any other failure asks the user to check the connection.
        mProgress.dismiss();
        if (error instanceof ServerError) {
            showErrorSnackbar(getString(R.string.data_wasnt_sent), true);
        } else {
            showErrorSnackbar(getString(R.string.verify_connection_and_try_again), true);
        }
    }

    @Override
    public void onResponse(GenericResponse genericResponse) {
        mProgress.dismiss();

        if (genericResponse.isSuccess()) {

            // Only a successful post clears the fields.
            mAdapter.clearForm();

            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.data_sent_successfully)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            // The server answered but reported failure; retry is offered.
            showErrorSnackbar(getString(R.string.data_wasnt_sent), true);
        }
    }

    private void hideKeyboard() {
        try {
            // A null view or a null focused view throws here and is handled by the catch below.
            View view = getView().findFocus();

            InputMethodManager inputManger = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            // no view or no focused view: keyboard is left as is
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling the progress dialog also cancels the pending post.
        cancelRequest();
    }
}
