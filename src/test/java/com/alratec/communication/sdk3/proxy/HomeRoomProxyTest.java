package com.alratec.communication.sdk3.proxy;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ICallBack;
import com.alratec.communication.sdk3.HttpCallBack;
import com.alratec.communication.sdk3.response.HomeInfo;
import com.alratec.communication.sdk3.response.HomeInfo3;
import com.alratec.communication.sdk3.response.RoomInfo;
import com.lenovo.lsf.lenovoid.LenovoIDApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The home interface of the newer screens (HomeProxy, RoomProxy) against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRoomProxyTest {

    static class Answer<T> extends HttpCallBack<T> {
        final AtomicReference<T> data = new AtomicReference<>();
        final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);

        @Override
        public void onResponse(T t, int c) {
            data.set(t);
            code.set(c);
        }

        T await() {
            waitFor(() -> code.get() != Integer.MIN_VALUE);
            return data.get();
        }
    }

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicBoolean in = new AtomicBoolean();
        Commander.login(app, LenovoIDApi.LOCAL_USER_NAME, LenovoIDApi.LOCAL_USER_ID,
                LenovoIDApi.getStData(app, "api.iot.example", false), "zh", null, new ICallBack() {
                    @Override
                    public void onSuccess(Object value) {
                        in.set(true);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
        waitFor(in::get);
    }

    private RoomInfo room(String homeId, String roomName) {
        Answer<HomeInfo3> homes = new Answer<>();
        HomeProxy.INSTANCE.queryHome(homes);
        for (HomeInfo h : homes.await().getHomes()) {
            if (h.getHome_id().equals(homeId)) {
                for (RoomInfo r : h.getRoom_list()) {
                    if (r.getRoom_name().equals(roomName)) {
                        return r;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void roomCreateRenameDelete() {
        Answer<String> created = new Answer<>();
        RoomProxy.INSTANCE.roomCreate("h1", "书房", "3", "", created);
        String roomId = created.await();
        assertEquals(0, created.code.get());
        assertEquals(roomId, room("h1", "书房").getRoom_id());

        Answer<String> duplicate = new Answer<>();
        RoomProxy.INSTANCE.roomCreate("h1", "书房", "3", "", duplicate);
        duplicate.await();
        assertEquals(cloud.CloudServer.ERR_DUPLICATE_NAME, duplicate.code.get());

        Answer<String> renamed = new Answer<>();
        RoomProxy.INSTANCE.roomRename("h1", roomId, "儿童房", "4", "", renamed);
        renamed.await();
        assertEquals("4", room("h1", "儿童房").getIcon());

        Answer<String> deleted = new Answer<>();
        RoomProxy.INSTANCE.deleteRoom(roomId, deleted);
        deleted.await();
        assertEquals(0, deleted.code.get());
        assertEquals(null, room("h1", "儿童房"));
    }

    @Test
    public void createHomeThenListedAsMaster() {
        Answer<String> created = new Answer<>();
        HomeProxy.INSTANCE.createHome(created, "新家", "北京", "116.4", "39.9");
        String homeId = created.await();
        assertNotNull(homeId);
        Answer<HomeInfo3> homes = new Answer<>();
        HomeProxy.INSTANCE.queryHome(homes);
        HomeInfo found = null;
        for (HomeInfo h : homes.await().getHomes()) {
            if (h.getHome_id().equals(homeId)) {
                found = h;
            }
        }
        assertEquals("新家", found.getHome_name());
        assertEquals(LenovoIDApi.LOCAL_USER_ID, found.getMaster());
    }
}
