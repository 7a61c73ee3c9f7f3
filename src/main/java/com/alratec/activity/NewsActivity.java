/*
 * Shows the message-center summary. On each resume it requests the latest history summary through
 * Commander and sorts the returned push, gadget and rule entries into five per-category lists. It
 * then writes one preview line per category into the screen's TextViews. The network callback
 * moves to the UI thread, rebuilds the lists with setDataToBean, and formats previews with
 * msgTime, getMessageContent and msgEventType. It posts YES/NO codes to mHandler, which sets the
 * text. The lists and counts are cleared and refilled by each response and read by onClick, which
 * passes them in a Bundle to the detail activity for the tapped category.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadgetUtil;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.sdk.message.HistoryMessageLastSummaryLogs;
import com.alratec.communication.sdk.message.HistoryMessageSummary2;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.message.BundleUtils;
import com.alratec.utils.DateUtils;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.SharedPreferencesUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page flags are sent under "fromPageFlag" so the opened detail screen knows which category it
     * shows. DEVICE_PAGE and FUNCTION_PAGE both open DeviceMessageCenterActivity, and
     * ACTIVITY_PAGE and SYSTEM_PAGE both open ActivityMessageCenterActivity, so within each pair
     * the flag is what tells them apart.
     */
    public static final int DEVICE_PAGE = 0;
    public static final int FUNCTION_PAGE = 1;
    public static final int ACTIVITY_PAGE = 2;
    public static final int SYSTEM_PAGE = 3;
    public static final int SENCE_PAGE = 4;

    /**
     * Handler codes come in NO/YES pairs, one pair per category, all distinct from 0 to 9, so
     * mHandler's single switch can route each one. A YES message carries the preview text in
     * msg.obj; a NO message carries nothing and shows the no_messages string.
     */
    private static final int DEVICE_NEWS_CONTENT_NO = 0;
    private static final int DEVICE_NEWS_CONTENT_YES = 1;

    private static final int ACTIVITY_NEWS_CONTENT_NO = 2;
    private static final int ACTIVITY_NEWS_CONTENT_YES = 3;


    private static final int FUNCTION_NEWS_CONTENT_NO = 4;
    private static final int FUNCTION_NEWS_CONTENT_YES = 5;


    private static final int SENCE_NEWS_CONTENT_NO = 6;
    private static final int SENCE_NEWS_CONTENT_YES = 7;

    private static final int SYSTEM_NEWS_CONTENT_NO = 8;
    private static final int SYSTEM_NEWS_CONTENT_YES = 9;

    private TextView mActivityNews;
    private TextView mDeviceNews;
    private TextView mFunctionNews;
    private TextView mSenceNews;
    private TextView mSystemNews;
    private ImageView mBack;
    private RelativeLayout mRlActivity;
    private RelativeLayout mRlDevice;
    private RelativeLayout mRlFunction;
    private RelativeLayout mRlSence;
    private RelativeLayout mRlSystem;
    /**
     * Decides back navigation for both onBackPressed and the back icon: true goes to
     * HomePageActivity through gotoActivityAndFinishMe, false just finishes.
     */
    private boolean is_open_by_system;
    /**
     * Holds the most recent successful response. The three arrays below are taken from it and
     * indexed by msgTime and setDataToBean.
     */
    private HistoryMessageLastSummaryLogs summaryList;
    private HistoryMessageLastSummaryLogs.LastGadgetHistory [] lastGadgetHistory;
    private HistoryMessageLastSummaryLogs.LastPushMessageHistory [] lastPushMessageHistory;
    private HistoryMessageLastSummaryLogs.LastRuleHistory [] lastRuleHistory;
    /**
     * These list instances are created once and then cleared and refilled on every successful
     * response, so onClick always hands out what the latest response produced.
     */
    private  ArrayList<HistoryMessageSummary2> deviceMsgList;
    private  ArrayList<HistoryMessageSummary2> functionMsgList;
    private  ArrayList<HistoryMessageSummary2> activityMsgList;
    private  ArrayList<HistoryMessageSummary2> systemMsgList;
    private  ArrayList<HistoryMessageSummary2> ruleMsgList;

  /**
   * Scratch reference overwritten by every setDataToBean call. Each call assigns a fresh instance
   * before filling it, so the entries added to the lists stay distinct objects.
   */
  private HistoryMessageSummary2 historyMessageSummary;
    /**
     * Fallback passed to the preference lookups in setDataToBean when no time is stored for a key.
     * An entry is flagged visible only if its parsed time exceeds the stored value, or this
     * fallback when nothing is stored.
     */
    private long DEFAULT_VALUE = 21000606066000l;
    /**
     * Per-category counts sent as "messageSize" in onClick. Device and rule counts are reset to 0
     * before each rebuild; all five are then set from the rebuilt data.
     */
    private int mDeviceMessageSize;
    private int mActivityMessageSize;
    private int mFunctionMessageSize;
    private int mSystemMessageSize;
    private int mRuleMessageSize;
    private String functionNews;
    /**
     * Set in initView and cleared by the next getSummaryList call, so the loading dialog appears
     * only for that first load and later refreshes from onResume run silently.
     */
    private boolean isFirstIn;


    /**
     * Fields start empty so onClick can build a Bundle even if the user taps before any response
     * arrives; the lists are then empty and the counts zero.
     */
    public NewsActivity() {
        is_open_by_system = false;
        summaryList = new HistoryMessageLastSummaryLogs();
        deviceMsgList = new ArrayList<HistoryMessageSummary2>();
        functionMsgList = new ArrayList<HistoryMessageSummary2>();
        activityMsgList = new ArrayList<HistoryMessageSummary2>();
        systemMsgList = new ArrayList<HistoryMessageSummary2>();
        ruleMsgList = new ArrayList<HistoryMessageSummary2>();
        historyMessageSummary = new HistoryMessageSummary2();
        mDeviceMessageSize = 0;
        mActivityMessageSize = 0;
        mFunctionMessageSize = 0;
        mSystemMessageSize = 0;
        mRuleMessageSize = 0;
        isFirstIn = false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds views and click listeners. This has to be done before a response arrives, because
        // mHandler writes into the TextViews assigned here.
        setContentView(R.layout.activity_news);
        mBack= (ImageView) findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(UIUtility.getString(R.string.message_center));

        //布局
        mRlActivity= (RelativeLayout) findViewById(R.id.news_activity_rl);
        mRlDevice= (RelativeLayout) findViewById(R.id.news_device_rl);
        mRlFunction= (RelativeLayout) findViewById(R.id.news_function_rl);
        mRlSence= (RelativeLayout) findViewById(R.id.news_sence_rl);
        mRlSystem= (RelativeLayout) findViewById(R.id.news_system_rl);

        mActivityNews= (TextView) findViewById(R.id.news_activity_message);
        mDeviceNews= (TextView) findViewById(R.id.news_device_message);
        mFunctionNews= (TextView) findViewById(R.id.news_function_message);
        mSenceNews= (TextView) findViewById(R.id.news_sence_message);
        mSystemNews= (TextView) findViewById(R.id.news_system_message);


        //点击
        mBack.setOnClickListener(this);
        mRlDevice.setOnClickListener(this);
        mRlActivity.setOnClickListener(this);
        mRlFunction.setOnClickListener(this);
        mRlSence.setOnClickListener(this);
        mRlSystem.setOnClickListener(this);
        Commander.updateStatisticsInfo("PE", "11", "PE", "PE", null);
        // Arms the one-time loading dialog shown by the next getSummaryList.
        isFirstIn = true;

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning to this screen always redraws the previews from
        // a fresh response.
        getSummaryList();
    }

    public void getSummaryList(){
        // Without a network only a toast is shown: no request is made, and the previous previews
        // and lists stay as they were.
        if(!NetWorkUtils.isNetworkAvailable(mActivity)) {
            UIUtility.showToast("网络异常，请稍后再试");
        }else{
            if (isFirstIn){
                isFirstIn = false;
                   this.showLoading("加载中...");
            }
        // The request is asynchronous. getSummaryList returns at once, and all results arrive
        // through onResponse.
        Commander.listHistorySummaryLastLogs(new HttpCmdCallback<HistoryMessageLastSummaryLogs>() {
            @Override
            public void onResponse(final HistoryMessageLastSummaryLogs object, final int code) {
                // The callback may arrive on another thread. Re-invoking onResponse on the UI
                // thread makes the rest of the method, including list mutation and field writes,
                // run on the same thread as onClick, which reads those lists.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    NewsActivity.this.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(object, code);
                        }
                    });
                    return;
                }
                // At this point the thread is the main looper's, so runOnUiThread runs the
                // runnable at once. The loading dialog is hidden for both success and failure
                // codes, but only while isUIRunning reports true.
                NewsActivity.this.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isUIRunning()) {
                            NewsActivity.this.hideLoading();
                        }
                    }
                });
                // A code of 0 is treated as success. Any other code leaves the lists and previews
                // untouched and shows a failure toast.
                if (code == 0) {
                   // The arrays must be replaced before the lists are rebuilt, since setDataToBean
                   // and msgTime index these fields rather than the response object.
                   summaryList = object;
                   lastGadgetHistory = summaryList.getLastGadgetHistory();
                   lastPushMessageHistory  = summaryList.getLastPushMessageHistory ();
                   lastRuleHistory = summaryList.getLastRuleHistory();

                    // Clearing first keeps entries from accumulating across resumes; without it,
                    // each refresh would append a second copy of every message.
                    deviceMsgList.clear();
                    functionMsgList.clear();
                    activityMsgList.clear();
                    systemMsgList.clear();
                    ruleMsgList.clear();
                    mDeviceMessageSize = 0;
                    mRuleMessageSize = 0;
                    // Push messages are routed by event type: "0x01" to system, "0x02" to
                    // function, "0x03" to activity; any other type is skipped. getEventType must
                    // be non-null, or equals throws. Each matching entry posts its own YES or NO
                    // message and mHandler applies them in order, so the preview shown comes from
                    // the last entry of that type in the array.
                    if (lastPushMessageHistory != null) {
                        for (int i = 0; i < lastPushMessageHistory.length; i++) {
                            if (lastPushMessageHistory[i].getEventType().equals("0x01")) {
                                systemMsgList.add(setDataToBean(0, i));
                                if (lastPushMessageHistory[i].getPushMessageParams() != null) {
                                    // This count is provisional; it is replaced by the list size
                                    // once the loop ends.
                                    mSystemMessageSize = lastPushMessageHistory.length;
                                    // The preview text is "<time> <content>", where content is the
                                    // first non-blank param content, with its url appended when
                                    // present.
                                    String msgInfo = getMessageContent(lastPushMessageHistory[i].getPushMessageParams());
                                    String time = msgTime(0, i);
                                    if (!StringUtils.isBlank(msgInfo)) {
                                        Message msg = new Message();
                                        msg.what = SYSTEM_NEWS_CONTENT_YES;
                                        msg.obj = time + " " + msgInfo;
                                        mHandler.sendMessage(msg);
                                    } else {
                                        mHandler.sendEmptyMessage(SYSTEM_NEWS_CONTENT_NO);
                                    }
                                } else {
                                    mHandler.sendEmptyMessage(SYSTEM_NEWS_CONTENT_NO);
                                }
                            } else if (lastPushMessageHistory[i].getEventType().equals("0x02")) {
                                functionMsgList.add(setDataToBean(0, i));
                                if (lastPushMessageHistory[i].getPushMessageParams() != null) {
                                    mFunctionMessageSize = lastPushMessageHistory.length;
                                    functionNews = getMessageContent(lastPushMessageHistory[i].getPushMessageParams());
                                    String time = msgTime(0, i);
                                    if (!StringUtils.isBlank(functionNews)) {
                                        Message msg = new Message();
                                        msg.what = FUNCTION_NEWS_CONTENT_YES;
                                        msg.obj = time + " " + functionNews;
                                        mHandler.sendMessage(msg);

                                    } else {
                                        mHandler.sendEmptyMessage(FUNCTION_NEWS_CONTENT_NO);

                                    }

                                } else {
                                    mHandler.sendEmptyMessage(FUNCTION_NEWS_CONTENT_NO);
                                }
                            } else if (lastPushMessageHistory[i].getEventType().equals("0x03")) {
                                activityMsgList.add(setDataToBean(0, i));
                                if (lastPushMessageHistory[i].getPushMessageParams() != null) {
                                    mActivityMessageSize = lastPushMessageHistory.length;
                                    String activityNews = getMessageContent(lastPushMessageHistory[i].getPushMessageParams());
                                    String time = msgTime(0, i);
                                    if (!StringUtils.isBlank(activityNews)) {
                                        Message msg = new Message();
                                        msg.what = ACTIVITY_NEWS_CONTENT_YES;
                                        msg.obj = time + " " + activityNews;
                                        mHandler.sendMessage(msg);
                                    } else {
                                        mHandler.sendEmptyMessage(ACTIVITY_NEWS_CONTENT_NO);

                                    }

                                } else {
                                    mHandler.sendEmptyMessage(ACTIVITY_NEWS_CONTENT_NO);
                                }

                            }
                        }

                    }
                    // Final counts are the per-category list sizes. For example, five push entries
                    // of which two are "0x01" give mSystemMessageSize 2, leaving three for the
                    // other types.
                    mSystemMessageSize = systemMsgList.size();
                    mFunctionMessageSize = functionMsgList.size();
                    mActivityMessageSize = activityMsgList.size();
                    // An empty list means no entry of that type arrived, so the loop posted
                    // nothing for it. Sending NO here replaces a preview left over from an earlier
                    // response.
                    if (systemMsgList.isEmpty()) {
                        mHandler.sendEmptyMessage(SYSTEM_NEWS_CONTENT_NO);
                    }
                    if (functionMsgList.isEmpty()) {
                        mHandler.sendEmptyMessage(FUNCTION_NEWS_CONTENT_NO);
                    }
                    if (activityMsgList.isEmpty()) {
                        mHandler.sendEmptyMessage(ACTIVITY_NEWS_CONTENT_NO);
                    }
                    // Every gadget entry becomes a device-list bean, but only the first entry,
                    // index 0, drives the preview line.
                    if (lastGadgetHistory != null && lastGadgetHistory.length > 0) {
                        for (int i = 0; i < lastGadgetHistory.length; i++) {
                            deviceMsgList.add(setDataToBean(1, i));
                        }
                        mDeviceMessageSize = lastGadgetHistory.length;
                        String sourceId = lastGadgetHistory[0].getSourceId();
                        // The display name comes from DataPool by source id rather than from the
                        // entry. If the gadget is unknown or has no name, sourceName stays null.
                        GadgetInfo gadgetInfo = DataPool.gadgetInfoById(sourceId);
                        String sourceName = null;
                        if(gadgetInfo!=null && gadgetInfo.getName()!=null){
                            sourceName = gadgetInfo.getName();
                        }
                        String time = msgTime(1, 0);
                        String status ="";
                        if(!StringUtils.isBlank(sourceId)){
                            GadgetType gadgetType =DataPool.getGadgetTypeFromGadgetId(sourceId);
                            // deviceMsgList.get(0) matches lastGadgetHistory[0] because the list
                            // was just refilled in array order. It carries the gadget's own event
                            // type, not the "0x04" stored as the bean's event type.
                            final String eventType = deviceMsgList.get(0).getGadgetEventType();
                            if(eventType!=null){
                                status=msgEventType("gadget",eventType,deviceMsgList,0,gadgetType);
                            }
                        }
                        // Built as "<time> <name> <status>". Status stays empty when the source id
                        // is blank or the event type is null.
                        String content = time + " " + sourceName + " " + status;
                        // The preview is posted only when StringUtils.isBlank rejects the name;
                        // otherwise the category shows no_messages.
                        if (!StringUtils.isBlank(sourceName)) {
                            Message msg = new Message();
                            msg.what = DEVICE_NEWS_CONTENT_YES;
                            msg.obj = content;
                            mHandler.sendMessage(msg);

                        }else{
                            mHandler.sendEmptyMessage(DEVICE_NEWS_CONTENT_NO);
                        }

                    }else{
                        mHandler.sendEmptyMessage(DEVICE_NEWS_CONTENT_NO);
                    }
                    // Rule entries follow the gadget path: all go into ruleMsgList and the first
                    // entry supplies the preview. Here, though, the name is read straight from the
                    // entry.
                    if (lastRuleHistory != null && lastRuleHistory.length > 0) {
                        mRuleMessageSize = lastRuleHistory.length;
                        for (int i = 0; i < lastRuleHistory.length; i++) {
                            ruleMsgList.add(setDataToBean(2,i));
                        }
                        String sourceId = lastRuleHistory[0].getSourceId();
                        String sourceName = lastRuleHistory[0].getSourceName();
                        String time = msgTime(2, 0);
                        String status ="";
                        if(!StringUtils.isBlank(sourceId)){
                            String eventType = lastRuleHistory[0].getEventType();
                            if (eventType != null) {
                                // The "rule" branch of msgEventType reads only eventType, so the
                                // list and index arguments are not consulted here.
                                status=msgEventType("rule",eventType,deviceMsgList,0,null);
                            }
                        }
                        String content = time + " " + sourceName + " " + status;
                        if (!StringUtils.isBlank(sourceName)) {
                            Message msg = new Message();
                            msg.what = SENCE_NEWS_CONTENT_YES;
                            msg.obj = content;
                            mHandler.sendMessage(msg);

                        }else{
                            mHandler.sendEmptyMessage(SENCE_NEWS_CONTENT_NO);

                        }
                    }else{
                        mHandler.sendEmptyMessage(SENCE_NEWS_CONTENT_NO);

                    }

                } else {
                    NewsActivity.this.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shown only while the UI is running, so a response arriving after the
                            // screen is gone produces no toast.
                            if (isUIRunning()) {
                                Toast.makeText(mActivity,"获取失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

        }

    }


    /**
     * Returns the attribute name for the first param with a non-empty value array, using only its
     * first value. Params with null or empty values are skipped. It returns "" when none qualify
     * or p is null.
     */
    private String getStatus(HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams[] p, GadgetType type) {
        String Status="";
        if(p!=null) {
            for(HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams ev:p) {
                String key = ev.getAttribute_id();
                if(ev.getValue()!=null && ev.getValue().length > 0){
                    String value = ev.getValue()[0];
                    Status = GadgetUtil.attributeNameByGadgetType(type, key, value);
                    return Status;
                }
            }
        }
        return Status;
    }
    // type: 0 push message, 1 gadget, 2 rule
    private String msgTime(int type,int g){
        // A negative index returns "" before any array access. Types 0, 1 and 2 select the push,
        // gadget and rule arrays, which a successful response must already have set.
        if (g < 0) return "";
        String time="";
        if(type == 0){
            time = lastPushMessageHistory[g].getTime();
        } else  if(type == 1){
             time = lastGadgetHistory[g].getTime();
        }else if(type == 2){
             time = lastRuleHistory[g].getTime();
        }

        String date = DateUtils.parseDayLabel(mActivity, time);
        // The time string must hold at least 12 characters: characters 8–9 become the hour and
        // 10–11 the minute. A value with "14" and "30" at those positions yields "<day label>
        // 14:30"; a shorter string makes substring throw.
        String hTime = time.substring(8,10);
        String mTime =time.substring(10,12);
        date = date + " " + hTime + ":" + mTime;
        return date ;
    }
    /**
     * Scans params in order and returns at the first non-blank content, appending the url after a
     * space when the url is non-blank. It returns "" when the array is null or every content is
     * blank.
     */
    private String getMessageContent(HistoryMessageLastSummaryLogs.LastPushMessageHistory.PushMessageParams [] pushMessageParams){
        String msgContent ="";
        if(pushMessageParams !=null){
            for(HistoryMessageLastSummaryLogs.LastPushMessageHistory.PushMessageParams pushMessageParam:pushMessageParams) {
                if (!StringUtils.isBlank(pushMessageParam.getContent())) {
                    if(!StringUtils.isBlank(pushMessageParam.getUrl())){
                        msgContent = pushMessageParam.getContent()+" "+pushMessageParam.getUrl();
                    }else{
                        msgContent = pushMessageParam.getContent();
                    }
                    return msgContent;
                }
            }
        }
        return msgContent;
    }
    // flag: 0 push message, 1 gadget, 2 rule
    private HistoryMessageSummary2 setDataToBean(int flag,int i){
        // Each case copies one entry, from the array chosen by flag, into a new bean. It then sets
        // the bean's visible flag by comparing the entry's time, parsed as a long, with a time
        // stored under a preference key; the flag is true only when the entry is strictly newer. A
        // time that is not a decimal number makes Long.parseLong throw, and a null time leaves the
        // flag unset.
        switch(flag) {
           case 0: {
               historyMessageSummary = new HistoryMessageSummary2();
               historyMessageSummary.setSourceName(lastPushMessageHistory[i].getSourceName());
               historyMessageSummary.setEventType(lastPushMessageHistory[i].getEventType());
               historyMessageSummary.setTime(lastPushMessageHistory[i].getTime());
               historyMessageSummary.setEventSourceType(lastPushMessageHistory[i].getSourceTypeId());
               historyMessageSummary.setSourceId(lastPushMessageHistory[i].getSourceId());
               historyMessageSummary.setEventParams(lastPushMessageHistory[i].getPushMessageParams());


               // Push entries are keyed by their event type, so one stored time covers a whole
               // category. A type other than the three listed leaves the flag unset.
               final String evenType = lastPushMessageHistory[i].getEventType();
               if (lastPushMessageHistory[i].getTime() != null) {
                   long newTime = Long.parseLong(lastPushMessageHistory[i].getTime());
                   long oldTime ;
                   switch (evenType){
                       case "0x01":
                            oldTime = SharedpreferencesUtil.getLong(NewsActivity.this,"0x01",DEFAULT_VALUE);
                           if (newTime > oldTime) {
                               historyMessageSummary.setVisible(true);
                           }else{
                               historyMessageSummary.setVisible(false);
                           }
                           break;
                       case "0x02":
                           oldTime = SharedpreferencesUtil.getLong(NewsActivity.this,"0x02",DEFAULT_VALUE);
                           if (newTime > oldTime) {
                               historyMessageSummary.setVisible(true);
                           }else{
                               historyMessageSummary.setVisible(false);
                           }
                           break;
                       case "0x03":
                           oldTime = SharedpreferencesUtil.getLong(NewsActivity.this,"0x03",DEFAULT_VALUE);
                           if (newTime > oldTime) {
                               historyMessageSummary.setVisible(true);
                           }else{
                               historyMessageSummary.setVisible(false);
                           }
                           break;
                   }

               }

           }break;
           case 1: {
               historyMessageSummary = new HistoryMessageSummary2();
               historyMessageSummary.setSourceName(lastGadgetHistory[i].getSourceName());
               historyMessageSummary.setTime(lastGadgetHistory[i].getTime());
               historyMessageSummary.setEventSourceType(lastGadgetHistory[i].getSourceTypeId());
               historyMessageSummary.setSourceId(lastGadgetHistory[i].getSourceId());
               // Every gadget bean gets event type "0x04". The gadget's own event type is kept
               // separately in gadgetEventType, which is what msgEventType later reads.
               historyMessageSummary.setEventType("0x04");
               historyMessageSummary.setGadgetEventType(lastGadgetHistory[i].getEventType());
               historyMessageSummary.setGadgetParamses(lastGadgetHistory[i].getGadgetParamses());

               String sourceId = lastGadgetHistory[i].getSourceId();
               if (lastGadgetHistory[i].getTime() != null) {
                   long newTime = Long.parseLong(lastGadgetHistory[i].getTime());
                   // Gadget entries are keyed per source as "gadget" plus the source id, so each
                   // device has its own stored time.
                   long oldTime = SharedpreferencesUtil.getLong(this, "gadget" + sourceId, DEFAULT_VALUE);
                   if (newTime > oldTime) {
                       historyMessageSummary.setVisible(true);
                   }else{
                       historyMessageSummary.setVisible(false);
                   }


               }
           }break;
            case  2: {
                historyMessageSummary = new HistoryMessageSummary2();
                historyMessageSummary.setSourceName(lastRuleHistory[i].getSourceName());
                historyMessageSummary.setTime(lastRuleHistory[i].getTime());
                historyMessageSummary.setEventSourceType(lastRuleHistory[i].getSourceTypeId());
                historyMessageSummary.setSourceId(lastRuleHistory[i].getSourceId());
                historyMessageSummary.setEventType(lastRuleHistory[i].getEventType());

                String sourceId = lastRuleHistory[i].getSourceId();
               if (lastRuleHistory[i].getTime() != null) {
                   long newTime = Long.parseLong(lastRuleHistory[i].getTime());
                   // Rule entries use the same "gadget" plus source id key form, but read it
                   // through SharedPreferencesUtils.getParam, whose result is cast to Long before
                   // the comparison.
                   long oldTime = (Long)SharedPreferencesUtils.getParam(NewsActivity.this, "gadget" + sourceId,DEFAULT_VALUE);
                   if (newTime > oldTime) {
                       historyMessageSummary.setVisible(true);
                   }else{
                       historyMessageSummary.setVisible(false);
                   }

               }
            }break;
        }
        return  historyMessageSummary;
    }

    @Override
    public void onBackPressed() {
        // The system-back path mirrors the back icon in onClick, so both leave the screen the same
        // way.
        if (is_open_by_system) {
            gotoActivityAndFinishMe(HomePageActivity.class, null, true);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a fresh Bundle with "fromPageFlag", "messageSize" and "list". The list
        // is the live ArrayList field, which later responses clear and refill.
        Bundle mBundle =new Bundle();
        String eventSourceType;
        switch (v.getId()){
            case R.id.iv_back:
                if (is_open_by_system) {
                    gotoActivityAndFinishMe(HomePageActivity.class, null, true);
                } else {
                    finish();
                }
                break;
            case R.id.news_device_rl://普通设备消息
                mBundle.putInt("fromPageFlag", DEVICE_PAGE);
                mBundle.putInt("messageSize", mDeviceMessageSize);
                mBundle.putSerializable("list", deviceMsgList);
                mActivity.gotoActivity(DeviceMessageCenterActivity.class, mBundle);
                break;
            case R.id.news_function_rl://功能消息
                mBundle.putInt("fromPageFlag", FUNCTION_PAGE);
                mBundle.putInt("messageSize", mFunctionMessageSize);
                mBundle.putSerializable("list", functionMsgList);
                mActivity.gotoActivity(DeviceMessageCenterActivity.class, mBundle);
                break;
            case R.id.news_sence_rl:
                //情景消息
                mBundle.putInt("fromPageFlag", SENCE_PAGE);
                mBundle.putInt("messageSize", mRuleMessageSize);
                mBundle.putSerializable("list", ruleMsgList);
                mActivity.gotoActivity(SenceMessageCenterActivity.class, mBundle);
                break;
            case R.id.news_activity_rl:
                //活动消息
                mBundle.putInt("fromPageFlag", ACTIVITY_PAGE);
                mBundle.putInt("messageSize", mActivityMessageSize);
                mBundle.putSerializable("list", activityMsgList);
                // For activity messages, the first entry's source id is stored through BundleUtils
                // and its event type is mapped by getEventStr into "eventSourceType". With an
                // empty list both steps are skipped and the key is absent.
                if(activityMsgList != null && activityMsgList.size() > 0){
                    final String sourceId = activityMsgList.get(0).getSourceId();
                    final String eventSourceType1 = activityMsgList.get(0).getEventType();
                    BundleUtils.setGadgetIdCurrent(sourceId);
                    eventSourceType = getEventStr(eventSourceType1);
                    mBundle.putString("eventSourceType",eventSourceType);
                }
                mActivity.gotoActivity(ActivityMessageCenterActivity.class, mBundle);
                break;
            case R.id.news_system_rl://系统消息
                mBundle.putInt("fromPageFlag", SYSTEM_PAGE);
                mBundle.putInt("messageSize", mSystemMessageSize);
                mBundle.putSerializable("list", systemMsgList);
                // Same first-entry handling as the activity case; "0x01" entries map to
                // "msg_system".
                if(systemMsgList != null && systemMsgList.size() > 0){
                    final String sourceId = systemMsgList.get(0).getSourceId();
                    final String eventSourceType1 = systemMsgList.get(0).getEventType();
                    BundleUtils.setGadgetIdCurrent(sourceId);
                    eventSourceType = getEventStr(eventSourceType1);
                    mBundle.putString("eventSourceType",eventSourceType);
                }

                mActivity.gotoActivity(ActivityMessageCenterActivity.class, mBundle);
                break;

        }
    }

    /**
     * Created with the no-argument constructor, this Handler is bound to the looper of the thread
     * that builds the activity. Its setText calls therefore run on that thread, in the order the
     * messages were sent.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                case DEVICE_NEWS_CONTENT_NO:
                    mDeviceNews.setText(getResources().getString(R.string.no_messages));
                    break;
                case DEVICE_NEWS_CONTENT_YES:
                    mDeviceNews.setText(msg.obj.toString());
                    break;
                case ACTIVITY_NEWS_CONTENT_NO:
                    mActivityNews.setText(getResources().getString(R.string.no_messages));
                    break;
                case ACTIVITY_NEWS_CONTENT_YES:
                    mActivityNews.setText(msg.obj.toString());
                    break;
                case FUNCTION_NEWS_CONTENT_NO:
                    mFunctionNews.setText(getResources().getString(R.string.no_messages));
                    break;
                case FUNCTION_NEWS_CONTENT_YES:
                    mFunctionNews.setText(msg.obj.toString());
                    break;
                case SENCE_NEWS_CONTENT_NO:
                    mSenceNews.setText(getResources().getString(R.string.no_messages));
                    break;
                case SENCE_NEWS_CONTENT_YES:
                    mSenceNews.setText(msg.obj.toString());
                    break;
                case SYSTEM_NEWS_CONTENT_NO:
                    mSystemNews.setText(mSystemNews.getResources().getString(R.string.no_messages));
                    break;
                case SYSTEM_NEWS_CONTENT_YES:
                    mSystemNews.setText(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * The same code means different things depending on the source kind. For "gadget": "0x04"
     * yields the attribute status from the entry at index i, "0x03" offline, "0x02" online and
     * "0x01" create. For "rule": "0x05" change, "0x01" create, "0x02" online, "0x03" offline and
     * "0x04" trigger. A blank eventType, an unknown code or an unknown kind returns "".
     */
    private String msgEventType(String s,String eventType,List<HistoryMessageSummary2> messageSummaryList,int i,GadgetType gadgetType){
        String msgEventType="";
        if(!StringUtils.isBlank(eventType)){

                if(s.equals("gadget")) {
                    if (eventType.equals("0x04")) {
                        msgEventType = getStatus(messageSummaryList.get(i).getGadgetParamses(),gadgetType);
                        // A blank status is normalised to "", so the preview gets an empty
                        // trailing part.
                        if(StringUtils.isBlank(msgEventType))msgEventType="";
                    } else if (eventType.equals("0x03")) {
                        msgEventType = UIUtility.getString(R.string.message_type_gadget_offline);
                    } else if (eventType.equals("0x02")) {
                        msgEventType = UIUtility.getString(R.string.message_type_gadget_online);
                    }else if (eventType.equals("0x01")) {
                        msgEventType = UIUtility.getString(R.string.message_type_gadget_create);
                    }
                }else if(s.equals("rule")) {

                    if (eventType.equals("0x05")) {
                        msgEventType = UIUtility.getString(R.string.message_type_rule_change);
                    } else if (eventType.equals("0x01")) {
                        msgEventType = UIUtility.getString(R.string.message_type_rule_create);
                    } else if (eventType.equals("0x02")) {
                        msgEventType = UIUtility.getString(R.string.message_type_rule_online);
                    } else if (eventType.equals("0x03")) {
                        msgEventType = UIUtility.getString(R.string.message_type_rule_offline);
                    } else if (eventType.equals("0x04")) {
                        msgEventType = UIUtility.getString(R.string.message_type_rule_trigger);
                    }
                }

        }
        return msgEventType;
    }

    /**
     * Maps an event code to the string sent as "eventSourceType": "0x01" gives msg_system, "0x02"
     * msg_function, "0x03" msg_activity and "0x04" gadget, and the literal "rule" passes through.
     * Anything else gives "". A null argument makes the string switch throw.
     */
    public String getEventStr(String eventSourceType){
        String eventStr="";
        switch (eventSourceType ){
            case "0x01":
                eventStr ="msg_system";
                break;
            case "0x02":
                eventStr = "msg_function";
                break;
            case "0x03":
                eventStr = "msg_activity";
                break;
            case "0x04":
                eventStr = "gadget";
                break;
            case "rule":
                eventStr = "rule";
                break;
        }
        return eventStr;
    }
}
