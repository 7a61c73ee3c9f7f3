/*
 * Shows advertisement images in a RecyclerView, loading each item's image URL with Glide and
 * reporting taps by position to an OnItemListener. When an image arrives, its view is resized so
 * the image fills the available width and keeps its aspect ratio. FIT_XY scaling then stretches
 * the drawable to exactly those bounds. The click listener must be set through setonItemListen
 * before any tap, since it is called without a null check.
 */
package com.alratec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.AdvertisInfo;
import com.alratec.utils.UIUtility;

import java.util.List;

public class AdvertisingAdapter extends RecyclerView.Adapter<AdvertisingAdapter.mViewHolder> {

    private Context mContext;
    private List<AdvertisInfo> mList;

    public AdvertisingAdapter(Context context, List<AdvertisInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    private OnItemListener onItemListener;
    public void setonItemListen(OnItemListener onItemListener){
        this.onItemListener = onItemListener;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_advertising, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final mViewHolder holder, final int position) {

            String smallUrl = mList.get(position).getAdi();
            Log.e("TAG", String.valueOf(smallUrl));
            Glide.with(mContext).load(smallUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                           boolean isFirstResource) {
                    // Returning false leaves the failure to Glide's own handling.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                               Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    if (holder.mIvAdvertis != null) {
                        // FIT_XY does not distort the image here, because the bounds set below
                        // match the image's own ratio.
                        if (holder.mIvAdvertis.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            holder.mIvAdvertis.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        ViewGroup.LayoutParams params = holder.mIvAdvertis.getLayoutParams();
                        Log.d("AD Image:","origin w: "+params.width+" origin h: "+params.height);
                        // The content width is the view width minus its left and right padding.
                        int vw = holder.mIvAdvertis.getWidth() - holder.mIvAdvertis.getPaddingLeft()
                                - holder.mIvAdvertis.getPaddingRight();
                        // A view that has not been laid out yet reports width 0, so this falls
                        // back to the screen width minus twelve dp on each side.
                        if (vw <= 0){
                            vw = UIUtility.getScreenWidth(mContext) - UIUtility.dip2px(12)*2;
                        }
                        // The height follows the width ratio: for vw 1000 and an image 500 wide
                        // and 250 high, scale is 2.0 and vh is 500. With 10 px of padding on every
                        // side, the view becomes 1020 wide and 520 high.
                        float scale = (float) vw / (float) resource.getIntrinsicWidth();
                        int vh = Math.round(resource.getIntrinsicHeight() * scale);
                        params.height = holder.mIvAdvertis.getPaddingTop()+vh+
                                holder.mIvAdvertis.getPaddingBottom();
                        params.width = holder.mIvAdvertis.getPaddingLeft() + vw
                                + holder.mIvAdvertis.getPaddingRight();
                        Log.d("AD Image:","w: "+params.width+" h: "+params.height);
                        holder.mIvAdvertis.setLayoutParams(params);
                    }
                    // Returning false still lets Glide put the drawable into the target after this
                    // resize.
                    return false;
                }
            }).into(holder.mIvAdvertis);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemListener.onItemClick(position);
                }
            });
    }

    @Override
    public int getItemCount() {
        // mList must be non-null; there is no null check here.
        return mList.size();
    }

    public class mViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvAdvertis;

        public mViewHolder(View itemView) {
            super(itemView);
            mIvAdvertis = (ImageView) itemView.findViewById(R.id.iv_advertis);
        }
    }

    public interface OnItemListener {
        public void onItemClick(int position);
    }
}
