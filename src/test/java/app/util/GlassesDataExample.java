package app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import app.bytes.ByteUtils2;
import app.http.HttpRequestBean;

/**
 * The glasses link's part (README): the glasses ask the phone, over BLE, to fetch a URL and to
 * download a file; the phone parses those packets, frames its JSON answer (header + CRC) and saves
 * recorded PCM as a WAV file. Prints the parsed requests, the frame and the WAV header.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassesDataExample {
    /** A packet as the glasses send it: type byte, then zero-terminated strings. */
    private static byte[] packet(int type, String... strings) {
        byte[] p = {(byte) type};
        for (String s : strings) p = ByteUtils2.concat2(p, (s + "\0").getBytes(StandardCharsets.UTF_8));
        return p;
    }

    @Test
    public void run() throws Exception {
        for (byte[] p : new byte[][]{packet(1, "https://weather.example/today?city=beijing"),
                packet(64, "https://cdn.example/fw/glasses.bin", "/sdcard/glasses/fw/glasses.bin")}) {
            HttpRequestBean r = BleDataTool.parseHttpPacket(p);
            System.out.println("glasses ask: " + r.method + " " + r.url + (r.filePath == null ? "" : " -> " + r.filePath + " (" + r.fileName + ")"));
        }

        byte[] payload = DataUtils.toBtDataBytes("s-17", "{\"weather\":\"sunny\"}");
        System.out.println("answer: " + BleDataTool.getMsgHeader(payload.length, true) + " " + new String(payload, StandardCharsets.UTF_8)
                + " crc " + BleDataTool.crc16Hex(payload));
        Map<?, ?> back = JsonUtils2.jsonToObject(new String(payload, StandardCharsets.UTF_8), Map.class);
        System.out.println("answer read back: " + back + "; list " + JsonUtils2.jsonToList("[{\"sid\":\"a\"},{\"sid\":\"b\"}]", Map.class));

        byte[] pcm = new byte[16000];
        for (int i = 0; i < pcm.length / 2; i++) {
            short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "memo.wav");
        try (FileOutputStream out = new FileOutputStream(wav)) {
            WavWriter.writeWavHeader(out, pcm.length, pcm.length + 36, 16000, 32000);
            out.write(pcm);
        }
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        System.out.println("wav: " + wav.length() + " bytes, " + new String(b.array(), 0, 4, StandardCharsets.US_ASCII)
                + "/" + new String(b.array(), 8, 4, StandardCharsets.US_ASCII) + ", " + b.getInt(24) + " Hz, " + b.getShort(34) + " bit, data " + b.getInt(40));
    }
}
