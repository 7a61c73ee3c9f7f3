// Stand-in for the Evnenex BLE SDK's command: the bytes written to the device.
package command;

import com.nordicsemi.android.ble.data.Data;

public class BleCommand {
    public Data data;

    public BleCommand(byte[] bytes) {
        this.data = new Data(bytes);
    }
}
