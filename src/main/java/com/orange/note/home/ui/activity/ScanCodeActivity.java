/*
 * Runs a camera scanner for QR codes or bar codes and acts on each decoded string. When opened
 * with an eventId, it posts the raw text to the JS bridge and closes. Otherwise it routes the text
 * by prefix: paper codes and whitelisted web links open the web route, and auth codes start a PC
 * login through the view model. Anything else shows an error and resumes scanning. Album images
 * pass through a crop screen and are decoded by the view model, whose result re-enters the same
 * handler.
 */
package com.orange.note.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.note.common.GlobalSettings;
import com.orange.note.common.arch.LiveResult;
import com.orange.note.common.base.BaseScannerActivity;
import com.orange.note.common.utils.AlbumUtil;
import com.orange.note.common.utils.ToastUtil;
import com.orange.note.common.utils.UriUtil;
import com.orange.note.home.R;
import com.orange.note.home.viewmodel.QrScanViewModel;
import com.orange.note.jsbridge.rx.JsBridgeBus;
import com.orange.note.jsbridge.rx.JsBridgeEvent;

@Route(path = "/home/scan_code")
public class ScanCodeActivity extends BaseScannerActivity implements View.OnClickListener {
    /**
     * onActivityResult uses these request codes to tell the album step from the crop step.
     */
    public static final int REQUEST_CROP = 1;
    public static final int REQUEST_ALBUM = 2;

    @Autowired(name = "eventId")
    public String eventId;

    public QrScanViewModel viewModel;
    /**
     * Flipped by the flashlight button in onClick to choose between setTorchOn and setTorchOff. It
     * starts as off.
     */
    public boolean torchOn = false;

    // 1 means QR code, anything else means bar code
    @Autowired(name = "type")
    public int barcodeType = 1;

    @Nullable
    @Override
    public String getBarTitle() {
        return "扫一扫";
    }

    @Override
    public int getBarcodeType() {
        return barcodeType;
    }

    /**
     * Type 1 selects the QR layout and QR scanner view, and any other value selects the bar-code
     * ones. This branch and getLayout's branch must agree.
     */
    @Override
    public int getBarcodeViewId() {
        if (barcodeType == 1) {
            return R.id.barcode_scanner_qrcode;
        }
        return R.id.barcode_scanner;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.tv_zxing_flashlight).setOnClickListener(this);
        findViewById(R.id.tv_zxing_gallery).setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        if (barcodeType == 1) {
            return R.layout.home_activity_scan_code_qrcode;
        }
        return R.layout.home_activity_scan_code_bar;
    }

    @Override
    public void getQRCodeResult(@Nullable String content) {
        if (TextUtils.isEmpty(content)) {
            continueDecode();
            return;
        }

        // With an eventId set, the caller wants the raw text under key scanCodeResult, and none of
        // the URL handling below runs.
        if (!TextUtils.isEmpty(eventId)) {
            Bundle data = new Bundle();
            data.putString("scanCodeResult", content);
            JsBridgeEvent jsBridgeEvent = new JsBridgeEvent(eventId, data);
            JsBridgeBus.getInstance().post(jsBridgeEvent);
            finish();

        } else {
            if (content.startsWith("http") || content.startsWith("www")) {
                if (content.startsWith("www")) {
                    content = "http://" + content;
                }
                if (content.contains("qrcode.html")) {
                    final Uri uri = Uri.parse(content);
                    content = uri.getQueryParameter("params");
                }
            }

            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(this, R.string.home_scan_error);
                continueDecode();
                return;
            }

            if (content.startsWith("ctp://")) {
                String preUrl = GlobalSettings.getString("parent.scan.paper");
                String handleUrl = preUrl + "&paperId=" + content.substring(6);
                ARouter.getInstance().build("/home/web").withString("url", handleUrl).navigation();
                finish();
            } else if ((content.startsWith("http://") ||
                    content.startsWith("https://")) && isHostInWhiteList(content)) {
                ARouter.getInstance().build("/home/web")
                        .withString("url", content + (content.contains("?") ? "&" : "?") + "orangeId=" + GlobalSettings.getString("orange_no")).navigation();
                finish();
            } else if (content.startsWith("ctbauth://")) {
                // appid and rid go to the view model, and the screen stays open until authResult
                // reports. If parsing throws, only the stack trace is printed.
                try {
                    Uri uri = Uri.parse(content);
                    String appid = uri.getQueryParameter("appid");
                    String rId = uri.getQueryParameter("rid");
                    viewModel.authorizePc(appid, rId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtil.showToast(this, R.string.home_scan_error);
                continueDecode();
            }
        }
    }

    /**
     * Each comma-separated entry of host_white_list, trimmed, matches by equality or as a regular
     * expression on the host. So an entry such as .*\.example\.com covers subdomains. A missing
     * setting or a host-less URL returns false.
     */
    private static boolean isHostInWhiteList(String url) {
        String hostStr = GlobalSettings.getString("host_white_list");
        final String[] hosts = hostStr == null ? null : hostStr.split(",");
        if (hosts == null || hosts.length <= 0) {
            return false;
        }
        String targetHost = Uri.parse(url).getHost();
        if (targetHost == null) {
            return false;
        }
        for (String host : hosts) {
            host = host.trim();
            if (targetHost.equals(host) || targetHost.matches(host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The album result is a URI, which is turned into a file path and sent to the crop route with
     * REQUEST_CROP. The crop result's filePath is decoded with the current barcodeType. Cancelled
     * results and empty paths end the flow without a message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String path = UriUtil.getFilePathByUri(this, data.getData());
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                ARouter.getInstance().build("/mine/crop_picture").withString("url", path).navigation(this, REQUEST_CROP);
            }
        } else if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String path = data.getStringExtra("filePath");
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                viewModel.decodeQrCode(path, barcodeType);
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.tv_zxing_gallery) {
            AlbumUtil.startAlbumActivity(this, REQUEST_ALBUM);
        } else if (id == R.id.tv_zxing_flashlight) {
            if (!torchOn) {
                decoratedBarcodeView.setTorchOn();
                torchOn = true;
            } else {
                decoratedBarcodeView.setTorchOff();
                torchOn = false;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must exist before any scan or activity result can reach viewModel.
        viewModel = ViewModelProviders.of(this).get(QrScanViewModel.class);
        viewModel.authResult.observe(this, new Observer<LiveResult<Boolean>>() {
            @Override
            public void onChanged(@Nullable LiveResult<Boolean> booleanLiveResult) {
                if (booleanLiveResult == null) {
                    return;
                }
                Throwable error = booleanLiveResult.getError();
                // A failed login shows the error and resumes scanning, and a success closes the
                // screen.
                if (error != null) {
                    continueDecode();
                    ToastUtil.showToast(ScanCodeActivity.this, error.getMessage());
                    return;
                }

                ToastUtil.showToast(ScanCodeActivity.this, "扫码登录成功");
                ScanCodeActivity.this.finish();
            }
        });

        viewModel.decodedText.observe(this, new Observer<LiveResult<String>>() {
            @Override
            public void onChanged(LiveResult<String> result) {
                if (result == null) {
                    return;
                }
                Throwable error = result.getError();
                // A decode error only shows a toast and does not call continueDecode.
                if (error != null) {
                    ToastUtil.showToast(ScanCodeActivity.this, error.getMessage());
                    return;
                }

                // If the image holds no code, a toast naming the expected kind is shown. Found
                // text gets the same handling as a live scan.
                if (TextUtils.isEmpty(result.getData())) {
                    if (barcodeType == 1) {
                        ToastUtil.showToast(ScanCodeActivity.this, "图片中没有找到二维码");
                    } else {
                        ToastUtil.showToast(ScanCodeActivity.this, "图片中没有找到条形码");
                    }
                    return;
                }

                getQRCodeResult(result.getData());
            }
        });
    }
}
