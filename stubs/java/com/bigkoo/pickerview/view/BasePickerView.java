package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.telvilio.youke.R;

/**
 * Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview, not served). As the
 * library does by default, the picker sits at the bottom of the activity's content over a dimmed
 * backdrop; a tap on the backdrop closes it. The wheels are framework NumberPickers.
 * <p>
 * A layout given to setLayoutRes is inflated and handed to the CustomListener; the wheels go into
 * its LinearLayout with id {@code optionspicker} (options) or {@code timepicker} (time), or under
 * the layout when it has none. Without a layout the picker has its own bar: 取消 (btnCancel) and
 * 确定 (btnSubmit, returns the data and closes).
 */
public abstract class BasePickerView {

    protected final Context context;
    private final FrameLayout backdrop;
    private OnDismissListener onDismissListener;

    protected BasePickerView(Context context) {
        this.context = context;
        backdrop = new FrameLayout(context);
        backdrop.setBackgroundColor(0x60000000);
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Reports the current wheel positions to the select listener. */
    public abstract void returnData();

    /** Builds the picker's content and returns the row the wheels go in. */
    protected LinearLayout initViews(int layoutRes, CustomListener customListener, int containerId) {
        View content;
        LinearLayout wheels;
        if (layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(layoutRes, backdrop, false);
            if (customListener != null) {
                customListener.customLayout(content);
            }
            View container = content.findViewById(containerId);
            if (container instanceof LinearLayout) {
                wheels = (LinearLayout) container;
            } else {
                LinearLayout column = new LinearLayout(context);
                column.setOrientation(LinearLayout.VERTICAL);
                column.addView(content);
                wheels = new LinearLayout(context);
                column.addView(wheels);
                content = column;
            }
        } else {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            LinearLayout bar = new LinearLayout(context);
            bar.setBackgroundColor(0xFFF5F5F5);
            TextView cancel = barButton(R.id.btnCancel, "取消");
            TextView submit = barButton(R.id.btnSubmit, "确定");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnData();
                    dismiss();
                }
            });
            bar.addView(cancel);
            bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
            bar.addView(submit);
            column.addView(bar);
            wheels = new LinearLayout(context);
            wheels.setId(containerId);
            column.addView(wheels);
            content = column;
        }
        if (content.getBackground() == null) {
            content.setBackgroundColor(Color.WHITE);
        }
        // Taps on the picker itself must not reach the backdrop.
        content.setClickable(true);
        backdrop.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return wheels;
    }

    private TextView barButton(int id, String text) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF1B8AD1);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    protected NumberPicker addWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Shows {@code values} on the wheel with {@code index} picked (clamped to the values). */
    protected static void setValues(NumberPicker wheel, String[] values, int index) {
        if (values.length == 0) {
            values = new String[]{""};
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(index, values.length - 1)));
        wheel.setWrapSelectorWheel(false);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        ViewGroup root = ((Activity) c).findViewById(android.R.id.content);
        root.addView(backdrop, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return backdrop.getParent() != null;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) backdrop.getParent()).removeView(backdrop);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }
}
