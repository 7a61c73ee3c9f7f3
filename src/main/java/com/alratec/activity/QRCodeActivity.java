package com.alratec.activity;

import android.os.Bundle;

import com.alratec.base.BaseActivity;
import com.alratec.views.alertDialog.QrcodeDialog;

/**
 * The signed-in user's QR card on phones (tablets show the card over the mine tab): the name
 * handed over under "bundle_key_ukiname" and the QR code others scan to share with the user.
 * Closing the card leaves the screen.
 */
public class QRCodeActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        String name = getIntent().getStringExtra("bundle_key_ukiname");
        QrcodeDialog card = new QrcodeDialog(this, name == null ? "" : name);
        card.setOnDismissListener(dialog -> finish());
        card.show();
    }
}
