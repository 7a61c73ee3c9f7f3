/*
 * Shows content categories as rows, each with a title, a nested list of its sub-items drawn by
 * RcAlbumContentAdapter, and a "view all" link. Every bind builds a new child adapter and layout
 * manager for the row's nested RecyclerView. Tapping the link reads the "id" and "category_name"
 * entries of the category's more-target parameter map. It passes them to the UIUtility instance
 * created in the constructor, casting the context to Activity.
 */
package com.alratec.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.communication.sdk.message.himalaya.HimalayaIndexData;
import com.alratec.utils.UIUtility;

import java.util.Arrays;
import java.util.List;

public class AllContentAdapter extends RecyclerView.Adapter {

    private List<HimalayaIndexData> mList;
    private Context mContext;
    private final static String TAG = AllContentAdapter.class.getSimpleName();
    private UIUtility mUiUtility;

    public AllContentAdapter(List<HimalayaIndexData> list, Context context) {

        this.mList = list;
        this.mContext = context;
        mUiUtility = new UIUtility(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rcview_content_type, null);
        return new AllContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HimalayaIndexData playInfo = mList.get(position);
        if (playInfo != null) {
            AllContentViewHolder allContentHolder = (AllContentViewHolder) holder;
            allContentHolder.mTvType.setText(playInfo.getTitle());
            // getSubItems must return an array, not null, because Arrays.asList throws on a null
            // array.
            List<HimalayaIndexData.SubItem> mAlbumsList = Arrays.asList(playInfo.getSubItems());
            RcAlbumContentAdapter rcViewAlbumContentAdapter = new RcAlbumContentAdapter(mAlbumsList, mContext);
            // Vertical scrolling is turned off, so the nested list does not scroll on its own and
            // the outer list handles scroll gestures.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            allContentHolder.mRcView.setLayoutManager(layoutManager);
            allContentHolder.mRcView.setAdapter(rcViewAlbumContentAdapter);

            allContentHolder.mTvViewAll.setText(playInfo.getMoreAckTitle() + ">");
            allContentHolder.mTvViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the item up again at click time, using the position captured at bind.
                    HimalayaIndexData playInfo = mList.get(position);
                    // The context must be an Activity, or this cast throws on tap; a key missing
                    // from the map passes null to the call.
                    mUiUtility.gotoHimalayaWithTag((Activity) mContext, playInfo.getMoreAckTargetParamMap().get("id"), playInfo.getMoreAckTargetParamMap().get("category_name"));
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // Gives the same result as mList.size(); the list must not be null.
        return mList.isEmpty() ? 0 : mList.size();
    }

    class AllContentViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvType;
        private TextView mTvViewAll;
        private RecyclerView mRcView;

        public AllContentViewHolder(View itemView) {
            super(itemView);

            mTvType = (TextView) itemView.findViewById(R.id.tv_content_type_name);
            mTvViewAll = (TextView) itemView.findViewById(R.id.tv_view_all);
            mRcView = (RecyclerView) itemView.findViewById(R.id.rcview_album_content_type);
        }
    }
}
