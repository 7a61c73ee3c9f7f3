/*
 * Shows a list of rooms as selectable tiles and tracks the selected one in isClicks, a list of
 * flags kept parallel to the rooms. initIsClick sizes and seeds that list, and it has to run
 * before binding, since onBindViewHolder reads isClicks at each position. When a listener is set,
 * a tap clears every flag, marks the tapped room, redraws all rows and reports the room and its
 * id. Each row's icon is either a decoded custom bitmap or a built-in drawable picked by the
 * room's icon code in showRoomIcom, in a normal or a selected variant.
 */
package com.alratec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.utils.AnalyticsUtils;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;

public class DeviceRoomAdapter extends RecyclerView.Adapter<DeviceRoomAdapter.MyViewHolder> {
    private Context context;
    /**
     * Stored as passed in; initIsClick takes its own list argument, so the caller keeps the two
     * the same length.
     */
    private List<RoomInfo> lists;
    private OnItemListener onItemListener;
    /**
     * item是否被点击
     */
    private List<Boolean> isClicks=new ArrayList<>();
    public DeviceRoomAdapter(Context context,List<RoomInfo> roomInfos) {
        this.context=context;
        this.lists=roomInfos;

    }

    public interface OnItemListener{

        /**
         * Called with the tapped room and that room's id.
         */
        void onItemClick(RoomInfo item,String id);

    }
    /**
     * Without a listener, taps neither change the selection nor report anything.
     */
    public void setonItemListen(OnItemListener onItemListener){
        this.onItemListener=onItemListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_deviceroom,parent,false);
        return new DeviceRoomAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position){
        // Null or empty data, or a null room at this position, leaves the holder as it was.
        if(lists!=null && lists.size()!=0){
            if(lists.get(position)!=null){
                //设置房间名
                holder.mTvRoomName.setText(lists.get(position).getName());
                //设置点击item
                holder.bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onItemListener!=null){
                            for(int i=0;i<isClicks.size();i++){
                                isClicks.set(i,false);
                            }
                            // Exactly one flag is true afterwards, and notifyDataSetChanged
                            // rebinds every row so the previous selection loses its highlight
                            // color and icon.
                            isClicks.set(position,true);
                            DeviceRoomAdapter.this.notifyDataSetChanged();
                            //回调告知点击吧
                            onItemListener.onItemClick(lists.get(position),lists.get(position).getId());
                            // Logged only after the callback returns, and only for taps that
                            // reached a listener.
                            AnalyticsUtils.getInstance().Analytics("HOMESICK_ROOM");

                        }
                    }
                });
                // A selected room always shows the built-in selected drawable, even when it has
                // custom icon data.
                if(isClicks.get(position)){
                    holder.mTvRoomName.setTextColor(UIUtility.getColor(R.color.color_84b4ff));
                    showRoomIcom(holder.mIvRoomIcon,lists.get(position).getIcon(),isClicks.get(position));
                }else{
                    holder.mTvRoomName.setTextColor(UIUtility.getColor(R.color.color_333333));
                    // Custom icon data is used only when it is non-empty and not the literal text
                    // "null"; if decoding yields no bitmap, the built-in icon for the room's code
                    // is shown instead.
                    if(!TextUtils.isEmpty(lists.get(position).getIcon_data())
                            &&!TextUtils.equals(lists.get(position).getIcon_data(),"null")){
                        Bitmap  bitmap=UIUtility.stringToBitmap(lists.get(position).getIcon_data());
                        if(bitmap!=null){
                            holder.mIvRoomIcon.setImageBitmap(bitmap);
                        }else{
                            showRoomIcom(holder.mIvRoomIcon,lists.get(position).getIcon(),isClicks.get(position));
                        }
                    }else{
                        showRoomIcom(holder.mIvRoomIcon,lists.get(position).getIcon(),isClicks.get(position));
                    }


                }


            }
        }

    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero rows.
        return lists!=null&&lists.size()>0?lists.size():0;
    }
    /**
     * Clears the selection without resizing isClicks, then redraws all rows.
     */
    public void notifydata(){
        if(isClicks!=null){
            for(int i=0;i<isClicks.size();i++){
                isClicks.set(i,false);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * 初始化是否被点击
     */
    public void initIsClick(List<RoomInfo> lists,String flag){
        isClicks.clear();
        if(flag.equals("") || flag.equals("0")){
            if(lists!=null && lists.size()>0){
                for(int i=0;i<lists.size();i++){
                    isClicks.add(false);
                }
            }
        }else{
            if(lists!=null && lists.size()>0){
                for(int i=0;i<lists.size();i++){
                    isClicks.add(false);
                }
                isClicks.set(Integer.valueOf(flag) - 1,true);
            }
        }


    }
    /**
     * Holds the tap target, icon and name views of one room tile.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout bg;
        ImageView mIvRoomIcon;
        TextView mTvRoomName;
        public MyViewHolder(View itemView) {
            super(itemView);
            bg= (ConstraintLayout) itemView.findViewById(R.id.bg);
            mIvRoomIcon= (ImageView) itemView.findViewById(R.id.iv_room_icon);
            mTvRoomName= (TextView) itemView.findViewById(R.id.tv_room_name);
        }
    }
    //设置房间的小图标
    private void showRoomIcom(ImageView iv,String roomname,boolean isclick){
        switch (roomname){
            case "1"://客厅
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_home_page_icon_normal_living_room);
                }else{
                    iv.setImageResource(R.drawable.smart_home_page_icon_click_living_room);
                }
                break;
            case "2"://卧室
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_home_page_icon_normal_bedroom);
                }else{
                    iv.setImageResource(R.drawable.smart_home_page_icon_click_bedroom);
                }
                break;
            case "3"://厨房
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_home_page_icon_normal_kitchen);
                }else{
                    iv.setImageResource(R.drawable.smart_home_page_icon_click_kitchen);
                }
                break;
            case "4"://浴室
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_home_page_icon_normal_shower_room);
                }else{
                    iv.setImageResource(R.drawable.smart_home_page_icon_click_shower_room);
                }
                break;
            case "5"://办公室
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_home_page_icon_normal_office);
                }else{
                    iv.setImageResource(R.drawable.smart_home_page_icon_click_office);
                }
                break;
            case "6"://书房
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_home_page_icon_normal_study);
                }else{
                    iv.setImageResource(R.drawable.smart_home_page_icon_click_book);
                }
                break;
            case "7"://饭厅
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_home_page_icon_normal_restaurant);
                }else{
                    iv.setImageResource(R.drawable.smart_home_page_icon_click_restaurant);
                }
                break;
            case "8"://衣帽间
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_home_page_icon_normal_cloakroom);
                }else{
                    iv.setImageResource(R.drawable.smart_home_page_icon_click_cloakroom);
                }
                break;
            case "9"://阳台
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_home_page_icon_normal_balcony);
                }else{
                    iv.setImageResource(R.drawable.smart_home_page_icon_click_balcony);
                }
                break;
            case "10"://婴儿房
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_home_page_icon_normal_baby_room);
                }else{
                    iv.setImageResource(R.drawable.smart__home_page_icon_click_baby_room);
                }
                break;
            case "11"://影音厅
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_home_page_icon_normal_media_room);
                }else{
                    iv.setImageResource(R.drawable.smart_home_page_icon_click_media_room);
                }
                break;
            case "12"://游戏室
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_home_page_icon_normal_game_room);
                }else{
                    iv.setImageResource(R.drawable.smart_home_page_icon_click_game_room);
                }
                break;
            case "13"://儿童房
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_home_page_icon_normal_children_room);
                }else{
                    iv.setImageResource(R.drawable.smart_home_page_icon_click_children_room);
                }
                break;
            case "14"://画室
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_home_page_icon_normal_studio);
                }else{
                    iv.setImageResource(R.drawable.smart_home_page_icon_click_studio);
                }
                break;
            case "15":
                if(!isclick){
                    iv.setImageResource(R.drawable.smart_homepage_icon_normal_mengt);
                }else{
                    iv.setImageResource(R.drawable.smart_homepage_icon_click_mengt);
                }
                break;
            case "0":
            case "null":
            default:
                if(!isclick){
                    iv.setImageResource(R.drawable.home_btn_all_normal);
                }else{
                    iv.setImageResource(R.drawable.home_btn_all_selected);
                }
                break;

        }
    }
}
