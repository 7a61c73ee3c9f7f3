package com.alratec.activity;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.message.speaker.Parameters;
import com.alratec.message.BundleUtils;
import com.alratec.utils.UIUtility;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Speaker content screens of the older interface: the content lists (A58 ContentTypeActivity),
 * the songs of a favourites menu (A59 MyFav_Control), the smart-alarm settings (A60), the web
 * pages (WebViewActivity, A61 JsBridgeActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerContentScreensTest {

    @Before
    public void signIn() {
        if (Commander.checkLoginState() != 0) {
            UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
            waitFor(() -> Commander.checkLoginState() == 0);
        }
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void A58_contentType_listsCategoriesOrAlbumsTheUserMayLike() {
        ContentTypeActivity categories = start(ContentTypeActivity.class, new Intent().putExtra("allViewType", 0));
        waitFor(() -> texts(root(categories)).contains("有声书"));
        assertTrue(texts(root(categories)).toString(), texts(root(categories)).containsAll(java.util.Arrays.asList("内容分类", "音乐", "娱乐")));

        ContentTypeActivity albums = start(ContentTypeActivity.class, new Intent().putExtra("allViewType", 1));
        waitFor(() -> texts(root(albums)).contains("三体"));
        assertTrue(texts(root(albums)).toString(), texts(root(albums)).containsAll(java.util.Arrays.asList("猜你喜欢", "经典老歌", "有声书主播", "120集")));
        ((View) find(root(albums), "三体").getParent().getParent()).performClick();
        assertEquals("com.lenovo.smartspeaker.index.activity.IndexActivity",
                shadowOf(albums).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void A59_favouritesMenu_listsSongsAndDeletesOne() {
        Parameters.AddCollect2MenuData song = new Parameters.AddCollect2MenuData();
        song.setName("晴天");
        song.setAuthor("歌手甲");
        song.setItemId("song-1");
        AtomicInteger code = new AtomicInteger(-1);
        Commander.addCollect2Menu("0x00000001", "0x00000003", "", "我的收藏", Collections.singletonList(song),
                (c, o) -> code.set(c));
        waitFor(() -> code.get() == 0);
        AtomicReference<String> menuId = new AtomicReference<>();
        Commander.getMenuList("0x00000001", "0x00000003", null, (c, menus) -> menuId.set(menus.get(0).getId()));
        waitFor(() -> menuId.get() != null);

        MyFav_Control screen = start(MyFav_Control.class, new Intent().putExtra("menuId", menuId.get())
                .putExtra("menuName", "收藏").putExtra("listType", "0"));
        waitFor(() -> texts(root(screen)).contains("晴天"));
        assertTrue(texts(root(screen)).containsAll(java.util.Arrays.asList("我的收藏", "歌手甲")));

        ListView list = screen.findViewById(R.id.song_listview);
        find(list, "删除").performClick();
        waitFor(() -> screen.findViewById(R.id.tv_emptyView).getVisibility() == View.VISIBLE);
        AtomicInteger left = new AtomicInteger(-1);
        Commander.getCollectsByMenuId(null, "0x00000001", "0x00000003", menuId.get(), (c, songs) -> left.set(songs.size()));
        waitFor(() -> left.get() == 0);
    }

    @Test
    public void A60_smartAlarm_newsTypeAndBellTimeAreReturned() {
        SmartAlarmNewsActivity news = start(SmartAlarmNewsActivity.class, new Intent().putExtra("newstype", "体育"));
        waitFor(() -> texts(root(news)).contains("财经"));
        ListView list = news.findViewById(R.id.listView);
        View sport = (View) find(list, "体育").getParent();
        assertEquals(View.VISIBLE, sport.findViewById(R.id.icon_yes_tiyu).getVisibility());
        int finance = texts(list).indexOf("财经");
        list.performItemClick(list.getChildAt(finance), finance, finance);
        assertEquals(1, shadowOf(news).getResultCode());
        assertEquals("财经", shadowOf(news).getResultIntent().getStringExtra("newsType"));

        SmartAlarmTimeActivity time = start(SmartAlarmTimeActivity.class, new Intent().putExtra("belltime", 300));
        assertEquals(View.VISIBLE, time.findViewById(R.id.icon_yes_5).getVisibility());
        assertEquals(View.GONE, time.findViewById(R.id.icon_yes_10).getVisibility());
        time.findViewById(R.id.ten_min).performClick();
        assertEquals(10, shadowOf(time).getResultCode());
        assertTrue(time.isFinishing());
    }

    @Test
    public void webView_loadsTheAddressItWasGiven() {
        BundleUtils.setCommonString("https://help.example/page");
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("title", "帮助").putExtra("isShare", "N"));
        assertEquals("https://help.example/page", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(texts(root(page)).contains("帮助"));
        assertEquals(View.GONE, page.findViewById(R.id.ib_share).getVisibility());

        WebViewActivity banner = start(WebViewActivity.class, new Intent().putExtra("singleday_url_key", "https://day.example")
                .putExtra("isShare", "Y").putExtra("is_show_title", false));
        assertEquals("https://day.example", shadowOf((WebView) banner.findViewById(R.id.webview)).getLastLoadedUrl());
        assertFalse(banner.findViewById(R.id.rl_webview_title).isShown());
    }

    @Test
    public void A61_jsBridgePage_historyGobackClosesTheScreen() {
        BundleUtils.setCommonString("https://activity.example/");
        JsBridgeActivity page = start(JsBridgeActivity.class, new Intent().putExtra("title", "活动"));
        WebView web = page.findViewById(R.id.JsBridgeWebView);
        assertEquals("https://activity.example/", shadowOf(web).getLastLoadedUrl());
        String message = "[{\"handlerName\":\"historyGoback\",\"data\":\"\"}]";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + android.net.Uri.encode(message));
        assertTrue(page.isFinishing());
    }
}
