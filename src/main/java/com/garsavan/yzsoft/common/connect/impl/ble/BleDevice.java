package com.garsavan.yzsoft.common.connect.impl.ble;

import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The glasses as a byte stream: notified packets are merged into the input stream, and each write
 * to the output stream is handed to the send listener as one message.
 */
public class BleDevice {

    /**
     * Gets every message written to the output stream (with the messages sent so far).
     */
    public interface OnSendAllListener {
        void onSendAll(BluetoothDevice device, byte[] data, List<byte[]> sent);
    }

    private BluetoothDevice bluetoothDevice;
    private OnSendAllListener onSendAllListener;
    private final List<byte[]> sent = new ArrayList<>();
    private final PipedInputStream inputStream = new PipedInputStream(64 * 1024);
    private final PipedOutputStream received;

    private final OutputStream outputStream = new OutputStream() {
        @Override
        public void write(int b) {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            byte[] data = new byte[len];
            System.arraycopy(b, off, data, 0, len);
            sent.add(data);
            if (onSendAllListener != null) {
                onSendAllListener.onSendAll(bluetoothDevice, data, sent);
            }
        }
    };

    public BleDevice() {
        try {
            received = new PipedOutputStream(inputStream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setBluetoothDevice(BluetoothDevice device) {
        this.bluetoothDevice = device;
    }

    public void setOnSendAllListener(OnSendAllListener listener) {
        this.onSendAllListener = listener;
    }

    /** Adds the first length bytes of a notified packet to the input stream. */
    public void mergePacket(int length, byte[] packet) {
        try {
            received.write(packet, 0, length);
            received.flush();
        } catch (IOException e) {
            com.garsavan.yzsoft.common.lib.utils.MyLog.log("mergePacket failed: " + e.getMessage());
        }
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
}
