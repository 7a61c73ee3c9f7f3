package voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.util.WavWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Jobs B109 and B111: the voice helpers (level downsampling for the wave view, SDK settings) and
 * the WAV header of recorded PCM.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceHelpersB109B111Test {

    @Test
    public void levelsAreDownsampledByBucketMaximum() {
        float[] src = {1, 5, 2, 0, 3, 9, 4, 4, 1, 7};
        assertArrayEquals(new float[]{5, 3, 9, 7}, FloatDownsampler.downsampleMax(src, 4), 0f);
        assertArrayEquals(new float[]{1, 2}, FloatDownsampler.downsampleMax(new float[]{1, 2}, 4), 0f);
    }

    @Test
    public void sdkSettingsNeedContext() {
        SdkStorage storage = SdkStorage.getInstance();
        storage.context = null;
        storage.putString("voice", "v1");
        assertEquals("", storage.getString("voice"));
        storage.context = RuntimeEnvironment.getApplication();
        storage.putString("voice", "v1");
        assertEquals("v1", storage.getString("voice"));
    }

    @Test
    public void wavHeaderDescribesPcm() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.wav");
        try (FileOutputStream out = new FileOutputStream(f)) {
            WavWriter.writeWavHeader(out, 3200, 3236, 16000, 32000);
        }
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44, b.capacity());
        assertEquals("RIFF", new String(b.array(), 0, 4, "US-ASCII"));
        assertEquals(16000, b.getInt(24));
        assertEquals(32000, b.getInt(28));
        assertEquals(3200, b.getInt(40));
    }
}
