/*
 * Binds a plain string into the tv_choose_industry view of each row; the constructor passes null
 * for the view and list and 0 for the layout.
 */
package com.telvilio.youke.ui.adapters;

import com.telvilio.youke.R;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;

public class ChooseIndustryAdapter extends XRecyclerViewAdapter<String> {
    @Override
    protected void bindData(XViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_choose_industry, item);
    }

    protected ChooseIndustryAdapter() {
        super(null, null, 0);
    }
}
