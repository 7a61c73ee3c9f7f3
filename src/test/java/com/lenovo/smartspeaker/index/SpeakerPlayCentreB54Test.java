package com.lenovo.smartspeaker.index;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.CloudTestApplication;
import com.alratec.activity.SettingRoomManageActivity;
import com.alratec.activity.HaimanDeviceAddSuccessActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.message.BundleUtils;
import com.alratec.utils.UIUtility;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.comm.LineMan;
import com.lenovo.smartmusic.me.SongListOperateActivity;
import com.lenovo.smartmusic.member.MemberActivity;
import com.lenovo.smartmusic.music.activity.RankListDetail;
import com.lenovo.smartmusic.music.activity.SongMenuDetail;
import com.lenovo.smartmusic.search.SearchActivity;
import com.lenovo.smartspeaker.activity.SpeakerSettingActivity;
import com.lenovo.smartspeaker.index.activity.NiuRankListActivity;
import com.lenovo.smartspeaker.index.activity.SongResourceActivity;
import com.lenovo.smartmusic.niu.interfaces.MusicCP;
import com.lenovo.smartspeaker.index.activity.IndexActivity;
import com.lenovo.smartspeaker.index.activity.MyFavActivity;
import com.lenovo.smartspeaker.index.dialog.IndexCheckVIPDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * B54: the speaker play centre as the device-add success screen opens it for a new speaker: its
 * skill, music and mine tabs, the speaker's VIP gift received through the cloud stand-in, and the
 * pages its tabs and rows open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SpeakerPlayCentreB54Test {
    private boolean signedInHere;
    private String speaker;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() {
        if (Commander.checkLoginState() != 0) {
            signedInHere = true;
            UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
            waitFor(() -> Commander.checkLoginState() == 0);
        }
        // a new speaker in the home, as the hub's search adds one
        AtomicInteger code = new AtomicInteger(-1);
        Commander.homeRoomListAll((o, c) -> code.set(c), true);
        waitFor(() -> code.get() >= 0);
        // sent once the link to the cloud is up; the new gadget arrives as the cloud's change push
        waitFor(() -> Commander.gadgetScan("200002") == 0);
        // or with the gadget list, asked until it holds the speaker and its type
        waitFor(() -> {
            if (code.get() < 0) {
                return false;
            }
            if (newSpeaker() != null && DataPool.gadgetTypeById("200002") != null) {
                return true;
            }
            code.set(-1);
            Commander.gadgetListAll((o, c) -> code.set(c), true);
            return false;
        });
        speaker = newSpeaker();
    }

    private static String newSpeaker() {
        for (GadgetInfo g : DataPool.gadgetGetAll()) {
            if ("200002".equals(g.getGadgetTypeID())) {
                return g.getId();
            }
        }
        return null;
    }

    @After
    public void reset() throws Exception {
        CloudTestApplication.cloud.vipGifts.remove(speaker);
        CloudTestApplication.cloud.songLists.clear();
        CloudTestApplication.cloud.speakerSources.clear();
        synchronized (CloudTestApplication.cloud) {
            CloudTestApplication.cloud.favouriteMenus.values().forEach(m -> m.values()
                    .removeIf(menu -> "跑步歌单".equals(menu.get("menu_name").getAsString())));
        }
        // the stand-in's home is shared by all tests: take the speaker away again
        AtomicInteger code = new AtomicInteger(-1);
        if (speaker != null) {
            Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_GADGET, speaker, (o, c) -> code.set(c));
            waitFor(() -> code.get() == 0 && newSpeaker() == null);
        }
        for (String name : new String[]{"mGid", "mGadgetTypeId"}) {
            Field f = IndexActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        IndexActivity.mCP = MusicCP.AT;
        if (LineMan.getMe() != null) {
            LineMan.getMe().unregister();
        }
        BundleUtils.setGadgetIdCurrent(null);
        BundleUtils.setCurrentPlayGid(null);
        BundleUtils.setCurrentPlayGadgetTypeId(null);
        Constants.setDomainId("1");
        // the play centre's close ends the cloud link, as the app's exit does: sign out with it
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        if (signedInHere || !opened.isEmpty()) {
            Commander.logout();
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The play centre from the device-add screen, on the given tab, its lists loaded. */
    private IndexActivity centre(int tab) {
        IndexActivity centre = open(IndexActivity.class, playCentreFromDeviceAdd());
        centre.flushBody(tab);
        // the mine tab loads its lists 2 s after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor(() -> texts(root(centre)).contains(tab == IndexActivity.INDEX_MINE ? "音箱设置" : "热歌榜"));
        return centre;
    }

    /** The play centre shows again over the pages it opened: the mine tab loads its lists anew. */
    private void backToCentre() {
        opened.get(0).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    /** Clicks the text view showing the text, and gives the screen it started. */
    private static Intent tap(Activity a, String text) {
        return tap(a, root(a), text);
    }

    private static Intent tap(Activity a, View in, String text) {
        waitFor(() -> withText(in, text) != null);
        withText(in, text).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Intent playCentreFromDeviceAdd() {
        BundleUtils.setGadgetIdCurrent(speaker);
        Bundle extras = new Bundle();
        extras.putString("gadgettypeid", "200002");
        HaimanDeviceAddSuccessActivity success = Robolectric.buildActivity(HaimanDeviceAddSuccessActivity.class,
                new Intent().putExtras(extras)).setup().get();
        success.findViewById(com.lenovo.octopus.R.id.bt_add_device_succssful_finish).performClick();
        // the screen saves the speaker's name first; its answer is shown as a toast
        String saved = success.getString(com.lenovo.octopus.R.string.device_add_success);
        waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(success).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void B54_playCentre_showsTabsAndReceivesTheSpeakersVipGift() {
        IndexActivity centre = open(IndexActivity.class, playCentreFromDeviceAdd());
        assertEquals(speaker, IndexActivity.getGid());
        assertEquals("200002", IndexActivity.getGadgetTypeId());
        View root = centre.findViewById(android.R.id.content);
        TextView music = centre.findViewById(com.lenovo.smartmusic.R.id.tv_speaker_index_music);
        assertEquals(Typeface.DEFAULT_BOLD, music.getTypeface());
        waitFor(() -> texts(root).contains("热歌榜"));
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("技能", "乐库", "我的", "新歌榜")));

        // the speaker's VIP gift is offered; receiving it needs the agreement ticked
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof IndexCheckVIPDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog gift = ShadowDialog.getLatestDialog();
        View action = gift.findViewById(com.lenovo.smartmusic.R.id.img_index_d_vip_action);
        assertFalse(action.isEnabled());
        ((CheckBox) gift.findViewById(com.lenovo.smartmusic.R.id.cb_index_d_vip_checker)).setChecked(true);
        action.performClick();
        waitFor(() -> !gift.isShowing());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(CloudTestApplication.cloud.vipGifts.containsKey(speaker));

        // the skill tab lists the speaker's skills, the mine tab its entries
        centre.findViewById(com.lenovo.smartmusic.R.id.tv_speaker_index_skill).performClick();
        waitFor(() -> texts(root).contains("生活助手"));
        centre.findViewById(com.lenovo.smartmusic.R.id.tv_speaker_index_mine).performClick();
        waitFor(() -> texts(root).contains("播放历史"));
        RecyclerView rows = centre.findViewById(com.lenovo.smartmusic.R.id.rcv_me_activity);
        View history = rows.getChildAt(0);
        assertEquals("播放历史", ((TextView) history).getText().toString());
        history.performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyFavActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MyFavActivity.TYPE_HISTORY, next.getIntExtra("type", 0));
        // the member page shows the gift as received
        MemberActivity member = open(MemberActivity.class, tap(centre, "会员中心"));
        waitFor(() -> texts(root(member)).contains("音箱会员礼包已领取"));
    }

    @Test
    public void B54_chartSongsPlayedAndLiked_showInHistoryAndFavourites() {
        IndexActivity centre = centre(IndexActivity.INDEX_MUSIC);
        RankListDetail chart = open(RankListDetail.class, tap(centre, "热歌榜"));
        tap(chart, "晴天 - 周杰伦");
        waitToast("正在音箱播放");
        withText(root(chart), "后来 - 刘若英").performLongClick();
        waitToast("已添加到我喜欢");

        centre.flushBody(IndexActivity.INDEX_MINE);
        MyFavActivity history = open(MyFavActivity.class, tap(centre, "播放历史"));
        waitFor(() -> texts(root(history)).contains("晴天 - 周杰伦"));
        MyFavActivity liked = open(MyFavActivity.class, tap(centre, "我喜欢"));
        waitFor(() -> texts(root(liked)).contains("后来 - 刘若英"));
        assertFalse(texts(root(liked)).contains("晴天 - 周杰伦"));
    }

    @Test
    public void B54_collectedSongMenu_opensFromMineTab_andLeavesTheCollection() {
        IndexActivity centre = centre(IndexActivity.INDEX_MUSIC);
        SongMenuDetail menu = open(SongMenuDetail.class, tap(centre, "华语流行精选"));
        waitFor(() -> texts(root(menu)).contains("小幸运 - 田馥甄"));
        menu.titleTextRight().performClick();
        waitToast("已收藏");

        // the mine tab lists the collection when it shows again
        backToCentre();
        IndexActivity mine = centre;
        mine.flushBody(IndexActivity.INDEX_MINE);
        Intent mineMenu = tap(mine, mine.findViewById(com.lenovo.smartmusic.R.id.rcv_me_activity), "华语流行精选");
        assertTrue(mineMenu.getBooleanExtra("mine", false));
        SongMenuDetail collected = open(SongMenuDetail.class, mineMenu);
        waitFor(() -> texts(root(collected)).contains("起风了 - 买辣椒也用券"));
        assertEquals(View.GONE, collected.titleTextRight().getVisibility());

        SongListOperateActivity lists = open(SongListOperateActivity.class, tap(mine, "收藏歌单"));
        tap(lists, "华语流行精选");
        waitToast("已取消收藏");
        waitFor(() -> texts(root(lists)).contains("还没有收藏歌单"));
    }

    @Test
    public void B54_search_findsTheSongsOfASinger() {
        IndexActivity centre = centre(IndexActivity.INDEX_MUSIC);
        centre.findViewById(com.lenovo.smartmusic.R.id.img_speaker_index_search).performClick();
        SearchActivity search = open(SearchActivity.class, shadowOf(centre).getNextStartedActivity());
        ((EditText) search.findViewById(com.lenovo.smartmusic.R.id.music_page_input)).setText("朴树");
        search.titleTextRight().performClick();
        waitFor(() -> texts(root(search)).contains("找到1首歌曲"));
        assertTrue(texts(root(search)).contains("平凡之路 - 朴树"));
    }

    @Test
    public void B54_kuGouSource_signsInAndShowsKuGouCharts() {
        IndexActivity centre = centre(IndexActivity.INDEX_MINE);
        withText(root(centre), "选择音源").performClick();
        Intent choose = shadowOf(centre).getNextStartedActivityForResult().intent;
        SongResourceActivity sources = open(SongResourceActivity.class, choose);
        waitFor(() -> texts(root(sources)).contains("默认音源（使用中）"));
        tap(sources, "酷狗音乐");
        waitFor(sources::isFinishing);
        assertEquals("KG", CloudTestApplication.cloud.speakerSources.get(speaker));
        shadowOf(centre).receiveResult(choose, shadowOf(sources).getResultCode(), null);

        // the music tab shows KuGou: its sign-in, then its charts
        centre.flushBody(IndexActivity.INDEX_MUSIC);
        tap(centre, "登录酷狗");
        open(NiuRankListActivity.class, tap(centre, "酷狗排行榜"));
    }

    @Test
    public void B54_recreatedPlayCentre_chosenSourceReloadsTheMusicTab() {
        centre(IndexActivity.INDEX_MUSIC);
        IndexActivity again = (IndexActivity) opened.get(0).recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> texts(root(again)).contains("热歌榜"));
        CloudTestApplication.cloud.speakerSources.put(speaker, "KG");
        again.onActivityResult(SongResourceActivity.REQUEST_CODE, SongResourceActivity.RESULT_CHOSEN, null);
        waitFor(() -> texts(root(again)).contains("登录酷狗"));
    }

    @Test
    public void B54_createdSongList_showsInMineTab() {
        IndexActivity centre = centre(IndexActivity.INDEX_MINE);
        SongListOperateActivity create = open(SongListOperateActivity.class, tap(centre, "创建歌单"));
        ((EditText) create.findViewById(com.lenovo.smartmusic.R.id.music_page_input)).setText("跑步歌单");
        create.titleTextRight().performClick();
        waitToast("歌单已创建");
        assertTrue(create.isFinishing());
        backToCentre();
        waitFor(() -> texts(root(centre)).contains("跑步歌单"));
    }

    @Test
    public void B54_speakerSetting_roomLineGoesToTheRoomPickerAndBack() {
        IndexActivity centre = centre(IndexActivity.INDEX_MINE);
        SpeakerSettingActivity setting = open(SpeakerSettingActivity.class, tap(centre, "音箱设置"));
        String room = DataPool.roomInfoById(DataPool.gadgetInfoById(speaker).getRoomID()).getName();
        Intent picker = tap(setting, "所在房间：" + room);
        assertTrue(setting.isFinishing());
        SettingRoomManageActivity rooms = open(SettingRoomManageActivity.class, picker);
        rooms.onBackPressed();
        Intent back = shadowOf(rooms).getNextStartedActivity();
        assertEquals(SpeakerSettingActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(speaker, back.getStringExtra("gadgetid"));
    }
}
