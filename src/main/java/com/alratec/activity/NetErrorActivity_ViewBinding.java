/*
 * Wires the back button of NetErrorActivity. It finds the required view by id inside the given
 * root, which is the window's decor view by default. It attaches a debouncing click listener that
 * forwards to target.onClick. unbind detaches that listener and clears both references.
 */
package com.alratec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lenovo.octopus.R;

public class NetErrorActivity_ViewBinding implements Unbinder {
  private NetErrorActivity target;

  private View ibAddWifiBackView;

  @UiThread
  public NetErrorActivity_ViewBinding(NetErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetErrorActivity_ViewBinding(final NetErrorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_add_wifi_back, "method 'onClick'");
    ibAddWifiBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first marks the binding as spent, so a second unbind throws instead of
    // reaching the already-cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ibAddWifiBackView.setOnClickListener(null);
    ibAddWifiBackView = null;
  }
}
