package com.orange.note.layout.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.orange.note.layout.R;

import java.util.Locale;

/**
 * Picks a date range: a start and an end date, reported as yyyy-MM-dd texts on confirm (the end
 * never before the start).
 */
public class DatePickerDialog extends Dialog {
    /** Told the chosen range. */
    public interface OnSelectDateListener {
        void onSelectDate(DatePickerDialog dialog, String fmtStartDate, String fmtEndDate);
    }

    private OnSelectDateListener listener;

    public DatePickerDialog(Context context) {
        super(context, R.style.common_Dialog);
    }

    public void setOnSelectDateListener(OnSelectDateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_date_picker);
        findViewById(R.id.date_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start = format((DatePicker) findViewById(R.id.date_start));
                String end = format((DatePicker) findViewById(R.id.date_end));
                if (end.compareTo(start) < 0) {
                    String t = start;
                    start = end;
                    end = t;
                }
                if (listener != null) {
                    listener.onSelectDate(DatePickerDialog.this, start, end);
                }
                dismiss();
            }
        });
    }

    private static String format(DatePicker picker) {
        return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }
}
