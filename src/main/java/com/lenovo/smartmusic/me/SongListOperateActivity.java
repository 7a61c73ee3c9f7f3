package com.lenovo.smartmusic.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lenovo.smartmusic.api.mode.request_net.RxReceive;
import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.fm.activity.FastSCallback;
import com.lenovo.smartmusic.me.bean.SongListCollectionBean;
import com.lenovo.smartmusic.music.base.TextPageActivity;
import com.lenovo.smartmusic.music.bean.MusicPageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The song lists to work on: type 0 the collected lists and charts, a tap takes one out of the
 * collection; type 1 making a list by its name.
 */
public class SongListOperateActivity extends TextPageActivity {
    private EditText mName;

    public static void actionStartActivity(Context context, int type, int position, String orderId) {
        context.startActivity(new Intent(context, SongListOperateActivity.class).putExtra("type", type)
                .putExtra("position", position).putExtra("orderId", orderId));
    }

    private boolean creating() {
        return getIntent().getIntExtra("type", 0) == 1;
    }

    @Override
    public String pageTitle() {
        return creating() ? "创建歌单" : "收藏歌单";
    }

    @Override
    public void initView() {
        super.initView();
        if (creating()) {
            mName = showInput("歌单名称", "完成");
        }
    }

    @Override
    public void requestData(boolean refresh) {
        if (creating()) {
            removeLoadingView();
            return;
        }
        new RxReceive<>().submitGet(Constants.SONG_LIST_CREATE_BY_COLLECTION, SongListCollectionBean.class, 0)
                .result(new FastSCallback<SongListCollectionBean>() {
                    @Override
                    public void result(SongListCollectionBean bean) {
                        List<MusicPageBean.Item> items = new ArrayList<>();
                        for (SongListCollectionBean.SongListCollectionArray.SongListCollectionItem c
                                : bean == null || bean.getRes() == null || bean.getRes().getRows() == null
                                ? Collections.<SongListCollectionBean.SongListCollectionArray.SongListCollectionItem>emptyList()
                                : bean.getRes().getRows()) {
                            boolean chart = "2".equals(c.getFavorType());
                            items.add(new MusicPageBean.Item(chart ? c.getChartId() : c.getOrderId(), c.getOrderName(),
                                    chart ? "2" : "1"));
                        }
                        setPageText(items.isEmpty() ? "还没有收藏歌单" : "点击歌单取消收藏");
                        showItems(items);
                    }

                    @Override
                    public void error(String msg) {
                        super.error(msg);
                        failed(msg);
                    }
                });
    }

    @Override
    public void onItemClick(MusicPageBean.Item item) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", item.getId());
        param.put("type", item.getType());
        post(Constants.SONG_LIST_COLLECT, param);
    }

    @Override
    public void clickListener(View view) {
        super.clickListener(view);
        if (view == titleTextRight()) {
            Map<String, Object> param = new HashMap<>();
            param.put("orderName", mName.getText().toString());
            post(Constants.SONG_LIST_CREATE, param);
        }
    }

    @Override
    public void onPosted(String path) {
        if (creating()) {
            finish();
        } else {
            super.onPosted(path);
        }
    }
}
