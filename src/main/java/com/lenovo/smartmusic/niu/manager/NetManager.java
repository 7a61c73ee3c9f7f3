package com.lenovo.smartmusic.niu.manager;

import com.google.gson.reflect.TypeToken;
import com.lenovo.smartmusic.api.mode.request_net.RxReceive;
import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.fm.activity.FastSCallback;
import com.lenovo.smartmusic.niu.bean.NIULoginBean;
import com.lenovo.smartmusic.niu.bean.NiuChartData;
import com.lenovo.smartmusic.niu.bean.NiuListResp;
import com.lenovo.smartmusic.niu.interfaces.INetCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the music charts.
 */
public class NetManager {
    /** Words shown when the cloud gives no answer or no reason. */
    private static final String NO_ANSWER = "网络异常，请稍后重试";

    /** Checks a KuGou account's sign-in with the music cloud. */
    public static void NIULogin(String userId, String token, FastSCallback<NIULoginBean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("token", token);
        new RxReceive<>().submitPost(Constants.NIU_LOGIN, param, 0, NIULoginBean.class).result(callback);
    }

    /** All charts; a reply whose status is not "Y" is an error with the cloud's message. */
    public static void loadNiuAllCharts(final INetCallback<NiuListResp<NiuChartData>> callback) {
        new RxReceive<NiuListResp<NiuChartData>>().<NiuListResp<NiuChartData>>submitGet(Constants.NIU_ALL_CHARTS,
                new TypeToken<NiuListResp<NiuChartData>>() { }.getType(), 0)
                .result(new FastSCallback<NiuListResp<NiuChartData>>() {
                    @Override
                    public void result(NiuListResp<NiuChartData> resp) {
                        if (resp != null && "Y".equals(resp.getStatus()) && resp.getRows() != null) {
                            callback.onResult(resp);
                        } else {
                            error(resp == null || resp.getMessage() == null ? "" : resp.getMessage());
                        }
                    }

                    @Override
                    public void error(String msg) {
                        super.error(msg);
                        callback.onError(msg == null || msg.isEmpty() ? NO_ANSWER : msg);
                    }
                });
    }
}
