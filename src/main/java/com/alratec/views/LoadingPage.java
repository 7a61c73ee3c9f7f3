package com.alratec.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.octopus.R;

/**
 * A page that shows a spinner while its content loads, then the loaded view, an "empty" note or
 * an error note, as the loader reports with a LoadResult.
 */
public abstract class LoadingPage extends FrameLayout {

    /** How a load ended. */
    public enum LoadResult {
        ERROR, EMPTY, SUCCEED
    }

    private final View loadingView;
    private final TextView messageView;
    private View successView;

    public LoadingPage(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        loadingView = progressBar;
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(GONE);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view of the loaded content; made once, on the first SUCCEED. */
    protected abstract View createSuccessView();

    /** Shows the page for result; must be called on the main thread. */
    public void showPage(LoadResult result) {
        loadingView.setVisibility(GONE);
        if (result == LoadResult.SUCCEED) {
            if (successView == null) {
                successView = createSuccessView();
                addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            successView.setVisibility(VISIBLE);
            messageView.setVisibility(GONE);
        } else {
            if (successView != null) {
                successView.setVisibility(GONE);
            }
            messageView.setText(result == LoadResult.EMPTY ? R.string.utils_no_data : R.string.utils_load_error);
            messageView.setVisibility(VISIBLE);
        }
    }
}
