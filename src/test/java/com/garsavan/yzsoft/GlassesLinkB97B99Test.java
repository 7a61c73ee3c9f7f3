package com.garsavan.yzsoft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;

import com.alratec.TestUtil;
import com.garsavan.aiglasses.sdk.utils.PinyinUtils;
import com.garsavan.yzsoft.common.connect.impl.ble.BleDevice;
import com.garsavan.yzsoft.common.connect.impl.ble.BleGattClient;
import com.garsavan.yzsoft.common.connect.interfaces.BleClientConnectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Jobs B98 and B99: the glasses' BLE byte channel (messages out, notified packets in) and the
 * name matching that finds a contact by pinyin.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassesLinkB97B99Test {

    @Test
    public void bleChannelSendsMessagesAndReadsPackets() throws Exception {
        BleDevice device = new BleDevice();
        List<byte[]> sent = new ArrayList<>();
        device.setOnSendAllListener((d, data, all) -> sent.add(data));
        device.getOutputStream().write("hello".getBytes());
        assertArrayEquals("hello".getBytes(), sent.get(0));

        device.mergePacket(3, new byte[]{1, 2, 3, 4});
        InputStream in = device.getInputStream();
        byte[] got = new byte[3];
        assertEquals(3, in.read(got));
        assertArrayEquals(new byte[]{1, 2, 3}, got);
    }

    @Test
    public void messagesWhileTheLinkIsDownDoNotStallTheSendQueue() throws Exception {
        BleGattClient client = new BleGattClient(RuntimeEnvironment.getApplication());
        AtomicInteger down = new AtomicInteger();
        client.setBleConnectListener(new BleClientConnectListener() {
            public void onConnectionState(boolean connected) { if (!connected) down.incrementAndGet(); }
            public void onSendSuccess() { }
            public void onSendFail() { }
        });
        client.init(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:00:00:02"),
                "00001111-0000-1000-8001-00805f9b34fb", "00008888-0000-1000-8000-00805f9b34fb", "00002902-0000-1000-8000-00805f9b34fb");
        client.getBleDevice().getOutputStream().write("one".getBytes());
        client.getBleDevice().getOutputStream().write("two".getBytes());
        TestUtil.waitFor(() -> down.get() == 2);
        client.closeAll();
    }

    @Test
    public void contactNameMatching() {
        assertTrue(PinyinUtils.isMatchText("张三", "张三"));
        assertTrue(PinyinUtils.isMatchPinyin("张三", "章三"));
        assertTrue(PinyinUtils.isContainsText("王小明", "小明"));
        assertTrue(PinyinUtils.isInitialsPinyin("李四", "里斯"));
        assertFalse(PinyinUtils.isMatchPinyin("张三", "李四"));
        assertFalse(PinyinUtils.isMatchText("", "张三"));
    }
}
