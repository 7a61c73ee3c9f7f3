package com.valvino.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Base64;

import com.lenovo.lsf.lenovoid.LenovoIDApi;

import com.valvino.paysdk.bean.LVOrder;
import com.valvino.paysdk.network.response.CreateOrderResp;
import com.valvino.paysdk.network.response.Resp;
import com.valvino.paysdk.request.LVBaseRequest;
import com.valvino.paysdk.request.LVCheckPayStatusRequest;
import com.valvino.paysdk.request.LVCreateOrderRequest;
import com.valvino.paysdk.request.LVOAuthRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * Job B100: pay requests are checked before sending (those of a user once the account's token
 * authenticates it), and replies are decoded into beans.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRequestsB100Test {

    @Test
    public void orderNeedsTheUserTheAccountTokenAuthenticates() {
        Application app = RuntimeEnvironment.getApplication();
        LVPaySDK.init("octopus");
        LVCreateOrderRequest order = new LVCreateOrderRequest("pack1", 1, "uuid", null, null);
        assertEquals("用户id不能为空,请检查用户认证是否成功", LVBaseRequest.checkParams(order).getSafeMsg());
        String realm = "api.iot.example";
        assertEquals("用户认证失败", LVPaySDK.oauth(app, new LVOAuthRequest(LenovoIDApi.LOCAL_USER_ID, "forged", realm)).msg);

        assertNull(LVPaySDK.oauth(app, new LVOAuthRequest(LenovoIDApi.LOCAL_USER_ID, LenovoIDApi.getStData(app, realm, false), realm)));
        assertNull(LVBaseRequest.checkParams(order));
        assertEquals(LenovoIDApi.LOCAL_USER_ID, order.get("uid"));
    }

    @Test
    public void oauthRequestChecksItsFields() {
        assertNull(LVBaseRequest.checkParams(new LVOAuthRequest("id", "token", "realm")));
        assertEquals("realm 不能为空", LVBaseRequest.checkParams(new LVOAuthRequest("id", "token", null)).msg);
        assertEquals("订单数目非法 ", new LVCreateOrderRequest("pack1", 0, "uuid", "", "").checkValid().msg);
    }

    @Test
    public void createOrderReplyDecodesOrder() {
        CreateOrderResp resp = new CreateOrderResp();
        resp.result_code = 2000;
        resp.data = Base64.encodeToString("{\"order_no\":\"NO42\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        resp.decodeData();
        assertEquals("NO42", resp.order.getOrder_no());
        LVOrder order = resp.order;
        assertEquals("NO42", new LVCheckPayStatusRequest(order).get("order_no"));
    }
}
