package com.alratec.upgrade;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the app-upgrade library's upgrade window. The stand-in upgrade server never offers
 * a package, so nothing opens it; opened anyway, it closes at once.
 */
public class NewUpgradeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
