/*
 * Implements a fragment that inflates its layout only once and returns the same cached view from
 * every later onCreateView on this instance. It logs a counter on every call. The counter starts
 * at 1 and becomes 2 on the first inflation.
 */
package com.syvinor.demoactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.yuanhy.com.syvinor.R;

import com.syvinor.util.LogCatUtil;

public class FragmentOneActivity extends Fragment {
    LinearLayout view;
int nubs=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent ignores the layout root's layout parameters, and the cached
        // view is reused instead of being inflated again.
        if (view == null) {
            view = (LinearLayout) inflater.inflate(R.layout.activity_fragment_one, null);
            nubs++;
            LogCatUtil.getInstance(getContext()).d(getClass().getName().toString(),"1111->>>"+nubs);
        }
        // This log runs on every onCreateView, so on the first call the value 2 is logged twice.
        LogCatUtil.getInstance(getContext()).d(getClass().getName().toString(),"1111->>>"+nubs);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
