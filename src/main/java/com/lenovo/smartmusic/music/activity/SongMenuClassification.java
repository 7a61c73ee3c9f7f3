/*
 * Loads song-menu tag categories from the server and shows each category as a titled group of
 * tappable tags in a vertical list, returning the user's choice to the calling activity.
 * requestData calls submitSongMenu, whose success callback replaces the stored data and builds a
 * fresh adapter through setRecyclerView, which depends on initView having found the list view.
 * Tapping a tag finishes with result code 0 and the tag's id and name as extras. Tapping the "all"
 * layout finishes with result code 1 and no extras.
 */
package com.lenovo.smartmusic.music.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.bulong.rudeness.RudenessScreenHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lenovo.smartmusic.R;
import com.lenovo.smartmusic.api.mode.SCallBack;
import com.lenovo.smartmusic.api.mode.request_net.RxReceive;
import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.music.adapter.recyclerview_adapter.CommonAdapter;
import com.lenovo.smartmusic.music.adapter.recyclerview_adapter.base.ViewHolder;
import com.lenovo.smartmusic.music.base.BaseActivity;
import com.lenovo.smartmusic.music.bean.SongMenuClassificationBean;
import com.lenovo.smartmusic.music.utils.DisplayUtils;
import com.lenovo.smartmusic.music.view.FluidLayout;

import java.util.ArrayList;
import java.util.List;

public class SongMenuClassification extends BaseActivity {
    private XRecyclerView mXRecyclerView;
    private List<String> list = new ArrayList<>();
    private SongMenuClassificationBean mSongClassData;
    /**
     * Category list shown by the adapter; it starts empty and is swapped for the server's list on
     * each successful response.
     */
    private List<SongMenuClassificationBean.ResBean> mResBeanList;
    private ConstraintLayout allClassification;

    @Override
    public int bindChildLayout() {
        return R.layout.songmenu_classification;
    }

    @Override
    public void clickListener(View v) {
        // Views are compared by identity, so only the exact layout found in initView matches.
        if (v == allClassification) {
            Intent intent = new Intent();
            // Result code 1 tells the caller "all categories" was picked, as distinct from code 0
            // for a single tag.
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void initTitleBar() {
        titleText().setText("歌单分类");
        //设置标题栏背景颜色
        titleBar().setBackgroundColor(getResources().getColor(R.color.white));
        //设置点击事件
        titleBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight().setVisibility(View.GONE);
        // The right text slot replaces the right icon and acts as a cancel button that finishes
        // without setting a result here.
        titleTextRight().setVisibility(View.VISIBLE);
        titleTextRight().setText("取消");
        titleTextRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mXRecyclerView = findViewById(R.id.recyclerView);
        // The categories are loaded once per request, so pull-to-refresh is turned off and only
        // the list itself scrolls.
        mXRecyclerView.setPullRefreshEnabled(false);
        mSongClassData = new SongMenuClassificationBean();
        mResBeanList = new ArrayList<>();
        allClassification = (ConstraintLayout) findView(R.id.allTextLayout);
        // Equal left and right padding of h(this, 72); top and bottom are zero.
        allClassification.setPadding((int) RudenessScreenHelper.h(this, 72), 0, (int) RudenessScreenHelper.h(this, 72), 0);
        click(allClassification);
    }

    @Override
    public void requestData(boolean isShow) {
        submitSongMenu();
    }

    /**
     * 初始化TextView的点击事件
     *
     * @param textView
     * @param tagId
     * @param tagName
     */
    private void initEvents(TextView textView, final String tagId, final String tagName) {
        // The id and name are captured as final values, so each tag view keeps its own pair even
        // after the loop that built it moves on.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("tagId", tagId);
                intent.putExtra("tagName", tagName);
                // Result code 0 marks a single-tag choice; the caller reads the "tagId" and
                // "tagName" extras.
                setResult(0, intent);
                finish();
            }
        });
    }

    /**
     * 设置RecyclerView数据
     */
    private void setRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter is made on each call and bound to whatever list mResBeanList refers to at
        // that moment, so it must run after the list is replaced.
        mXRecyclerView.setAdapter(new CommonAdapter<SongMenuClassificationBean.ResBean>(this, R.layout.songmenu_classification_item, mResBeanList) {
            @Override
            public void convert(ViewHolder holder, SongMenuClassificationBean.ResBean item, int pos) {
                holder.setText(R.id.title_classification, item.getTagName());
                TextView textView = holder.getView(R.id.title_classification);
                // Left padding of 38 and top padding of 40 scaled units separate each category
                // title from the edge and from the group above.
                textView.setPadding((int) RudenessScreenHelper.h(SongMenuClassification.this, 38), (int) RudenessScreenHelper.h(SongMenuClassification.this, 40), 0, 0);
                FluidLayout flowLayout = (FluidLayout) holder.getView(R.id.flowGroupView);
                flowLayout.setGravity(Gravity.CENTER);
                // recycled item views still hold the tags of their previous item
                flowLayout.removeAllViews();

                // One TextView is built per child tag, in server order; a category with no
                // children shows only its title.
                for (int i = 0; i < item.getChild().size(); i++) {
                    TextView tv = new TextView(SongMenuClassification.this);
                    tv.setText(item.getChild().get(i).getChildName());
                    tv.setTextColor(getResources().getColor(R.color.playbar_title));
                    // The size is given in raw pixels so the already-scaled value is not scaled
                    // again as sp.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) RudenessScreenHelper.h(SongMenuClassification.this, 30));
                    final FluidLayout.LayoutParams fl = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
                    initEvents(tv, item.getChild().get(i).getChildId(), item.getChild().get(i).getChildName());
                    // Each tag gets a left margin of 38, a right margin of 6 and a bottom margin
                    // of 30 scaled units, which spaces tags across and between wrapped rows.
                    fl.setMargins((int) RudenessScreenHelper.h(SongMenuClassification.this, 38),
                            0,
                            (int) RudenessScreenHelper.h(SongMenuClassification.this, 6),
                            (int) RudenessScreenHelper.h(SongMenuClassification.this, 30));
                    flowLayout.addView(tv, fl);
                }
            }
        });
    }

    /**
     * 获取歌单分类
     */
    private void submitSongMenu() {
        RxReceive<SongMenuClassificationBean> rxr = new RxReceive<SongMenuClassificationBean>();
        // GET request to the song-tags endpoint, with the response parsed into
        // SongMenuClassificationBean.
        rxr.submitGet(Constants.SONG_TAGS, SongMenuClassificationBean.class, 0)
                .result(new SCallBack<SongMenuClassificationBean>() {

                    @Override
                    public void preRequest() {

                    }

                    @Override
                    public void requesting() {

                    }

                    @Override
                    public void timeOut() {
                        // On timeout the loading view is removed but the list stays as it was,
                        // which is empty on first load.
                        removeLoadingView();
                    }

                    @Override
                    public void result(SongMenuClassificationBean result) {
                        removeLoadingView();
                        mSongClassData = result;
                        // The new list must be assigned before setRecyclerView, because the
                        // adapter is bound to this field's current value.
                        mResBeanList = mSongClassData.getRes();
                        setRecyclerView();
                    }

                    @Override
                    public void error(String msg) {
                        removeLoadingView();
                        // The server or network message is shown as-is, and the list is left
                        // unchanged.
                        Toast.makeText(SongMenuClassification.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void complete() {

                    }
                });
    }
}
