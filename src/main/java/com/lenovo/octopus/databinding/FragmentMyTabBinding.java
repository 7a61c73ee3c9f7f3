package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;
import com.alratec.views.MineServerItemView;

/**
 * Binds fragment_my_tab, the "my" tab: account head, the tab icons (or their tablet item views),
 * home, share and cloud rows, the advert items and the menu entries.
 */
public final class FragmentMyTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutUsLabel;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView electronicLabel;

  @NonNull
  public final TextView feedBackLabel;

  @NonNull
  public final MineServerItemView hdCotancts;

  @NonNull
  public final MineServerItemView hdMsgCenter;

  @NonNull
  public final MineServerItemView hdMyOrder;

  @NonNull
  public final MineServerItemView hdVip;

  @NonNull
  public final ImageView ivNoHomestation;

  @NonNull
  public final LinearLayout llDeleteParent;

  @NonNull
  public final ConstraintLayout mClCloudDevice;

  @NonNull
  public final ConstraintLayout mClHead;

  @NonNull
  public final ConstraintLayout mClMyHome;

  @NonNull
  public final ConstraintLayout mClMyShare;

  @NonNull
  public final LinearLayout mItemAboutUs;

  @NonNull
  public final LinearLayout mItemElectronicDesc;

  @NonNull
  public final LinearLayout mItemFeedBack;

  @NonNull
  public final LinearLayout mItemServerCenter;

  @NonNull
  public final LinearLayout mItemSettings;

  @NonNull
  public final LinearLayout mItemThirdPartyAccount;

  @NonNull
  public final LinearLayout mItemWXPushMsg;

  @NonNull
  public final MineServerItemView mivCoupon;

  @NonNull
  public final MineServerItemView mivFriendRecommendation;

  @NonNull
  public final ImageView mIvEnable;

  @NonNull
  public final ImageView mIvHelp;

  @NonNull
  public final ImageView mIvMsgCenter;

  @NonNull
  public final ImageView mIvMyContact;

  @NonNull
  public final ImageView mIvMyMember;

  @NonNull
  public final ImageView mIvMyOrder;

  @NonNull
  public final ImageView mIvQRCode;

  @NonNull
  public final ImageView mSIvHead;

  @NonNull
  public final TextView mTvCloudDevice;

  @NonNull
  public final TextView mTvName;

  @NonNull
  public final TextView mTvTips;

  @NonNull
  public final TextView myHomeLabel;

  @NonNull
  public final TextView myShareLabel;

  @NonNull
  public final TextView serverCenterLabel;

  @NonNull
  public final TextView settingsLabel;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final TextView thirdPartyLabel;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView wxPushLabel;

  private FragmentMyTabBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutUsLabel,
      @NonNull FrameLayout container, @NonNull TextView electronicLabel,
      @NonNull TextView feedBackLabel, @NonNull MineServerItemView hdCotancts,
      @NonNull MineServerItemView hdMsgCenter, @NonNull MineServerItemView hdMyOrder,
      @NonNull MineServerItemView hdVip, @NonNull ImageView ivNoHomestation,
      @NonNull LinearLayout llDeleteParent, @NonNull ConstraintLayout mClCloudDevice,
      @NonNull ConstraintLayout mClHead, @NonNull ConstraintLayout mClMyHome,
      @NonNull ConstraintLayout mClMyShare, @NonNull LinearLayout mItemAboutUs,
      @NonNull LinearLayout mItemElectronicDesc, @NonNull LinearLayout mItemFeedBack,
      @NonNull LinearLayout mItemServerCenter, @NonNull LinearLayout mItemSettings,
      @NonNull LinearLayout mItemThirdPartyAccount, @NonNull LinearLayout mItemWXPushMsg,
      @NonNull MineServerItemView mivCoupon, @NonNull MineServerItemView mivFriendRecommendation,
      @NonNull ImageView mIvEnable, @NonNull ImageView mIvHelp, @NonNull ImageView mIvMsgCenter,
      @NonNull ImageView mIvMyContact, @NonNull ImageView mIvMyMember,
      @NonNull ImageView mIvMyOrder, @NonNull ImageView mIvQRCode, @NonNull ImageView mSIvHead,
      @NonNull TextView mTvCloudDevice, @NonNull TextView mTvName, @NonNull TextView mTvTips,
      @NonNull TextView myHomeLabel, @NonNull TextView myShareLabel,
      @NonNull TextView serverCenterLabel, @NonNull TextView settingsLabel,
      @NonNull LinearLayout tabBar, @NonNull TextView thirdPartyLabel, @NonNull TextView tvMember,
      @NonNull TextView wxPushLabel) {
    this.rootView = rootView;
    this.aboutUsLabel = aboutUsLabel;
    this.container = container;
    this.electronicLabel = electronicLabel;
    this.feedBackLabel = feedBackLabel;
    this.hdCotancts = hdCotancts;
    this.hdMsgCenter = hdMsgCenter;
    this.hdMyOrder = hdMyOrder;
    this.hdVip = hdVip;
    this.ivNoHomestation = ivNoHomestation;
    this.llDeleteParent = llDeleteParent;
    this.mClCloudDevice = mClCloudDevice;
    this.mClHead = mClHead;
    this.mClMyHome = mClMyHome;
    this.mClMyShare = mClMyShare;
    this.mItemAboutUs = mItemAboutUs;
    this.mItemElectronicDesc = mItemElectronicDesc;
    this.mItemFeedBack = mItemFeedBack;
    this.mItemServerCenter = mItemServerCenter;
    this.mItemSettings = mItemSettings;
    this.mItemThirdPartyAccount = mItemThirdPartyAccount;
    this.mItemWXPushMsg = mItemWXPushMsg;
    this.mivCoupon = mivCoupon;
    this.mivFriendRecommendation = mivFriendRecommendation;
    this.mIvEnable = mIvEnable;
    this.mIvHelp = mIvHelp;
    this.mIvMsgCenter = mIvMsgCenter;
    this.mIvMyContact = mIvMyContact;
    this.mIvMyMember = mIvMyMember;
    this.mIvMyOrder = mIvMyOrder;
    this.mIvQRCode = mIvQRCode;
    this.mSIvHead = mSIvHead;
    this.mTvCloudDevice = mTvCloudDevice;
    this.mTvName = mTvName;
    this.mTvTips = mTvTips;
    this.myHomeLabel = myHomeLabel;
    this.myShareLabel = myShareLabel;
    this.serverCenterLabel = serverCenterLabel;
    this.settingsLabel = settingsLabel;
    this.tabBar = tabBar;
    this.thirdPartyLabel = thirdPartyLabel;
    this.tvMember = tvMember;
    this.wxPushLabel = wxPushLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.about_us_label;
      TextView aboutUsLabel = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsLabel == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.electronic_label;
      TextView electronicLabel = ViewBindings.findChildViewById(rootView, id);
      if (electronicLabel == null) {
        break missingId;
      }

      id = R.id.feed_back_label;
      TextView feedBackLabel = ViewBindings.findChildViewById(rootView, id);
      if (feedBackLabel == null) {
        break missingId;
      }

      id = R.id.hd_cotancts;
      MineServerItemView hdCotancts = ViewBindings.findChildViewById(rootView, id);
      if (hdCotancts == null) {
        break missingId;
      }

      id = R.id.hd_msg_center;
      MineServerItemView hdMsgCenter = ViewBindings.findChildViewById(rootView, id);
      if (hdMsgCenter == null) {
        break missingId;
      }

      id = R.id.hd_my_order;
      MineServerItemView hdMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (hdMyOrder == null) {
        break missingId;
      }

      id = R.id.hd_vip;
      MineServerItemView hdVip = ViewBindings.findChildViewById(rootView, id);
      if (hdVip == null) {
        break missingId;
      }

      id = R.id.iv_no_homestation;
      ImageView ivNoHomestation = ViewBindings.findChildViewById(rootView, id);
      if (ivNoHomestation == null) {
        break missingId;
      }

      id = R.id.ll_delete_parent;
      LinearLayout llDeleteParent = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteParent == null) {
        break missingId;
      }

      id = R.id.mClCloudDevice;
      ConstraintLayout mClCloudDevice = ViewBindings.findChildViewById(rootView, id);
      if (mClCloudDevice == null) {
        break missingId;
      }

      id = R.id.mClHead;
      ConstraintLayout mClHead = ViewBindings.findChildViewById(rootView, id);
      if (mClHead == null) {
        break missingId;
      }

      id = R.id.mClMyHome;
      ConstraintLayout mClMyHome = ViewBindings.findChildViewById(rootView, id);
      if (mClMyHome == null) {
        break missingId;
      }

      id = R.id.mClMyShare;
      ConstraintLayout mClMyShare = ViewBindings.findChildViewById(rootView, id);
      if (mClMyShare == null) {
        break missingId;
      }

      id = R.id.mItemAboutUs;
      LinearLayout mItemAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (mItemAboutUs == null) {
        break missingId;
      }

      id = R.id.mItemElectronicDesc;
      LinearLayout mItemElectronicDesc = ViewBindings.findChildViewById(rootView, id);
      if (mItemElectronicDesc == null) {
        break missingId;
      }

      id = R.id.mItemFeedBack;
      LinearLayout mItemFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (mItemFeedBack == null) {
        break missingId;
      }

      id = R.id.mItemServerCenter;
      LinearLayout mItemServerCenter = ViewBindings.findChildViewById(rootView, id);
      if (mItemServerCenter == null) {
        break missingId;
      }

      id = R.id.mItemSettings;
      LinearLayout mItemSettings = ViewBindings.findChildViewById(rootView, id);
      if (mItemSettings == null) {
        break missingId;
      }

      id = R.id.mItemThirdPartyAccount;
      LinearLayout mItemThirdPartyAccount = ViewBindings.findChildViewById(rootView, id);
      if (mItemThirdPartyAccount == null) {
        break missingId;
      }

      id = R.id.mItemWXPushMsg;
      LinearLayout mItemWXPushMsg = ViewBindings.findChildViewById(rootView, id);
      if (mItemWXPushMsg == null) {
        break missingId;
      }

      id = R.id.miv_coupon;
      MineServerItemView mivCoupon = ViewBindings.findChildViewById(rootView, id);
      if (mivCoupon == null) {
        break missingId;
      }

      id = R.id.miv_friend_recommendation;
      MineServerItemView mivFriendRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (mivFriendRecommendation == null) {
        break missingId;
      }

      id = R.id.mIvEnable;
      ImageView mIvEnable = ViewBindings.findChildViewById(rootView, id);
      if (mIvEnable == null) {
        break missingId;
      }

      id = R.id.mIvHelp;
      ImageView mIvHelp = ViewBindings.findChildViewById(rootView, id);
      if (mIvHelp == null) {
        break missingId;
      }

      id = R.id.mIvMsgCenter;
      ImageView mIvMsgCenter = ViewBindings.findChildViewById(rootView, id);
      if (mIvMsgCenter == null) {
        break missingId;
      }

      id = R.id.mIvMyContact;
      ImageView mIvMyContact = ViewBindings.findChildViewById(rootView, id);
      if (mIvMyContact == null) {
        break missingId;
      }

      id = R.id.mIvMyMember;
      ImageView mIvMyMember = ViewBindings.findChildViewById(rootView, id);
      if (mIvMyMember == null) {
        break missingId;
      }

      id = R.id.mIvMyOrder;
      ImageView mIvMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (mIvMyOrder == null) {
        break missingId;
      }

      id = R.id.mIvQRCode;
      ImageView mIvQRCode = ViewBindings.findChildViewById(rootView, id);
      if (mIvQRCode == null) {
        break missingId;
      }

      id = R.id.mSIvHead;
      ImageView mSIvHead = ViewBindings.findChildViewById(rootView, id);
      if (mSIvHead == null) {
        break missingId;
      }

      id = R.id.mTvCloudDevice;
      TextView mTvCloudDevice = ViewBindings.findChildViewById(rootView, id);
      if (mTvCloudDevice == null) {
        break missingId;
      }

      id = R.id.mTvName;
      TextView mTvName = ViewBindings.findChildViewById(rootView, id);
      if (mTvName == null) {
        break missingId;
      }

      id = R.id.mTvTips;
      TextView mTvTips = ViewBindings.findChildViewById(rootView, id);
      if (mTvTips == null) {
        break missingId;
      }

      id = R.id.my_home_label;
      TextView myHomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (myHomeLabel == null) {
        break missingId;
      }

      id = R.id.my_share_label;
      TextView myShareLabel = ViewBindings.findChildViewById(rootView, id);
      if (myShareLabel == null) {
        break missingId;
      }

      id = R.id.server_center_label;
      TextView serverCenterLabel = ViewBindings.findChildViewById(rootView, id);
      if (serverCenterLabel == null) {
        break missingId;
      }

      id = R.id.settings_label;
      TextView settingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsLabel == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.third_party_label;
      TextView thirdPartyLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLabel == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.wx_push_label;
      TextView wxPushLabel = ViewBindings.findChildViewById(rootView, id);
      if (wxPushLabel == null) {
        break missingId;
      }

      return new FragmentMyTabBinding((LinearLayout) rootView, aboutUsLabel, container,
          electronicLabel, feedBackLabel, hdCotancts, hdMsgCenter, hdMyOrder, hdVip,
          ivNoHomestation, llDeleteParent, mClCloudDevice, mClHead, mClMyHome, mClMyShare,
          mItemAboutUs, mItemElectronicDesc, mItemFeedBack, mItemServerCenter, mItemSettings,
          mItemThirdPartyAccount, mItemWXPushMsg, mivCoupon, mivFriendRecommendation, mIvEnable,
          mIvHelp, mIvMsgCenter, mIvMyContact, mIvMyMember, mIvMyOrder, mIvQRCode, mSIvHead,
          mTvCloudDevice, mTvName, mTvTips, myHomeLabel, myShareLabel, serverCenterLabel,
          settingsLabel, tabBar, thirdPartyLabel, tvMember, wxPushLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
