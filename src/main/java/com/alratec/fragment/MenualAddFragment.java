package com.alratec.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.base.BaseFragment;
import com.alratec.bean.GadgetTypeInfoSample;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadGetClassType;
import com.lenovo.plugin.smarthome.aidl.GadgetType;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.DialogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Manual-add tab of the add-device page: every device type that can be added, grouped under its
 * class with a header; tapping a type starts its add flow.
 */
public class MenualAddFragment extends BaseFragment {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CELL = 1;

    private final List<GadgetTypeInfoSample> items = new ArrayList<>();
    private Dialog mShowDialog;
    private BGAProgressBar pb_main;
    private TextView gadget_name;

    public static MenualAddFragment newInstance() {
        return new MenualAddFragment();
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_menual_add, null);
        RecyclerView list = view.findViewById(R.id.rv_gadget_types);
        GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).type == TYPE_HEADER ? 3 : 1;
            }
        });
        list.setLayoutManager(manager);
        list.setAdapter(new TypeAdapter());
        View progress = LayoutInflater.from(mActivity).inflate(R.layout.popupwindow_process_footview, null);
        gadget_name = progress.findViewById(R.id.gadget_name);
        pb_main = progress.findViewById(R.id.pb_main);
        mShowDialog = DialogUtils.showAllScreen(mActivity, progress);
        mShowDialog.setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void initData() {
        items.clear();
        Map<String, List<GadgetTypeInfoSample>> byClass = new LinkedHashMap<>();
        GadgetType[] types = DataPool.gadgetTypeGetAll();
        for (int i = 0; types != null && i < types.length; i++) {
            GadgetType type = types[i];
            if ("0".equals(type.getDiscovery())) {
                continue;
            }
            String tag = StringUtils.isBlank(type.getTag()) ? "--" : type.getTag();
            GadgetTypeInfoSample sample = new GadgetTypeInfoSample();
            sample.type = TYPE_CELL;
            sample.setGadgetClassId(type.getClassIds());
            sample.setGadgetTypeId(type.getId());
            sample.setGadgetTypeName(type.getName());
            sample.setGadgetType(GadGetClassType.getClassByGadgetType(type.getId()));
            List<GadgetTypeInfoSample> group = byClass.get(tag);
            if (group == null) {
                group = new ArrayList<>();
                byClass.put(tag, group);
            }
            group.add(sample);
        }
        for (Map.Entry<String, List<GadgetTypeInfoSample>> group : byClass.entrySet()) {
            GadgetTypeInfoSample header = new GadgetTypeInfoSample();
            header.type = TYPE_HEADER;
            header.setGadgetClassName(group.getKey());
            header.setGadgetNumber(group.getValue().size());
            items.add(header);
            items.addAll(group.getValue());
        }
    }

    private void onTypeClick(GadgetTypeInfoSample item) {
        if (mShowDialog.isShowing()) {
            return;
        }
        GadgetType type = DataPool.gadgetTypeById(item.getGadgetTypeId());
        Bundle bundle = UIUtility.createBundle(item.getGadgetClassId(), item.getGadgetTypeId(),
                item.getGadgetTypeName(), type == null ? "" : type.getVendor(), "", item.getGadgetType());
        UIUtility.addIntent(bundle, (BaseActivity) mActivity, mShowDialog, pb_main, gadget_name);
    }

    private class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_HEADER ? R.layout.adapter_device_add_title : R.layout.adapter_device_add_griditem;
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final GadgetTypeInfoSample item = items.get(position);
            TextView name = holder.itemView.findViewById(R.id.tv_room_name);
            if (item.type == TYPE_HEADER) {
                name.setText(item.getGadgetClassName());
                ((TextView) holder.itemView.findViewById(R.id.tv_room_number)).setText(item.getGadgetNumber());
                holder.itemView.setOnClickListener(null);
            } else {
                name.setText(item.getGadgetTypeName());
                SmartifyImageUtil.displayGadgetTypeIcon((ImageView) holder.itemView.findViewById(R.id.iv_room_icon),
                        item.getGadgetTypeId());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTypeClick(item);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
