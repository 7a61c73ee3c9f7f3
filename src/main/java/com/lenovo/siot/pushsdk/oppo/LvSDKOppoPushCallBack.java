/*
 * Receives the results of OPPO push calls through the Heytap ICallBackResultService interface and
 * saves each one as a text line through LogUploadHelper. A code of 0 is treated as success, and a
 * successful registration also hands the register ID to LvPushManager. One shared instance,
 * returned by getInstance, is the callback passed when registering.
 */
package com.lenovo.siot.pushsdk.oppo;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.lenovo.siot.pushsdk.LogUploadHelper;
import com.lenovo.siot.pushsdk.LvPushManager;

public class LvSDKOppoPushCallBack implements ICallBackResultService {

    static private LvSDKOppoPushCallBack instance ;

    /**
     * Synchronized, so callers racing on first use still share a single instance.
     */
    public static synchronized LvSDKOppoPushCallBack getInstance(){
        if(instance==null){
            instance = new LvSDKOppoPushCallBack();
        }
        return instance;
    }

    @Override
    public void onError(int errorCode, String message, String packageName, String miniProgramPkg) {
        LogUploadHelper.savePushMessages("oppo推送onError, code:" + errorCode + "，msg：" + message);
    }

    @Override
    public void onGetNotificationStatus(int code, final int status) {
        // Status counts as normal only when both code and status are 0; any other pair is logged
        // as an error.
        if(code==0 && status==0){
            LogUploadHelper.savePushMessages("oppo 通知状态正常 code="+code+",status="+status);
        }else{

            LogUploadHelper.savePushMessages("oppo 通知状态错误 code="+code+",status="+status);
        }
    }

    @Override
    public void onGetPushStatus(int code, int status) {

        if(code==0 && status==0){
            LogUploadHelper.savePushMessages("oppo Push状态正常 code="+code+",status="+status);
        }else{

            LogUploadHelper.savePushMessages("oppo Push状态错误 code="+code+",status="+status);
        }
    }

    @Override
    public void onRegister(int responseCode, String registerID, String packageName, String miniPackageName) {
        if (responseCode == 0) {

            LogUploadHelper.savePushMessages("oppo推送初始化成功, registerId:" + registerID);
            // The ROM push ID reaches LvPushManager only on success, when responseCode is 0.
            LvPushManager.registRomPushId(registerID);
        } else {
            // On failure the registerID argument is logged in the msg field.
            LogUploadHelper.savePushMessages("oppo推送初始化失败,code=" + responseCode + ",msg=" + registerID);

        }
    }

    @Override
    public void onSetPushTime(final int code, final String result) {

        LogUploadHelper.savePushMessages("oppo SetPushTime code="+code+",result:"+result);
    }

    @Override
    public void onUnRegister(final int code, String pkg, String msg2) {

        // Only code 0 counts as a successful unregister.
        if(code==0){
            LogUploadHelper.savePushMessages("oppo 注销成功 code="+code+"，pkg="+pkg);
        }else{
            LogUploadHelper.savePushMessages("oppo 注销失败 code="+code+"，pkg="+pkg);
        }
    }

}
