/*
 * Drives classic Bluetooth audio profiles for a device that is already bonded. Each public connect
 * or disconnect call asks the adapter for an A2DP or headset profile proxy, acts on the device
 * inside the asynchronous onServiceConnected callback, then closes the proxy. Hidden framework
 * methods (connect, disconnect, setPriority, createBond, removeBond) are reached by reflection.
 * Every wrapper swallows its exceptions except createBond and removeBond, which rethrow. The
 * single instance keeps the first Context it was given, and the device and listener set through
 * setEvnenexBleDevice and setBondStateListener feed the A2DP connect callback, which reports its
 * outcome to the listener.
 */
package com.evnenex.business.uitls;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.evnenex.business.DeviceModelEnum;
import com.evnenex.business.scanner.EvnenexBleDevice;
import com.evnenex.loghelper.reporter.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BT3DeviceUtils {

    private static BT3DeviceUtils instance;
    private Context mContext;

    /**
     * Looks up setPriority(BluetoothDevice, int) on BluetoothA2dp by reflection. A null proxy is
     * ignored and any lookup or invoke failure is only printed, so callers cannot tell whether the
     * priority was applied.
     */
    private void setPriority(BluetoothA2dp A2dp, BluetoothDevice device, int priority) {
        if (A2dp == null) {
            return;
        }
        try {
            Method setPriority = BluetoothA2dp.class.getMethod("setPriority", new Class[]{BluetoothDevice.class, int.class});
            setPriority.setAccessible(true);
            setPriority.invoke(A2dp, device, priority);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过 A2DP 连接已配对设备
     *
     * @param device
     * @param bluetoothAdapter
     */
    public void connectBondDeviceA2dp(final BluetoothDevice device, final BluetoothAdapter bluetoothAdapter) {
        // getProfileProxy returns at once and the listener runs later, after the proxy is bound,
        // so this method gives no result itself; the outcome reaches bondStateListener.
        bluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            // Marks that this listener closed its own proxy. It must be set before
            // closeProfileProxy, because onServiceDisconnected checks it.
            private boolean closed;

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                BluetoothA2dp mA2dp = (BluetoothA2dp) proxy;
                // true only means the reflective connect call ran without throwing, not that the
                // audio link is up.
                boolean isConnect = connectBondDeviceA2dp(device, mA2dp);
                closed = true;
                bluetoothAdapter.closeProfileProxy(profile, proxy);
                LogUtil.i("BT 3.0 连接结果 A2DP=" + isConnect);

                // With no device set through setEvnenexBleDevice, a placeholder holding the G40
                // model is created and kept for later callbacks.
                if (evnenexBleDevice == null) {
                    evnenexBleDevice = new EvnenexBleDevice(device, DeviceModelEnum.LENOVO_G40.model);
                }

                if (bondStateListener == null) {
                    return;
                }

                // Both listener methods receive the shared evnenexBleDevice field, which may have
                // been set earlier for a different device, because every call uses the same field.
                if (isConnect) {
                    bondStateListener.bondDeviceConnected(evnenexBleDevice);
                } else {
                    bondStateListener.bondDeviceDisConnected(evnenexBleDevice);
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                // Closing the proxy above also reports a disconnect (Android 15); the device is not
                // disconnected by it.
                if (closed) {
                    return;
                }

                if (evnenexBleDevice == null) {
                    evnenexBleDevice = new EvnenexBleDevice(device, DeviceModelEnum.LENOVO_G40.model);
                }

                if (bondStateListener == null) {
                    return;
                }

                // A proxy loss not caused by this listener's own close is reported as the device
                // dropping A2DP.
                bondStateListener.bondDeviceDisConnected(evnenexBleDevice);
            }
        }, BluetoothProfile.A2DP);
    }

    /**
     * 获取 Headset 代理，不做任何处理
     *
     * @param device
     * @param bluetoothAdapter
     */
    public void connectBondDeviceHeadset(final BluetoothDevice device, final BluetoothAdapter bluetoothAdapter) {
        // Nothing is reported to bondStateListener on this path, and the close-triggered
        // disconnect callback is ignored.
        bluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                bluetoothAdapter.closeProfileProxy(profile, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {

            }

        }, BluetoothProfile.HEADSET);
    }

    /**
     * 断开 A2DP 连接
     *
     * @param device
     * @param bluetoothAdapter
     */
    public void disconnectBondDeviceA2dp(final BluetoothDevice device, final BluetoothAdapter bluetoothAdapter) {
        bluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                final BluetoothA2dp bluetoothA2dp = (BluetoothA2dp) proxy;
                // A disconnect is attempted only when the profile reports STATE_CONNECTED;
                // connecting and disconnecting states are left alone.
                int state = bluetoothA2dp.getConnectionState(device);
                LogUtil.i("连接状态 Headset =" + state);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    disconnectBondDeviceA2dp(device, bluetoothA2dp);
                }
                // Closed in every branch, so the proxy binding is released whether or not a
                // disconnect was issued.
                bluetoothAdapter.closeProfileProxy(profile, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {

            }

        }, BluetoothProfile.A2DP);
    }


    /**
     * 断开 Headset 连接
     *
     * @param device
     * @param bluetoothAdapter
     */
    public void disconnectBondDeviceHeadset(final BluetoothDevice device, final BluetoothAdapter bluetoothAdapter) {
        bluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                final BluetoothHeadset bluetoothHeadse = (BluetoothHeadset) proxy;
                // As in the A2DP variant, only a device in STATE_CONNECTED gets a disconnect
                // request before the proxy is closed.
                int state = bluetoothHeadse.getConnectionState(device);
                LogUtil.i("连接状态 Headset =" + state);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    disconnectBondDeviceHeadset(device, bluetoothHeadse);
                }
                bluetoothAdapter.closeProfileProxy(profile, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {

            }

        }, BluetoothProfile.HEADSET);
    }

    /**
     * Sets priority 100 first, then invokes the hidden connect(BluetoothDevice). result becomes
     * true whenever invoke returns without throwing; the boolean that connect itself returns is
     * discarded.
     */
    private boolean connectBondDeviceA2dp(BluetoothDevice device, BluetoothA2dp a2dp) {
        boolean result = false;
        setPriority(a2dp, device, 100);
        try {
            a2dp.getClass().getMethod("connect", BluetoothDevice.class).invoke(a2dp, device);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Mirrors the A2DP variant on a headset proxy, using the headset setPriority overload.
     */
    private boolean connectBondDeviceHeadset(BluetoothDevice device, BluetoothHeadset device_headset) {
        boolean result = false;
        setPriority(device_headset, device, 100);
        try {
            device_headset.getClass().getMethod("connect", BluetoothDevice.class).invoke(device_headset, device);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * disconnect the A2DP profile
     *
     * @param device
     * @param a2dp
     */
    private void disconnectBondDeviceA2dp(BluetoothDevice device, BluetoothA2dp a2dp) {
        // Sets the same priority 100 before disconnecting, as the connect path does; failures are
        // printed and not reported.
        setPriority(a2dp, device, 100);
        try {
            a2dp.getClass().getMethod("disconnect", BluetoothDevice.class).invoke(a2dp, device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * disconnect the headset profile
     *
     * @param device
     * @param device_headset
     */
    private void disconnectBondDeviceHeadset(BluetoothDevice device, BluetoothHeadset device_headset) {
        // Unlike the A2DP variant, no priority is set before disconnecting.
        try {
            device_headset.getClass().getMethod("disconnect", BluetoothDevice.class).invoke(device_headset, device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Headset counterpart of the A2DP overload: a null proxy is skipped and reflection failures
     * are only printed.
     */
    private void setPriority(BluetoothHeadset A2dp, BluetoothDevice device, int priority) {
        if (A2dp == null) {
            return;
        }
        try {
            Method setPriority = BluetoothHeadset.class.getMethod("setPriority", new Class[]{BluetoothDevice.class, int.class});
            setPriority.setAccessible(true);
            setPriority.invoke(A2dp, device, priority);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BT3DeviceUtils(Context context) {
        mContext = context;
    }

    /**
     * Creates the instance on the first call only; later calls return that instance and ignore
     * their context argument.
     */
    public static BT3DeviceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BT3DeviceUtils(context);
        }
        return instance;
    }


    /**
     * create the bond
     *
     * @param device
     * @param transport
     * @return
     */
    public boolean createBond(BluetoothDevice device, int transport) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Invokes the hidden createBond(int) with the given transport and casts its Boolean
        // result. Reflection errors reach the caller as the declared exceptions, and an exception
        // thrown inside createBond arrives wrapped in InvocationTargetException.
        return (boolean) device.getClass().getMethod("createBond", new Class[]{int.class}).invoke(device, transport);
    }

    public boolean removeBond(BluetoothDevice device) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Same reflective pattern with no arguments; the cast unboxes the Boolean that removeBond
        // returns.
        return (boolean) device.getClass().getMethod("removeBond").invoke(device);
    }

    /**
     * Call this before connectBondDeviceA2dp so its callbacks report this object instead of
     * creating a placeholder; the value stays until it is replaced.
     */
    public void setEvnenexBleDevice(EvnenexBleDevice evnenexBleDevice) {
        this.evnenexBleDevice = evnenexBleDevice;
    }

    /**
     * With a null listener nothing is reported, because the A2DP callbacks check for it on each
     * call.
     */
    public void setBondStateListener(OneKeyBt3ConnectUtil.BondStateListener bondStateListener) {
        this.bondStateListener = bondStateListener;
    }

    /**
     * Shared by every A2DP callback; a placeholder created there stays until setEvnenexBleDevice
     * replaces it.
     */
    private EvnenexBleDevice evnenexBleDevice;
    private OneKeyBt3ConnectUtil.BondStateListener bondStateListener;
}
