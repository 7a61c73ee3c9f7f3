package com.alratec.activity;

import android.os.Bundle;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.utils.MiscUtils;
import com.alratec.utils.UIUtility;

import java.util.Arrays;

/**
 * The service page of the old home tab's header (its service icon, signed in): the customer
 * service centre's web page for the account, as the mine tab's service centre row opens it.
 */
public class SpeakerMyServiceActivity extends WebViewActivity {
    @Override
    public void initView(Bundle savedInstanceState) {
        String page = "api".equalsIgnoreCase(MiscUtils.getServerAbbreviation()) ? "smartHomeCallCenter" : "smartHomeCallCenter_pvt";
        UIUtility.syncCookies(this, "iotstatic.vendor.example", Arrays.asList("token=" + Commander.getInternalData("0"),
                "realm=api.iot.vendormm.example", "user_id=" + Commander.getInternalData("1")));
        getIntent().putExtra("title", "客服中心").putExtra("singleday_url_key",
                "https://iotstatic.vendor.example/" + page + "/index.html#/?t=" + System.currentTimeMillis());
        super.initView(savedInstanceState);
    }
}
