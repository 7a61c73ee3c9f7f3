/*
 * Lets the user pick one of four built-in alarm bells, playing each choice as a preview, and
 * returns the picked name to the caller. onCreate takes the starting name from the "AlarmName"
 * extra and builds listAlarms; onResume marks the row with that name, plays it and rebuilds the
 * list adapter, and each tap moves the mark, plays that bell and updates alarmName. Both the back
 * button and system back return alarmName under "AlarmName" with result code RESULT. One
 * MediaPlayer is kept at a time, released before the next is created and in onDestroy.
 */
package com.lenovo.smartspeaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.lenovo.smartspeaker.R;
import com.alratec.utils.adapter_utils.CommonAdapter;
import com.alratec.utils.adapter_utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SpeakerAlarmClock_AlarmActivity extends Activity implements View.OnClickListener{
    private List<AlarmBean> listAlarms;

    /**
     * One row of the picker: the shown name, whether its check mark is visible, and in path the
     * raw resource id of its sound.
     */
    public class AlarmBean{
        public String alarmName;
        public boolean isCheck;
        public int path;

        public String getAlarmName() {
            return alarmName;
        }

        public boolean getIsCheck() {
            return isCheck;
        }

        public int getPath() {
            return path;
        }

        public void setAlarmName(String alarmName) {
            this.alarmName = alarmName;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public void setPath(int path) {
            this.path = path;
        }
    }

    private ImageButton ib_back;
    private ListView mListView;
    private MediaPlayer mMediaPlayer;
    /**
     * Starts as the name of the first row in setListData, so a caller that passes no name gets
     * that row marked.
     */
    private String alarmName="默认铃声";
    /**
     * Result code sent back with the chosen name on both exit paths, the back button and system
     * back.
     */
    private final int RESULT=200;
    @Override
    public void onClick(View v) {
        if (v == ib_back) {
            Intent intent=new Intent();
            intent.putExtra("AlarmName",alarmName);
            setResult(RESULT, intent);
            finish();
        }
    }

    private void listViewOnItemPlay() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one row is left checked: every row is cleared, then the tapped one is
                // set, and the adapter is rebuilt to show it.
                playerMediaVoice(listAlarms.get(position).getPath());
                for(int i = 0;i<listAlarms.size();i++){
                    listAlarms.get(i).setIsCheck(false);
                }
                listAlarms.get(position).setIsCheck(true);
                setListView();
                alarmName=listAlarms.get(position).getAlarmName();
            }
        });
    }

    /**
     * 播放铃声
     * @param path
     */
    private void playerMediaVoice(int path) {
        // Stops and releases the previous player first so only one preview plays at a time and its
        // resources are freed.
        if(mMediaPlayer!=null){
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(this, path);
        // MediaPlayer.create returns null when the resource can't be prepared, in which case no
        // sound plays.
        if (null != mMediaPlayer) {
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
        }
    }
    private void setListData() {
        AlarmBean mAlarmBean1 = new AlarmBean();
        mAlarmBean1.setAlarmName("默认铃声");
        mAlarmBean1.setPath(R.raw.windmill);
        mAlarmBean1.setIsCheck(true);
        listAlarms.add(mAlarmBean1);

        AlarmBean mAlarmBean2 = new AlarmBean();
        mAlarmBean2.setAlarmName("活力");
        mAlarmBean2.setIsCheck(false);
        mAlarmBean2.setPath(R.raw.bounce);
        listAlarms.add(mAlarmBean2);

        AlarmBean mAlarmBean3 = new AlarmBean();
        mAlarmBean3.setAlarmName("早安");
        mAlarmBean3.setIsCheck(false);
        mAlarmBean3.setPath(R.raw.early_morning);
        listAlarms.add(mAlarmBean3);

        AlarmBean mAlarmBean4 = new AlarmBean();
        mAlarmBean4.setAlarmName("新的一天");
        mAlarmBean4.setIsCheck(false);
        mAlarmBean4.setPath(R.raw.new_morning);
        listAlarms.add(mAlarmBean4);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmclock_alarm);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        mListView=(ListView)findViewById(R.id.listView);
        ib_back.setOnClickListener(this);
        listAlarms = new ArrayList<>();
        Intent intent = getIntent();
        // Keeps the default name when the caller passed none; onResume then marks the default
        // row.
        String passedName = intent.getStringExtra("AlarmName");
        if (passedName != null) {
            alarmName = passedName;
        }
        setListData();
        listViewOnItemPlay();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A name that matches no row leaves every row unchecked; a match also starts that bell
        // playing.
        if(alarmName!=null){
            for(int i = 0;i<listAlarms.size();i++){
                if(alarmName.equals(listAlarms.get(i).getAlarmName())){
                    listAlarms.get(i).setIsCheck(true);
                    playerMediaVoice(listAlarms.get(i).getPath());
                }else{
                    listAlarms.get(i).setIsCheck(false);
                }
            }
        }
        setListView();
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        intent.putExtra("AlarmName",alarmName);
        setResult(RESULT, intent);
        super.onBackPressed();
    }
    private void setListView() {
        // A new adapter is built on every call, which is how check-mark changes reach the screen.
        mListView.setAdapter(new CommonAdapter<AlarmBean>(getApplicationContext(),listAlarms, R.layout.alarm_listview_item) {
            @Override
            public void convert(ViewHolder holder, AlarmBean item, long itemId) {
                holder.setText(R.id.textView,item.getAlarmName());
                if(item.getIsCheck()){
                    holder.getConvertView().findViewById(R.id.img).setVisibility(View.VISIBLE);
                }else{
                    holder.getConvertView().findViewById(R.id.img).setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
