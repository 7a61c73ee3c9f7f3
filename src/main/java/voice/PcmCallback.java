/*
 * Receives per-channel float intensity arrays, or an error message string.
 */
package voice;

public interface PcmCallback {
    void onPcmIntensity(int channels, float[][] left);

    void onError(String err);
}
