package com.calverex.smart.camera.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.SettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IoT platform camera panel's settings-list page: the rows its presenter hands
 * it (text, switch, choice, link, slider), each row's operation handed to the page by the row's
 * key, and a loading dialog while a setting is on its way to the camera.
 */
public abstract class BaseListActivity extends BaseCameraActivity implements IBaseListView,
        OnItemOperateListener {
    protected RecyclerView rv;
    private final List<SettingItem> items = new ArrayList<>();

    public abstract String getActivityTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new Rows());
        setContentView(rv);
        initToolbar();
        setTitle(getActivityTitle());
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void updateSettingList(List<SettingItem> list) {
        items.clear();
        if (list != null) items.addAll(list);
        rv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        CameraDialogUtil.getInstance().showLoadingDialog(this, "", false);
    }

    @Override
    public void hideLoading() {
        CameraDialogUtil.getInstance().hideLoadingDialog();
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onProgressChanged(String key, int progress) {
    }

    private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(32, 24, 32, 24);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SettingItem item = items.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            row.removeAllViews();
            row.setOnClickListener(null);
            TextView title = new TextView(row.getContext());
            title.setText(item.title);
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (item.value != null || item.type == SettingItem.CHECK) {
                TextView value = new TextView(row.getContext());
                value.setText(item.type == SettingItem.CHECK ? (item.checked ? "✓" : "") : item.value);
                row.addView(value);
            }
            switch (item.type) {
                case SettingItem.SWITCH:
                    SwitchCompat button = new SwitchCompat(row.getContext());
                    button.setChecked(item.checked);
                    button.setOnClickListener(v -> onSwitched(item.key, button.isChecked()));
                    row.addView(button);
                    break;
                case SettingItem.CHECK:
                    row.setOnClickListener(v -> onChecked(item.key, true));
                    break;
                case SettingItem.CLICK:
                    row.setOnClickListener(v -> onClick(item.key));
                    break;
                case SettingItem.SEEK:
                    SeekBar seek = new SeekBar(row.getContext());
                    seek.setMax(item.max);
                    seek.setProgress(item.progress);
                    seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar bar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar bar) {
                            BaseListActivity.this.onProgressChanged(item.key, bar.getProgress());
                        }
                    });
                    row.addView(seek, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
