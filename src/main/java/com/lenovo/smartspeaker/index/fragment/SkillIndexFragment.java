package com.lenovo.smartspeaker.index.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.api.mode.request_net.RxReceive;
import com.lenovo.smartmusic.fm.activity.FastSCallback;
import com.lenovo.smartspeaker.R;
import com.lenovo.smartspeaker.index.bean.SkillRoomBean;

/**
 * Skill tab: the speaker's skills in their containers (the skill room), each skill with what to
 * say to it.
 */
public class SkillIndexFragment extends BaseIndexFragment {
    private LinearLayout mBody;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_index_list;
    }

    @Override
    public void initView(View view) {
        mBody = view.findViewById(R.id.ll_index_list);
        requestData(true);
    }

    @Override
    public void requestData(boolean needLoading) {
        if (mBody == null) {
            return;
        }
        new RxReceive<>().submitGet(Constants.SKILL_ROOM, SkillRoomBean.class, 0).result(new FastSCallback<SkillRoomBean>() {
            @Override
            public void result(SkillRoomBean bean) {
                if (bean == null || bean.getRes() == null || bean.getRes().getRows() == null || getContext() == null) {
                    return;
                }
                mBody.removeAllViews();
                for (SkillRoomBean.SkillRooms room : bean.getRes().getRows()) {
                    addLine(room.getConName(), 18);
                    for (SkillRoomBean.SkillElem ele : room.getEles()) {
                        addLine(ele.getEleName() + "  “" + ele.getSubTitle() + "”", 15);
                    }
                }
            }
        });
    }

    private void addLine(String text, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setPadding(0, 12, 0, 12);
        mBody.addView(tv);
    }
}
