package com.alratec.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A code field drawn as a row of boxes, one character in each (or a dot when it is a password).
 * When all boxes are filled the listener gets the code.
 */
public class PasswordInputEdt extends AppCompatEditText {
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int numLength = 6;
    private boolean isPwd = true;
    private int rectNormalColor = 0xFF999999;
    private int rectChooseColor = 0xFF1E88E5;
    private onInputOverListener listener;

    /** Gets the code once every box is filled. */
    public interface onInputOverListener {
        void onInputOver(String pwd);
    }

    public PasswordInputEdt(Context context) {
        super(context);
        init();
    }

    public PasswordInputEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setCursorVisible(false);
        setBackground(null);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(2);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(getTextSize());
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numLength)});
    }

    public void setIsPwd(boolean isPwd) {
        this.isPwd = isPwd;
        invalidate();
    }

    public void setIsNumber(boolean isNumber) {
        setInputType(isNumber ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
    }

    public void setRectNormalColor(int color) {
        rectNormalColor = color;
        invalidate();
    }

    public void setRectChooseColor(int color) {
        rectChooseColor = color;
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (textPaint != null) {
            textPaint.setColor(color);
        }
    }

    public void setTxtSize(int px) {
        textPaint.setTextSize(px);
        invalidate();
    }

    public void setRectStroke(int px) {
        rectPaint.setStrokeWidth(px);
        invalidate();
    }

    public void setNumLength(int numLength) {
        this.numLength = numLength;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numLength)});
        invalidate();
    }

    /** Takes the focus and opens the keyboard when focus is true. */
    public void setFocus(boolean focus) {
        if (focus) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, 0);
            }
        } else {
            clearFocus();
        }
    }

    /** Empties the boxes for a new code. */
    public void setClearText() {
        setText("");
    }

    public void setOnInputOverListener(onInputOverListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text != null && text.length() == numLength && listener != null && lengthAfter > lengthBefore) {
            listener.onInputOver(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = numLength;
        float w = (float) getWidth() / count;
        float h = getHeight();
        float stroke = rectPaint.getStrokeWidth();
        CharSequence text = getText() == null ? "" : getText();
        for (int i = 0; i < count; i++) {
            rectPaint.setColor(i == text.length() ? rectChooseColor : rectNormalColor);
            canvas.drawRect(i * w + stroke, stroke, (i + 1) * w - stroke, h - stroke, rectPaint);
            if (i < text.length()) {
                String c = isPwd ? "●" : String.valueOf(text.charAt(i));
                float y = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(c, i * w + w / 2, y, textPaint);
            }
        }
    }
}
