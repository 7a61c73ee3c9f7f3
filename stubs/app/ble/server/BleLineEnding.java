// Stand-in for the glasses SDK's BLE line ending: messages over BLE end with CR LF.
package app.ble.server;

public class BleLineEnding {
    public static final byte[] CRLF = {13, 10};
}
