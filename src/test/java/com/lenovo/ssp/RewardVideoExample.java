package com.lenovo.ssp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lenovo.ssp.base.utils.LenovoRewardVideoManager;
import com.lenovo.ssp.sdk.listener.RewardVideoListener;
import com.lenovo.ssp.sdk.normal.RewardVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The host app's part of the SSP reward video (README): it hands the SDK its listener and opens the
 * reward-video screen. No ad network here, so no ad is loaded: prints what the listener is told and
 * whether the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoExample {
    @Test
    public void run() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LenovoRewardVideoManager.getInstance().setListener(new RewardVideoListener() {
            @Override
            public void onPlayEnd() {
                System.out.println("reward video: play end");
            }

            @Override
            public void onAdClick() {
                System.out.println("reward video: ad clicked");
            }

            @Override
            public void onAdClose() {
                System.out.println("reward video: ad closed");
            }
        });
        host.startActivity(new Intent(host, RewardVideoActivity.class));
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<RewardVideoActivity> screen = Robolectric.buildActivity(RewardVideoActivity.class, started).setup();
        System.out.println("ad loaded: " + (LenovoRewardVideoManager.getInstance().mAd != null)
                + ", screen finishing: " + screen.get().isFinishing());
        screen.pause().stop().destroy();
    }
}
