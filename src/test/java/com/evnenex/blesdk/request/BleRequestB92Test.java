package com.evnenex.blesdk.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evnenex.blesdk.connect.BaseBleManager;
import com.evnenex.blesdk.request.callback.FailCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import command.BleCommand;

/**
 * Job B92: BLE requests run one at a time per device, deliver the device's answer, resend once
 * on timeout and then fail.
 */
@RunWith(RobolectricTestRunner.class)
public class BleRequestB92Test {

    /** A device link that records what is written to it. */
    static class FakeManager extends BaseBleManager {
        final List<byte[]> sent = new ArrayList<>();
        boolean disconnected;

        FakeManager() {
            super("AA:BB:CC:DD:EE:FF");
        }

        @Override
        public void sendDataForResponse(byte[] data) {
            sent.add(data);
        }

        @Override
        public void disconnect() {
            disconnected = true;
        }

        void answer(byte[] bytes) {
            onResponseData(bytes, true);
        }
    }

    @Test
    public void requestsRunInTurnAndDeliverAnswer() {
        FakeManager manager = new FakeManager();
        List<Object> results = new ArrayList<>();
        SimpleBleRequest<String> first = new SimpleBleRequest<>(manager, new BleCommand(new byte[]{0x10}));
        first.done(results::add);
        SimpleBleRequest<String> second = new SimpleBleRequest<>(manager, new BleCommand(new byte[]{0x20}));
        second.done(results::add);
        first.enqueue();
        second.enqueue();
        assertEquals(1, manager.sent.size());

        manager.answer(new byte[]{0x01, 0x02});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("01 02"), results);
        assertEquals(2, manager.sent.size());
        assertEquals(0x20, manager.sent.get(1)[0]);
    }

    @Test
    public void timeoutResendsOnceThenFails() {
        FakeManager manager = new FakeManager();
        List<Integer> failures = new ArrayList<>();
        SimpleBleRequest<String> request = new SimpleBleRequest<>(manager, new BleCommand(new byte[]{0x30}));
        request.fail((reason, description) -> failures.add(reason));
        request.enqueue();
        request.timeChange(request.startDoTaskTime + 3000);
        assertEquals(2, manager.sent.size());
        request.timeChange(request.startDoTaskTime + 3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(FailCallback.REASON_TIMEOUT), failures);
        assertTrue(manager.disconnected);
    }

    @Test
    public void cancellingAnAnsweredRequestLeavesTheNextOneRunning() {
        FakeManager manager = new FakeManager();
        List<Integer> failures = new ArrayList<>();
        SimpleBleRequest<String> first = new SimpleBleRequest<>(manager, new BleCommand(new byte[]{0x10}));
        first.fail((reason, description) -> failures.add(reason));
        SimpleBleRequest<String> second = new SimpleBleRequest<>(manager, new BleCommand(new byte[]{0x20}));
        SimpleBleRequest<String> third = new SimpleBleRequest<>(manager, new BleCommand(new byte[]{0x30}));
        first.enqueue();
        second.enqueue();
        manager.answer(new byte[]{0x01});
        first.cancelRequest();
        third.enqueue();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), failures);
        assertEquals(2, manager.sent.size());
    }

    @Test
    public void inputStreamReadsBytesAbove0x7F() throws Exception {
        BlueToothInputStream in = new BlueToothInputStream();
        in.offer(new byte[]{(byte) 0xFF, 0x10});
        byte[] got = new byte[2];
        assertEquals(2, in.read(got));
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x10}, got);
    }
}
