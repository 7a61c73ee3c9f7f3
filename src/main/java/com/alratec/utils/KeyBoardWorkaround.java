/*
 * Resizes an activity's content view as the visible window area changes, so the layout follows the
 * soft keyboard. attachToActivity caches the decor view, the status bar height and the layout
 * params of the content's first child, so that child must already be set. A global layout listener
 * then compares each new visible height with the last one handled and rewrites those params in
 * place, requesting a new layout after each change.
 */
package com.alratec.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyBoardWorkaround {
    private View decorView;
    private FrameLayout.LayoutParams contentLayoutParams;
    /**
     * Visible frame size captured on the first layout pass and used as the unobstructed size from
     * then on.
     */
    private int fullHeight;
    private int fullWidth;
    /**
     * Last visible height acted on; 0 means no layout pass has been handled yet.
     */
    private int previousHeight;
    private int statusBarHeight;
    private boolean sizeRecorded = false;
    private final String tag = "KeyBoardWorkaround";
    /**
     * Set only by the branch that swaps width and height, so the next height change restores the
     * recorded size.
     */
    private boolean keyboardVisible = false;

    public KeyBoardWorkaround() {
    }

    public void attachToActivity(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
        // Looks up the platform status bar height by resource name; if the name is not found the
        // id is 0 and getDimensionPixelSize throws.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        this.statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        View contentChild = content.getChildAt(0);
        // The params are a FrameLayout type because the parent is the content FrameLayout; the
        // listener mutates this same object.
        this.contentLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect availableRect = new Rect();
                KeyBoardWorkaround.this.decorView.getWindowVisibleDisplayFrame(availableRect);
                int availableHeight = availableRect.height();
                Log.e("KeyBoardWorkaround", "visibleHeight =  " + availableHeight);
                Log.e("KeyBoardWorkaround", "visibleWidth =  " + availableRect.width());
                if (!KeyBoardWorkaround.this.sizeRecorded) {
                    KeyBoardWorkaround.this.fullHeight = availableRect.height();
                    KeyBoardWorkaround.this.fullWidth = availableRect.width();
                    // Flips to true on the first pass, so the full size is captured only once.
                    KeyBoardWorkaround.this.sizeRecorded = !KeyBoardWorkaround.this.sizeRecorded;
                }
                if (KeyBoardWorkaround.this.previousHeight == 0) {
                    KeyBoardWorkaround.this.previousHeight = availableHeight;
                } else if (KeyBoardWorkaround.this.previousHeight != availableHeight) {
                    // A visible height equal to the first recorded width puts width and height
                    // into the params the other way round.
                    if (availableHeight == KeyBoardWorkaround.this.fullWidth) {
                        KeyBoardWorkaround.this.previousHeight = availableHeight;
                        KeyBoardWorkaround.this.contentLayoutParams.height = KeyBoardWorkaround.this.fullWidth;
                        KeyBoardWorkaround.this.contentLayoutParams.width = KeyBoardWorkaround.this.fullHeight;
                        contentChild.requestLayout();
                        KeyBoardWorkaround.this.keyboardVisible = true;
                    } else if (KeyBoardWorkaround.this.keyboardVisible) {
                        KeyBoardWorkaround.this.previousHeight = availableHeight;
                        KeyBoardWorkaround.this.contentLayoutParams.height = KeyBoardWorkaround.this.fullHeight;
                        KeyBoardWorkaround.this.contentLayoutParams.width = KeyBoardWorkaround.this.fullWidth;
                        contentChild.requestLayout();
                        KeyBoardWorkaround.this.keyboardVisible = false;
                    } else if (KeyBoardWorkaround.this.previousHeight - availableHeight > 200) {
                        KeyBoardWorkaround.this.contentLayoutParams.height = KeyBoardWorkaround.this.statusBarHeight + availableHeight;
                        contentChild.requestLayout();
                        KeyBoardWorkaround.this.previousHeight = availableHeight;
                    } else if (availableHeight - KeyBoardWorkaround.this.previousHeight > 200) {
                        KeyBoardWorkaround.this.contentLayoutParams.height = KeyBoardWorkaround.this.fullHeight;
                        contentChild.requestLayout();
                        KeyBoardWorkaround.this.previousHeight = availableHeight;
                    }
                }
            }
        });
    }
}
