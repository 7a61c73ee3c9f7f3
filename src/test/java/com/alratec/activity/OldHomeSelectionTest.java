package com.alratec.activity;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.alratec.communication.sdk.Commander;
import com.alratec.utils.UIUtility;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A6: the content tab of the old main screen (HomePageActivity with HomePageSelectionFragment):
 * the categories of the content service, the weather of the located city, and where a tap leads;
 * A7: its mall tab's shop page, its links and its file chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeSelectionTest {
    private HomePageActivity activity;

    @Before
    public void signInAndOpen() {
        if (Commander.checkLoginState() != 0) {
            UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
            waitFor(() -> Commander.checkLoginState() == 0);
        }
        activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        waitFor(() -> texts(content()).contains("有声书") && weather().contains("北京市"));
    }

    private View content() {
        return activity.findViewById(R.id.fl_home_content);
    }

    /** The weather of the page, shown, or hidden behind the banner. */
    private String weather() {
        return ((TextView) content().findViewById(R.id.tv_temp_service)).getText() + " "
                + ((TextView) content().findViewById(R.id.tv_address_service)).getText();
    }

    /** The text view showing text, searched under the content. */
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
    public void A6_contentTab_showsCategoriesAndWeatherOfLocatedCity() {
        assertEquals(HomePageActivity.TAB_SELECTION, activity.getCurrentTab());
        waitFor(() -> weather().equals("22℃ 北京市"));
        assertTrue(texts(content()).toString(), texts(content()).containsAll(java.util.Arrays.asList("内容分类", "全部分类>", "有声书", "音乐")));
        // The pages read the located city back on refresh.
        assertEquals("北京市", com.alratec.communication.utils.SharedpreferencesUtil.getString(activity, "LOCATION_CITY", ""));
    }

    @Test
    public void A6_viewAllOpensAllCategories_categoryOpensSpeakerPlayCentre() {
        find(content(), "全部分类>").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("allViewType", -1));

        ((View) find(content(), "音乐").getParent()).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lenovo.smartspeaker.index.activity.IndexActivity", next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("page_i", -1));
    }

    @Test
    public void A7_mallTab_loadsTheShopPage() {
        activity.findViewById(R.id.tv_tab_mall).performClick();
        waitFor(() -> activity.getCurrentTab() == HomePageActivity.TAB_MALL);
        View web = activity.findViewById(R.id.webview_ac);
        assertEquals("https://forum.example", shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
        // no plain-HTTP script or frame on the page, which can call the app
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((android.webkit.WebView) web).getSettings().getMixedContentMode());
        // The content page stays, hidden, and comes back with its tab.
        activity.findViewById(R.id.tv_tab_selection).performClick();
        assertEquals(HomePageActivity.TAB_SELECTION, activity.getCurrentTab());
        waitFor(() -> texts(content()).contains("有声书"));
    }

    @Test
    public void A7_shopPageFileChooser_cameraWritesThroughTheAppsFileProvider() {
        activity.findViewById(R.id.tv_tab_mall).performClick();
        waitFor(() -> activity.getCurrentTab() == HomePageActivity.TAB_MALL);
        android.webkit.WebView web = activity.findViewById(R.id.webview_ac);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("com.lenovo.octopus.provider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
    }

    @Test
    public void A7_shopPageLinkOpensInAppPage() {
        activity.findViewById(R.id.tv_tab_mall).performClick();
        waitFor(() -> activity.getCurrentTab() == HomePageActivity.TAB_MALL);
        android.webkit.WebView web = activity.findViewById(R.id.webview_ac);
        String message = "[{\"handlerName\":\"GoToPageWithUrl\",\"data\":{\"param\":\"https://shop.example/item/1\"}}]";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + android.net.Uri.encode(message));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://shop.example/item/1", com.alratec.message.BundleUtils.getCommonString(""));
    }
}
