package com.lenovo.smartmusic.music.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lenovo.smartmusic.R;

/**
 * Base of the music pages: a title bar (back, title, a right icon and a right text) above the
 * page's own layout (bindChildLayout), with a loading view over it until the page calls
 * removeLoadingView. On create it runs doPreOnCreate, then initTitleBar, initView and
 * requestData(true); clicks of the views given to click go to clickListener.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private boolean mUseToolbar = true;
    private View mLoadingView;
    private final View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickListener(v);
        }
    };

    public abstract int bindChildLayout();

    public abstract void initTitleBar();

    public abstract void initView();

    public abstract void requestData(boolean refresh);

    public abstract void clickListener(View view);

    /** Runs before the page is created. */
    public void doPreOnCreate() {
    }

    /** Whether the page shows the title bar; set before onCreate. */
    public void setUseToolbar(boolean use) {
        mUseToolbar = use;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        doPreOnCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_base_activity);
        titleBar().setVisibility(mUseToolbar ? View.VISIBLE : View.GONE);
        mLoadingView = findViewById(R.id.music_base_loading);
        LayoutInflater.from(this).inflate(bindChildLayout(), (ViewGroup) findViewById(R.id.music_base_body), true);
        mLoadingView.bringToFront();
        initTitleBar();
        initView();
        requestData(true);
    }

    public View titleBar() {
        return findViewById(R.id.music_title_bar);
    }

    public TextView titleText() {
        return (TextView) findViewById(R.id.music_title_text);
    }

    public ImageView titleBack() {
        return (ImageView) findViewById(R.id.music_title_back);
    }

    public ImageView titleRight() {
        return (ImageView) findViewById(R.id.music_title_right);
    }

    public TextView titleTextRight() {
        return (TextView) findViewById(R.id.music_title_text_right);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    /** Sends the clicks of these views to clickListener. */
    public void click(View... views) {
        for (View v : views) {
            v.setOnClickListener(mClick);
        }
    }

    /** Hides the loading view once the page's data is there. */
    public void removeLoadingView() {
        mLoadingView.setVisibility(View.GONE);
    }
}
