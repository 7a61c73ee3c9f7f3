/*
 * Shrinks src to targetLen bucket maxima, floored at 0; input of targetLen or fewer values is
 * returned as is.
 */
package voice;

public final class FloatDownsampler {

    public static float[] downsampleMax(float[] src, int targetLen) {
        if (src.length <= targetLen) return src;   // 不够就不降采样

        float[] result = new float[targetLen];
        float ratio = (float) src.length / targetLen;

        for (int i = 0; i < targetLen; i++) {
            // With 10 values into 4, a ratio of 2.5 gives buckets 0–1, 2–4, 5–6 and 7–9.
            int start = (int) (i * ratio);
            int end = (int) Math.min((i + 1) * ratio, src.length);
            float max = 0f;
            for (int j = start; j < end; j++) {
                if (src[j] > max) max = src[j];   // 取当前桶内最大能量
            }
            result[i] = max;
        }
        return result;
    }
}
