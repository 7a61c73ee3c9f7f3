package com.baidu.duer.smartmate.music;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.duer.libcore.bridge.ModuleBridgeManager;
import com.baidu.duer.libcore.bridge.intent.IntentType;
import com.baidu.duer.libcore.bridge.model.ModuleBundler;

/**
 * Opens the favourite-music page of a device through the music module's bridge.
 */
public class FavoriteMusicLauncher {

    public static void launch(Activity context, String deviceId) {
        ModuleBundler moduleBundler = new ModuleBundler();
        moduleBundler.setName("music");
        moduleBundler.setTargetKey("favorite");
        Bundle bundle = new Bundle();
        bundle.putString("intent-deviceId", deviceId);
        moduleBundler.setBundle(bundle);
        moduleBundler.setSourceContext(context);
        moduleBundler.setType(IntentType.activity);
        ModuleBridgeManager.getInstance().intentTo(moduleBundler);
    }
}
