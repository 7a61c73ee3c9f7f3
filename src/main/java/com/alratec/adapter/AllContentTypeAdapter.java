/*
 * Shows one row per PlayInfo entry: the entry's name, a "view all" text, and a nested vertical
 * list of that entry's albums that does not scroll on its own. Each bind builds a new
 * RcViewAlbumContentAdapter and layout manager for the row's inner RecyclerView. Clicking "view
 * all" reads the entry at the bound position again and passes its category id and tag to
 * UIUtility.gotoHimalayaWithTag, with the adapter's context cast to Activity.
 */
package com.alratec.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.entity.PlayInfo;
import com.alratec.utils.UIUtility;

import java.util.List;

public class AllContentTypeAdapter extends RecyclerView.Adapter {
    private static final String TAG= AllContentTypeAdapter.class.getSimpleName();
    /**
     * Held by reference, so getItemCount and each bind read the caller's current list contents.
     */
    private List<PlayInfo> mList;//总类表
    private Context mContext;
    private UIUtility mUiUtility;


    public AllContentTypeAdapter(List<PlayInfo> mList, Context context) {
        this.mList = mList;
        mContext = context;
        // Created once and shared by every "view all" click handler.
        mUiUtility = new UIUtility(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the item's root are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rcview_content_type,null);
        return new AllContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //加载数据
        PlayInfo playInfo = mList.get(position);
        // A null entry binds nothing, so the holder keeps whatever it showed before.
        if(playInfo!= null){
            AllContentViewHolder allContentHolder = (AllContentViewHolder) holder;
            allContentHolder.mTvType.setText(playInfo.getName());
            // getAlbumsInfo() must return non-null here, or this line throws a
            // NullPointerException.
            RcViewAlbumContentAdapter rcViewAlbumContentAdapter = new RcViewAlbumContentAdapter(playInfo.getAlbumsInfo().getAlbums(), mContext);
            // Vertical scrolling is turned off so the outer list alone scrolls while the inner
            // list shows its albums.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL,false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            allContentHolder.mRcView.setLayoutManager(layoutManager);
            allContentHolder.mRcView.setAdapter(rcViewAlbumContentAdapter);
            allContentHolder.mTvViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so the click reads whatever entry sits at
                    // that index when tapped.
                    PlayInfo playInfo = mList.get(position);
                    mUiUtility.gotoHimalayaWithTag((Activity)mContext,playInfo.getCategoryId(),playInfo.getTag());
                    Log.e(TAG,"mList"+mList.get(position).getName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Gives the same result as mList.size(); mList must be non-null.
        return mList.isEmpty() ? 0: mList.size();
    }

    class AllContentViewHolder extends RecyclerView.ViewHolder{
        private TextView mTvType;
        private TextView mTvViewAll;
        private RecyclerView mRcView;
        public AllContentViewHolder(View itemView) {
            super(itemView);
            mTvType = (TextView)itemView.findViewById(R.id.tv_content_type_name);
            mTvViewAll = (TextView)itemView.findViewById(R.id.tv_view_all);
            mRcView = (RecyclerView) itemView.findViewById(R.id.rcview_album_content_type);
        }
    }

}
