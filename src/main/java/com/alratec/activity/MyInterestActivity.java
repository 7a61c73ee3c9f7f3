/*
 * Shows the screen where the user picks up to six interest categories and saves them as
 * favourites. onCreate builds three three-column grids and then requests the category list over
 * HTTP. httpCmdCallback splits the list across the grids, and saveItemSelectState fetches the
 * saved favourites to mark them as selected. Each grid's adapter reads a category list and a
 * parallel Boolean list that are only ever changed in place. The selected ids collect in
 * myInterestList. On confirm, they are topped up to six from the default list and sent with
 * Commander.setMyFavour. A shared-preferences flag picks between first-run mode and edit mode.
 */
package com.alratec.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.alratec.adapter.InterestAdapter;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.sdk.message.himalaya.CategoriesListInfo;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;

public class MyInterestActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = MyInterestActivity.class.getSimpleName();

    private TextView mShowText;

    /**
     * Full category list in server order; notifyDataIfChanged uses its indexes, so it must match
     * the order the grids were filled in.
     */
    private List<CategoriesListInfo> mInterestList = new ArrayList<>();
    private Button mBtnInto;
    private TextView mTvJump;
    private RecyclerView mRcyview;
    /**
     * Selected flag for each grid cell, kept at the same index and size as the matching
     * myInterestList* category list. The adapter reads this list directly, so it is only ever
     * cleared or changed in place.
     */
    private List<Boolean> mBooleanListFirst = new ArrayList<>();
    private List<Boolean> mBooleanListSecond = new ArrayList<>();
    private List<Boolean> mBooleanListThird = new ArrayList<>();
    private InterestAdapter mInterestAdapterFirst;
    private InterestAdapter mInterestAdapterSecond;
    private InterestAdapter mInterestAdapterThird;
    /**
     * Ids currently selected across all three grids; itemClick refuses to add a seventh, and on
     * confirm the list is padded to six and sent.
     */
    private List<String> myInterestList = new ArrayList<>();
    private List<CategoriesListInfo> myInterestListFirst = new ArrayList<>();
    private List<CategoriesListInfo> myInterestListSecond = new ArrayList<>();
    private List<CategoriesListInfo> myInterestListThird = new ArrayList<>();

    /**
     * Scratch lists for notifyDataIfChanged: mSameList holds indexes into mInterestList that match
     * a default id, and mDifferenceList holds indexes into myInterest that match none.
     */
    private List<Integer> mSameList = new ArrayList<>();
    private List<Integer> mDifferenceList = new ArrayList<>();
    private TextView mTvTitle;
    private ImageView mIvBack;
    private Button mSaveButton;
    /**
     * Default favourite ids from StringUtils.getMyInterest. notifyDataIfChanged prunes and tops up
     * this list, and it is saved as-is when a first-run user skips.
     */
    private List<String> myInterest;
    /**
     * True until any of the four controls is clicked once, because onClick then stores false under
     * the same preference key.
     */
    private boolean isFirstShowMyFavTab = true;

    /**
     * 初始化页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_interest);
        // A missing key reads as true, so a fresh install opens in first-run mode.
        isFirstShowMyFavTab = SharedpreferencesUtil.getBoolean(MyInterestActivity.this, "is_first_show_myfav_tab", true);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mShowText = (TextView) findViewById(R.id.tv_choose_interest);
        mTvTitle.setText(UIUtility.getString(R.string.my_interest));

        mSaveButton = (Button) findViewById(R.id.btn_save);
        mBtnInto = (Button) findViewById(R.id.btn_into);
        // Stays disabled until itemClick or the user's own taps leave at least one selection.
        mBtnInto.setEnabled(false);
        mTvJump = (TextView) findViewById(R.id.tv_jump);
        // First run shows enter and skip without a back icon. Edit mode shows back and save
        // instead, so only the skip and back paths differ in behaviour: see
        // saveDataPersonNotSelect.
        if(isFirstShowMyFavTab){
            mIvBack.setVisibility(View.GONE);
            mSaveButton.setVisibility(View.GONE);
            mBtnInto.setVisibility(View.VISIBLE);
            mTvJump.setVisibility(View.VISIBLE);
            mShowText.setText(UIUtility.getString(R.string.interest_content_first_show));
        }else{
            mIvBack.setVisibility(View.VISIBLE);
            mSaveButton.setVisibility(View.VISIBLE);
            mSaveButton.setText(UIUtility.getString(R.string.speaker_my_interest_save));
            mBtnInto.setVisibility(View.GONE);
            mTvJump.setVisibility(View.GONE);
            mShowText.setText(UIUtility.getString(R.string.interest_content_second_show));
        }

        // The adapters are bound to the still-empty lists here. httpCmdCallback later fills those
        // same list objects, so the grids pick up the data without being rebuilt.
        initFirstRecyclerView();
        initSecondRecyclerView();
        initThirdRecyclerView();

        // Loaded before the request is sent, because notifyDataIfChanged reads myInterest once
        // both responses arrive.
        myInterest = StringUtils.getMyInterest();
        Commander.getHimalayaCategoriesList(httpCmdCallback);

        mBtnInto.setOnClickListener(this);
        mTvJump.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    /**
     * Same setup as the other two grids: three columns, and each tap starts a new thread that
     * calls itemClick. itemClick then moves the actual state change back to the main thread.
     */
    private void initThirdRecyclerView() {
        mInterestAdapterThird = new InterestAdapter(mBooleanListThird, myInterestListThird, MyInterestActivity.this);
        RecyclerView mFirstRcyview = (RecyclerView) findViewById(R.id.rcyview_interest_third);
        GridLayoutManager layoutManager = new GridLayoutManager(MyInterestActivity.this, 3);
        mFirstRcyview.setLayoutManager(layoutManager);
        mFirstRcyview.setAdapter(mInterestAdapterThird);

        mInterestAdapterThird.setItemClickInterface(new InterestAdapter.ItemClickInterface() {
            @Override
            public void onItemClickListener(final RecyclerView.ViewHolder holder, final int position) {
                new Thread() {

                    @Override
                    public void run() {
                        super.run();
                        itemClick(position, myInterestListThird, mInterestAdapterThird,mBooleanListThird);
                    }
                }.start();

            }
        });
    }

    private void initSecondRecyclerView() {
        mInterestAdapterSecond = new InterestAdapter(mBooleanListSecond, myInterestListSecond, MyInterestActivity.this);
        RecyclerView mFirstRcyview = (RecyclerView) findViewById(R.id.rcyview_interest_second);
        GridLayoutManager layoutManager = new GridLayoutManager(MyInterestActivity.this, 3);
        mFirstRcyview.setLayoutManager(layoutManager);
        mFirstRcyview.setAdapter(mInterestAdapterSecond);

        mInterestAdapterSecond.setItemClickInterface(new InterestAdapter.ItemClickInterface() {
            @Override
            public void onItemClickListener(final RecyclerView.ViewHolder holder, final int position) {
                new Thread() {

                    @Override
                    public void run() {
                        super.run();
                        itemClick(position, myInterestListSecond, mInterestAdapterSecond,mBooleanListSecond);
                    }
                }.start();

            }
        });
    }

    private void initFirstRecyclerView() {
        mInterestAdapterFirst = new InterestAdapter(mBooleanListFirst, myInterestListFirst, MyInterestActivity.this);
        RecyclerView mFirstRcyview = (RecyclerView) findViewById(R.id.rcyview_interest_first);
        GridLayoutManager layoutManager = new GridLayoutManager(MyInterestActivity.this, 3);
        mFirstRcyview.setLayoutManager(layoutManager);
        mFirstRcyview.setAdapter(mInterestAdapterFirst);

        mInterestAdapterFirst.setItemClickInterface(new InterestAdapter.ItemClickInterface() {
            @Override
            public void onItemClickListener(final RecyclerView.ViewHolder holder, final int position) {
                new Thread() {

                    @Override
                    public void run() {
                        super.run();
                        itemClick(position, myInterestListFirst, mInterestAdapterFirst, mBooleanListFirst);
                    }
                }.start();

            }
        });
    }


    /**
     * Toggles the category at position in one grid. The loop matches every item that equals
     * list.get(position), and each match posts a main-thread task that adds or removes its id. For
     * example, with six ids already selected, tapping an unselected cell only shows a toast.
     * Tapping a selected cell removes it and clears its flag.
     */
    private void itemClick(final int position, final List<CategoriesListInfo> list, final InterestAdapter interestAdapter, final List<Boolean> booelanList) {
        for (CategoriesListInfo info : list) {
            if (info.equals(list.get(position))) {
                UIUtility.runInMainThread(new Runnable() {

                    @Override
                    public void run() {
                        // The task may run after the activity has closed; in that case nothing is
                        // touched.
                        if (!UIUtility.isUIRunning(MyInterestActivity.this)) {
                            return;
                        }
                        if (!myInterestList.contains(info.getId())) {
                            if (myInterestList.size() >= 6) {
                                Toast.makeText(MyInterestActivity.this, UIUtility.getString(R.string.interest_select_at_most), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            myInterestList.add(info.getId());
                            booelanList.set(position,true);
                            Log.e(TAG, "contains-----");
                        } else {
                            myInterestList.remove(info.getId());
                            booelanList.set(position, false);
                            Log.e(TAG, "not contains-----");
                        }
                        // The whole grid is refreshed because the adapter holds no per-cell change
                        // information.
                        interestAdapter.notifyDataSetChanged();
                        // The enter button follows whether anything is selected, so first-run
                        // users must choose at least one category or skip.
                        if (myInterestList.isEmpty()) {
                            mBtnInto.setEnabled(false);
                        } else {
                            mBtnInto.setEnabled(true);
                        }
                        Log.e(TAG, "myInterestList-----" + myInterestList.size());
                    }
                });
            }
        }
    }

    /**
     * Enter and save go through gotoNextAc, while skip and back go through
     * saveDataPersonNotSelect. The flag write below still runs after both, because finish() does
     * not return early from this method.
     */
    @Override
    public void onClick(View v) {
        if ((v == mBtnInto) || (v == mSaveButton)) {
            gotoNextAc();
        } else if ((v == mTvJump) || (v == mIvBack)){
            saveDataPersonNotSelect();
        }
        SharedpreferencesUtil.saveBoolean(MyInterestActivity.this, "is_first_show_myfav_tab", false);
    }

    private void gotoNextAc() {
        // Pads the user's choices with default ids not already chosen, stopping at six. For
        // example, a user choice of [a] with defaults [a,b,c,d,e,f,g] becomes [a,b,c,d,e,f].
        if (myInterestList.size() < 6) {
            for (String defaultId : myInterest) {
                boolean needAdd = true;
                for (String myId : myInterestList) {
                    if (defaultId.equals(myId)) {
                        needAdd = false;
                        break;
                    }
                }
                if (needAdd) {
                    myInterestList.add(defaultId);
                    if (myInterestList.size() >= 6) {
                        break;
                    }
                }
            }
        }
        saveMyFavour(myInterestList);
    }
    /**
     * 确定并保存我的收藏
     */
    private void saveMyFavour(List<String> interestData) {
        // Pads the given list in place to six with ids from a fresh defaults list, skipping ids
        // already present. The local myInterestList here shadows the field. This matters for
        // saveDataPersonNotSelect, which passes myInterest, a list that may hold fewer than six
        // after pruning.
        if (interestData.size() < 6) {
            List<String> myInterestList = StringUtils.getMyInterest();
            for (String strInterest : myInterestList) {
                if(!interestData.contains(strInterest)){
                    if(interestData.size() < 6){
                        interestData.add(strInterest);
                    } else {
                        break;
                    }
                }
            }
        }

        // The screen closes once the server answers, whatever ret is, and only if the activity is
        // still running.
        Commander.setMyFavour(interestData, new WebSocketCmdCallBack<Object>() {
            @Override
            public void onResponse(int ret, Object object) {
                Log.e(TAG, "saveMyFavour ret:" + ret);
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!UIUtility.isUIRunning(MyInterestActivity.this)) {
                            return;
                        }
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Receives the category list. A null list leaves the grids as they are; the code argument is
     * not checked.
     */
    private HttpCmdCallback<List<CategoriesListInfo>> httpCmdCallback = new HttpCmdCallback<List<CategoriesListInfo>>() {

        @Override
        public void onResponse(List<CategoriesListInfo> object, int code) {
            if (object != null) {
                // Every list is cleared before refilling, so a repeated response does not
                // duplicate cells or push the Boolean lists out of step with the category lists.
                mInterestList.clear();
                myInterestListFirst.clear();
                myInterestListSecond.clear();
                myInterestListThird.clear();
                mBooleanListFirst.clear();
                mBooleanListSecond.clear();
                mBooleanListThird.clear();
                mInterestList.addAll(object);

                // first nine categories go to the first grid, next nine to the second, the rest to the third
                for (int i = 0; i < mInterestList.size(); i++) {
                    if (i <= 8) {
                        mBooleanListFirst.add(false);
                        myInterestListFirst.add(mInterestList.get(i));
                    } else if (i <= 17) {
                        myInterestListSecond.add(mInterestList.get(i));
                        mBooleanListSecond.add(false);
                    } else {
                        myInterestListThird.add(mInterestList.get(i));
                        mBooleanListThird.add(false);
                    }
                }
                // Selection state is fetched only after the grids' lists exist, because it sets
                // flags by index into them.
                saveItemSelectState();
            }
        }
    };
    /**
     * 设置选中状态
     */
    private void saveItemSelectState(){
        // Asks for the saved favourites. When ret is 0 and a body arrives, every category whose id
        // is in the body is added to myInterestList and flagged as selected. On any other result
        // all flags stay false. notifyDataIfChanged runs in every case, so the grids are refreshed
        // even when the request fails.
        Commander.getMyFavour(new WebSocketCmdCallBack<List<String>>() {
            @Override
            public void onResponse(int ret, List<String> body) {
                if (ret == 0) {
                    if (body != null) {
                        for (int i = 0; i < myInterestListFirst.size(); i++) {
                            if (body.contains(myInterestListFirst.get(i).getId())) {
                                myInterestList.add(myInterestListFirst.get(i).getId());
                                mBooleanListFirst.set(i, true);
                            } else {
                                mBooleanListFirst.set(i, false);
                            }
                        }

                        for (int i = 0; i < myInterestListSecond.size(); i++) {
                            if (body.contains(myInterestListSecond.get(i).getId())) {
                                myInterestList.add(myInterestListSecond.get(i).getId());
                                mBooleanListSecond.set(i, true);
                            } else {
                                mBooleanListSecond.set(i, false);
                            }
                        }

                        for (int i = 0; i < myInterestListThird.size(); i++) {
                            if (body.contains(myInterestListThird.get(i).getId())) {
                                myInterestList.add(myInterestListThird.get(i).getId());
                                mBooleanListThird.set(i, true);
                            } else {
                                mBooleanListThird.set(i, false);
                            }
                        }
                    }
                }
                notifyDataIfChanged();
            }
        });
    }

    /**
     * 根据收藏的内容刷新UI
     */
    private void notifyDataIfChanged() {
        // On the main thread, brings the default list in line with the categories the server
        // returned, then redraws all three grids. For example, with myInterest [A,X,B] and
        // categories [A,B,C,D]: mSameList becomes [0,1] and mDifferenceList becomes [1]. X is
        // removed, then C and D are appended, giving [A,B,C,D]. Topping up only happens when at
        // least one default was dropped.
        UIUtility.runInMainThread(new Runnable() {

            @Override
            public void run() {
                if (!UIUtility.isUIRunning(MyInterestActivity.this)) {
                    return;
                }
                mSameList.clear();
                mDifferenceList.clear();
                for (int i = 0; i < myInterest.size() ; i++) {
                    boolean isChange = true;
                    for (int j = 0; j < mInterestList.size(); j++) {
                        if (myInterest.get(i).equals(mInterestList.get(j).getId())) {
                            isChange = false;
                            mSameList.add(j);
                        }
                    }
                    if(isChange){
                        mDifferenceList.add(i);
                    }
                }

                if(!mDifferenceList.isEmpty()){
                    // Removes from the highest index down so that earlier indexes stay valid. The
                    // int cast makes this call remove(int); an Integer would call remove(Object)
                    // and match no String.
                    for (int i = mDifferenceList.size() - 1; i >= 0; i--){
                        myInterest.remove((int) mDifferenceList.get(i));
                    }
                    for (int i = 0; i < mInterestList.size(); i++) {
                        boolean isDifferent = true;
                        for (int j = 0; j < mSameList.size(); j++) {
                            if(i == mSameList.get(j)){
                                isDifferent = false;
                            }
                        }
                        // Adds unmatched categories in server order until the defaults reach six.
                        if((isDifferent) && (myInterest.size() < 6)){
                            myInterest.add(mInterestList.get(i).getId());
                        }
                    }
                }
                mInterestAdapterFirst.notifyDataSetChanged();
                mInterestAdapterSecond.notifyDataSetChanged();
                mInterestAdapterThird.notifyDataSetChanged();
            }
        });
    }
    /**
     * 不选择时，用默认的收藏内容
     */
    private void saveDataPersonNotSelect() {
        // A first-run skip saves the (possibly adjusted) defaults and closes after the reply. In
        // edit mode, back closes at once and sends nothing, so toggles made on this screen are not
        // saved.
        if (isFirstShowMyFavTab) {
            saveMyFavour(myInterest);
        } else {
            finish();
        }
    }
    /**
     * 物理返回键
     */
    @Override
    public void onBackPressed() {
        // Handled the same as the back icon.
        onClick(mIvBack);
    }

}
