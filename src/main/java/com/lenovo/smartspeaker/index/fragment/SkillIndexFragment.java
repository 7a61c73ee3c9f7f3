package com.lenovo.smartspeaker.index.fragment;


import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.api.mode.request_net.RxReceive;
import com.lenovo.smartmusic.fm.activity.FastSCallback;
import com.lenovo.smartspeaker.index.bean.SkillRoomBean;

/**
 * Skill tab: the speaker's skills in their containers (the skill room), each skill with what to
 * say to it.
 */
public class SkillIndexFragment extends IndexListFragment {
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

}
