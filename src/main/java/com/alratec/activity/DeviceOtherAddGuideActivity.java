/*
 * Shows the first guide screen for adding a device, chosen by the class id and gadget type id
 * passed in the extras. Five known id pairs each get their own icon and description and set
 * isHaiman; any other pair keeps the layout's defaults. Next forwards both ids to
 * GadgetHaimanScanActivity or GadgetScanActivity depending on that flag. Both the back button and
 * the system back key return to DeviceAddHomePage with isaddfailbindhub set to false.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.utils.Logger;

public class DeviceOtherAddGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回
     */
    private ImageButton mBackIv;
    // 下一步
    private Button mNextBtn;
    /**
     * Used only for the back navigation; the Next button builds its own bundle.
     */
    private Bundle mBundle;
    private ImageView iv_device_icon;
    private String mClassId;
    private String mGadgetTypeId;
    private TextView tv_otherdevice_desc_1;
    private TextView tv_otherdevice_desc_2;
    /**
     * True only when the id pair matched one of the five cases in initView; it decides which scan
     * screen Next opens.
     */
    private boolean isHaiman = false;


    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_otherdevice_add_guide);
        this.iv_device_icon = ((ImageView) findViewById(R.id.iv_device_icon));
        this.mBackIv = ((ImageButton) findViewById(R.id.ib_add_otherdevice_back));
        this.mNextBtn = ((Button) findViewById(R.id.bt_add_otherdevice_next));
        this.tv_otherdevice_desc_1 = ((TextView) findViewById(R.id.tv_otherdevice_desc_1));
        this.tv_otherdevice_desc_2 = ((TextView) findViewById(R.id.tv_otherdevice_desc_2));

        this.mBackIv.setOnClickListener(this);
        this.mNextBtn.setOnClickListener(this);

        // getString is called on the extras directly, so this screen expects to be started with
        // extras that hold both ids.
        Bundle bundle = getIntent().getExtras();
        mClassId = bundle.getString("classId");
        mGadgetTypeId = bundle.getString("gadgettypeid");
        mBundle = new Bundle();
        Logger.e("DeviceOtherAddGuideActivity---"+mClassId+"---"+mGadgetTypeId);

        // The key joins the two ids with an underscore, for example class id "0x0008" and type
        // "72" give "0x0008_72". A null id becomes the text "null", so the key then matches none
        // of the cases.
        switch (mClassId+"_"+mGadgetTypeId) {
            case "0x000a_70":
                iv_device_icon.setImageResource(R.drawable.menchi);
                tv_otherdevice_desc_2.setVisibility(View.GONE);
                tv_otherdevice_desc_1.setText(R.string.haiman_menchi);
                isHaiman = true;
                break;
            case "0x0008_72":
                iv_device_icon.setImageResource(R.drawable.yangan);
                tv_otherdevice_desc_2.setVisibility(View.GONE);
                tv_otherdevice_desc_1.setText(R.string.haiman_yangan);
                isHaiman = true;
                break;
            case "0x0008_74":
                iv_device_icon.setImageResource(R.drawable.keran);
                tv_otherdevice_desc_2.setVisibility(View.GONE);
                tv_otherdevice_desc_1.setText(R.string.haiman_keran);
                isHaiman = true;
                break;
            case "0x0003_75":
                iv_device_icon.setImageResource(R.drawable.chazuo);
                tv_otherdevice_desc_2.setVisibility(View.GONE);
                tv_otherdevice_desc_1.setText(R.string.haiman_chazuo);
                isHaiman = true;
                break;
            case "0x0007_71":
                iv_device_icon.setImageResource(R.drawable.hongwai);
                tv_otherdevice_desc_2.setVisibility(View.GONE);
                tv_otherdevice_desc_1.setText(R.string.haiman_hongwai);
                isHaiman = true;
                break;
        }

    }

    @Override
    public void onBackPressed() {

        // Does the same as the on-screen back button, so both ways out give DeviceAddHomePage the
        // same flag.
        mBundle.putBoolean("isaddfailbindhub", false);
        gotoActivityAndFinishMe(DeviceAddHomePage.class, mBundle,true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_add_otherdevice_back:
                mBundle.putBoolean("isaddfailbindhub", false);
                gotoActivityAndFinishMe(DeviceAddHomePage.class, mBundle,true);
                break;
            case R.id.bt_add_otherdevice_next:
                // This local bundle hides the field and carries only the two ids, so the
                // isaddfailbindhub flag is not passed to the scan screens.
                Bundle mBundle = new Bundle();
                mBundle.putString("classId",mClassId);
                mBundle.putString("gadgettypeid",mGadgetTypeId);
                if(isHaiman){

                    gotoActivityAndFinishMe(GadgetHaimanScanActivity.class, mBundle, false);
                }else{
                    gotoActivityAndFinishMe(GadgetScanActivity.class, mBundle, false);
                }
                break;
            default:
                break;
        }

    }

}
