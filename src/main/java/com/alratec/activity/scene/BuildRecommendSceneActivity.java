package com.alratec.activity.scene;

import android.os.Bundle;

import com.alratec.communication.sdk.message.recommendscene.RecommendRule;
import com.alratec.scenepackage.activity.RecommendSceneActivity;
import com.alratec.utils.Constance;

/**
 * Builds a scene from a recommended scene picked in the grid of recommendations: the rule comes in
 * the extra "recommend_link_rule" and is shown and saved by the recommended-scene screen.
 */
public class BuildRecommendSceneActivity extends RecommendSceneActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("recommend_link_rule") instanceof RecommendRule) {
            Constance.setmRecommendRule((RecommendRule) extras.getSerializable("recommend_link_rule"));
        }
        super.initView(savedInstanceState);
    }
}
