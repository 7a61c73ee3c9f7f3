package app.util;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import app.http.HttpRequestBean;

/**
 * Job B110: HTTP-proxy packets from the glasses are parsed into requests, and payloads for the
 * glasses are framed as JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassesDataB110Test {

    private static byte[] packet(int type, String body) {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        byte[] p = new byte[b.length + 1];
        p[0] = (byte) type;
        System.arraycopy(b, 0, p, 1, b.length);
        return p;
    }

    @Test
    public void getAndDownloadPackets() {
        HttpRequestBean get = BleDataTool.parseHttpPacket(packet(1, "http://127.0.0.1/a\0"));
        assertEquals("GET", get.method);
        assertEquals("http://127.0.0.1/a", get.url);

        HttpRequestBean download = BleDataTool.parseHttpPacket(packet(64, "http://127.0.0.1/f\0/sdcard/pic/a.jpg\0"));
        assertEquals("FILEDOWNLOAD", download.method);
        assertEquals("a.jpg", download.fileName);
        assertEquals("/sdcard/pic/a.jpg", download.filePath);
    }

    @Test
    public void btPayloadJson() throws Exception {
        JSONObject json = new JSONObject(new String(DataUtils.toBtDataBytes("s1", "hi"), StandardCharsets.UTF_8));
        assertEquals("s1", json.getString("sid"));
        assertEquals("hi", json.getString("data"));
        assertEquals(1, json.getInt("ver"));
    }
}
