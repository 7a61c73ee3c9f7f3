package com.alratec.activity.scene;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alratec.adapter.scene.SceneDetailActionAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.utils.Constance;
import com.lenovo.octopus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Detail of a saved scene: its name and its actions, read-only. The scene is the one handed over
 * in Constance (setLinkageInfo) before this screen starts.
 */
public class SceneDetailActivity extends BaseActivity {
    private final List<LinkageAction> mActions = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scene_detail);
        TextView title = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinkageInfo linkageInfo = Constance.getLinkageInfo();
        if (linkageInfo != null) {
            title.setText(linkageInfo.getName());
            if (linkageInfo.getActions() != null) {
                mActions.addAll(Arrays.asList(linkageInfo.getActions()));
            }
        }
        RecyclerView actions = findViewById(R.id.rv_scene_detail_actions);
        actions.setLayoutManager(new LinearLayoutManager(this));
        actions.setAdapter(new SceneDetailActionAdapter(this, mActions));
    }
}
