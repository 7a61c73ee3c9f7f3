package com.alratec.activity;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alratec.CloudTestApplication;
import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.message.thirdparty.PrivildgeUserInfo;
import com.alratec.utils.UIUtility;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.MemberUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A17 binding a phone to the account, A18 the personal profile and its editors, A19 binding the
 * content service's account (shown by the third-party account screen).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountA17A18A19Test {

    @Before
    public void signIn() {
        UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
        waitFor(() -> Commander.checkLoginState() == 0);
        waitFor(() -> Commander.networkStateGet(ConstantDef.NETWORK_TYPE.CLOUD) == ConstantDef.NETWORK_STATE.AVAILABLE);
    }

    private static MemberUserInfo member() {
        AtomicReference<List<MemberUserInfo>> list = new AtomicReference<>();
        Commander.selectMemberInfo((members, code) -> list.set(members));
        waitFor(() -> list.get() != null);
        return list.get().get(0);
    }

    private static String boundPhone() {
        AtomicReference<String> phone = new AtomicReference<>();
        Commander.getBindInfo(UIUtility.getLenovoIdToken(), "api.iot.example", (p, code) -> phone.set(p));
        waitFor(() -> phone.get() != null);
        return phone.get();
    }

    @Test
    public void a17_phoneCodeThenBindLinksThePhone_settingsShowIt() {
        AccountRelateActivity activity = Robolectric.buildActivity(AccountRelateActivity.class).setup().get();
        TextView picture = activity.findViewById(R.id.image_acc_relate_pic_sec_code);
        waitFor(() -> picture.getText().length() == 0);

        ((EditText) activity.findViewById(R.id.txt_acc_relate_phone)).setText("138001");
        activity.findViewById(R.id.button_acc_relate_sec_code_get).performClick();
        TestUtil.waitFor(() -> "手机号格式不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // the codes the stand-in made: a wrong picture code sends nothing and brings a new picture
        Map<String, String> pictures = CloudTestApplication.cloud.pictureCodes;
        String sid = DataPool.getSessionId();
        String shown = pictures.get(sid);
        ((EditText) activity.findViewById(R.id.txt_acc_relate_phone)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.text_acc_relate_pic_sec_code_input)).setText("-----");
        activity.findViewById(R.id.button_acc_relate_sec_code_get).performClick();
        waitFor(() -> pictures.get(sid) != null && !pictures.get(sid).equals(shown));
        assertFalse(CloudTestApplication.cloud.phoneCodes.containsKey("13800138000"));

        ((EditText) activity.findViewById(R.id.text_acc_relate_pic_sec_code_input)).setText(pictures.get(sid));
        activity.findViewById(R.id.button_acc_relate_sec_code_get).performClick();
        assertEquals("60s", ((TextView) activity.findViewById(R.id.button_acc_relate_sec_code_get)).getText().toString());
        waitFor(() -> CloudTestApplication.cloud.phoneCodes.containsKey("13800138000"));
        ((EditText) activity.findViewById(R.id.text_acc_relate_sec_code_input))
                .setText(CloudTestApplication.cloud.phoneCodes.get("13800138000"));
        activity.findViewById(R.id.button_acc_relate_bind).performClick();
        waitFor(activity::isFinishing);
        assertEquals("13800138000", boundPhone());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView number = settings.findViewById(R.id.setting_binded_num);
        waitFor(() -> number.getText().toString().equals("13800138000"));
        assertTrue(!settings.findViewById(R.id.rl_account_relate).isClickable());
    }

    @Test
    public void a18_profileShowsMember_nicknameAndSexEditorsSave() {
        SelfAccountSettingActivity activity = Robolectric.buildActivity(SelfAccountSettingActivity.class).setup().get();
        TextView nick = activity.findViewById(R.id.tv_nick_name);
        waitFor(() -> nick.length() > 0);
        assertEquals(member().getUsername(), nick.getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
        String oldName = nick.getText().toString();

        activity.findViewById(R.id.rl_nick_name).performClick();
        Intent toNick = shadowOf(activity).getNextStartedActivity();
        SelfAccountNickNameSettingActivity editor =
                Robolectric.buildActivity(SelfAccountNickNameSettingActivity.class, toNick).setup().get();
        ((EditText) editor.findViewById(R.id.et_nickname)).setText("小明");
        editor.findViewById(R.id.tx_submit).performClick();
        waitFor(editor::isFinishing);
        assertEquals("小明", member().getUsername());

        activity.findViewById(R.id.rl_sex).performClick();
        SelfAccountSexSettingActivity sex = Robolectric.buildActivity(SelfAccountSexSettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        sex.findViewById(R.id.tv_nv).performClick();
        waitFor(sex::isFinishing);
        assertEquals("2", member().getGender());

        MemberUserInfo restore = member();
        restore.setUsername(oldName);
        restore.setGender("1");
        AtomicReference<Integer> done = new AtomicReference<>();
        Commander.modifyMemberInfo(restore, (o, code) -> done.set(code));
        waitFor(() -> done.get() != null);
    }

    private static PrivildgeUserInfo profile() {
        AtomicReference<PrivildgeUserInfo> info = new AtomicReference<>();
        Commander.getUserInfo(DataPool.getLenovoToken(), "api.iot.example", (p, code) -> info.set(p));
        waitFor(() -> info.get() != null);
        return info.get();
    }

    @Test
    public void a18_phoneEditorChangesOnlyThePhone() {
        PrivildgeUserInfo before = profile();
        SelfAccountSettingActivity activity = Robolectric.buildActivity(SelfAccountSettingActivity.class).setup().get();
        activity.findViewById(R.id.rl_phone).performClick();
        SelfAccountPhoneSettingActivity editor = Robolectric.buildActivity(SelfAccountPhoneSettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.et_phone)).setText("13900139000");
        editor.findViewById(R.id.tx_submit).performClick();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // it closes 500 ms after the answer
            return editor.isFinishing();
        });
        PrivildgeUserInfo after = profile();
        assertEquals("13900139000", after.getTelephone());
        assertEquals(before.getSex(), after.getSex());
        assertEquals(before.getLinkPhone(), after.getLinkPhone());

        PrivildgeUserInfo restore = new PrivildgeUserInfo();
        restore.setTelephone(before.getTelephone());
        TestUtil.await(cb -> Commander.changeUserInfo(UIUtility.getLenovoIdToken(), "api.iot.example", restore, cb));
    }

    @Test
    public void a18_phoneEditorRefusedByTheCloud_staysOpenAndSaysSo() {
        String before = profile().getTelephone();
        SelfAccountSettingActivity activity = Robolectric.buildActivity(SelfAccountSettingActivity.class).setup().get();
        activity.findViewById(R.id.rl_phone).performClick();
        SelfAccountPhoneSettingActivity editor = Robolectric.buildActivity(SelfAccountPhoneSettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // the session has run out at the cloud
        String session = DataPool.getSessionId();
        ReflectionHelpers.setStaticField(DataPool.class, "sessionId", "expired");
        try {
            ((EditText) editor.findViewById(R.id.et_phone)).setText("13900139000");
            editor.findViewById(R.id.tx_submit).performClick();
            waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ReflectionHelpers.setStaticField(DataPool.class, "sessionId", session);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(editor.isFinishing());
        assertEquals(before, profile().getTelephone());
    }

    @Test
    public void a18_headImagePickedFromGalleryIsUploaded() {
        SelfAccountSettingActivity activity = Robolectric.buildActivity(SelfAccountSettingActivity.class).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_nick_name)).length() > 0);
        activity.findViewById(R.id.rl_headimg).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri picture = Uri.parse("content://media/external/images/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(() -> member().getImgurl() != null && member().getImgurl().equals("data:image/jpeg;base64,AQIDBA=="));
    }

    @Test
    public void a19_bindingTheContentAccountShowsItsName() {
        ThreePartyAccountSettingActivity accounts =
                Robolectric.buildActivity(ThreePartyAccountSettingActivity.class).setup().get();
        accounts.findViewById(R.id.rl_himalaya).performClick();
        assertEquals(HimalayaAccountSettingActivity.class.getName(),
                shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());

        HimalayaAccountSettingActivity himalaya =
                Robolectric.buildActivity(HimalayaAccountSettingActivity.class).setup().get();
        himalaya.findViewById(R.id.tv_account_add).performClick();
        waitFor(himalaya::isFinishing);

        HimalayaAccountSettingActivity again =
                Robolectric.buildActivity(HimalayaAccountSettingActivity.class).setup().get();
        TextView name = again.findViewById(R.id.tv_himalaya_name);
        waitFor(() -> name.getText().toString().equals("喜马拉雅用户"));
        ThreePartyAccountSettingActivity after =
                Robolectric.buildActivity(ThreePartyAccountSettingActivity.class).setup().get();
        TextView state = after.findViewById(R.id.tv_himalaya_state);
        waitFor(() -> state.getText().toString().equals("喜马拉雅用户"));
    }
}
