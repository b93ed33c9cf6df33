package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.telvilio.youke.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served): wheels for
 * year, month, day, hour, minute and second, each shown when its setType flag is true, kept
 * within the range given to setRangDate. Hidden fields keep the value of the date set.
 * returnData reports the date picked.
 */
public class TimePickerView extends BasePickerView {

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final int[] start;
    private final int[] end;
    private int[] current;
    /** The value at position 0 of each wheel. */
    private final int[] low = new int[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar startDate, Calendar endDate, Calendar date) {
        super(context);
        this.listener = listener;
        start = fields(startDate);
        end = fields(endDate);
        current = fields(date);
        LinearLayout row = initViews(0, null, R.id.timepicker);
        for (int i = 0; i < 6; i++) {
            final int field = i;
            wheels[i] = addWheel(row);
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    current[field] = low[field] + newVal;
                    refresh(field);
                }
            });
        }
        refresh(-1);
    }

    private static int[] fields(Calendar calendar) {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = calendar.get(FIELDS[i]);
        }
        return values;
    }

    /** Clamps each field to what the range allows given the fields before it, and refills the
     * wheels except the one being turned. */
    private void refresh(int turning) {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            // The year has no bounds but the range's, and is always at the range's start and end.
            int min = i == 2 ? 1 : 0;
            int max = i == 1 ? 11 : i == 2 ? new GregorianCalendar(current[0], current[1], 1)
                    .getActualMaximum(Calendar.DAY_OF_MONTH) : i == 3 ? 23 : 59;
            if (atStart) {
                min = start[i];
            }
            if (atEnd) {
                max = end[i];
            }
            max = Math.max(min, max);
            current[i] = Math.max(min, Math.min(current[i], max));
            atStart &= current[i] == start[i];
            atEnd &= current[i] == end[i];
            low[i] = min;
            if (i != turning) {
                String[] values = new String[max - min + 1];
                for (int k = 0; k < values.length; k++) {
                    values[k] = (min + k + (i == 1 ? 1 : 0)) + LABELS[i];
                }
                setValues(wheels[i], values, current[i] - min);
            }
        }
    }

    public void setDate(Calendar date) {
        current = fields(date);
        refresh(-1);
    }

    @Override
    public void returnData() {
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(current[0], current[1], current[2], current[3], current[4], current[5]);
            listener.onTimeSelect(calendar.getTime(), null);
        }
    }
}
