package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview, not served). As in
 * the library: year, month and day shown, range 1900-01-01 to 2100-12-31, today picked, unless
 * setType, setRangDate and setDate say otherwise.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar startDate;
    private Calendar endDate;
    private Calendar date;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerView build() {
        Calendar start = startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, 0, 1, 0, 0, 0);
        }
        Calendar end = endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, 11, 31, 23, 59, 59);
        }
        return new TimePickerView(context, listener, type, start, end,
                date != null ? date : Calendar.getInstance());
    }
}
