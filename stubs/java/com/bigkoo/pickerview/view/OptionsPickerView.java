package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.telvilio.youke.R;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served): one
 * wheel, or two linked wheels where the second shows the entries of the first wheel's item.
 * returnData reports the positions picked (the third level is always 0).
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<List<T>> items2;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout wheels = initViews(layoutRes, customListener, R.id.optionspicker);
        wheel1 = addWheel(wheels);
        wheel2 = addWheel(wheels);
        wheel2.setVisibility(View.GONE);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(0);
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    /**
     * Unlike the library, there is no three-list setPicker, so no third wheel ever shows.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        items2 = options2Items;
        setValues(wheel1, texts(options1Items), wheel1.getValue());
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        fillSecond(wheel2.getValue());
    }

    private void fillSecond(int index) {
        if (items2 == null) {
            return;
        }
        int first = wheel1.getValue();
        setValues(wheel2, texts(first < items2.size() ? items2.get(first) : null), index);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    @Override
    public void returnData() {
        if (listener != null) {
            // The view argument is always null here, whereas the library passes the view that was
            // clicked to confirm.
            listener.onOptionsSelect(wheel1.getValue(), items2 == null ? 0 : wheel2.getValue(), 0, null);
        }
    }
}
