/*
 * Gives typed access to the views of the activity_device_control layout, whose root is a
 * ConstraintLayout. bind looks up eighteen required children by id in a fixed order, plus one
 * optional view, title_layout, which it wraps in a nested CommonTitleLayoutBinding. The first
 * required view that is absent aborts the call with an exception naming its id. inflate only
 * creates the tree and delegates to bind, so both entry points apply the same checks, and rlRoot
 * ends up as the same object as the private root.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ActivityDeviceControlBinding implements ViewBinding {
  /**
   * Same object as rlRoot; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final ImageView ivRename;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llMove;

  @NonNull
  public final LinearLayout llRename;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout rlBottom;

  /**
   * Not looked up by id: bind sets it to the root view itself.
   */
  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * The only nullable field. It is null when the tree has no view with id title_layout, so callers
   * must check it before use.
   */
  @Nullable
  public final CommonTitleLayoutBinding titleLayout;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvChongmingming;

  @NonNull
  public final TextView tvFenxiang;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvShanchu;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYidong;

  /**
   * Named after the id R.id.view and typed as plain View, so any widget class under that id is
   * accepted.
   */
  @NonNull
  public final View view;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as
   * rlRoot.
   */
  private ActivityDeviceControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivMove, @NonNull ImageView ivRename,
      @NonNull ImageView ivShare, @NonNull LinearLayout llDelete, @NonNull LinearLayout llMove,
      @NonNull LinearLayout llRename, @NonNull LinearLayout llShare,
      @NonNull LinearLayout rlBottom, @NonNull ConstraintLayout rlRoot,
      @NonNull RecyclerView rvContent, @Nullable CommonTitleLayoutBinding titleLayout,
      @NonNull TextView tvBack, @NonNull TextView tvChongmingming, @NonNull TextView tvFenxiang,
      @NonNull TextView tvSelectAll, @NonNull TextView tvShanchu, @NonNull TextView tvTitle,
      @NonNull TextView tvYidong, @NonNull View view) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivMove = ivMove;
    this.ivRename = ivRename;
    this.ivShare = ivShare;
    this.llDelete = llDelete;
    this.llMove = llMove;
    this.llRename = llRename;
    this.llShare = llShare;
    this.rlBottom = rlBottom;
    this.rlRoot = rlRoot;
    this.rvContent = rvContent;
    this.titleLayout = titleLayout;
    this.tvBack = tvBack;
    this.tvChongmingming = tvChongmingming;
    this.tvFenxiang = tvFenxiang;
    this.tvSelectAll = tvSelectAll;
    this.tvShanchu = tvShanchu;
    this.tvTitle = tvTitle;
    this.tvYidong = tvYidong;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. Attaching happens in the addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it holds the id of the first missing
    // required view. Any views later in the order are never searched.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_move;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.iv_rename;
      ImageView ivRename = ViewBindings.findChildViewById(rootView, id);
      if (ivRename == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_move;
      LinearLayout llMove = ViewBindings.findChildViewById(rootView, id);
      if (llMove == null) {
        break missingId;
      }

      id = R.id.ll_rename;
      LinearLayout llRename = ViewBindings.findChildViewById(rootView, id);
      if (llRename == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // The root itself serves as rl_root, so no lookup or null check is needed. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, before any later lookup runs.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // Unlike the other ids, a missing title_layout is not an error. The else branch leaves the
      // nested binding null, and the next assignment to id overwrites this value, so it never
      // appears in the exception message.
      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      CommonTitleLayoutBinding binding_titleLayout;
      if (titleLayout != null) {
        // The found view is bound as its own layout, so its children are resolved by
        // CommonTitleLayoutBinding rather than here.
        binding_titleLayout = CommonTitleLayoutBinding.bind(titleLayout);
      } else {
        binding_titleLayout = null;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_chongmingming;
      TextView tvChongmingming = ViewBindings.findChildViewById(rootView, id);
      if (tvChongmingming == null) {
        break missingId;
      }

      id = R.id.tv_fenxiang;
      TextView tvFenxiang = ViewBindings.findChildViewById(rootView, id);
      if (tvFenxiang == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_shanchu;
      TextView tvShanchu = ViewBindings.findChildViewById(rootView, id);
      if (tvShanchu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yidong;
      TextView tvYidong = ViewBindings.findChildViewById(rootView, id);
      if (tvYidong == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all eighteen required lookups succeed; binding_titleLayout may still be
      // null at this point.
      return new ActivityDeviceControlBinding((ConstraintLayout) rootView, ivDelete, ivMove,
          ivRename, ivShare, llDelete, llMove, llRename, llShare, rlBottom, rlRoot, rvContent,
          binding_titleLayout, tvBack, tvChongmingming, tvFenxiang, tvSelectAll, tvShanchu, tvTitle,
          tvYidong, view);
    }
    // For example, if tv_back is absent, id holds R.id.tv_back at the break, and the message
    // reports that name even when later views such as tv_title are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
