/*
 * Builds the user's own page as a one-column list driven by MeFragmentAdapter. Each resume reloads
 * the self-created and collected song lists into that shared adapter and notifies it. The first
 * resume waits 2000 ms before requesting; later resumes request at once. MyListener turns the
 * adapter's click codes (0–4, the 1000-range constants, and 1013) into activity launches.
 */
package com.lenovo.smartspeaker.index.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.smartmusic.api.mode.SCallBack;
import com.lenovo.smartmusic.api.mode.request_net.RxReceive;
import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.fm.activity.FastSCallback;
import com.lenovo.smartmusic.me.LoveSongActivity;
import com.lenovo.smartmusic.me.MeChildActivity;
import com.lenovo.smartmusic.me.SongListOperateActivity;
import com.lenovo.smartmusic.me.activity.SongListSelfCreateActivity;
import com.lenovo.smartmusic.me.activity.SongListSelfDetailActivity;
import com.lenovo.smartmusic.me.bean.SongListCollectionBean;
import com.lenovo.smartmusic.me.bean.SongListSelfBean;
import com.lenovo.smartmusic.me.listener.MeListener;
import com.lenovo.smartmusic.me.manager.SongListManager;
import com.lenovo.smartmusic.member.MemberActivity;
import com.lenovo.smartmusic.music.activity.RankListDetail;
import com.lenovo.smartmusic.music.activity.SongMenuDetail;
import com.lenovo.smartmusic.music.utils.IntentUtils;
import com.lenovo.smartmusic.niu.interfaces.MusicCP;
import com.lenovo.smartmusic.search.bean.FastSearchBean;
import com.lenovo.smartmusic.util.LogUtils;
import com.lenovo.smartspeaker.R;
import com.lenovo.smartspeaker.activity.SpeakerSettingActivity;
import com.lenovo.smartspeaker.index.activity.IndexActivity;
import com.lenovo.smartspeaker.index.activity.MyFavActivity;
import com.lenovo.smartspeaker.index.activity.SongResourceActivity;
import com.lenovo.smartspeaker.index.adapter.MeFragmentAdapter;

import java.util.HashMap;
import java.util.Map;

public class MineIndexFragment extends BaseIndexFragment {
    /**
     * Click codes the adapter passes to MyListener.onClick. They start at 1000, away from the
     * codes 0–4 handled in the same switch, so the two groups cannot collide.
     */
    public static final int CLICK_POSITION_HISTORY = 1000;
    public static final int CLICK_POSITION_FAV = 1001;
    public static final int CLICK_POSITION_FAV_CHILD = 1002;
    public static final int CLICK_POSITION_VIP = 1003;
    public static final int CLICK_POSITION_SETTING = 1004;
    public static final int CLICK_POSITION_SELECT_RES = 1013;
    private RecyclerView mRecyclerView;
    private MeFragmentAdapter meManagerAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.me_activity;
    }

    @Override
    public void initView(View view) {
        mRecyclerView = view.findViewById(com.lenovo.smartmusic.R.id.rcv_me_activity);
        // A grid with a span count of 1 lays the items out in a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getParentActivity(), 1);
        mRecyclerView.setLayoutManager(layoutManager);
        meManagerAdapter = new MeFragmentAdapter(getParentActivity());
        meManagerAdapter.setMeListener(new MyListener());
        mRecyclerView.setAdapter(meManagerAdapter);
        // Calls the superclass onStart from initView, once the adapter is attached.
        onFragmentStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirstLoadData is read when the task is scheduled and cleared only when it runs. A
        // resume that happens before the first delayed task fires still gets the 2000 ms delay.
        // Any exception inside the task is caught and printed, so it does not propagate.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    isFirstLoadData = false;
                    // The fragment may have lost its activity by the time the delayed task runs.
                    // In that case both requests are skipped.
                    if (getParentActivity() != null) {
                        getDataBySelf(IndexActivity.mCP);
                        getDataByCollection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, isFirstLoadData ? 2000 : 0);
    }

    @Override
    public void requestData(boolean needLoading) {

    }

    /**
     * True only until the first delayed reload runs. It selects the 2000 ms versus 0 ms delay in
     * onResume.
     */
    boolean isFirstLoadData = true;

    private void getDataByCollection() {
        new RxReceive().submitGet(Constants.SONG_LIST_CREATE_BY_COLLECTION, SongListCollectionBean.class, 6).result(new SCallBack<SongListCollectionBean>() {
            @Override
            public void preRequest() {

            }

            @Override
            public void requesting() {

            }

            @Override
            public void result(SongListCollectionBean data) {
                if (data != null && data.getRes() != null && data.getRes().getRows() != null) {
                    data.getRes().getRows();
                }
                // instanceof is false for null, so a null response leaves the adapter untouched. A
                // non-null bean is stored even when its res or rows are null.
                if (data instanceof SongListCollectionBean) {
                    meManagerAdapter.setListCollectionBean(data);
                    meManagerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String err) {
                // Errors and timeouts are only logged, so the adapter keeps whatever collection
                // data it held before.
                LogUtils.search("error得到错误++" + err);
            }

            @Override
            public void timeOut() {
                LogUtils.search("timeOut");
            }

            @Override
            public void complete() {

            }
        });
    }

    private void getDataBySelf(MusicCP cp) {
        new RxReceive().submitGet(Constants.SONG_LIST_CREATE_BY_SELF, SongListSelfBean.class, 6).result(new FastSCallback<SongListSelfBean>() {
            @Override
            public void result(SongListSelfBean data) {
                if (data != null && data.getRes() != null && data.getRes().getRows() != null) {
                    data.getRes().getRows();
                }
                // Same null rule as the collection request. A non-null bean is also handed to the
                // SongListManager singleton before the adapter is refreshed.
                if (data instanceof SongListSelfBean) {
                    meManagerAdapter.setListSelfBean(data);
                    SongListManager.getInstance().dealSelfBean(data);
                    meManagerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String err) {
                LogUtils.search("error得到错误++" + err);
            }
        });
    }


    /**
     * Fragment启动的时候
     */
    private void onFragmentStart() {
        super.onStart();
    }

    /**
     * Receives adapter events. onClick maps integer codes to screens; the item callbacks open the
     * detail screen for a single collected or self-created song list. A code that matches no case
     * does nothing.
     */
    public class MyListener implements MeListener {

        private MyListener() {
        }

        @Override
        public void onClick(int clickItem) {
            Intent myIntent = null;
            switch (clickItem) {
                // History and favourites both set the domain id to "1" and open MyFavActivity.
                // They differ only in the second argument, 512 for history and 256 for favourites.
                case CLICK_POSITION_HISTORY:  //播放历史
                    myIntent = new Intent(getParentActivity(), LoveSongActivity.class);
                    myIntent.putExtra("comeHere", 1);
                    Constants.setDomainId(1 + "");
                    MyFavActivity.openActivity(getParentActivity(), 512);
                    break;
                case CLICK_POSITION_FAV:  //我喜欢
                    myIntent = new Intent(getParentActivity(), LoveSongActivity.class);
                    myIntent.putExtra("comeHere", 0);
                    Constants.setDomainId(1 + "");
                    MyFavActivity.openActivity(getParentActivity(), 256);
                    break;
                case CLICK_POSITION_FAV_CHILD:  //儿童喜欢
                    myIntent = new Intent(getParentActivity(), MeChildActivity.class);
                    IntentUtils.switchTo(getParentActivity(), myIntent);
                    break;
                case CLICK_POSITION_VIP:
                    IntentUtils.switchTo(getParentActivity(), new Intent(getParentActivity(), MemberActivity.class));
                    break;
                case CLICK_POSITION_SETTING://设置
                    // The speaker settings screen receives the current device id under the key
                    // "gadgetid".
                    Intent intent = new Intent(getParentActivity(), SpeakerSettingActivity.class);
                    intent.putExtra("gadgetid", IndexActivity.getGid());
                    IntentUtils.switchTo(getParentActivity(), intent);
                    break;
                // Codes 0 and 1 open LoveSongActivity directly, with comeHere 0 for liked songs
                // and 1 for play history.
                case 0://我喜欢的音乐
                    myIntent = new Intent(getParentActivity(), LoveSongActivity.class);
                    myIntent.putExtra("comeHere", 0);
                    IntentUtils.switchTo(getParentActivity(), myIntent);
                    break;
                case 1://播放的历史
                    myIntent = new Intent(getParentActivity(), LoveSongActivity.class);
                    myIntent.putExtra("comeHere", 1);
                    IntentUtils.switchTo(getParentActivity(), myIntent);
                    break;
                case 2://自创歌单
                    SongListSelfCreateActivity.actionStartActivity(getParentActivity(), 1, 0);
                    break;
                // Codes 3 and 4 open the same activity. The second argument differs, 0 for
                // collected lists and 1 for creating a list, with an empty string as the last
                // argument.
                case 3://收藏歌单
                    SongListOperateActivity.actionStartActivity(getParentActivity(), 0, 0, "");
                    break;
                case 4://创建歌单
                    SongListOperateActivity.actionStartActivity(getParentActivity(), 1, 0, "");
                    break;
                case CLICK_POSITION_SELECT_RES://选择音源
                    SongResourceActivity.start(getParentActivity());
                    break;
            }
        }

        @Override
        public void getCollectionItem(SongListCollectionBean.SongListCollectionArray.SongListCollectionItem itemBean) {
            // A favor type of "2" opens the chart detail screen, passing chartId in a map. Any
            // other value, null included, opens the song-list detail screen with orderId and
            // "mine" set to true.
            if (itemBean.getFavorType() != null && "2".equals(itemBean.getFavorType())) {
                Map<String, Object> map = new HashMap<>();
                map.put("chartId", itemBean.getChartId());
                IntentUtils.startWithBundleActivity(getParentActivity(), RankListDetail.class, map);
            } else {
                Intent myIntent1 = new Intent(getParentActivity(), SongMenuDetail.class);
                myIntent1.putExtra("orderId", itemBean.getOrderId());
                myIntent1.putExtra("mine", true);
                IntentUtils.switchTo(getParentActivity(), myIntent1);
            }
        }

        @Override
        public void getSelfItem(SongListSelfBean.SongListSelfArray.SongListSelfItem itemBean) {
            String orderName = itemBean.getOrderName();
            String orderId = itemBean.getOrderId();
            // Forwards the item's song count, name, id, subtitle, intro and cover URL unchanged to
            // the self-created list detail screen.
            SongListSelfDetailActivity.actionStartActivity(getParentActivity(), itemBean.getSongCount(), orderName, orderId, itemBean.getSubTitle(), itemBean.getIntro(), itemBean.getCoverUrl());
        }

        @Override
        public void onFastItemClick(FastSearchBean.ResBean.FastBean itemBean) {

        }
    }
}
