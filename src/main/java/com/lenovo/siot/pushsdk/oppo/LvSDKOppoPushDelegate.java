/*
 * Connects the OPPO Heytap push SDK to the LvPushDelegate contract. initPush starts the SDK with
 * the app id and key passed to the constructor and registers the shared LvSDKOppoPushCallBack, and
 * getThirdToken reads back the register ID the SDK holds. The alias and account methods have empty
 * bodies, and isLibLoaded always reports true.
 */
package com.lenovo.siot.pushsdk.oppo;

import com.heytap.msp.push.HeytapPushManager;
import com.lenovo.siot.pushsdk.LogUploadHelper;
import com.lenovo.siot.pushsdk.LvPushDelegate;
import com.lenovo.siot.pushsdk.LvPushManager;

import java.util.List;

public class LvSDKOppoPushDelegate extends LvPushDelegate {
    public LvSDKOppoPushDelegate(String id, String key) {
        super(id, key);
    }

    @Override
    public void initPush() {
        // The inherited platform field is set before the library check, so it holds 3 even if
        // initialization returns early.
        platform = 3;
        if (!isLibLoaded()) {
            LogUploadHelper.savePushMessages("sdk is not implementationed");
            return;
        }

        try {
            // init runs before register; the result of register is reported through the callback's
            // onRegister.
            HeytapPushManager.init(LvPushManager.context, true);
            HeytapPushManager.register(LvPushManager.context, this.id, this.key, LvSDKOppoPushCallBack.getInstance());
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUploadHelper.savePushMessages(ex.getLocalizedMessage());
        }
    }

    @Override
    public void unInit() {

    }

    @Override
    public String getThirdToken() {
        if (!isLibLoaded()) {
            LogUploadHelper.savePushMessages("sdk is not implementationed");
            return "";
        }
        // Returns whatever register ID the Heytap SDK currently holds.
        return HeytapPushManager.getRegisterID();
    }

    @Override
    public void setAlias(String alias) {

    }

    @Override
    public void registerAccount(String account) {

    }

    @Override
    public void unSetAlias(String alias) {

    }

    @Override
    public List<String> getAlias() {
        return null;
    }

    @Override
    public boolean isLibLoaded() {
        return true;
    }
}
