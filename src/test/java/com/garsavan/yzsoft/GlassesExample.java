package com.garsavan.yzsoft;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alratec.TestUtil;
import com.garsavan.aiglasses.sdk.utils.ContactInfo;
import com.garsavan.aiglasses.sdk.utils.YzPhoneImpl;
import com.garsavan.yzsoft.android.lib.AndroidLib;
import com.garsavan.yzsoft.android.lib.ITActivity;
import com.garsavan.yzsoft.android.lib.ITApplication;
import com.garsavan.yzsoft.android.lib.utils.DisplayUtil;
import com.garsavan.yzsoft.common.connect.impl.ble.BleGattClient;
import com.garsavan.yzsoft.common.connect.impl.ble.BleSocketClient;
import com.garsavan.yzsoft.common.connect.interfaces.BleClientConnectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import app.link.channel.ChannelAddress;
import phone.PhoneBookProvider;

/**
 * The glasses app's part (README): its Application and first screen on the SDK's base classes;
 * the BLE socket to the glasses (Robolectric's BLE device with the glasses' service) connects,
 * sends a message and reads what the glasses notify; then the phone actions the glasses ask for:
 * find a contact by a misheard name, call, text. Prints each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ITApplication.class, shadows = GlassesExample.GlassesGatt.class)
public class GlassesExample {
    private static final String SERVICE = "00001111-0000-1000-8001-00805f9b34fb", LINE = "00008888-0000-1000-8000-00805f9b34fb",
            CCCD = "00002902-0000-1000-8000-00805f9b34fb";

    @Test
    public void run() throws Exception {
        Application app = (Application) AndroidLib.context;
        System.out.println("app " + app.getClass().getSimpleName() + ", screen " + DisplayUtil.screenWidth + "x" + DisplayUtil.screenHeight);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        System.out.println("first screen: " + TestUtil.texts(home.getWindow().getDecorView()));

        BluetoothGattCharacteristic line = new BluetoothGattCharacteristic(UUID.fromString(LINE), BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        line.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(CCCD), BluetoothGattDescriptor.PERMISSION_WRITE));
        line.setValue("YZ-GLASSES"); // what a read of the glasses' line gives
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(line);
        BluetoothDevice glasses = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:00:00:01");
        shadowOf(glasses).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(line);
        });

        BleSocketClient socket = new BleSocketClient(app);
        AtomicBoolean connected = new AtomicBoolean(), sent = new AtomicBoolean();
        socket.setBleConnectListener(new BleClientConnectListener() {
            public void onConnectionState(boolean up) { if (connected.getAndSet(up) != up) System.out.println("link " + (up ? "up" : "down")); }
            public void onSendSuccess() { sent.set(true); }
            public void onSendFail() { System.out.println("send failed"); }
        });
        ChannelAddress address = new ChannelAddress();
        address.params.put("uuid", SERVICE);
        address.params.put("name", LINE);
        address.params.put("descriptor", CCCD);
        address.extras.put("bleDevice", glasses);
        socket.open(address);
        BleGattClient client = socket.getBleGattClient();
        client.setOnBleCharacteristicWriteRequest(data -> System.out.println("glasses request: " + new String(data, StandardCharsets.UTF_8)));
        TestUtil.waitFor(() -> client.gatt != null);
        shadowOf(client.gatt).notifyConnection(glasses.getAddress());
        TestUtil.waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return connected.get(); });

        socket.getOutputStream().write(("{\"cmd\":\"show\",\"text\":\"" + "前方200米右转。".repeat(30) + "\"}").getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        for (int writes = 1; ; writes++) { // the glasses take each write and confirm it
            TestUtil.waitFor(() -> client.sendOffset > 0);
            got.write(line.getValue());
            client.gattCallback.onCharacteristicWrite(client.gatt, line, BluetoothGatt.GATT_SUCCESS);
            if (sent.get()) { System.out.println("glasses got " + got.size() + " bytes in " + writes + " writes, ending CRLF " + got.toString("UTF-8").endsWith("\r\n")); break; }
        }
        line.setValue("{\"event\":\"photo_taken\"}".getBytes(StandardCharsets.UTF_8)); // the glasses notify an event, then a request
        client.gattCallback.onCharacteristicChanged(client.gatt, line);
        line.setValue("\r\n{\"ask\":\"weather\"}".getBytes(StandardCharsets.UTF_8));
        client.gattCallback.onCharacteristicChanged(client.gatt, line);
        InputStream in = socket.getInputStream();
        byte[] buf = new byte[in.available()];
        System.out.println("socket read: " + new String(buf, 0, in.read(buf), StandardCharsets.UTF_8));
        shadowOf(client.gatt).notifyDisconnection(glasses.getAddress()); // the glasses go out of range
        TestUtil.waitFor(() -> client.gatt == null);
        socket.close();

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBookProvider.class, ContactsContract.AUTHORITY);
        for (String[] c : new String[][]{{"张三", "13800000001"}, {"李四", "13800000002"}}) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.PhoneLookup.DISPLAY_NAME, c[0]);
            values.put(ContactsContract.PhoneLookup.NUMBER, c[1]);
            app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
        }
        YzPhoneImpl phone = new YzPhoneImpl();
        ContactInfo contact = new ContactInfo("章三");
        System.out.println("find 章三: " + phone.findContacts(app, contact) + " -> " + contact.getNumber());
        System.out.println("call: " + phone.callPhone(app, contact.getNumber()) + " " + shadowOf(app).getNextStartedActivity().getData());
        int smsCode = phone.sendSMS(app, contact.getNumber(), "我十分钟后到");
        Intent sms = shadowOf(app).getNextStartedActivity();
        System.out.println("sms: " + smsCode + " " + sms.getData() + " " + sms.getStringExtra("sms_body"));
    }

    /** The glasses' link takes each write; the glasses confirm it later (below). */
    @Implements(BluetoothGatt.class)
    public static class GlassesGatt extends ShadowBluetoothGatt {
        @Implementation
        protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            return true;
        }
    }

    /** The host app's screen binding (generated from its layout in a real app) and its first screen. */
    public static class HomeBinding implements ViewBinding {
        private final TextView root;
        private HomeBinding(TextView root) { this.root = root; }
        public static HomeBinding inflate(LayoutInflater inflater) { return new HomeBinding(new TextView(inflater.getContext())); }
        @Override public View getRoot() { return root; }
    }

    public static class HomeActivity extends ITActivity<HomeBinding> {
        @Override public void initView() { viewBinding.root.setText("眼镜未连接"); }
        @Override public void initData() { viewBinding.root.append(" · 点击连接"); }
    }
}
