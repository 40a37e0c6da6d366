/*
 * Controls error display inside a given parent view. The constructor looks up an inline error
 * panel, a message text and a retry button by id. Taps on that button and on the optional snackbar
 * action both go to one retry listener, which can be set afterwards. showError fills and shows the
 * inline panel, showErrorSnackbar shows an indefinite snackbar, and hideError hides the panel and
 * dismisses the last snackbar.
 */
package com.garbetra.lumeapps.util;

import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garbetra.lumeapps.R;

public class ErrorHelper {

	private final View mErrorView;
	private final TextView mErrorMessageView;
	private final Button mRetryButton;

	private Snackbar mSnackbar;
    private final View mParentView;
	private OnRetryClickListener onRetryClickListener;

    public ErrorHelper(View parentView) {
        this.mParentView = parentView;
        this.mErrorView = parentView.findViewById(R.id.errorView);
        this.mErrorMessageView = (TextView) parentView.findViewById(R.id.errorMessageView);
        this.mRetryButton = (Button) parentView.findViewById(R.id.retry);
        // The retry button may be absent from the layout. The listener is read at click time, so
        // setting it after construction still takes effect.
        if (mRetryButton != null) {
            this.mRetryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onRetryClickListener != null) {
                        onRetryClickListener.onRetryClicked();
                    }
                }
            });
        }
	}

	/**
	 * Returns this so the call can be chained straight after get.
	 */
	public ErrorHelper setOnRetryClickListener(OnRetryClickListener listener) {
		this.onRetryClickListener = listener;
		return this;
	}

	public static ErrorHelper get(View parentView) {
		return new ErrorHelper(parentView);
	}

	public void hideError() {
		mErrorView.setVisibility(View.GONE);
		if (mSnackbar != null) {
			mSnackbar.dismiss();
		}
	}

	public void showErrorSnackbar(String errorMessage, final boolean retry) {
		// Each call replaces mSnackbar, so hideError only dismisses the most recent one.
		// LENGTH_INDEFINITE keeps it on screen until it is dismissed.
		mSnackbar = Snackbar.make(mParentView, errorMessage, Snackbar.LENGTH_INDEFINITE);
		if (retry) {
			mSnackbar.setAction(R.string.button_try, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onRetryClickListener != null) {
						onRetryClickListener.onRetryClicked();
					}
				}
			});
			// The action label is shrunk to 12sp by finding the support library's snackbar_action
			// button inside the snackbar's view.
			Button snackbarActionButton = (Button) mSnackbar.getView().findViewById(R.id.snackbar_action);
			snackbarActionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}
		mSnackbar.show();
	}

	public void showError(String errorMessage, boolean retry) {
		mErrorMessageView.setText(errorMessage);
		// Unlike the constructor, this assumes all three views were found. With retry false the
		// button is removed from layout, not just hidden.
		mRetryButton.setVisibility(retry ? View.VISIBLE : View.GONE);
		mErrorView.setVisibility(View.VISIBLE);
	}

	public interface OnRetryClickListener {
		void onRetryClicked();
	}

}
