package com.orange.note.common.base;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Arrays;
import java.util.List;

/**
 * Screen that reads one code with the camera (barcode type 1 a QR code, any other a bar code)
 * and hands its text to getQRCodeResult; continueDecode waits for the next code. The camera runs
 * while the screen is in front.
 */
public abstract class BaseScannerActivity extends BaseTitleBarActivity {
    protected DecoratedBarcodeView decoratedBarcodeView;

    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            getQRCodeResult(result.getText());
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    public abstract int getBarcodeType();

    @IdRes
    public abstract int getBarcodeViewId();

    /** The text of a code read, or null or empty when none was read. */
    public abstract void getQRCodeResult(@Nullable String content);

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        decoratedBarcodeView = findViewById(getBarcodeViewId());
        List<BarcodeFormat> formats = getBarcodeType() == 1 ? Arrays.asList(BarcodeFormat.QR_CODE)
                : Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39);
        decoratedBarcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        decoratedBarcodeView.decodeSingle(callback);
    }

    /** Reads the next code. */
    public void continueDecode() {
        decoratedBarcodeView.decodeSingle(callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        decoratedBarcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        decoratedBarcodeView.pause();
    }
}
