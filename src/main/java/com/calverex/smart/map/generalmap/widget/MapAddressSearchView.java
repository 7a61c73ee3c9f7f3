/*
 * Address search input that swaps its left compound icon between a search icon (unfocused) and a
 * back icon (focused), and shows a clear icon on the right only while the focused text is
 * non-empty. Focus and text callbacks both drive setDrawablesIconVisible, the only method here
 * that sets the icons and the text colour. onTouchEvent turns taps on those icons into event codes
 * pushed into a PublishSubject throttled to one event per ANIMATION_TIME_MS. The subscriber
 * created in init passes each code to the registered listeners until the view is detached.
 */
package com.calverex.smart.map.generalmap.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.calverex.smart.map.generalmap.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.core.color.ColorTextBlender;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class MapAddressSearchView extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Event codes that onTouchEvent pushes through mPublishSubject and the subscriber in init
     * matches; they never leave this class.
     */
    private static final int LISTENER_CLEAR = 1;
    private static final int LISTENER_BACK = 2;
    private static final int LISTENER_SEARCH = 3;

    /**
     * Throttle window in milliseconds: after one icon tap is delivered, further taps within this
     * window are dropped, so a quick double tap fires one callback.
     */
    public static final int ANIMATION_TIME_MS = 200;

    private Drawable mClearDrawable;
    private Drawable mBackDrawable;
    private Drawable mSearchDrawable;

    /**
     * Last value seen by onFocusChange; onTextChanged updates the icons only while it is true.
     */
    private boolean hasFocus;

    private PublishSubject<Integer> mPublishSubject;
    private Disposable mDisposable;
    private OnClearListener mOnClearListener;
    private OnLeftClickListener mOnLeftClickListener;
    private OnTextChangeListener mOnTextChangeListener;

    public MapAddressSearchView(Context context) {
        super(context);
        init();
    }

    public MapAddressSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapAddressSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPublishSubject = PublishSubject.create();
        // throttleFirst passes the first code and drops the rest for 200 ms. The listener fields
        // are read at delivery time, so a listener set later still receives events, and a null
        // listener silently drops the event.
        mDisposable = mPublishSubject
                .throttleFirst(ANIMATION_TIME_MS, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer s) throws Exception {
                        if (s == LISTENER_CLEAR && mOnClearListener != null) {
                            mOnClearListener.clear();
                        } else if (s == LISTENER_BACK && mOnLeftClickListener != null) {
                            mOnLeftClickListener.back();
                        } else if (s == LISTENER_SEARCH && mOnLeftClickListener != null) {
                            mOnLeftClickListener.search();
                        }
                    }
                });
        // Drawables already in the XML slots win (index 0 is left, 2 is right); missing ones fall
        // back to built-in icons tinted with theme colour N4. The back icon has no XML slot, so it
        // is always loaded here.
        mSearchDrawable = getCompoundDrawables()[0];
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_clear);
            mClearDrawable.setTint(ThingTheme.INSTANCE.B3().getN4());
        }
        // setCompoundDrawables draws each drawable with its existing bounds, and a drawable with
        // empty bounds draws nothing, so each icon gets its intrinsic size once here.
        if (mClearDrawable != null) {
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        if (mSearchDrawable == null) {
            mSearchDrawable = ContextCompat.getDrawable(getContext(), R.drawable.map_search_ic);
            mSearchDrawable.setTint(ThingTheme.INSTANCE.B3().getN4());
        }
        if (mSearchDrawable != null) {
            mSearchDrawable.setBounds(0, 0, mSearchDrawable.getIntrinsicWidth(), mSearchDrawable.getIntrinsicHeight());
        }
        if (mBackDrawable == null) {
            mBackDrawable = ContextCompat.getDrawable(getContext(), R.drawable.map_search_back);
            mBackDrawable.setTint(ThingTheme.INSTANCE.B3().getN4());
        }
        if (mBackDrawable != null) {
            mBackDrawable.setBounds(0, 0, mBackDrawable.getIntrinsicWidth(), mBackDrawable.getIntrinsicHeight());
        }

        // Start idle: search icon on the left and no clear icon.
        setDrawablesIconVisible(false, false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // The search IME action is reported as handled (true), so the framework does nothing more
        // with it; no listener is called from here.
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == KeyEvent.KEYCODE_SEARCH || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the throttled subscription; taps after detaching reach no listener.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Identity check: true only while the left slot holds this exact back drawable, that is, after
     * setDrawablesIconVisible(true, ...).
     */
    public boolean isSearching() {
        return getCompoundDrawables()[0] == mBackDrawable;
    }

    /**
     * 监听获取焦点事件,判断是否现实输入框清除按钮
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        CharSequence text = getText();
        // text.length() >= 0 holds for any text, so gaining focus always switches the left icon to
        // back, and the clear icon appears only for non-empty text. Losing focus restores the
        // search icon with no clear icon.
        if (hasFocus && text != null) {
            setDrawablesIconVisible(text.length() >= 0, text.length() > 0);
        } else {
            setDrawablesIconVisible(false, false);
        }
        setCursorVisible(hasFocus);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the clear icon in step with typing: going from "" to "a" shows it and sets colour
        // N1, and deleting back to "" hides it. Nothing changes while unfocused.
        if (hasFocus) {
            setDrawablesIconVisible(s.length() >= 0, s.length() > 0);
        }
        // Runs on every change, including the setText("") from a clear tap and changes made while
        // unfocused.
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChange(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger-up is examined, so each tap is checked once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right band runs from width - totalPaddingRight to width - paddingRight, the area
            // of the right icon plus its drawable padding. Example: width 1000, paddingRight 20
            // and totalPaddingRight 80 give x strictly between 920 and 980.
            boolean isInnerWidth = (event.getX() > getWidth() - getTotalPaddingRight()) && (event.getX() < (getWidth() - getPaddingRight()));
            // A tap in that band counts only while the clear icon is shown. setText("") reruns
            // onTextChanged, which hides the icon when focused. The event is consumed.
            if (isInnerWidth && getCompoundDrawables()[2] != null) {
                setText("");
                mPublishSubject.onNext(LISTENER_CLEAR);
                return true;
            }
            // The left band mirrors it, between paddingLeft and totalPaddingLeft. Only the back
            // icon reacts there.
            isInnerWidth = (event.getX() < getTotalPaddingLeft()) && (event.getX() > getPaddingLeft());
            if (isInnerWidth && getCompoundDrawables()[0] != null && getCompoundDrawables()[0] == mBackDrawable) {
                mPublishSubject.onNext(LISTENER_BACK);
                return true;
            }
            // While the search icon shows, a finger-up anywhere on the view emits SEARCH. The
            // touch still reaches super, so the field takes focus as usual.
            if (getCompoundDrawables()[0] != null && getCompoundDrawables()[0] == mSearchDrawable) {
                mPublishSubject.onNext(LISTENER_SEARCH);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The left slot gets back or search and the right slot gets clear or nothing. Top and bottom
     * slots are kept. The text colour is N1 with the clear icon and N4 without.
     */
    public void setDrawablesIconVisible(boolean leftVisible, boolean rightVisible) {
        Drawable right = rightVisible ? mClearDrawable : null;
        Drawable left = leftVisible ? mBackDrawable : mSearchDrawable;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(left, drawables[1], right, drawables[3]);
        ColorTextBlender blender = ThingTheme.INSTANCE.B3();
        setTextColor(rightVisible ? blender.getN1() : blender.getN4());
    }

    /**
     * Each listener is read when a throttled event is delivered, so replacing one affects the next
     * delivery.
     */
    public void setOnClearListener(final OnClearListener onClearListener) {
        this.mOnClearListener = onClearListener;
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.mOnLeftClickListener = onLeftClickListener;
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.mOnTextChangeListener = onTextChangeListener;
    }

    /**
     * Receives both left-icon actions; each passes through the throttle first.
     */
    public interface OnLeftClickListener {
        void back();

        void search();
    }

    public interface OnClearListener {
        void clear();
    }

    public interface OnTextChangeListener {
        void onTextChange(CharSequence s);
    }
}
