package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

/**
 * Binds fragment_about_us: app name and version, the update row with its switch, the agreement and
 * account rows, and the legal links.
 */
public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alreadyNew;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView hccLabel;

  @NonNull
  public final ImageView ivSwitchUpdate;

  @NonNull
  public final ImageView ivUpdateArrow;

  @NonNull
  public final TextView logoutLabel;

  @NonNull
  public final TextView opinionLabel;

  @NonNull
  public final TextView privacyLabel;

  @NonNull
  public final TextView productIpLabel;

  @NonNull
  public final TextView productOtherLabel;

  @NonNull
  public final TextView repairLabel;

  @NonNull
  public final RelativeLayout rlHccLicense;

  @NonNull
  public final RelativeLayout rlLogoutAccount;

  @NonNull
  public final RelativeLayout rlOpinion;

  @NonNull
  public final RelativeLayout rlProductIp;

  @NonNull
  public final RelativeLayout rlProductOther;

  @NonNull
  public final RelativeLayout rlProductRepairAgreement;

  @NonNull
  public final RelativeLayout rlUpdate;

  @NonNull
  public final RelativeLayout rlUserPrivacyAgreement;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvLenovoLegalCollection;

  @NonNull
  public final TextView tvRecordNumber;

  @NonNull
  public final TextView updateLabel;

  @NonNull
  public final TextView upgradenew;

  private FragmentAboutUsBinding(@NonNull LinearLayout rootView, @NonNull TextView alreadyNew,
      @NonNull TextView appName, @NonNull TextView hccLabel, @NonNull ImageView ivSwitchUpdate,
      @NonNull ImageView ivUpdateArrow, @NonNull TextView logoutLabel,
      @NonNull TextView opinionLabel, @NonNull TextView privacyLabel,
      @NonNull TextView productIpLabel, @NonNull TextView productOtherLabel,
      @NonNull TextView repairLabel, @NonNull RelativeLayout rlHccLicense,
      @NonNull RelativeLayout rlLogoutAccount, @NonNull RelativeLayout rlOpinion,
      @NonNull RelativeLayout rlProductIp, @NonNull RelativeLayout rlProductOther,
      @NonNull RelativeLayout rlProductRepairAgreement, @NonNull RelativeLayout rlUpdate,
      @NonNull RelativeLayout rlUserPrivacyAgreement, @NonNull TextView tvAppVersion,
      @NonNull TextView tvLenovoLegalCollection, @NonNull TextView tvRecordNumber,
      @NonNull TextView updateLabel, @NonNull TextView upgradenew) {
    this.rootView = rootView;
    this.alreadyNew = alreadyNew;
    this.appName = appName;
    this.hccLabel = hccLabel;
    this.ivSwitchUpdate = ivSwitchUpdate;
    this.ivUpdateArrow = ivUpdateArrow;
    this.logoutLabel = logoutLabel;
    this.opinionLabel = opinionLabel;
    this.privacyLabel = privacyLabel;
    this.productIpLabel = productIpLabel;
    this.productOtherLabel = productOtherLabel;
    this.repairLabel = repairLabel;
    this.rlHccLicense = rlHccLicense;
    this.rlLogoutAccount = rlLogoutAccount;
    this.rlOpinion = rlOpinion;
    this.rlProductIp = rlProductIp;
    this.rlProductOther = rlProductOther;
    this.rlProductRepairAgreement = rlProductRepairAgreement;
    this.rlUpdate = rlUpdate;
    this.rlUserPrivacyAgreement = rlUserPrivacyAgreement;
    this.tvAppVersion = tvAppVersion;
    this.tvLenovoLegalCollection = tvLenovoLegalCollection;
    this.tvRecordNumber = tvRecordNumber;
    this.updateLabel = updateLabel;
    this.upgradenew = upgradenew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.already_new;
      TextView alreadyNew = ViewBindings.findChildViewById(rootView, id);
      if (alreadyNew == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.hcc_label;
      TextView hccLabel = ViewBindings.findChildViewById(rootView, id);
      if (hccLabel == null) {
        break missingId;
      }

      id = R.id.iv_switch_update;
      ImageView ivSwitchUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchUpdate == null) {
        break missingId;
      }

      id = R.id.iv_update_arrow;
      ImageView ivUpdateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateArrow == null) {
        break missingId;
      }

      id = R.id.logout_label;
      TextView logoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (logoutLabel == null) {
        break missingId;
      }

      id = R.id.opinion_label;
      TextView opinionLabel = ViewBindings.findChildViewById(rootView, id);
      if (opinionLabel == null) {
        break missingId;
      }

      id = R.id.privacy_label;
      TextView privacyLabel = ViewBindings.findChildViewById(rootView, id);
      if (privacyLabel == null) {
        break missingId;
      }

      id = R.id.product_ip_label;
      TextView productIpLabel = ViewBindings.findChildViewById(rootView, id);
      if (productIpLabel == null) {
        break missingId;
      }

      id = R.id.product_other_label;
      TextView productOtherLabel = ViewBindings.findChildViewById(rootView, id);
      if (productOtherLabel == null) {
        break missingId;
      }

      id = R.id.repair_label;
      TextView repairLabel = ViewBindings.findChildViewById(rootView, id);
      if (repairLabel == null) {
        break missingId;
      }

      id = R.id.rl_hcc_license;
      RelativeLayout rlHccLicense = ViewBindings.findChildViewById(rootView, id);
      if (rlHccLicense == null) {
        break missingId;
      }

      id = R.id.rl_logout_account;
      RelativeLayout rlLogoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlLogoutAccount == null) {
        break missingId;
      }

      id = R.id.rl_opinion;
      RelativeLayout rlOpinion = ViewBindings.findChildViewById(rootView, id);
      if (rlOpinion == null) {
        break missingId;
      }

      id = R.id.rl_product_ip;
      RelativeLayout rlProductIp = ViewBindings.findChildViewById(rootView, id);
      if (rlProductIp == null) {
        break missingId;
      }

      id = R.id.rl_product_other;
      RelativeLayout rlProductOther = ViewBindings.findChildViewById(rootView, id);
      if (rlProductOther == null) {
        break missingId;
      }

      id = R.id.rl_product_repair_agreement;
      RelativeLayout rlProductRepairAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlProductRepairAgreement == null) {
        break missingId;
      }

      id = R.id.rl_update;
      RelativeLayout rlUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdate == null) {
        break missingId;
      }

      id = R.id.rl_user_privacy_agreement;
      RelativeLayout rlUserPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlUserPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_lenovo_legal_collection;
      TextView tvLenovoLegalCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvLenovoLegalCollection == null) {
        break missingId;
      }

      id = R.id.tv_record_number;
      TextView tvRecordNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordNumber == null) {
        break missingId;
      }

      id = R.id.update_label;
      TextView updateLabel = ViewBindings.findChildViewById(rootView, id);
      if (updateLabel == null) {
        break missingId;
      }

      id = R.id.upgradenew;
      TextView upgradenew = ViewBindings.findChildViewById(rootView, id);
      if (upgradenew == null) {
        break missingId;
      }

      return new FragmentAboutUsBinding((LinearLayout) rootView, alreadyNew, appName, hccLabel,
          ivSwitchUpdate, ivUpdateArrow, logoutLabel, opinionLabel, privacyLabel, productIpLabel,
          productOtherLabel, repairLabel, rlHccLicense, rlLogoutAccount, rlOpinion, rlProductIp,
          rlProductOther, rlProductRepairAgreement, rlUpdate, rlUserPrivacyAgreement, tvAppVersion,
          tvLenovoLegalCollection, tvRecordNumber, updateLabel, upgradenew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
