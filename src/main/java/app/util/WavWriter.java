/*
 * Sizes an audio capture buffer and writes the fixed WAV header that comes before raw PCM samples
 * in a file stream.
 */
package app.util;

import android.media.AudioRecord;

import java.io.FileOutputStream;
import java.io.IOException;

public final class WavWriter {
   /**
    * This is the minimum AudioRecord buffer for 16000 Hz, using the platform values for mono input
    * and 16-bit PCM.
    */
   public final int bufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);

   // Writes a 44-byte PCM WAV header: mono, 16 bits per sample
   public static void writeWavHeader(FileOutputStream stream, long dataLength, long totalLength, long sampleRate, long byteRate) throws IOException {
      // Each length and rate is written as four little-endian bytes by shifting and masking, so
      // only the low 32 bits survive. For a sampleRate of 16000 (0x3E80) the bytes are 0x80, 0x3E,
      // 0, 0.
      stream.write(new byte[]{82, 73, 70, 70, (byte)((int)(totalLength & 255L)), (byte)((int)(totalLength >> 8 & 255L)),
            (byte)((int)(totalLength >> 16 & 255L)), (byte)((int)(totalLength >> 24 & 255L)), 87, 65, 86, 69, 102, 109, 116, 32, 16,
            0, 0, 0, 1, 0, 1, 0, (byte)((int)(sampleRate & 255L)), (byte)((int)(sampleRate >> 8 & 255L)),
            (byte)((int)(sampleRate >> 16 & 255L)), (byte)((int)(sampleRate >> 24 & 255L)), (byte)((int)(byteRate & 255L)),
            (byte)((int)(byteRate >> 8 & 255L)), (byte)((int)(byteRate >> 16 & 255L)), (byte)((int)(byteRate >> 24 & 255L)),
            2, 0, 16, 0, 100, 97, 116, 97, (byte)((int)(dataLength & 255L)), (byte)((int)(dataLength >> 8 & 255L)),
            (byte)((int)(dataLength >> 16 & 255L)), (byte)((int)(dataLength >> 24 & 255L))}, 0, 44);
   }
}
