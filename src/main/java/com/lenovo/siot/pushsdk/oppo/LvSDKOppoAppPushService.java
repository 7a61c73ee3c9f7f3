/*
 * Receives OPPO push data messages, lets the Heytap base service process each one first, and then
 * saves the message's text form through LogUploadHelper.
 */
package com.lenovo.siot.pushsdk.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.lenovo.siot.pushsdk.LogUploadHelper;

public class LvSDKOppoAppPushService extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        dataMessage.getContent();
        LogUploadHelper.savePushMessages("oppo app processmessage:" + dataMessage);
    }

}
