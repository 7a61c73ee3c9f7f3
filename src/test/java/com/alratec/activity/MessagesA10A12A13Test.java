package com.alratec.activity;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.alratec.CloudTestApplication;
import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.communication.sdk.message.HistoryMessageLastSummaryLogs;
import com.alratec.communication.sdk.message.HistoryMessageSummary2;
import com.alratec.fragment.DeviceMessageAllFragment;
import com.alratec.fragment.DeviceMessageScreenFragment;
import com.alratec.fragment.HomePageMessageFragment;
import com.alratec.message.BundleUtils;
import com.lenovo.octopus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A10 the message page's two tabs (all messages; latest of each source), A12 the scene messages
 * and one scene's history, A13 one device's message history; the messages are those the cloud
 * recorded for what the user did (a light switched, a scene run).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesA10A12A13Test {
    private String ruleId;

    @Before
    public void signInAndMakeMessages() {
        TestUtil.signIn();
        AtomicReference<Object> done = new AtomicReference<>();
        Commander.gadgetListAll((g, code) -> done.set(code), true);
        waitFor(() -> done.get() != null);
        Commander.gadgetControl("g1", "0x00020000", "1");
        LinkageAction light = new LinkageAction(new LinkageAction.ExecuteGadgetAction.Builder()
                .gadgetId("g1").actionId("0x00020000").value(new String[]{"1"}).build());
        LinkageInfo rule = new LinkageInfo.Builder().ruleName("回家开灯").icon("2").valid(true).conditionType("and")
                .conditions(new LinkageCondition[0]).actions(new LinkageAction[]{light}).build();
        AtomicReference<String> id = new AtomicReference<>();
        Commander.linkageAdd(rule, (ruleId, code) -> id.set(ruleId));
        waitFor(() -> id.get() != null);
        ruleId = id.get();
        done.set(null);
        Commander.directExecuteRule(ruleId, (code, o) -> done.set(code));
        waitFor(() -> done.get() != null);
        waitFor(() -> last().getLastGadgetHistory() != null && last().getLastGadgetHistory().length > 0);
    }

    @After
    public void removeRule() {
        AtomicReference<Integer> removed = new AtomicReference<>();
        Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_LINKAGE, ruleId, (o, code) -> removed.set(code));
        waitFor(() -> removed.get() != null);
    }

    private static HistoryMessageLastSummaryLogs last() {
        AtomicReference<HistoryMessageLastSummaryLogs> logs = new AtomicReference<>();
        Commander.listHistorySummaryLastLogs((l, code) -> logs.set(l));
        waitFor(() -> logs.get() != null);
        return logs.get();
    }

    @Test
    public void a10_tabsListAllMessagesAndTheLatestPerSource() {
        HomePageActivity host = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        HomePageMessageFragment page = new HomePageMessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView all = host.findViewById(R.id.msg_xlv);
        waitFor(() -> TestUtil.texts(all).contains("客厅灯"));
        assertTrue(TestUtil.texts(all).contains("开"));

        host.findViewById(R.id.tv_message_tab_latest).performClick();
        waitFor(() -> host.findViewById(R.id.pullableGridView) != null
                && TestUtil.texts(host.findViewById(R.id.pullableGridView)).contains("客厅灯"));
        GridView latest = host.findViewById(R.id.pullableGridView);
        assertEquals(View.GONE, ((View) all.getParent()).getVisibility());
        for (int i = 0; i < latest.getChildCount(); i++) {
            if (TestUtil.texts(latest.getChildAt(i)).contains("客厅灯")) {
                latest.getChildAt(i).findViewById(R.id.relativelayout).performClick();
            }
        }
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("gadget", detail.getStringExtra("eventSourceType"));
        assertEquals("g1", BundleUtils.getGadgetIdCurrent());
    }

    @Test
    public void a13_deviceHistoryListsTheGadgetsMessages() {
        BundleUtils.setGadgetIdCurrent("g1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceHistoryDetailActivity.class)
                .putExtra("eventSourceType", "gadget");
        DeviceHistoryDetailActivity activity = Robolectric.buildActivity(DeviceHistoryDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.device_xlv);
        waitFor(() -> TestUtil.texts(list).contains("开"));
        assertTrue(TestUtil.texts(list).contains("客厅灯"));
    }

    @Test
    public void a12_sceneMessagesOpenTheScenesHistory() {
        HistoryMessageLastSummaryLogs.LastRuleHistory rule = last().getLastRuleHistory()[0];
        assertEquals(ruleId, rule.getSourceId());
        HistoryMessageSummary2 message = new HistoryMessageSummary2();
        message.setSourceId(rule.getSourceId());
        message.setSourceName(rule.getSourceName());
        message.setEventType(rule.getEventType());
        message.setTime(rule.getTime());
        ArrayList<HistoryMessageSummary2> list = new ArrayList<>();
        list.add(message);
        Bundle extras = new Bundle();
        extras.putInt("fromPageFlag", 4);
        extras.putInt("messageSize", 1);
        extras.putSerializable("list", list);
        SenceMessageCenterActivity center = Robolectric.buildActivity(SenceMessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SenceMessageCenterActivity.class).putExtras(extras)).setup().get();
        RecyclerView rows = center.findViewById(R.id.sence_message_all_recyclerview);
        waitFor(() -> rows.getChildCount() == 1);
        assertTrue(TestUtil.texts(rows).contains("场景已执行"));
        rows.getChildAt(0).performClick();
        Intent history = shadowOf(center).getNextStartedActivity();
        assertEquals(SenceMessageHistoryActivity.class.getName(), history.getComponent().getClassName());

        SenceMessageHistoryActivity activity = Robolectric.buildActivity(SenceMessageHistoryActivity.class, history).setup().get();
        RecyclerView messages = activity.findViewById(R.id.activity_message_xrcy);
        waitFor(() -> messages.getChildCount() > 0);
        assertTrue(TestUtil.texts(messages.getChildAt(0)).contains("场景已执行"));
        assertEquals(rule.getSourceName(), TestUtil.texts(activity.findViewById(R.id.tv_title)).get(0));
    }

    @Test
    public void a12_systemNoticeListOpensTheNoticesPage() {
        CloudTestApplication.cloud.pushNotice(DataPool.getUserId(), "n1", "系统", "0x01", "系统升级通知",
                "http://127.0.0.1/notice?token={token}");
        HistoryMessageSummary2 notice = new HistoryMessageSummary2();
        notice.setSourceId("n1");
        notice.setEventType("0x01");
        ArrayList<HistoryMessageSummary2> list = new ArrayList<>();
        list.add(notice);
        BundleUtils.setGadgetIdCurrent("n1");
        Bundle extras = new Bundle();
        extras.putInt("fromPageFlag", 3);
        extras.putInt("messageSize", 1);
        extras.putSerializable("list", list);
        extras.putString("eventSourceType", "msg_system");
        ActivityMessageCenterActivity center = Robolectric.buildActivity(ActivityMessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMessageCenterActivity.class).putExtras(extras)).setup().get();
        RecyclerView rows = center.findViewById(R.id.activity_message_xrcy);
        waitFor(() -> rows.getChildCount() == 1 && TestUtil.texts(rows).contains("系统升级通知"));
        assertEquals("系统通知", TestUtil.texts(center.findViewById(R.id.tv_title)).get(0));
        rows.getChildAt(0).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice?token=" + DataPool.getLenovoToken(), BundleUtils.getCommonString(null));
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        return TestUtil.texts(list);
    }

    @Test
    public void a12_hubDeviceNoticesFilterByGadgetAndOpenItsHistory() {
        Commander.gadgetControl("g2", "0x00030000", "0");
        waitFor(() -> last().getLastGadgetHistory().length == 2);
        NewsActivity hub = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitFor(() -> TestUtil.texts(hub.findViewById(R.id.news_sence_message)).toString().contains("回家开灯"));
        hub.findViewById(R.id.news_device_rl).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(DeviceMessageCenterActivity.class.getName(), next.getComponent().getClassName());
        DeviceMessageCenterActivity center = Robolectric.buildActivity(DeviceMessageCenterActivity.class, next).setup().get();
        assertEquals("设备通知", TestUtil.texts(center.findViewById(R.id.tv_title)).get(0));
        RecyclerView all = center.findViewById(R.id.device_message_all_recyclerview);
        waitFor(() -> rows(all).contains("客厅灯") && rows(all).contains("插座"));

        // Filter tab: both gadgets start as tags; unticking the socket and confirming leaves the light.
        center.findViewById(R.id.ll_device_message_screen).performClick();
        waitFor(() -> TestUtil.texts(center.findViewById(R.id.screen_result_layout)).size() == 2);
        center.findViewById(R.id.rl_device_message_select).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView gadgets = popup.getContentView().findViewById(R.id.rv_device_message_screen);
        rows(gadgets);
        for (int i = 0; i < gadgets.getChildCount(); i++) {
            if (TestUtil.texts(gadgets.getChildAt(i)).contains("插座")) {
                gadgets.getChildAt(i).performClick();
            }
        }
        center.findViewById(R.id.commit_btn).performClick();
        assertEquals(DeviceMessageCenterActivity.TAB_ALL, center.getCurrentSelection());
        List<String> shown = rows(all);
        assertTrue(shown.contains("客厅灯"));
        assertTrue(!shown.contains("插座"));

        all.getChildAt(0).performClick();
        Intent history = shadowOf(center).getNextStartedActivity();
        assertEquals(DeviceMessageHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("g1", BundleUtils.getGadgetIdCurrent());
        DeviceMessageHistoryActivity activity = Robolectric.buildActivity(DeviceMessageHistoryActivity.class, history).setup().get();
        RecyclerView messages = activity.findViewById(R.id.activity_message_xrcy);
        waitFor(() -> rows(messages).contains("开"));
        assertEquals("客厅灯", TestUtil.texts(activity.findViewById(R.id.tv_title)).get(0));
    }

    @Test
    public void a12_hubFunctionNoticesListThePushedNotice() {
        CloudTestApplication.cloud.pushNotice(DataPool.getUserId(), "f1", "功能", "0x02", "新增场景联动功能", null);
        NewsActivity hub = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitFor(() -> TestUtil.texts(hub.findViewById(R.id.news_function_message)).toString().contains("新增场景联动功能"));
        hub.findViewById(R.id.news_function_rl).performClick();
        DeviceMessageCenterActivity center = Robolectric.buildActivity(DeviceMessageCenterActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        assertEquals("功能介绍", TestUtil.texts(center.findViewById(R.id.tv_title)).get(0));
        RecyclerView all = center.findViewById(R.id.device_message_all_recyclerview);
        waitFor(() -> rows(all).contains("新增场景联动功能"));
    }

    @Test
    public void a12_deviceNoticesShowOnePageOfEachTabAfterTheScreenIsRecreated() {
        Bundle extras = new Bundle();
        extras.putInt("fromPageFlag", 0);
        extras.putInt("messageSize", 1);
        ActivityController<DeviceMessageCenterActivity> controller = Robolectric.buildActivity(DeviceMessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceMessageCenterActivity.class).putExtras(extras)).setup();
        controller.get().findViewById(R.id.ll_device_message_screen).performClick();
        DeviceMessageCenterActivity center = controller.recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // one page of each tab, the all tab's shown
        int pages = 0;
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceMessageAllFragment || f instanceof DeviceMessageScreenFragment) {
                pages++;
                assertEquals(f instanceof DeviceMessageScreenFragment, f.isHidden());
            }
        }
        assertEquals(2, pages);
    }
}
