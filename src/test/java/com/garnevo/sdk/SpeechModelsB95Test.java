package com.garnevo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnevo.sdk.req.OpusExtraInfo;
import com.garnevo.sdk.req.WsAsrReq;
import com.garnevo.sdk.resp.AsrRes;
import com.google.gson.Gson;

import org.junit.Test;

/**
 * Job B95: the streaming speech request goes out as JSON with its audio defaults, and a reply
 * parses back.
 */
public class SpeechModelsB95Test {

    @Test
    public void startRequestAndReplyJson() {
        WsAsrReq req = new WsAsrReq();
        req.setType(WsAsrReq.TYPE_START);
        req.setCodec("opus");
        req.setExtraInfo(new OpusExtraInfo());
        String json = new Gson().toJson(req);
        assertTrue(json.contains("\"type\":\"start\""));
        assertTrue(json.contains("\"sampleRate\":16000"));
        assertTrue(json.contains("\"extraInfo\":{}"));

        AsrRes res = new Gson().fromJson("{\"code\":0,\"textResult\":\"你好\",\"isLastPackage\":true}", AsrRes.class);
        assertEquals("你好", res.getTextResult());
    }
}
