/*
 * Handles OPPO push data messages through Heytap's compatible callback service: the base class
 * processes each message first, then its text form is saved through LogUploadHelper.
 */
package com.lenovo.siot.pushsdk.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.lenovo.siot.pushsdk.LogUploadHelper;

public class LvSDKOppoPushService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        dataMessage.getContent();
        LogUploadHelper.savePushMessages("oppo processmessage:" + dataMessage);

    }
}
