package com.alratec.utils.scooter;

/** Byte helpers of the scooter and toothbrush BLE pages. */
public class ScooterUtilsHelper {
    private static final ScooterUtilsHelper INSTANCE = new ScooterUtilsHelper();

    public static ScooterUtilsHelper getInstance() {
        return INSTANCE;
    }

    /** "0A1b" to {0x0A, 0x1B}; spaces are ignored, an odd last digit is dropped, a bad digit reads as 0. */
    public byte[] hexStringToByte(String hex) {
        String s = hex == null ? "" : hex.replace(" ", "");
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            out[i] = (byte) (((hi < 0 ? 0 : hi) << 4) | (lo < 0 ? 0 : lo));
        }
        return out;
    }
}
