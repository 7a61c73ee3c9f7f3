/*
 * Non-cancelable progress dialog that swaps in the loading_dialog layout each time it is shown,
 * centers its window and clears the window background.
 */
package com.alratec.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lenovo.octopus.R;

public class NewLoadingDialog extends ProgressDialog {

    private LayoutInflater mLayoutInflater;

    public NewLoadingDialog(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        setMessage("加载中");
        setIndeterminate(false);
        setCancelable(false);  
    }

    @Override
    public void show() {
        super.show();
		// The content view is replaced after super.show(), so loading_dialog takes the place of
		// the standard layout that would show the constructor's message.
		LinearLayout contentView = (LinearLayout) mLayoutInflater.inflate(R.layout.loading_dialog,null);
		setContentView(contentView);
    	WindowManager.LayoutParams wl = getWindow().getAttributes();
    	wl.gravity = Gravity.CENTER;
    	// A ColorDrawable with no color set is transparent, so only the loading_dialog content is
    	// visible.
    	getWindow().setBackgroundDrawable(new ColorDrawable());
    }
}
