/*
 * Replacement for Android-PickerView (com.contrarywind:Android-PickerView, package
 * com.bigkoo.pickerview), which Maven Central does not serve; see BasePickerView.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/** A picker of options on two linked wheels. */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final String[] labels;
    private final List<NumberPicker> columns = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener,
            OnOptionsSelectChangeListener changeListener, String[] labels, int cancelColor, int bgColor,
            boolean isDialog, boolean outSideCancelable) {
        super(context, cancelColor, bgColor, isDialog, outSideCancelable);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.labels = labels;
    }

    /**
     * Linked lists: the first wheel shows options1Items, the second the list of options2Items at the
     * first wheel's position, refilled whenever the first wheel turns.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        wheels.removeAllViews();
        columns.clear();
        NumberPicker first = addColumn(texts(options1Items), 0);
        NumberPicker second = addColumn(texts(at(options2Items, 0)), 1);
        first.setOnValueChangedListener((p, oldVal, newVal) -> {
            fill(second, texts(at(options2Items, newVal)));
            changed();
        });
        second.setOnValueChangedListener((p, oldVal, newVal) -> changed());
    }

    /** Turns the wheels to these positions. */
    public void setSelectOptions(int option1, int option2) {
        if (columns.size() > 1) {
            columns.get(0).setValue(Math.min(option1, columns.get(0).getMaxValue()));
            columns.get(1).setValue(Math.min(option2, columns.get(1).getMaxValue()));
        }
    }

    private List<T> at(List<List<T>> lists, int index) {
        return lists == null || index >= lists.size() ? null : lists.get(index);
    }

    private String[] texts(List<T> items) {
        String[] texts = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    private NumberPicker addColumn(String[] texts, int index) {
        NumberPicker wheel = addWheel(texts, labels != null && labels.length > index ? labels[index] : null);
        columns.add(wheel);
        return wheel;
    }

    private void fill(NumberPicker wheel, String[] texts) {
        wheel.setDisplayedValues(null);
        wheel.setMaxValue(Math.max(0, texts.length - 1));
        if (texts.length > 0) {
            wheel.setDisplayedValues(texts);
        }
        wheel.setValue(0);
    }

    private void changed() {
        if (changeListener != null) {
            changeListener.onOptionsSelectChanged(value(0), value(1), value(2));
        }
    }

    private int value(int column) {
        return columns.size() > column ? columns.get(column).getValue() : 0;
    }

    @Override
    protected void returnData(View confirmButton) {
        if (selectListener != null) {
            selectListener.onOptionsSelect(value(0), value(1), value(2), confirmButton);
        }
    }
}
