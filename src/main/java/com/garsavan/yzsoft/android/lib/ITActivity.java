/*
 * Builds the activity's view binding by reflection from the subclass's type argument, and
 * registers the activity with ActivityStackManager from creation until destruction. Start-up runs
 * in a fixed order: binding, content view, status bar styling, initView, then initData. If no
 * binding can be made, an error layout with a finish button replaces the rest of that sequence.
 */
package com.garsavan.yzsoft.android.lib;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.garsavan.yzsoft.android.lib.utils.ActivityStackManager;
import com.garsavan.yzsoft.common.lib.utils.MyLog;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ITActivity<T extends ViewBinding> extends AppCompatActivity {

    public T viewBinding;

    private ImmersionBar immersionBar;

    @SuppressWarnings("unchecked")
    private void initViewBinding() {
        Type genericSuperclass = getClass().getGenericSuperclass();
        // The cast needs the runtime class to extend ITActivity<SomeBinding> directly; an
        // intermediate non-generic subclass makes the generic superclass a plain Class, and the
        // cast throws ClassCastException, which is not caught.
        ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
        Class<T> viewBindingClass = (Class<T>) parameterizedType.getActualTypeArguments()[0];
        try {
            // Calls the binding class's static inflate(LayoutInflater). If that method is missing
            // or throws, the stack trace is printed and viewBinding stays null.
            Method m = viewBindingClass.getDeclaredMethod("inflate", LayoutInflater.class);
            viewBinding = (T) m.invoke(null, getLayoutInflater());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.log("ITActivity onCreate " + ITActivity.this.getClass().getSimpleName());
        // Registration comes before binding, so an activity that ends on the error layout also
        // stays registered until onDestroy pops it.
        ActivityStackManager.getInstance().pushActivity(this);
        initViewBinding();
        // The early return skips initBar, initView and initData, so subclasses never run them with
        // a null viewBinding.
        if (viewBinding == null) {
            onViewInitErr();
            return;
        }
        setContentView(viewBinding.getRoot());
        initBar();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().popSingleActivity(this);
    }

    public ITActivityConf getConf() {
        return ITActivityConf.getDefault();
    }

    public void initBar() {
        ITActivityConf conf = getConf();
        // A subclass can return null from getConf, or a conf whose shouldTransParent is false, to
        // leave the status bar untouched.
        if (conf == null) {
            return;
        }
        if (!conf.shouldTransParent()) {
            return;
        }
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar().statusBarDarkFont(conf.isDarkStatusBar()).fitsSystemWindows(conf.isFitSystemWindows()).fullScreen(conf.isFullScreen());
        immersionBar.statusBarColor(conf.getStatusBarColor());
        immersionBar.init();
    }


    public Context getContext() {
        return this;
    }

    public void onViewInitErr() {
        setContentView(R.layout.it_activity_init_error);
        View backButton = findViewById(R.id.it_finish_button);
        backButton.setOnClickListener(view -> finish());
    }

    public abstract void initView();

    public abstract void initData();

}
