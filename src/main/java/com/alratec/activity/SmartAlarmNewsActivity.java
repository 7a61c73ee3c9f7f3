/*
 * Lets the user pick one news category for a smart alarm and returns it to the caller. The current
 * choice comes from the "newstype" extra, defaulting to a string resource when absent or empty.
 * getDatas fetches news type groups over the websocket and picks one group. setListView shows that
 * group's category names with a check mark beside the current choice. Tapping a row returns that
 * name under "newsType" with result code 1 and closes the screen.
 */
package com.alratec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.sdk.message.speaker.NewsTypeInfo;
import com.alratec.utils.UIUtils;
import com.alratec.utils.adapter_utils.CommonAdapter;
import com.alratec.utils.adapter_utils.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 智能闹铃设置
 */
public class SmartAlarmNewsActivity extends BaseActivity {

    ImageButton ibBack;
    private ListView listView;
    /**
     * Holds only the row holder bound last, because each convert call overwrites it.
     */
    private ViewHolder viewHoldeR;
    private String newsType;
    /**
     * Replaced by a fresh empty list on every reply, then by a view of the reply array on success.
     */
    private List<NewsTypeInfo> listTypeInfo;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alarm_smartsetting_news);
        ibBack = (ImageButton) findViewById(R.id.backButton);
        listView = (ListView) findViewById(R.id.listView);
        ibBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        newsType = getIntent().getStringExtra("newstype");
        if (newsType == null || "".equals(newsType)) {
            newsType = UIUtils.getString(R.string.alarm_news_toutiao);
        }
        getDatas();
    }

    /**
     * The parameter shadows the listTypeInfo field and holds plain category names.
     */
    private void setListView(final List<String> listTypeInfo) {

        listView.setAdapter(new CommonAdapter<String>(getApplicationContext(), listTypeInfo,
                R.layout.activity_aram_lisview_item) {

            @Override
            public void convert(final ViewHolder paramViewHolder, String item, long paramInt) {
                viewHoldeR = paramViewHolder;
                viewHoldeR.setText(R.id.itemText, item);
                // The match is exact String.equals against newsType, so a name that differs in
                // case or spaces gets no check mark.
                if (item.equals(newsType)) {
                    viewHoldeR.getConVertView().findViewById(R.id.icon_yes_tiyu).setVisibility(View.VISIBLE);
                } else {
                    viewHoldeR.getConVertView().findViewById(R.id.icon_yes_tiyu).setVisibility(View.GONE);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check is shown on the tapped row just before the screen finishes; no other
                // row is cleared.
                view.findViewById(R.id.icon_yes_tiyu).setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.putExtra("newsType", listTypeInfo.get(position));
                // The caller reads result code 1 and the "newsType" extra; RESULT_OK is not used.
                setResult(1, intent);
                finish();
            }
        });
    }

    private void getDatas() {
        Commander.getNewsType(new WebSocketCmdCallBack() {
            @Override
            public void onResponse(int code, final Object object) {
                // This runs on the callback's thread; a non-zero code leaves the list empty and
                // the screen without rows.
                listTypeInfo=new ArrayList<>();
                if (code == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int  i = 0;
                            // The reply object is cast to NewsTypeInfo[] on the UI thread, and
                            // Arrays.asList wraps the array without copying it.
                            NewsTypeInfo[] demo = (NewsTypeInfo[])object;
                            listTypeInfo=Arrays.asList(demo);

                            // Picks the last entry named "网易新闻"; if none matches, index 0 is used.
                            // An empty array leaves the list unset.
                            for ( int j = 0; j < listTypeInfo.size(); j++) {
                                if (listTypeInfo.get(j).getName().equals("网易新闻")) {
                                    i = j;
                                }
                            }
                            if (listTypeInfo.isEmpty()) {
                                return;
                            }
                            setListView(listTypeInfo.get(i).getListTypes());
                        }
                    });

                }
            }
        });
    }
}
