/*
 * Scans a QR code with the camera for the loyalty card and returns its text as the "qrcode" extra
 * with RESULT_OK. The camera runs only while the activity is resumed.
 */
package com.garbetra.lumeapps.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class LoyaltyCardQRCodeReaderActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    public static final String EXTRA_QRCODE = "qrcode";

    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_QRCODE, result.getText()));
        finish();
    }
}
