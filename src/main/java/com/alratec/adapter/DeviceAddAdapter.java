/*
 * Lists gadget types grouped under class headings in a grid: entries whose type field is 0 become
 * heading rows showing the class name and a number, and all others become cells with a type icon
 * and name. When the RecyclerView already has a GridLayoutManager, the span lookup gives headings
 * 3 spans and cells 1. Tapping a cell passes its position to the IOnItemClickListener set on the
 * adapter; headings get no click handler.
 */
package com.alratec.adapter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.lenovo.octopus.R;
import com.alratec.activity.DeviceAddActivity;
import com.alratec.bean.GadgetTypeInfoSample;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.views.CommonPopupWindow;

import java.util.ArrayList;

public class DeviceAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final String TAG = DeviceAddAdapter.class.getSimpleName();
    /**
     * Read directly by getItemViewType and binding; getItemCount returns 0 when it is null, so
     * neither is then reached.
     */
    public ArrayList<GadgetTypeInfoSample> dataList = null;
    /**
     * Besides selecting the layout, these two values choose the span size in
     * onAttachedToRecyclerView.
     */
    public static final int TYPE_DEVICE_NAME = 0;
    public static final int TYPE_DEVICE_GRID = 1;

    private String mGadgetClassId; //网关大类id
    private String mGadgetTypeId; //网关类型id
    private short gadgetType;//网关类型分组id
    private String mGadgetTypeName; //网关类型名称
    private Bundle mBundle;//携带数据跳转

    private IOnItemClickListener mOnItemClickListener;

    private CommonPopupWindow popupWindow;

    GadgetTypeInfoSample mCurentData;
    private View view;
    private BGAProgressBar pb_main;
    private TextView tv_refresh;
    private TextView gadget_name;
    private TextView tv_process;
    private View mActivityView;

    public DeviceAddActivity activity; //当前activity

    public DeviceAddAdapter(DeviceAddActivity activity, ArrayList<GadgetTypeInfoSample> dataList) {
        this.activity = activity;
        this.dataList = dataList;
        mActivityView = DeviceAddActivity.getBlew(); //分类界面的父布局
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface IOnItemClickListener{
        void OnItemClick(int position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes are set only if a GridLayoutManager is in place before the adapter is
        // attached; other managers keep their default layout.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager){
            final GridLayoutManager gridLayoutManager = (GridLayoutManager)manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    switch (type){
                        case DeviceAddAdapter.TYPE_DEVICE_NAME:
                            // With a three-column grid a heading fills its whole row, while cells
                            // sit three to a row.
                            return 3;
                        case DeviceAddAdapter.TYPE_DEVICE_GRID:
                            return 1;
                    }
                    // Not reached, since getItemViewType returns only the two constants above.
                    return 0;
                }
            });
        }
    }



    @Override
    public int getItemViewType(int position) {
        // A type of 0 marks a heading; any other value, such as 2, makes a grid cell.
        if(dataList.get(position).type==0){
            return TYPE_DEVICE_NAME;
        }
        return TYPE_DEVICE_GRID;
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder{
        private ImageView deviceIcon;
        private TextView deviceName;
        public DeviceViewHolder(View itemView) {
            super(itemView);
            deviceIcon=(ImageView)itemView.findViewById(R.id.iv_room_icon);
            deviceName=(TextView)itemView.findViewById(R.id.tv_room_name);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private TextView number;
        public TitleViewHolder(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.tv_room_name);
            number=(TextView)itemView.findViewById(R.id.tv_room_number);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        if(viewType==TYPE_DEVICE_NAME){
            // Inflating with the parent but not attaching applies the XML layout params relative
            // to the RecyclerView, which a grid needs to size items; the view field is overwritten
            // on each creation.
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_device_add_title,parent,false);
            holder=new TitleViewHolder(view);
        }else {
            view=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_device_add_griditem,parent,false);
            holder=new DeviceViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof TitleViewHolder){
            ((TitleViewHolder)holder).title.setText(dataList.get(position).getGadgetClassName());
            ((TitleViewHolder)holder).number.setText(dataList.get(position).getGadgetNumber());
        }else {
            // SmartifyImageUtil sets the icon from the entry's gadget type id.
            SmartifyImageUtil.displayGadgetTypeIcon(((DeviceViewHolder)holder).deviceIcon,dataList.get(position).getGadgetTypeId());
            ((DeviceViewHolder)holder).deviceName.setText(dataList.get(position).getGadgetTypeName());
            // The position is captured at bind time; mOnItemClickListener is called without a null
            // check, so setOnItemClickListener must run before any cell is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.OnItemClick(position);//调用activity中的方法
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so no other method touches dataList then.
        if(dataList!=null&&dataList.size()>0){
            return dataList.size();
        }else {
            return 0;
        }
    }

}
