/*
 * Drives one BLE GATT connection to a device: it connects, discovers the configured service,
 * subscribes to notifications on one characteristic, and writes outgoing messages to that
 * characteristic in chunks. Connection steps run on a private handler thread, and GATT callbacks
 * post work back to it after short delays. A separate send thread takes messages from a queue that
 * BleDevice fills. The volatile waitingSend flag is the hand-off between the two: the send thread
 * starts a message only when it is true, and the write-callback chain sets it true again once the
 * message ends or fails. init must run before startBle, because startBle uses the handler that
 * init creates.
 */
package com.garsavan.yzsoft.common.connect.impl.ble;

import app.ble.server.BleLineEnding;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.garsavan.yzsoft.common.connect.interfaces.BleClientConnectListener;
import com.garsavan.yzsoft.common.lib.utils.MyLog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * BLE Gatt客户
 */
public class BleGattClient {

    public static final String TAG = BleGattClient.class.getName() + " -- ";

    public BluetoothDevice device;

    public BluetoothGatt gatt;
    /** 服务UUID */
    public String serviceUuid = "00001111-0000-1000-8001-00805f9b34fb";
    /** 特征UUID */
    public String characteristicUuid = "00008888-0000-1000-8000-00805f9b34fb";
    /** 描述符UUID */
    public String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";


    public Context context;

    /**
     * Index in sendBuffer where the next chunk starts. It advances by packetSize after each
     * accepted write and is reset to 0 once the buffer is used up; onCharacteristicWrite uses that
     * reset as the sign that the message is finished.
     */
    public int sendOffset = 0;

    public byte[] sendBuffer;                     // 待发字节流

    public int packetSize = 0;

    /**
     * Unbounded queue of whole messages, filled by enqueueMessage through BleDevice and drained
     * one message at a time by runSendLoop.
     */
    public volatile BlockingQueue<byte[]> sendQueue;

    public Thread queueThread;

    /**
     * True when the send thread may take the next message. It is set false as soon as a message is
     * taken. It is set true again when the last chunk is acknowledged, when a write fails, or when
     * the gatt, service or characteristic is missing, so a failed message is dropped and not
     * retried.
     */
    public volatile boolean waitingSend = false;

    /**
     * Reset on each new connection and set in onServicesDiscovered; retryDiscoverServices checks
     * it to decide whether discovery needs a second try.
     */
    public boolean servicesDiscovered = false;


    public Handler handler;

    /**
     * Posted two seconds after the first discoverServices call; it runs one extra discovery if no
     * services have been reported by then.
     */
    public Runnable retryConnectTask = this::retryDiscoverServices;

    public BleDevice bleDevice;

    public BleClientConnectListener connectListener;
    public WriteRequestListener writeRequestListener;

    public BleGattClient(Context context) {
        this.context = context;
    }

    /**
     * Connection and discovery steps are posted to handler so they run on the BleConnection
     * thread, while write acknowledgements call sendNextPacket directly on the callback thread.
     */
    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // receive notify
            byte[] buffer = characteristic.getValue();

            // A notification longer than two bytes whose first two bytes equal BleLineEnding.CRLF
            // is a request from the peer: the prefix is stripped and the rest goes to
            // writeRequestListener. Everything else, including such frames when no listener is
            // set, goes to bleDevice for reassembly. Example: a 10-byte frame with the prefix
            // yields an 8-byte request.
            if (writeRequestListener != null && buffer.length > 2 &&
                    buffer[0]== BleLineEnding.CRLF[0]&&buffer[1]==BleLineEnding.CRLF[1]){
                byte[] data = new byte[buffer.length-2];
                System.arraycopy(buffer,2,data,0,data.length);
                writeRequestListener.onRequest(data);
            }else{
                bleDevice.mergePacket(buffer.length, buffer);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            MyLog.log(TAG + "onCharacteristicRead" + status);
            // The read issued after subscribing is the last step of connection setup. A successful
            // read reports connected only if the outer gatt has not been cleared in the meantime.
            if (status == BluetoothGatt.GATT_SUCCESS) {

                try {

                    byte[] data = characteristic.getValue();
                    MyLog.log(TAG + "onCharacteristicRead.返回特征: " + new String(data, "UTF-8"));

                    if (connectListener != null) {
                        connectListener.onConnectionState(BleGattClient.this.gatt != null);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // read fail
                if (connectListener != null) {
                    connectListener.onConnectionState(false);
                }

            }

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                MyLog.log(TAG + "onCharacteristicWrite: 发送成功");
                // Each acknowledged chunk triggers the next one. After the last chunk, this call
                // finds sendOffset past the end, resets it to 0 and reopens waitingSend, so the
                // check below fires onSendSuccess once per message. Example with 1000 data bytes
                // plus 2 CRLF bytes: writes cover 0-482, 482-964 and 964-1002, and the fourth call
                // sees offset 1446 and ends the message.
                sendNextPacket();
                if (sendOffset == 0) {
                    if (connectListener != null) {
                        connectListener.onSendSuccess();
                    }
                }
            } else {
                // send failed
                if (connectListener != null) {
                    connectListener.onSendFail();
                }
                // A failed write abandons the rest of the message, and the send thread moves on to
                // the next queued one.
                waitingSend = true;
                MyLog.log(TAG + "onCharacteristicWrite: 发送失败");
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            MyLog.log(TAG + "onConnectionStateChange: " + status + "," + newState);

            // Setup continues only on a successful status with STATE_CONNECTED, and discovery
            // starts after 500 ms. A successful change to any other state closes the gatt. A
            // failure status also refreshes the service cache before closing. Both of these report
            // disconnected to the listener.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    servicesDiscovered = false;// 重置标志
                    handler.postDelayed(() -> handleConnected(), 500);
                } else {
                    handler.post(() -> handleError(newState));
                    if (connectListener != null) {
                        connectListener.onConnectionState(false);
                    }
                }
            } else {
                handler.post(() -> handleDisconnected(gatt));
                if (connectListener != null) {
                    connectListener.onConnectionState(false);
                }
            }
        }

        // Works on the outer gatt field. It starts discovery, arms the two-second retry (removing
        // any earlier one so only one is pending), allows one cache refresh in setupNotifications,
        // and records status 1 if none is saved yet.
        private void handleConnected() {
            MyLog.log(TAG + "开始连接执行");
            if (gatt != null) {
                boolean b = gatt.discoverServices();
                MyLog.log(TAG + "连接成功1" + b + " :::" + System.currentTimeMillis());
                handler.removeCallbacks(retryConnectTask); // 如果重复连接执行该方法则，移除这个任务
                handler.postDelayed(retryConnectTask, 2000); // 2秒后再次尝试连接
                // Allow one cache refresh if the service is missing
                cacheRefreshed = true;
                // bleStatus in the bleModel preferences is written only while it is still 0, so
                // the first outcome sticks: 1 after a first successful connect, 2 after a first
                // error or disconnect. connectGatt reads it to choose the transport.
                if (prefs.getInt(statusKey, 0) == 0) {
                    prefs.edit().putInt(statusKey, 1).apply();
                }
            }
        }

        private void handleServicesReady(BluetoothGatt gatt) {
            setupNotifications(gatt);
        }

        // Records status 2 if none is saved, then disconnects, closes and clears the outer gatt,
        // so sendNextPacket and later steps see no connection.
        private void handleError(int state) {
            if (prefs.getInt(statusKey, 0) == 0) {
                prefs.edit().putInt(statusKey, 2).apply();
            }
            try {
                MyLog.log(TAG + "错误码 " + state);
                if (gatt != null) {
                    gatt.disconnect();
                    gatt.close();
                    gatt = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleDisconnected(BluetoothGatt gatt) {
            if (prefs.getInt(statusKey, 0) == 0) {
                prefs.edit().putInt(statusKey, 2).apply();
            }
            // The cache is refreshed on the callback's gatt before the outer gatt is closed below.
            boolean success = refreshGattCache(gatt);
            MyLog.log(TAG + " Cache refresh1: " + success);
            try {
                MyLog.log(TAG + " -- onConnectionStateChange 连接失败");
                if (BleGattClient.this.gatt != null) {
                    BleGattClient.this.gatt.disconnect();
                    BleGattClient.this.gatt.close();
                    BleGattClient.this.gatt = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            MyLog.log(TAG + " onServicesDiscovered: 发现服务 : " + status);

            // On success the service tree is only logged. An MTU of 512 is requested, and
            // subscribing happens 600 ms later in handleServicesReady. Any other status reports
            // disconnected.
            if (status == BluetoothGatt.GATT_SUCCESS) {

                try {

                    List<BluetoothGattService> gattServices = gatt.getServices();
                    for (BluetoothGattService svs : gattServices) {
                        StringBuilder addText = new StringBuilder("UUIDs={\n" + "S=" + svs.getUuid().toString());

                        List<BluetoothGattCharacteristic> gattCharacteristics = svs.getCharacteristics();
                        for (BluetoothGattCharacteristic cs : gattCharacteristics) {
                            addText.append(",\n" + "C=").append(cs.getUuid());
                            List<BluetoothGattDescriptor> gattDescriptors = cs.getDescriptors();
                            for (BluetoothGattDescriptor ds : gattDescriptors) {
                                addText.append(",\n" + "D=").append(ds.getUuid());
                            }
                        }
                        addText.append("}");
                        MyLog.log(TAG + "onServicesDiscovered:" + addText.toString());
                        MyLog.log("发现服务 : " + addText);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                //发现服务并进行订阅操作
                servicesDiscovered = true;
                //设置最大MTU512
                gatt.requestMtu(512);
                handler.postDelayed(() -> handleServicesReady(gatt), 600);

            } else {
                // service discover fail
                if (connectListener != null) {
                    connectListener.onConnectionState(false);
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            MyLog.log(TAG + "mtu 值： " + mtu);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                MyLog.log(TAG + "onDescriptorRead: 开启监听成功1");
            } else {
                MyLog.log(TAG + "onDescriptorRead: 开启监听失败1");
            }

        }

        @SuppressLint("MissingPermission")
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                MyLog.log(TAG + "onDescriptorRead: 开启监听成功");
            } else {
                MyLog.log(TAG + "onDescriptorRead: 开启监听失败");
            }
            // A characteristic read follows the descriptor write whatever its status, and
            // onCharacteristicRead turns that read's result into the connection state.
            gatt.readCharacteristic(descriptor.getCharacteristic());

        }
    };
    /**
     * Loaded in connectGatt before connecting, so it is set before any callback reads or writes
     * statusKey.
     */
    public SharedPreferences prefs;
    public String statusKey = "bleStatus";

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    @SuppressLint("MissingPermission")
    public void init(BluetoothDevice bluetoothDevice, String serviceUuid, String characteristicUuid, String descriptorUuid) {
        // Stops the send thread and handler thread of a previous init before creating new ones.
        // The queue is replaced as well, so messages not yet sent are dropped.
        if (queueThread != null) {
            queueThread.interrupt();
            queueThread = null;
        }

        if (handler != null) {
            handler.getLooper().quitSafely();
        }
        HandlerThread handlerThread = new HandlerThread("BleConnection");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.descriptorUuid = descriptorUuid;

        sendQueue = new LinkedBlockingQueue<>();

        // 开启工作线程
        waitingSend = true;
        // waitingSend starts true, so the new send thread at once blocks on the queue waiting for
        // the first message.
        startSendThread();

        device = bluetoothDevice;
        bleDevice = new BleDevice();
        bleDevice.setBluetoothDevice(device);

        MyLog.log(TAG + "  init ");

        // BleDevice calls this with each complete outgoing message; only the data array is queued.
        bleDevice.setOnSendAllListener((device, data, mList) -> {
            //将数据存入队列
            enqueueMessage(device, data, mList);
        });


    }

    /**
     * 判断设备是否是鸿蒙
     *
     * @param context 上下文
     * @return true -鸿蒙设备
     */
    public boolean isHarmonyOS(Context context) {
        // Returns true on the first of three checks that matches: a non-empty value for the system
        // property read by reflection, an installed system package, or manufacturer and display
        // strings that both contain the expected words. A reflection failure falls through to the
        // next check.
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getDeclaredMethod("get", String.class);
            String result = (String) getMethod.invoke(null, "ro.build.version.harmony");
            if (result != null && !result.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 检查华为鸿蒙系统特有的包名
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.huawei.systemserver", 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // 检查系统属性
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String display = Build.DISPLAY.toLowerCase();
        return manufacturer.contains("huawei") && display.contains("harmony");
    }

    public void setBleConnectListener(BleClientConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setOnBleCharacteristicWriteRequest(WriteRequestListener writeRequestListener) {
        this.writeRequestListener = writeRequestListener;
    }

    private void enqueueMessage(BluetoothDevice device, byte[] data, List<byte[]> mList) {
        try {
            MyLog.log(TAG + "消息队列收到消息  > " + waitingSend);
            // put does not block because the queue is unbounded; the send thread picks the message
            // up on its next poll.
            sendQueue.put(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("MissingPermission")
    public void startBle() {
        // Needs init first, because handler is created there.
        handler.post(() -> connectGatt());
    }


    /**
     * Set in handleConnected and cleared in setupNotifications, which limits cache refresh and
     * rediscovery to once per connection.
     */
    public boolean cacheRefreshed = false;

    private void retryNotifications(BluetoothGatt gatt) {
        setupNotifications(gatt);
    }

    /**
     * Runs on the handler thread. An exception from a null or closed gatt is caught and logged as
     * a failed retry.
     */
    private void retryDiscoverServices() {
        if (!servicesDiscovered) {
            boolean b = false;
            try {
                b = gatt.discoverServices();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyLog.log(TAG + "再次连接" + b);
        }
    }


    @SuppressLint("MissingPermission")
    private void connectGatt() {
        // Closes any previous gatt first so only one connection is held. When isHarmonyOS is true
        // it uses the default transport. Otherwise status 0 or 1 forces TRANSPORT_LE and status 2
        // uses the default. Example: if a first connect errors, 2 is saved, and later connects
        // leave out TRANSPORT_LE.
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }

        prefs = context.getSharedPreferences("bleModel", Context.MODE_PRIVATE);
        MyLog.log(TAG + "startBle");
        if (isHarmonyOS(context)) {
            MyLog.log(TAG + "isHarmonyOS");
            gatt = device.connectGatt(context, false, gattCallback);
        } else {
            int bleStatus = prefs.getInt(statusKey, 0);
            MyLog.log(TAG + " bleStatus > " + bleStatus);
            if (bleStatus == 0 || bleStatus == 1) {
                gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = device.connectGatt(context, false, gattCallback);
            }
        }
    }

    /**
     * Polls waitingSend every 100 ms. When it is set, the loop blocks in take until a message
     * arrives, appends the CRLF bytes and writes the first chunk, and onCharacteristicWrite drives
     * the rest. Interrupting the thread, as init and closeAll do, makes take or sleep throw, which
     * ends the loop.
     */
    private void runSendLoop() {

        try {
            while (true) {
                if (waitingSend) {
                    waitingSend = false;

                    MyLog.log(TAG + "等待消息 take");
                    //获取消息队列数据
                    byte[] data = sendQueue.take();
                    //数据发送
                    MyLog.log(TAG + "发送消息 send");

                    sendBuffer = Arrays.copyOf(data, data.length + BleLineEnding.CRLF.length);
                    System.arraycopy(BleLineEnding.CRLF, 0, sendBuffer, data.length, BleLineEnding.CRLF.length);
                    // Each write carries at most 482 bytes. Example: a 5-byte message becomes 7
                    // bytes with CRLF and goes out in one write.
                    packetSize = 482;
                    sendOffset = 0;

                    //发送一个数据包
                    sendNextPacket();
                }
                Thread.sleep(100);
            }

        } catch (Exception e) {
            MyLog.log(TAG + "退出takeQueue线程");
        }
    }

    public final void startSendThread() {
        queueThread = new Thread(() -> runSendLoop());
        queueThread.start();
    }

    @SuppressLint("MissingPermission")
    public final void sendNextPacket() {
        // The field is read once, so the checks below and the write use the same object even if
        // another thread clears the field.
        BluetoothGatt gatt = this.gatt;
        // A missing gatt, service or characteristic reports disconnected and reopens waitingSend,
        // abandoning the current message.
        if (gatt == null) {
            if (connectListener != null) {
                connectListener.onConnectionState(false);
            }
            waitingSend = true;
            return;
        }

        BluetoothGattService gattService = gatt.getService(UUID.fromString(serviceUuid));
        if (gattService == null) {
            MyLog.log(TAG + "发送消息 gattService null");
            if (connectListener != null) {
                connectListener.onConnectionState(false);
            }
            waitingSend = true;
            return;
        }


        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(characteristicUuid));
        if (characteristic == null) {
            MyLog.log(TAG + "发送消息 characteristic null");
            if (connectListener != null) {
                connectListener.onConnectionState(false);
            }
            waitingSend = true;
            return;
        }

        int end;
        // end is clamped to the buffer length, so the last chunk may be short. The offset still
        // advances by a full packetSize, so after the last chunk it can exceed the length, and the
        // else branch treats that as done.
        if (sendOffset < sendBuffer.length) {
            end = Math.min(sendOffset + packetSize, sendBuffer.length);
            characteristic.setValue(Arrays.copyOfRange(sendBuffer, sendOffset, end));
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            // When writeCharacteristic returns false the write was not started, so failure is
            // reported here and the message is abandoned.
            if (!gatt.writeCharacteristic(characteristic)) {
                if (connectListener != null) {
                    connectListener.onSendFail();
                }
                waitingSend = true;
                return;
            }
            sendOffset += packetSize;
        } else {
            sendOffset = 0;
            waitingSend = true;
        }
    }


    @SuppressLint("MissingPermission")
    public final void setupNotifications(BluetoothGatt gatt) {
        if (gatt == null) {
            MyLog.debug("BluetoothGatt null");
            return;
        }
        try {

            BluetoothGattService gattService = gatt.getService(UUID.fromString(serviceUuid));
            // A missing service gets one recovery per connection: the cache is refreshed and
            // discovery runs again two seconds later on the main looper. A second miss reports
            // disconnected.
            if (gattService == null) {
                MyLog.debug("gattService null");
                // If first attempt, refresh cache once
                if (cacheRefreshed) {
                    boolean success1 = refreshGattCache(this.gatt);
                    MyLog.log(TAG + " Cache refresh2: " + success1);
                    cacheRefreshed = false;
                    // Delay before retry after refresh
                    new Handler(Looper.getMainLooper()).postDelayed(() -> gatt.discoverServices(), 2000);
                } else {
                    if (connectListener != null) {
                        connectListener.onConnectionState(false);
                    }
                }
                return;
            }


            BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(characteristicUuid));
            if (characteristic != null) {
                // 开启订阅
                boolean registered = gatt.setCharacteristicNotification(characteristic, true);
                MyLog.debug("Notification " + registered);
                boolean written = false;
                if (registered) {
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(descriptorUuid));
                    boolean b = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    if (b) {
                        MyLog.debug("Notification " + b);
                        written = gatt.writeDescriptor(descriptor);
                    }
                }
                if (!written) {
                    gatt.readCharacteristic(characteristic);
                }
            } else {
                // A missing characteristic is only logged, and no connection state is reported.
                MyLog.debug("getCharacteristic null");
            }

        } catch (Exception e) {
            // Any exception, for example from a missing descriptor, reports disconnected.
            e.printStackTrace();

            if (connectListener != null) {
                connectListener.onConnectionState(false);
            }

        }


    }


    /**
     * 关闭gatt
     */
    @SuppressLint("MissingPermission")
    public void closeAll() {
        // Closes the connection, stops the send thread by interrupting it, and quits the handler
        // looper so its delayed tasks do not run. init must be called again before the client is
        // reused.
        try {
            if (gatt != null) {
                MyLog.debug("ble gatt close");
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (queueThread != null) {
                queueThread.interrupt();
                queueThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handler != null) {
            handler.getLooper().quitSafely();
        }
    }


    /**
     * 通过反射调用隐藏的 refresh 方法，清除设备上的服务缓存
     *
     * @return true - 成功， false - 失败
     */
    public final boolean refreshGattCache(BluetoothGatt gatt) {
        // Looks up a public no-argument refresh method on the gatt object and returns its boolean
        // result. It returns false if the method is absent, the call throws, or gatt is null.
        boolean success = false;
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            if (refresh != null) {
                success = (boolean) refresh.invoke(gatt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Receives peer requests, which are notification payloads with their two-byte CRLF prefix
     * removed.
     */
    public static interface WriteRequestListener {

        void onRequest(byte[] data);
    }
}
