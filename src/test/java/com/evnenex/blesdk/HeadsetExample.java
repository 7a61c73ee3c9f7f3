package com.evnenex.blesdk;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.alratec.TestUtil;
import com.evnenex.blesdk.connect.BaseBleManager;
import com.evnenex.blesdk.request.BlueToothInputStream;
import com.evnenex.blesdk.request.SimpleBleRequest;
import com.evnenex.business.scanner.EvnenexBleDevice;
import com.evnenex.business.uitls.BT3DeviceUtils;
import com.evnenex.business.uitls.HexUtil;
import com.evnenex.business.uitls.OneKeyBt3ConnectUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

import command.BleCommand;

/**
 * The headset link's part (README): a link (BaseBleManager) writes each request's command to the
 * headset's GATT characteristic (Robolectric's BLE device) and hands back what the headset
 * notifies; a read it answers succeeds, a setting it never answers is resent, fails and drops the
 * link. Then the classic-Bluetooth helper asks for A2DP and a bond. Prints each step.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetExample {
    private static final UUID SERVICE = UUID.fromString("0000fe00-0000-1000-8000-00805f9b34fb"), CMD = UUID.fromString("0000fe01-0000-1000-8000-00805f9b34fb");

    /** The host's link to one headset: commands are GATT writes, the headset's notifications are the answers. */
    static class HeadsetLink extends BaseBleManager {
        final BlueToothInputStream received = new BlueToothInputStream();
        final BluetoothGatt gatt;
        final BluetoothGattCharacteristic cmd;

        HeadsetLink(BluetoothDevice headset) {
            super(headset.getAddress());
            gatt = headset.connectGatt(RuntimeEnvironment.getApplication(), false, new BluetoothGattCallback() {
                @Override
                public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                    received.offer(c.getValue());
                    onResponseData(c.getValue(), true);
                }
            });
            gatt.discoverServices();
            cmd = gatt.getService(SERVICE).getCharacteristic(CMD);
        }

        @Override
        public void sendDataForResponse(byte[] data) {
            cmd.setValue(data);
            System.out.println("-> headset " + HexUtil.formatHexString(data, true) + " written " + gatt.writeCharacteristic(cmd));
        }

        @Override public void disconnect() { gatt.disconnect(); System.out.println("link dropped"); }
    }

    @Test
    public void run() throws Exception {
        BluetoothDevice headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("A0:B1:C2:D3:E4:F5");
        BluetoothGattService table = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        table.addCharacteristic(new BluetoothGattCharacteristic(CMD, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(headset).setGattConnectionInterceptor(gatt -> shadowOf(gatt).addDiscoverableService(table));
        HeadsetLink link = new HeadsetLink(headset);

        SimpleBleRequest<String> power = new SimpleBleRequest<>(link, new BleCommand(new byte[]{0x10, 0x01}));
        power.done(answer -> System.out.println("power answer: " + answer));
        SimpleBleRequest<String> eq = new SimpleBleRequest<>(link, new BleCommand(new byte[]{0x20, 0x03}));
        eq.fail((reason, description) -> System.out.println("eq request failed: " + reason + " " + description));
        power.enqueue();
        eq.enqueue();
        link.cmd.setValue(new byte[]{0x10, 0x00, 80, 75}); // the headset answers the power read, not the EQ write
        shadowOf(link.gatt).getGattCallback().onCharacteristicChanged(link.gatt, link.cmd);
        TestUtil.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the SDK timer's ticks
            return eq.isRequestDone();
        });
        shadowOf(Looper.getMainLooper()).idle();
        byte[] bytes = new byte[4];
        link.received.read(bytes);
        System.out.println("stream: " + HexUtil.formatHexString(bytes, true));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(headset).setCreatedBond(true); // the headset accepts pairing
        BT3DeviceUtils bt3 = BT3DeviceUtils.getInstance(RuntimeEnvironment.getApplication());
        bt3.setBondStateListener(new OneKeyBt3ConnectUtil.BondStateListener() {
            public void bondDeviceConnected(EvnenexBleDevice d) { System.out.println("A2DP connect asked: " + d.getDevice().getAddress() + " " + d.getDeviceModel()); }
            public void bondDeviceDisConnected(EvnenexBleDevice d) { System.out.println("A2DP not connected: " + d.getDevice().getAddress()); }
        });
        bt3.connectBondDeviceA2dp(headset, BluetoothAdapter.getDefaultAdapter());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("bond: " + bt3.createBond(headset, BluetoothDevice.TRANSPORT_BREDR) + " state " + headset.getBondState()
                + "; remove: " + bt3.removeBond(headset) + " state " + headset.getBondState());
    }
}
