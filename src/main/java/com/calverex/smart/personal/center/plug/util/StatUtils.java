/*
 * Holds the keys for analytics events on the personal page and forwards events to a StatService
 * found through MicroContext's service manager. Callers pass one of these keys, optionally with
 * string data. Nothing is sent when no StatService is registered.
 */
package com.calverex.smart.personal.center.plug.util;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.Map;

public class StatUtils {

    /**
     * my tab 点击
     */
    public static final String STAT_MY_TAB_CLICK = "thing_pwu4r5qn0rcqlz900gi2jakillzs8c6y";

    /**
     * myTab  访问
     */
    public static final String STAT_MY_VISIT = "thing_fqh50embmrr3z0ey9hzjwipw9v1t7wn9";

    /**
     * “我”主页设置按钮点击
     */
    public static final String STAT_MY_SETTING_CLICK = "thing_7kw5doroybxg97o99y8bct8kfaonzhit";

    /**
     * "我"的个人信息点击
     */
    public static final String STAT_MY_INFO_CLICK = "thing_5vdn4mtukpqskpy9962xq9467tk9ext2";

    /**
     * “我”主页第三方服务更多按钮点击
     */
    public static final String STAT_MY_THIRD_SERVICE_MORE_CLICK = "thing_i79lsdvb3nsgtlzahcwvcs6lr72wlghl";

    /**
     * “我”主页第三方服务
     * 某一个透传的service点击数
     */
    public static final String STAT_MY_THIRD_SERVICE_CLICK = "thing_sfsosqdgaht1ps7uh45lx1jyh5k4glkz";

    /**
     * “我”的菜单条目点击
     */
    public static final String STAT_MY_MENU_ITEM_CLICK = "thing_x78rcce69gfr3j6m0lk6ha2wns8e3lzy";

    /**
     * RN 埋点 -> 消息中心item点击
     */
    public static final String STAT_MESSAGE_CENTER_ITEM_CLICK = "4OvyEdiLK9KUNq1AQiHZM";

    /**
     * RN 埋点 -> 更多服务item点击
     */
    public static final String STAT_MORE_SERVICE_ITEM_CLICK = "4VzodLLDpFRLVXFuMflAJ";

    /**
     * RN 埋点 -> 家庭管理item点击
     */
    public static final String STAT_FAIMLY_MANAGER_ITEM_CLICK = "12CcnbbvnPSaJjkkhgLba";

    /**
     * RN 埋点 -> 个人信息item点击
     */
    public static final String STAT_PERSONAL_INFO_ITEM_CLICK = "4ZQYrYdB3lxXsCuPYWpyg";


    /**
     * Sends the event with no extra data by forwarding a null map to the two-argument overload.
     */
    public static void event(String statKey){
        event(statKey, null);
    }

    public static void event(String statKey, Map<String, String> eventData){
        // The service is looked up by its interface's class name on every call rather than cached,
        // so it must be registered under that exact name to be found.
        StatService statService = (StatService) MicroContext
                .getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        // When no service is registered the event is dropped silently, with no error and no
        // queueing.
        if (statService != null){
            statService.event(statKey, eventData);
        }
    }


}
