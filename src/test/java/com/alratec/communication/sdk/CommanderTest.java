package com.alratec.communication.sdk;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alratec.CloudTestApplication;
import com.alratec.communication.sdk.message.GadgetAttributeList;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.communication.sdk.message.speaker.CollectMenuInfo;
import com.alratec.communication.sdk.message.speaker.Parameters;
import com.alratec.communication.utils.MiscUtils;
import com.alratec.utils.SharedPreferencesUtils;
import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Commander and DataPool against the cloud stand-in: sign-in, gadgets, linkages, pushes, and the
 * cloud out of reach.
 */
@RunWith(RobolectricTestRunner.class)
public class CommanderTest {

    /** Answer of a call: the data and the code, once it came. */
    static class Answer<T> implements HttpCmdCallback<T> {
        final AtomicReference<T> data = new AtomicReference<>();
        final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);

        @Override
        public void onResponse(T object, int c) {
            data.set(object);
            code.set(c);
        }

        T await() {
            waitFor(() -> code.get() != Integer.MIN_VALUE);
            return data.get();
        }
    }

    @Before
    public void signIn() {
        Context context = RuntimeEnvironment.getApplication();
        String token = LenovoIDApi.getStData(context, "api.iot.example", false);
        AtomicReference<Object> user = new AtomicReference<>();
        Commander.login(context, LenovoIDApi.getUserName(context), LenovoIDApi.LOCAL_USER_ID, token, "zh", null,
                new ICallBack() {
                    @Override
                    public void onSuccess(Object value) {
                        user.set(value);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        user.set(code);
                    }
                });
        waitFor(() -> user.get() != null);
    }

    @Test
    public void loginSignsInTheLocalAccount() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(LOGIN_STATUS.ONLINE, LenovoIDApi.getStatus(context));
        assertEquals(0, Commander.checkLoginState());
        assertEquals(LenovoIDApi.LOCAL_USER_ID, DataPool.getUserId());
        assertEquals(LenovoIDApi.LOCAL_USER_ID, Commander.getInternalData("1"));
        assertNotNull(DataPool.getSessionId());
    }

    @Test
    public void loginWithUnknownAccountFails() {
        AtomicInteger failed = new AtomicInteger();
        Commander.login(RuntimeEnvironment.getApplication(), "x", "99999", "ST-x", "zh", null, new ICallBack() {
            @Override
            public void onSuccess(Object value) {
            }

            @Override
            public void onFailure(int code, String message) {
                failed.set(code);
            }
        });
        waitFor(() -> failed.get() != 0);
        assertEquals(cloud.CloudServer.ERR_DENIED, failed.get());
    }

    @Test
    public void gadgetListAllFillsDataPoolThenAnswersFromIt() {
        Answer<GadgetInfo[]> answer = new Answer<>();
        assertEquals(0, Commander.gadgetListAll(answer, true));
        GadgetInfo[] gadgets = answer.await();
        assertEquals(0, answer.code.get());
        assertEquals(3, gadgets.length);
        GadgetInfo light = DataPool.gadgetInfoById("g1");
        assertEquals("客厅灯", light.getName());
        assertEquals("1", light.getMember());
        assertEquals("灯", DataPool.getGadgetTypeFromGadgetId("g1").getName());
        assertEquals("开", DataPool.getValueDesc("t_light", false, "0x00020000", "1"));

        Answer<GadgetInfo[]> cached = new Answer<>();
        Commander.gadgetListAll(cached, false);
        assertEquals(3, cached.await().length);
        assertEquals(Commander.CODE_CACHED, cached.code.get());
    }

    @Test
    public void gadgetModifyInfoRenamesTheGadget() {
        Answer<Object> modified = new Answer<>();
        Commander.gadgetModifyInfo("g2", "台灯插座", null, null, true, modified);
        modified.await();
        assertEquals(0, modified.code.get());

        Answer<GadgetInfo[]> list = new Answer<>();
        Commander.gadgetListAll(list, true);
        String name = null;
        for (GadgetInfo g : list.await()) {
            if (g.getId().equals("g2")) {
                name = g.getName();
            }
        }
        assertEquals("台灯插座", name);
        assertEquals("r2", DataPool.gadgetInfoById("g2").getRoomID());
    }

    @Test
    public void linkageAddThenListed() {
        LinkageCondition door = new LinkageCondition(new LinkageCondition.GadgetAttrChange.Builder()
                .gadget_id("g3").attribute_id("0x00080000").option("=").value(new String[]{"1"}).build());
        LinkageAction light = new LinkageAction(new LinkageAction.ExecuteGadgetAction.Builder()
                .gadgetId("g1").actionId("0x00020000").value(new String[]{"1"}).build());
        LinkageInfo rule = new LinkageInfo.Builder().ruleName("开门亮灯").icon("2").valid(true).conditionType("and")
                .conditions(new LinkageCondition[]{door}).actions(new LinkageAction[]{light}).build();

        Answer<String> added = new Answer<>();
        assertEquals(0, Commander.linkageAdd(rule, added));
        String id = added.await();
        assertEquals(0, added.code.get());

        Answer<LinkageInfo[]> list = new Answer<>();
        Commander.linkageListAll(list, true);
        LinkageInfo found = null;
        for (LinkageInfo l : list.await()) {
            if (l.getId().equals(id)) {
                found = l;
            }
        }
        assertNotNull(found);
        assertEquals("开门亮灯", found.getName());
        assertEquals("g3", found.getConditions()[0].getGadgetAttrChangeInfo().getGadget_id());
        assertEquals("0x00020000", found.getActions()[0].getExecuteGadgetAction().getActionId());
        assertEquals(LinkageInfo.LINKAGE_CONDITION_TYPE_AUTO, found.getLinkageExecuteType());
        assertTrue(found.getGadgetTypeIdsAll().contains("t_light"));
    }

    @Test
    public void pushedAttributeChangeReachesListener() {
        Answer<GadgetInfo[]> list = new Answer<>();
        Commander.gadgetListAll(list, true);
        list.await();
        waitFor(() -> Commander.networkStateGet(ConstantDef.NETWORK_TYPE.CLOUD) == ConstantDef.NETWORK_STATE.AVAILABLE);

        List<Object> pushed = new ArrayList<>();
        BroadcastListener listener = new BroadcastListener() {
            @Override
            public void onNetworkChanged(ConstantDef.NETWORK_STATE state, ConstantDef.NETWORK_TYPE type) {
            }

            @Override
            public void onDataComing(short module, ConstantDef.DATA_METHOD method, String id, Object object) {
                if (module == 2 && method == ConstantDef.DATA_METHOD.METHOD_ATTRIBUTE && "g1".equals(id)) {
                    pushed.add(object);
                }
            }

            @Override
            public void onHubFound(String mac, int state) {
            }
        };
        Commander.addListener(listener);
        try {
            assertEquals(0, Commander.gadgetControl("g1", "0x00020001", "35"));
            waitFor(() -> !pushed.isEmpty());
            assertEquals("g1", ((GadgetAttributeList) pushed.get(0)).getGadgetId());
            assertEquals("35", DataPool.gadgetAttrValueBy2Id("g1", "0x00020001")[0]);
        } finally {
            Commander.removeListener(listener);
        }
    }

    @Test
    public void gadgetUtilReadsAndSwitchesTheLight() {
        Answer<GadgetInfo[]> list = new Answer<>();
        Commander.gadgetListAll(list, true);
        list.await();
        Answer<Integer> attrs = new Answer<>();
        Commander.gadgetListAttributes(attrs);
        assertEquals(Integer.valueOf(3), attrs.await());
        assertTrue(GadgetUtil.canSwitch("g1"));
        assertFalse(GadgetUtil.canSwitch("g3"));
        assertEquals(8, GadGetClassType.getDeviceClassByGadgetId("g3"));

        String[] nameAndTime = {"", ""};
        int state = GadgetUtil.getSwitchState("g1", nameAndTime);
        waitFor(() -> Commander.networkStateGet(ConstantDef.NETWORK_TYPE.CLOUD) == ConstantDef.NETWORK_STATE.AVAILABLE);
        assertEquals(0, GadgetUtil.changeSwitchState("g1", 1 - state));
        waitFor(() -> GadgetUtil.getSwitchState("g1", nameAndTime) == 1 - state);
        assertEquals(state == 0 ? "开" : "关", nameAndTime[0]);
    }

    @Test
    public void linkageWithVoiceCommandKeepsItsSentences() {
        LinkageAction say = new LinkageAction(new LinkageAction.VoiceCommand(new String[]{"欢迎回家", "灯已打开"}));
        LinkageInfo rule = new LinkageInfo.Builder().ruleName("回家问候").icon("1").valid(true).conditionType("and")
                .conditions(new LinkageCondition[0]).actions(new LinkageAction[]{say}).build();
        Answer<String> added = new Answer<>();
        Commander.linkageAdd(rule, added);
        String id = added.await();

        Answer<LinkageInfo[]> list = new Answer<>();
        Commander.linkageListAll(list, true);
        LinkageAction found = null;
        for (LinkageInfo l : list.await()) {
            if (l.getId().equals(id)) {
                found = l.getActions()[0];
            }
        }
        assertEquals(LinkageAction.LINKAGE_ACTION_TYPE_VOICE_COMMAND, found.getLinkageActionType());
        assertEquals("灯已打开", found.getVoiceCommand().getContent()[1]);
    }

    @Test
    public void addCollect2MenuMakesTheMenuAndSkipsItemsItHolds() {
        waitFor(() -> Commander.networkStateGet(ConstantDef.NETWORK_TYPE.CLOUD) == ConstantDef.NETWORK_STATE.AVAILABLE);
        Parameters.AddCollect2MenuData song = new Parameters.AddCollect2MenuData();
        song.setItemId("song-1");
        song.setName("晚安曲");
        AtomicInteger done = new AtomicInteger();
        Commander.addCollect2Menu("0x00000001", "0x00000003", null, "睡前", Collections.singletonList(song),
                (code, object) -> done.incrementAndGet());
        waitFor(() -> done.get() == 1);
        String id = menuId("睡前");
        assertNotNull(id);
        Commander.addCollect2Menu("0x00000001", "0x00000003", id, null, Collections.singletonList(song),
                (code, object) -> done.incrementAndGet());
        waitFor(() -> done.get() == 2);

        AtomicReference<List<CollectMenuInfo>> menus = new AtomicReference<>();
        Commander.getMenuList("0x00000001", "0x00000003", null, (code, list) -> menus.set(list));
        waitFor(() -> menus.get() != null);
        int count = -1;
        for (CollectMenuInfo m : menus.get()) {
            if (m.getId().equals(id)) {
                count = m.getCount();
            }
        }
        assertEquals(1, count);
    }

    private static String menuId(String name) {
        AtomicReference<List<CollectMenuInfo>> menus = new AtomicReference<>();
        Commander.getMenuList("0x00000001", "0x00000003", null, (code, list) -> menus.set(list));
        waitFor(() -> menus.get() != null);
        String id = null;
        for (CollectMenuInfo m : menus.get()) {
            if (name.equals(m.getMenuName())) {
                id = m.getId();
            }
        }
        return id;
    }

    @Test
    public void logoutRemovesTheSessionKeys() {
        assertNotNull(MMKV.defaultMMKV().decodeString("user_id"));
        Commander.logout();
        assertNull(MMKV.defaultMMKV().decodeString("user_id"));
        assertNull(MMKV.defaultMMKV().decodeString("session_id"));
        assertEquals(1, Commander.checkLoginState());
    }

    @Test
    public void downloadPluginOfUnknownTypeA31WritesNoPluginFile() {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "no_such_type.zip");
        file.delete();
        AtomicInteger code = new AtomicInteger();
        AtomicReference<byte[]> bytes = new AtomicReference<>(new byte[0]);
        Commander.downloadPlugin(MiscUtils.getServerUrl() + "/plugin/no_such_type.zip", file.getPath(),
                (context, response, c, exp) -> {
                    bytes.set(response);
                    code.set(c);
                });
        waitFor(() -> code.get() != 0);
        assertEquals(404, code.get());
        assertNull(bytes.get());
        assertFalse(file.exists());
    }

    @Test
    public void cloudOutOfReachAnswers504() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setParam(context, MiscUtils.KEY_SERVER_ADDR, "127.0.0.1:1");
        try {
            Answer<GadgetInfo[]> answer = new Answer<>();
            Commander.gadgetListAll(answer, true);
            assertNull(answer.await());
            assertEquals(Commander.CODE_NO_ANSWER, answer.code.get());
        } finally {
            SharedPreferencesUtils.setParam(context, MiscUtils.KEY_SERVER_ADDR, CloudTestApplication.cloud.address());
        }
    }
}
