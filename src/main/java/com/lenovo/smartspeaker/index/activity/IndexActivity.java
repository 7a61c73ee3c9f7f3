/*
 * Hosts three tabbed pages in a ViewPager and holds the speaker identity they use. openIndex
 * starts it with a page index extra. onCreate decrypts the speaker gid and gadget type id from
 * byte-array extras into static fields, publishes them through BundleUtils, then calls the base
 * onCreate. initView attaches the three-page adapter, and flushBody keeps mCurrentIndex, the pager
 * position and the title tab styling in step, whether the change comes from a tab click, a swipe
 * or the intent. The activity also asks the server about a gift code and shows it in a dialog.
 */
package com.lenovo.smartspeaker.index.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.smartmusic.api.mode.request_net.RxReceive;
import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.comm.LineMan;
import com.lenovo.smartmusic.fm.activity.FastSCallback;
import com.lenovo.smartmusic.music.base.BaseActivity;
import com.lenovo.smartmusic.music.utils.IntentUtils;
import com.lenovo.smartmusic.music.utils.StatusColorTitleBar;
import com.lenovo.smartmusic.niu.bean.CheckIndexVIPBean;
import com.lenovo.smartmusic.niu.interfaces.MusicCP;
import com.lenovo.smartmusic.search.SearchActivity;
import com.lenovo.smartmusic.util.ToastUtils;
import com.lenovo.smartspeaker.R;
import com.lenovo.smartspeaker.index.dialog.IndexCheckVIPDialog;
import com.lenovo.smartspeaker.index.fragment.BaseIndexFragment;
import com.lenovo.smartspeaker.index.fragment.MineIndexFragment;
import com.lenovo.smartspeaker.index.fragment.MusicIndexFragment;
import com.lenovo.smartspeaker.index.fragment.SkillIndexFragment;
import com.lenovo.smartspeaker.index.utils.InfoUtils;
import com.lenovo.smartspeaker.index.utils.WindowUtils;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.utils.SecurityTool;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.message.BundleUtils;

/**
 * 描述：播放中心，主页包含了技能/乐库/我的共3个页面
 */
public class IndexActivity extends BaseActivity {

    /**
     * These values double as ViewPager positions and getFragmentByPosition cases, so they must
     * stay 0, 1 and 2 to match the adapter's fixed count of 3.
     */
    public static final int INDEX_SKILL = 0;
    public static final int INDEX_MUSIC = 1;
    public static final int INDEX_MINE = 2;

    // 欲进入的页面
    private int mCurrentIndex = INDEX_MUSIC;

    /**
     * Used by the one-argument openIndex, so a plain launch lands on the music page.
     */
    public static final int INDEX_DEFAULT = INDEX_MUSIC;

    /**
     * Static, so every instance shares them, and getGid, getGadgetTypeId, checkVIPReceived and
     * onResume read whatever the latest onCreate left here.
     */
    private static String mGid;
    private static String mGadgetTypeId;

    // ***************************************************************
    // * 页面组件
    // ***************************************************************
    private ViewPager mVP;

    private TextView mTvSkill;
    private TextView mTvMusic;
    private TextView mTvMine;

    private ImageView mImgSearch;
    private ImageView mImgBack;

    /**
     * Resolved in onCreate from the resource ids below; flushBody reads them, so they must be set
     * before the first flushBody call.
     */
    private int TEXT_COLOR_CHECKED;
    private int TEXT_COLOR_UNCHECKED;

    private static final int TEXT_COLOR_UNSELECTED_ID = R.color.index_title_unselected_color;
    private static final int TEXT_COLOR_SELECTED_ID = R.color.index_title_selected_color;

    /**
     * isNiu compares this against KG; the initializer sets AT.
     */
    public static MusicCP mCP = MusicCP.AT;

    /**
     * Shared by openIndex, which writes the page index, and handleIntentData, which reads it.
     */
    private static final String INTENT_KEY_PAGE_I = "page_i";

    public static void openIndex(Context ctx) {
        openIndex(ctx, INDEX_DEFAULT);
    }

    /**
     * page_i is passed through unchecked; a value outside 0..2 leaves no tab highlighted in
     * flushBody and makes getCurrentFragment throw.
     */
    public static void openIndex(Context ctx, int page_i) {
        Intent it = new Intent(ctx, IndexActivity.class);
        it.putExtra(INTENT_KEY_PAGE_I, page_i);
        ctx.startActivity(it);
    }

    /**
     * One instance per tab, created with the activity. The adapter hands out these objects, and
     * when it brings back fragments from saved state the fields are pointed at those instead.
     */
    private SkillIndexFragment mSkillIndexFragment = new SkillIndexFragment();
    private MusicIndexFragment mMusicIndexFragment = new MusicIndexFragment();
    private MineIndexFragment mMineIndexFragment = new MineIndexFragment();

    /**
     * Returns the fragment currently held for a tab constant; any other value throws a
     * RuntimeException that carries the bad position.
     */
    private BaseIndexFragment getFragmentByPosition(int pos) {

        switch (pos) {
            case INDEX_SKILL:
                return mSkillIndexFragment;
            case INDEX_MUSIC:
                return mMusicIndexFragment;
            case INDEX_MINE:
                return mMineIndexFragment;
            default:
                throw new RuntimeException("CURRENT INDEX PAGE NUMBER ERROR!" + pos);
        }
    }

    /**
     * Request code 200 is the one onRequestPermissionsResult checks for.
     */
    private void checkPerssion() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    private void checkVIPReceived() {
        // Built from the static fields; if either is still null, string concatenation puts the
        // text "null" into the query.
        String url = "?spDeviceType=" + mGadgetTypeId + "&spDeviceId=" + mGid;
        new RxReceive<>().submitGet(Constants.INDEX_CHECK_VIP_RCV + url, CheckIndexVIPBean.class, 0)
                .result(new FastSCallback<CheckIndexVIPBean>() {
                    @Override
                    public void result(CheckIndexVIPBean checkIndexVIPBean) {
                        // The dialog appears only when status is "Y", data is present and
                        // giftValid is "Y"; status "Y" with any other giftValid does nothing. Any
                        // other response goes to error, with an empty message when the response
                        // itself is null.
                        if (checkIndexVIPBean != null && "Y".equals(checkIndexVIPBean.getStatus()) && checkIndexVIPBean.getData() != null) {
                            if ("Y".equals(checkIndexVIPBean.getData().getGiftValid())) {
                                IndexCheckVIPDialog dlg = new IndexCheckVIPDialog(IndexActivity.this);
                                dlg.show(checkIndexVIPBean.getData().getGiftCode());

                            }
                        } else {
                            error(checkIndexVIPBean == null ? "" : checkIndexVIPBean.getMessage());
                        }
                    }

                    @Override
                    public void error(String msg) {
                        // Empty or null messages, including the null-response case above, end here
                        // without a toast.
                        if (TextUtils.isEmpty(msg)) return;
                        super.error(msg);
                        ToastUtils.showToast(IndexActivity.this, msg);
                    }
                });
    }

    /**
     * Built in a field initializer with getSupportFragmentManager(); getItem hands out the
     * pre-created tab fragments by position.
     */
    private FragmentStatePagerAdapter mPagerAdapter
            = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentByPosition(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The cast in each case relies on position matching the fragment class returned by
            // getFragmentByPosition.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case INDEX_SKILL:
                    mSkillIndexFragment = (SkillIndexFragment) item;
                    break;
                case INDEX_MUSIC:
                    mMusicIndexFragment = (MusicIndexFragment) item;
                    break;
                case INDEX_MINE:
                    mMineIndexFragment = (MineIndexFragment) item;
                    break;
            }
            return item;
        }
    };

    private void statusSet() {
        StatusColorTitleBar.setRootViewFitsSystemWindows(this, true);
    }

    @Override
    public void requestData(boolean refresh) {
        // Delegates to whichever fragment mCurrentIndex selects.
        getCurrentFragment().requestData(refresh);
    }

    public BaseIndexFragment getCurrentFragment() {
        return getFragmentByPosition(mCurrentIndex);
    }

    @Override

    public void doPreOnCreate() {

        // Registered before onCreate; onDestroy unregisters through LineMan.getMe().
        new LineMan().register();

        getIntent().getExtras();
        Constants.setDomainId("1");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent it = getIntent();
        // b is dereferenced right away, so the activity must be started with extras; openIndex
        // always adds one, so launches through it have them.
        Bundle b = it.getExtras();

        byte[] gidB = b.getByteArray("speaker_gid");
        byte[] gadgetTypeIdB = b.getByteArray("gadgettypeid");

        // Colors are read before super.onCreate so that flushBody has them later.
        TEXT_COLOR_CHECKED = getResources().getColor(TEXT_COLOR_SELECTED_ID);
        TEXT_COLOR_UNCHECKED = getResources().getColor(TEXT_COLOR_UNSELECTED_ID);

        // When an extra is absent, the static field keeps the value a previous launch stored. Only
        // a null or empty gid then triggers the default below.
        if (gidB != null) {
            mGid = SecurityTool.decryptionIntentGetExtraData(gidB);
        }
        if (gadgetTypeIdB != null) {
            mGadgetTypeId = SecurityTool.decryptionIntentGetExtraData(gadgetTypeIdB);
        }
        // The gid falls back to BundleUtils.getDefaultPlayGid() when the extra is missing or decrypts
        // to an empty string. The gadget type id has no fallback and may stay null.
        if (mGid == null || mGid.equals("")) {
            mGid = BundleUtils.getDefaultPlayGid();
        }

        // Publishes the resolved identity through BundleUtils. The gadget type id may be null
        // here.
        BundleUtils.setCurrentPlayGid(mGid);
        BundleUtils.setCurrentPlayGadgetTypeId(mGadgetTypeId);

        Log.d("SpeakerIndexPage", "speaker GID=" + mGid);
        Log.d("SpeakerIndexPage", "speaker G TYPE ID=" + mGadgetTypeId);

        Commander.saveExceptionLog("dumpPhoneInfo--" + InfoUtils.dumpPhoneInfo(this));

        // Toolbar use and the translucent bar are configured before super.onCreate runs.
        setUseToolbar(false);
        setBarStyle();
        super.onCreate(savedInstanceState);
    }

    private void setBarStyle() {
        WindowUtils.makeTransluteBar(this);
    }

    @Override
    public int bindChildLayout() {
        // The layout, and every view id used in initView, come from the smartmusic R class, not
        // this module's R.
        return com.lenovo.smartmusic.R.layout.activity_speaker_index_b;
    }

    @Override
    public void initTitleBar() {
        titleBar().setVisibility(View.GONE);
        // The storage permission request is started from the title bar setup hook.
        checkPerssion();
    }

    @Override
    public void initView() {
        mVP = (ViewPager) findView(com.lenovo.smartmusic.R.id.vp_speaker_index);

        mTvSkill = (TextView) findView(com.lenovo.smartmusic.R.id.tv_speaker_index_skill);
        mTvMusic = (TextView) findView(com.lenovo.smartmusic.R.id.tv_speaker_index_music);
        mTvMine = (TextView) findView(com.lenovo.smartmusic.R.id.tv_speaker_index_mine);
        mImgBack = (ImageView) findView(com.lenovo.smartmusic.R.id.img_speaker_index_back);
        mImgSearch = (ImageView) findView(com.lenovo.smartmusic.R.id.img_speaker_index_search);

        // Registers the five views with click, which routes their taps to clickListener.
        initEvent();

        mVP.setAdapter(mPagerAdapter);
        mVP.setHorizontalScrollBarEnabled(false);
        // A swipe reaches flushBody through onPageSelected. A tab click calls flushBody, whose
        // setCurrentItem fires onPageSelected and so calls flushBody once more with the same
        // index. That second setCurrentItem does not change the item, so the chain stops there.
        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                flushBody(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Runs after setAdapter so setCurrentItem has pages to move to; the VIP check follows.
        handleIntentData();
        checkVIPReceived();
    }

    private void handleIntentData() {
        Intent it = getIntent();
        // With no extra, the current value (INDEX_MUSIC from the initializer) is kept.
        mCurrentIndex = it.getIntExtra(INTENT_KEY_PAGE_I, mCurrentIndex);
        flushBody(mCurrentIndex);
    }

    private void initEvent() {
        click(mTvSkill, mTvMusic, mTvMine, mImgBack, mImgSearch);
    }

    /**
     * Resets all three tabs to the unchecked color, size and typeface, then styles only the
     * selected one. An index outside 0..2 leaves all three unchecked.
     */
    public void flushBody(int pos) {
        mCurrentIndex = pos;

        mVP.setCurrentItem(mCurrentIndex, true);

        mTvSkill.setTextColor(TEXT_COLOR_UNCHECKED);
        mTvMusic.setTextColor(TEXT_COLOR_UNCHECKED);
        mTvMine.setTextColor(TEXT_COLOR_UNCHECKED);

        // Sizes are in dip: 16 unchecked, 18 checked, from the constants near the end of the
        // class.
        mTvSkill.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_UNCHECKED);
        mTvMusic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_UNCHECKED);
        mTvMine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_UNCHECKED);

        mTvSkill.setTypeface(Typeface.DEFAULT);
        mTvMusic.setTypeface(Typeface.DEFAULT);
        mTvMine.setTypeface(Typeface.DEFAULT);

        switch (mCurrentIndex) {
            case INDEX_SKILL:
                mTvSkill.setTextColor(TEXT_COLOR_CHECKED);
                mTvSkill.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_CHECKED);
                mTvSkill.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case INDEX_MUSIC:
                mTvMusic.setTextColor(TEXT_COLOR_CHECKED);
                mTvMusic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_CHECKED);
                mTvMusic.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case INDEX_MINE:
                mTvMine.setTextColor(TEXT_COLOR_CHECKED);
                mTvMine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_CHECKED);
                mTvMine.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }

    }

    @Override
    public void clickListener(View view) {
        // Tapping the tab that is already selected does nothing, because each branch first
        // compares against mCurrentIndex.
        if (mImgBack.equals(view)) {
            finish();
        } else if (mImgSearch.equals(view)) {
            IntentUtils.startActivity(this, SearchActivity.class);
        } else if (mTvSkill.equals(view)) {
            if (mCurrentIndex != INDEX_SKILL) {
                flushBody(INDEX_SKILL);
            }
        } else if (mTvMusic.equals(view)) {
            if (mCurrentIndex != INDEX_MUSIC) {
                flushBody(INDEX_MUSIC);
            }
        } else if (mTvMine.equals(view)) {
            if (mCurrentIndex != INDEX_MINE) {
                flushBody(INDEX_MINE);
            }
        }
    }

    private static final float TEXT_SIZE_UNCHECKED = 16f;
    private static final float TEXT_SIZE_CHECKED = 18f;

    /**
     * True only when the static mCP equals KG.
     */
    public static boolean isNiu() {
        return MusicCP.KG == mCP;
    }

    /**
     * Null until an onCreate has run, unless the default gid lookup also returned null.
     */
    public static String getGid() {
        return mGid;
    }

    public static String getGadgetTypeId() {
        return mGadgetTypeId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registration from doPreOnCreate, then calls Commander.appExit for this
        // activity.
        if (LineMan.getMe() != null)
            LineMan.getMe().unregister();

        Commander.appExit(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200 && grantResults.length == permissions.length) {
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When SongResourceActivity returns RESULT_CHOSEN, the music page reloads with refresh set
        // to false.
        if (requestCode == SongResourceActivity.REQUEST_CODE && resultCode == SongResourceActivity.RESULT_CHOSEN) {
            if (mMusicIndexFragment != null) {
                mMusicIndexFragment.requestData(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For each gadget whose id equals mGid, its member value is saved under "isShare". When
        // mGid is null, "3" is saved once per gadget. With an empty list, nothing is written.
        if (DataPool.gadgetGetAll() != null) {
            for (GadgetInfo gadgetInfo : DataPool.gadgetGetAll()) {
                if (mGid != null) {
                    if (mGid.equals(gadgetInfo.getId())) {
                        SharedpreferencesUtil.saveString(getApplicationContext(), "isShare", gadgetInfo.getMember());
                    }
                } else {
                    SharedpreferencesUtil.saveString(getApplicationContext(), "isShare", "3");
                }
            }
        }
    }
}
