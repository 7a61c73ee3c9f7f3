/*
 * Shows the member's profile (head image, nickname, birthday and gender) and sends each row to its
 * editor screen or to login. Each onResume resets the retry counter and reloads the profile
 * through Commander.selectMemberInfo. The first returned MemberUserInfo is kept in memberUserInfo,
 * and the editors get that object in a Bundle plus the current text through BundleUtils. The
 * head-image row hands the lazily built TakePhoto proxy to CustomHelper. The picked file arrives
 * in takeSuccess, is Base64-encoded into memberUserInfo, saved with Commander.modifyMemberInfo,
 * and then the profile is fetched again. Create, save-state, activity-result and permission
 * callbacks are all forwarded to TakePhoto.
 */
package com.alratec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.MemberUserInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.thirdparty.PrivildgeUserInfo;
import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.message.BundleUtils;
import com.alratec.utils.CustomHelper;
import com.alratec.utils.UIUtility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelfAccountSettingActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = TakePhotoActivity.class.getName();
    private TakePhoto takePhoto;
    /**
     * Kept by invoke when the permission check answers WAIT. onRequestPermissionsResult passes it
     * back to PermissionManager so the pending TakePhoto call can go on once the user answers.
     */
    private InvokeParam invokeParam;
    private RelativeLayout rl_head_img;
    private RelativeLayout rl_nick_name;
    private RelativeLayout rl_birthday;
    private RelativeLayout rl_sex;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_lenovo_id;
    private ImageButton mBack;
    private TextView tv_nick_name;
    private TextView tv_birthday;
    private TextView tv_sex;
    private CircleImageView iv_head;
    private TextView tv_phone;
    private TextView tv_lenovo_id;
    private CustomHelper customHelper;
    /**
     * The phone row opens its editor only while this is not 1. It is assigned from the server's
     * link-phone value in getUserInfoOld.
     */
    private int linkphone = 0;
    /**
     * getUserInfoOld schedules a reload only while this is below 5 and raises it each time;
     * onResume sets it back to 1.
     */
    private int count = 1;
    /**
     * The first member from the last successful selectMemberInfo response, and null until one
     * arrives. Editor screens receive it as a Serializable, and savePhotoNew changes it in place
     * and does nothing while it is null.
     */
    public MemberUserInfo memberUserInfo = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_self_account_setting);
        rl_head_img = (RelativeLayout) findViewById(R.id.rl_headimg);
        rl_nick_name = (RelativeLayout) findViewById(R.id.rl_nick_name);
        rl_birthday = (RelativeLayout) findViewById(R.id.rl_self_birthday);
        rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_lenovo_id = (RelativeLayout) findViewById(R.id.rl_lenovo_id);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_birthday = (TextView) findViewById(R.id.self_birthday);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_lenovo_id = (TextView) findViewById(R.id.tv_lenovo_id);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        // All rows and the back button share onClick, which dispatches on the view id.
        rl_head_img.setOnClickListener(this);
        rl_nick_name.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        rl_lenovo_id.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取个人信息
        count = 1;
        // Reloading on every resume brings in values changed by the editor screens when the user
        // returns here.
        getUserInfo();
    }

    private void getUserInfo() {
        // getUserInfoNew's callback hides this indicator on every response, whether or not it
        // carries data, as long as isUIRunning allows it.
        showLoading("加载中...");

        getUserInfoNew();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.rl_headimg:
                // CustomHelper is set in onCreate and drives the photo request. Its outcome comes
                // back through takeSuccess, takeFail or takeCancel.
                customHelper.onClick(getTakePhoto());
                break;
            case R.id.rl_nick_name:
                //获得用户名称
                BundleUtils.setCommonString(tv_nick_name.getText().toString().trim());
                Bundle bundle0 = new Bundle();
                // Each editor receives memberUserInfo, which is still null if no profile has
                // loaded yet.
                bundle0.putSerializable("memberUserInfo",memberUserInfo);
                gotoActivity(SelfAccountNickNameSettingActivity.class,bundle0);
                break;
            case R.id.rl_self_birthday:
                //用户生日
                BundleUtils.setCommonString(tv_birthday.getText().toString().trim());
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("memberUserInfo",memberUserInfo);
                gotoActivity(SelfAccountBirthdaySettingActivity.class,bundle1);
                break;
            case R.id.rl_sex:
                BundleUtils.setCommonString(tv_sex.getText().toString().trim());
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("memberUserInfo",memberUserInfo);
                gotoActivity(SelfAccountSexSettingActivity.class,bundle2);

                break;
            case R.id.rl_phone:
                if (linkphone != 1) {
                    // The displayed number goes through BundleUtils' shared string, which the
                    // phone screen reads as its starting text; no Bundle is passed.
                    BundleUtils.setCommonString(tv_phone.getText().toString().trim());
                    gotoActivity(SelfAccountPhoneSettingActivity.class, null);
                }

                break;
            case R.id.rl_lenovo_id:
                // The login-id row opens the login flow instead of an editor.
                UIUtility.lenovoLogin(this);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is built and restored from savedInstanceState before super.onCreate runs,
        // while customHelper is only assigned after it returns.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        customHelper = CustomHelper.getInstance();
    }

    private void showImg(ArrayList<TImage> images) {
        Logger.e("showImg---" + images.get(0).getCompressPath() + "---" + images.get(0).getOriginalPath());

        if (images == null || images.size() <= 0) {
            return;
        }
        // Only the first image's compressed path is uploaded. The loading shown here is hidden
        // either by the failure branch of the save or by the profile reload after a successful
        // save.
        showLoading(UIUtility.getString(R.string.loading_text_new));
        //是说的上传图片到服务器
        savePhotoNew(images.get(0).getCompressPath());
    }
    private void savePhotoNew(String url) {
        if (memberUserInfo != null) {
            // imgurl is cleared and the picture is sent inline as a data URL. If file2Base64
            // cannot read the file, null is set as the content.
            String pictureContent = file2Base64(url);

            memberUserInfo.setImgurl(null);
            memberUserInfo.setBase64Imag(pictureContent);
            Commander.modifyMemberInfo(memberUserInfo, new HttpCmdCallback<String>() {

                @Override
                public void onResponse(final String object, final int code) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The response is handled on the UI thread. Code 0 reloads the
                            // profile, which also hides the loading and redraws the head image,
                            // and shows any server text as a toast. Any other code hides the
                            // loading and shows the server text, or a generic error when that text
                            // is empty.
                            if (code == 0) {
                                getUserInfoNew();
                                if (!TextUtils.isEmpty(object))
                                    UIUtility.showToast(object);
                            } else {
                                hideLoading();
                                if (!TextUtils.isEmpty(object))
                                    UIUtility.showToast(object);
                                else
                                    UIUtility.showToast(UIUtility.getString(R.string.operation_error));
                            }
                        }
                    });
                }

            });
        }

    }


    /**
     * 保存 takePhoto 的状态，以便 Activity 重建后恢复。
     */

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    /*** 拍搞照片返回数据*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto receives the result first so that a camera or gallery pick reaches
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant arrays are turned into a permission type. handlePermissionsResult then uses
        // the invokeParam saved by invoke to continue or drop the pending TakePhoto call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);

    }


    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built once. The TakePhotoImpl is wrapped by TakePhotoInvocationHandler with this
            // activity as InvokeListener, so calls on the proxy go through invoke for a permission
            // check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    public void takeSuccess(TResult result) {
        // getImage is logged, but showImg works from the getImages list.
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        showImg(result.getImages());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failure and cancel only log. No loading indicator is showing at this point, because
        // showImg is what shows it.
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only WAIT is remembered, because that is the case where a permission request is still
        // open and onRequestPermissionsResult must resume the call.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Registers a Commander listener that reloads the profile, with the loading indicator, on any
     * network change; hub and data events are ignored.
     */
    private void registerBroadcastListener() {
        BroadcastListener mEventListener = new BroadcastListener() {

            @Override
            public void onNetworkChanged(ConstantDef.NETWORK_STATE netState, ConstantDef.NETWORK_TYPE netType) {
                getUserInfo();
            }

            @Override
            public void onHubFound(String mac, int interval) {

            }

            @Override
            public void onDataComing(short hubType, ConstantDef.DATA_METHOD method, String unionMac, Object object) {
            }
        };
        Commander.addListener(mEventListener);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any loading still showing when the screen is destroyed.
        hideLoading();
    }

    public void getUserInfoOld() {
        // Loads the profile with the stored token. If code is 0 and an object is present, the
        // views are filled. A null object finishes this screen and starts login. A non-zero code
        // with an object retries after one second while count allows it.
        Commander.getUserInfo(DataPool.getLenovoToken(), "api.iot.example", new HttpCmdCallback<PrivildgeUserInfo>() {

            @Override
            public void onResponse(final PrivildgeUserInfo object, final int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isUIRunning guards every view update, so a response that arrives after
                        // the screen has gone touches nothing.
                        if (isUIRunning())
                            hideLoading();
                    }
                });

                Logger.e("PrivildgeUserInfo:" + object);
                if (code == 0 && object != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isUIRunning()) {
                                // Null, an empty string and the literal text "null" all count as
                                // no image and show the bundled drawable. A real URL is also saved
                                // under "iv_head" before it is loaded.
                                if (object.getHeadImgUrl() == null || "".equals(object.getHeadImgUrl()) || "null".equals(object.getHeadImgUrl())) {
                                    Glide.with(SelfAccountSettingActivity.this).asBitmap().load(R.drawable.me_boy2).into(iv_head);
                                } else {
                                    SharedpreferencesUtil.saveString(SelfAccountSettingActivity.this, "iv_head", object.getHeadImgUrl());
                                    Glide.with(SelfAccountSettingActivity.this).asBitmap().load(object.getHeadImgUrl()).into(iv_head);
                                }
                                if (object.getNickname() != null && !"".equals(object.getNickname()) && !"null".equals(object.getNickname())) {
                                    tv_nick_name.setText(object.getNickname());
                                }
                                if (object.getBirthday() != null && !"".equals(object.getBirthday()) && !"null".equals(object.getBirthday())) {
                                    tv_birthday.setText(object.getBirthday());
                                }
                                // This value decides whether the phone row opens its editor.
                                linkphone = object.getLinkPhone();
                                String sex = "";
                                // Gender codes map to labels as 1 男, 2 女 and 0 保密. Code 3, and any
                                // code not listed, leaves the label empty.
                                switch (object.getSex()) {
                                    case 1:
                                        sex = "男";
                                        break;
                                    case 2:
                                        sex = "女";
                                        break;
                                    case 0:
                                        sex = "保密";
                                        break;
                                    case 3:
                                        sex = "";
                                        break;
                                }
                                tv_sex.setText(sex);
                                if (object.getTelephone() != null && !"".equals(object.getTelephone()) && !"null".equals(object.getTelephone())) {
                                    tv_phone.setText(object.getTelephone());
                                }
                                // The login name is set without the null or "null" checks used for
                                // the other fields.
                                tv_lenovo_id.setText(object.getLoginName());
                            }
                        }
                    });
                } else if (object == null) {
                    if (isUIRunning()) {
                        //没有请求到服务器默认登录，跳转登录页面进行登录
                        finish();
                        UIUtility.lenovoLogin(SelfAccountSettingActivity.this);

                    }
                } else {
                    //获取多次未获取到用户信息5次，停止获取
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Because onResume resets count to 1, this path reloads at counts 1
                            // through 4, so at most four times per resume. Each reload runs
                            // getUserInfo, which shows the loading again and loads through
                            // getUserInfoNew.
                            if (count < 5) {
                                count++;
                                getUserInfo();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }


    public void getUserInfoNew() {
        // The callback is a raw HttpCmdCallback, so the object is cast below to
        // List<MemberUserInfo> without a type check.
        Commander.selectMemberInfo(new HttpCmdCallback() {
            @Override
            public void onResponse(Object object, int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isUIRunning())
                            hideLoading();
                    }
                });

                // On null data or a non-zero code, memberUserInfo and the views keep their
                // previous values.
                if (object == null || code != 0) return;


                final List<MemberUserInfo> memberUserInfoList = (List<MemberUserInfo>) object;

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isUIRunning()) {
                            if (memberUserInfoList.size() > 0) {
                                // Only the first member is used. An empty list keeps whatever
                                // memberUserInfo held before, and if that is null nothing is
                                // drawn.
                                memberUserInfo = memberUserInfoList.get(0);

                            }


                            if (memberUserInfo == null) return;

                            if(memberUserInfo!=null){
                                // The image URL and username are cached in shared preferences
                                // under "user_iv_head" and "user_nickname" before their content is
                                // checked.
                                SharedpreferencesUtil.saveString(mActivity, "user_iv_head", memberUserInfo.getImgurl());
                                SharedpreferencesUtil.saveString(mActivity,"user_nickname",memberUserInfo.getUsername());
                            }
                            if (memberUserInfo.getImgurl() == null || "".equals(memberUserInfo.getImgurl()) || "null".equals(memberUserInfo.getImgurl())) {
                                Glide.with(SelfAccountSettingActivity.this).asBitmap().load(R.drawable.smart_my_picture_headportrait).into(iv_head);
                            } else {
                                // A signature built from the current time gives each load a new
                                // cache key, so Glide fetches the URL again instead of reusing a
                                // bitmap cached for the same address.
                                Glide.with(SelfAccountSettingActivity.this)
                                        .load(memberUserInfo.getImgurl())
                                        .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                                        .into(iv_head);
                            }
                            if (memberUserInfo.getUsername() != null && !"".equals(memberUserInfo.getUsername()) && !"null".equals(memberUserInfo.getUsername())) {
                                tv_nick_name.setText(memberUserInfo.getUsername());
                            }

                            String Y="";
                            String m="";
                            String d="";
                            // Each part counts only when it is non-empty and not the text "null".
                            // The label shows year-month-day only when all three parts are
                            // present, so "1990", "5" and "12" give "1990-5-12", and any missing
                            // part clears the label.
                            if(!TextUtils.isEmpty(memberUserInfo.getBirthyear())&&!"null".equals(memberUserInfo.getBirthyear())){
                                Y=memberUserInfo.getBirthyear();
                            }
                            if(!TextUtils.isEmpty(memberUserInfo.getBirthmonth())&&!"null".equals(memberUserInfo.getBirthmonth())){
                                m=memberUserInfo.getBirthmonth();
                            }
                            if(!TextUtils.isEmpty(memberUserInfo.getBirthday())&&!"null".equals(memberUserInfo.getBirthday())){
                                d=memberUserInfo.getBirthday();
                            }

                            if (!TextUtils.isEmpty(Y)&&!TextUtils.isEmpty(m)&&!TextUtils.isEmpty(d)){
                                tv_birthday.setText(Y+"-"+m+"-"+d);
                            }else{
                                tv_birthday.setText("");
                            }

                            String sex = "";
                            // A null gender is switched as "", because a switch on a null String
                            // throws NullPointerException. Codes other than 1, 2 and 0 leave the
                            // label empty.
                            switch (memberUserInfo.getGender() == null ? "" : memberUserInfo.getGender()) {
                                case "1":
                                    sex = "男";
                                    break;
                                case "2":
                                    sex = "女";
                                    break;
                                case "0":
                                    sex = "保密";
                                    break;
                            }
                            tv_sex.setText(sex);

                        }
                    }
                });
            }
        });
    }

    //图片文件转base64
    public static String file2Base64(String filePath) {
        // Returns null if the file cannot be opened or read. Otherwise it returns the whole file
        // as a JPEG data URL, whatever the real format; a 3-byte file, for example, gives a
        // 4-character Base64 body.
        String s = null;
        FileInputStream objFileIS = null;
        try {
            objFileIS = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return s;
        }
        //create an object to ByteArrayOutputStream
        ByteArrayOutputStream objByteArrayOS = new ByteArrayOutputStream();
        // The file is read in 1024-byte chunks, and readNum limits each write to the bytes
        // actually read, so the final partial chunk adds no stale bytes.
        byte[] byteBufferString = new byte[1024];
        try {
            for (int readNum; (readNum = objFileIS.read(byteBufferString)) != -1; ) {
                objByteArrayOS.write(byteBufferString, 0, readNum);
            }
        } catch (IOException e) {
            // The input stream is closed in the finally block below.
            e.printStackTrace();
            return s;
        } finally {
            try {
                objFileIS.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // NO_WRAP keeps the Base64 on one line; the DEFAULT flag would insert a line break every
        // 76 characters inside the data URL.
        String base64Str = Base64.encodeToString(objByteArrayOS.toByteArray(), Base64.NO_WRAP);
        s = "data:image/jpeg;base64," + base64Str;
        return s;
    }



    /**
     * Turns on TakePhoto compression with a maximum size of 40000 for the given instance, and does
     * nothing when it is null.
     */
    private void compressImg(TakePhoto takePhoto) {
        if (takePhoto != null) {

            CompressConfig compressConfig =
                    new CompressConfig.Builder()
                            .setMaxSize(40000)
                            .create();
            //开启压缩
            takePhoto.onEnableCompress(compressConfig, false);
        }
    }





}
