package com.lenovo.ssp.sdk.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lenovo.octopus.R;
import com.lenovo.ssp.base.core.bid.request.BidRequest;
import com.lenovo.ssp.base.utils.LenovoRewardVideoManager;
import com.lenovo.ssp.sdk.listener.RewardVideoListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Job B59: the reward-video ad screen and the plain web-view screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoB59Test {
    private final List<String> events = new ArrayList<>();
    private final RewardVideoListener listener = new RewardVideoListener() {
        @Override
        public void onPlayEnd() {
            events.add("end");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }
    };

    @After
    public void tearDown() {
        LenovoRewardVideoManager.getInstance().setListener(null);
        LenovoRewardVideoManager.getInstance().mAd = null;
    }

    @Test
    public void noAdEndsPlayAndCloses() {
        LenovoRewardVideoManager.getInstance().setListener(listener);
        ActivityController<RewardVideoActivity> c = Robolectric.buildActivity(RewardVideoActivity.class).setup();
        assertTrue(c.get().isFinishing());
        c.destroy();
        assertEquals(List.of("end", "close"), events);
    }

    @Test
    public void videoPlaysFullScreenUntilClosed() {
        BidRequest ad = new BidRequest();
        ad.creative = new BidRequest.Creative();
        ad.creative.orientation = "1";
        ad.creative.videoUrl = "http://127.0.0.1/ad.mp4";
        LenovoRewardVideoManager.getInstance().mAd = ad;
        LenovoRewardVideoManager.getInstance().setListener(listener);
        RewardVideoActivity activity = Robolectric.buildActivity(RewardVideoActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        LenovoCustomView player = (LenovoCustomView) content.getChildAt(content.getChildCount() - 1);
        player.getChildAt(1).performClick();
        assertEquals(List.of("end"), events);
        assertEquals(View.NO_ID, content.indexOfChild(player));
    }

    @Test
    public void closedVideoWithoutListenerShowsTheEndCardThatCloses() {
        BidRequest ad = new BidRequest();
        ad.creative = new BidRequest.Creative();
        ad.creative.orientation = "1";
        ad.creative.videoUrl = "http://127.0.0.1/ad.mp4";
        LenovoRewardVideoManager.getInstance().mAd = ad;
        RewardVideoActivity activity = Robolectric.buildActivity(RewardVideoActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        LenovoCustomView player = (LenovoCustomView) content.getChildAt(content.getChildCount() - 1);
        player.getChildAt(1).performClick();
        activity.findViewById(R.id.hj_por_iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webViewScreenShowsWebView() {
        WebViewShowActivity activity = Robolectric.buildActivity(WebViewShowActivity.class).setup().get();
        assertNotNull((WebView) activity.findViewById(R.id.webView));
    }
}
