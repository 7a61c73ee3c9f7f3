package com.orange.note.home.viewmodel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.MutableLiveData;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.orange.note.common.arch.BaseVM;
import com.orange.note.common.arch.LiveResult;
import com.orange.note.common.utils.RxUtil;
import com.orange.note.home.http.api.LoginService;
import com.orange.note.net.NetService;
import com.orange.note.net.rx.NetResponseTransformer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * The scan screen's work: signing a computer in from its QR code (authResult), and reading the
 * code in a picture (decodedText: the text, or "" when the picture holds none).
 */
public class QrScanViewModel extends BaseVM {
    public static final String SERVICE_AUTHORIZE_PC = "com.orange.note.pc.authorize";

    public final MutableLiveData<LiveResult<Boolean>> authResult = new MutableLiveData<>();
    public final MutableLiveData<LiveResult<String>> decodedText = new MutableLiveData<>();

    public void authorizePc(String appid, String rid) {
        composite(NetService.create(LoginService.class)
                .authorizePc(appid, rid, SERVICE_AUTHORIZE_PC)
                .compose(new NetResponseTransformer<Boolean>())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        authResult.postValue(LiveResult.<Boolean>error(e));
                    }

                    @Override
                    public void onNext(Boolean ok) {
                        authResult.postValue(LiveResult.success(ok));
                    }
                }));
    }

    /** Reads the picture at path off the main thread: a QR code for barcode type 1, else a bar code. */
    public void decodeQrCode(final String path, final int barcodeType) {
        composite(Observable.fromCallable(() -> decode(path, barcodeType))
                .compose(RxUtil.<String>applySchedulersV1())
                .subscribe(text -> decodedText.setValue(LiveResult.success(text)),
                        e -> decodedText.setValue(LiveResult.<String>error(e))));
    }

    private static String decode(String path, int barcodeType) throws IOException {
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("图片读取失败");
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, barcodeType == 1 ? Arrays.asList(BarcodeFormat.QR_CODE)
                : Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), hints).getText();
        } catch (NotFoundException e) {
            return "";
        }
    }
}
