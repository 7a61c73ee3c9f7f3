// Stand-in for the glasses SDK's byte helpers (working: concatenation, hex, UTF-8, little-endian ints).
package app.bytes;

import java.nio.charset.StandardCharsets;

public class ByteUtils2 {

    public static byte[] concat2(byte[] a, byte[] b) {
        if (a == null) {
            return b == null ? new byte[0] : b.clone();
        }
        if (b == null) {
            return a.clone();
        }
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    public static byte[] concatAll(byte[][] arrays) {
        byte[] r = new byte[0];
        for (byte[] a : arrays) {
            r = concat2(r, a);
        }
        return r;
    }

    public static String bytesToUtf8(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Low byte first, length bytes. */
    public static byte[] intToBytesLE(int value, int length) {
        byte[] r = new byte[length];
        for (int i = 0; i < length; i++) {
            r[i] = (byte) (value >> (8 * i));
        }
        return r;
    }

    /** A string of 0/1 digits as one byte. */
    public static byte binaryToByte(String bits) {
        return (byte) Integer.parseInt(bits, 2);
    }
}
