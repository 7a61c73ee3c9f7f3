/*
 * Shows a draggable list of playback gadgets and saves whichever one is dragged to the top as the
 * default. initView calls findViews, which builds the RecyclerView, its adapter over mGadgetList
 * and the ItemTouchHelper. initData then asks Commander for the current default id. The callback
 * filters DataPool's gadgets, moves the matching one to the front, and refills mGadgetList on the
 * main thread. When a drag ends, onFinishDrag sends the first item's id through Commander and
 * stores it through BundleUtils only after a zero error code.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.message.BundleUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.RecyclerListAdapter;
import com.alratec.views.helper.OnStartDragListener;
import com.alratec.views.helper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择默认播放设备，拖到首位的设备即为默认设备
 *
 */

public class PlayChannelActivity extends BaseActivity implements OnStartDragListener {
    private final static String TAG = PlayChannelActivity.class.getSimpleName();
    private RecyclerListAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Passed to the adapter in findViews. initData refills it with clear/addAll rather than
     * assigning a new list, so the adapter keeps working on this same object.
     */
    private List<GadgetInfo> mGadgetList = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_play_channel);
        findViews();
    }

    @Override
    public void initData() {
        super.initData();
        // The String response is compared with gadget ids below, so it carries the current default
        // id. With a non-zero code or a null response nothing is loaded and the list stays empty.
        Commander.getDefaultPalyGadget(new WebSocketCmdCallBack<String>() {
            @Override
            public void onResponse(int errorCode, String object) {
                if (errorCode == 0) {
                    if (object != null) {
                        // A null snapshot from DataPool skips the whole update.
                        GadgetInfo[] mGadgetInfos = DataPool.gadgetGetAll();
                        Log.d("PlayChannelActivity", "Gadget list:" + (mGadgetInfos == null ? 0 : mGadgetInfos.length));
                        if (mGadgetInfos != null) {
                            final List<GadgetInfo> newList = new ArrayList<>();
                            for (int i = 0; i < mGadgetInfos.length; i++) {
                                // Keeps only gadgets with a non-empty id whose type id is one of
                                // the three listed values. For example, [A (200001), B (another
                                // type), C (200007)] becomes [A, C].
                                if (mGadgetInfos[i].getId() != null
                                        && !mGadgetInfos[i].getId().equals("")
                                        && (mGadgetInfos[i].getGadgetTypeID().equals("200001")
                                        || mGadgetInfos[i].getGadgetTypeID().equals("200007")
                                        || mGadgetInfos[i].getGadgetTypeID().equals("200020"))) {
                                    newList.add(mGadgetInfos[i]);
                                }
                            }
                            if (object != null) {
                                GadgetInfo oldGadgetInfo = null;
                                // The loop does not break, so if several ids matched, the last one
                                // would be chosen.
                                for (GadgetInfo gadgetInfo : newList) {
                                    if (gadgetInfo.getId().equals(object)) {
                                        oldGadgetInfo = gadgetInfo;
                                    }
                                }
                                if (oldGadgetInfo != null) {
                                    // Moves the match to index 0, e.g. [A, C] with default "C"
                                    // becomes [C, A]. With no match the filtered order is kept.
                                    newList.remove(oldGadgetInfo);
                                    newList.add(0, oldGadgetInfo);
                                }
                            }

                            // The list is built on the callback thread and copied into the
                            // adapter's list on the main thread; the adapter is notified only
                            // while the UI is still running.
                            UIUtility.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    mGadgetList.clear();
                                    mGadgetList.addAll(newList);
                                    Log.e(TAG, "mGadgetList.size():" + String.valueOf(mGadgetList));
                                    if (isUIRunning()) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    private void findViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.content);
        adapter = new RecyclerListAdapter(this, mGadgetList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // SimpleItemTouchHelperCallback receives the adapter so that drag moves are applied to the
        // adapter's data. The helper must be attached before onStartDrag can run.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        ImageButton iback = (ImageButton) findViewById(R.id.ib_back);
        iback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // OnStartDragListener callback. It relies on findViews having already set
        // mItemTouchHelper.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onFinishDrag(int position) {

        Log.e(TAG, "onFinishDrag:" + adapter.getNewData());
        // The drop position is ignored: whatever item is now first in the adapter's reordered data
        // becomes the new default.
        final GadgetInfo gadgetInfo = adapter.getNewData().get(0);
        Commander.setDefaultPalyGadget(gadgetInfo.getId(), new WebSocketCmdCallBack() {
            @Override
            public void onResponse(int errorCode, Object object) {
                if (errorCode == 0) {
                    // Only a zero error code updates the locally stored default id. A failure
                    // changes nothing and shows nothing to the user.
                    BundleUtils.setDefaultPlayDeviceId(gadgetInfo.getId());
                    Log.e(PlayChannelActivity.class.getSimpleName(), "set success");
                }
            }
        });
    }
}
