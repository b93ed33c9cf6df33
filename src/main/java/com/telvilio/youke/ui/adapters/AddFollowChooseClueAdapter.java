/*
 * Binds search-result rows for choosing a clue. The adapter starts with an empty list.
 */
package com.telvilio.youke.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.AddFollowChooseClueBean;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.util.Judge;

import java.util.ArrayList;

public class AddFollowChooseClueAdapter extends XRecyclerViewAdapter<AddFollowChooseClueBean.ListBean> {
    public AddFollowChooseClueAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView, new ArrayList<>(), R.layout.item_add_follow_search_clue);
    }


    @Override
    protected void bindData(XViewHolder holder, AddFollowChooseClueBean.ListBean item, int position) {
        // The title falls back from title to company name to a placeholder. Values containing
        // "null" anywhere are treated as missing, so "annulled" is rejected too. Because the check
        // is case-sensitive, "NULL" passes.
        if (!Judge.isEmpty(item.getTitle()) && !item.getTitle().contains("null")) {
            holder.setText(R.id.tv_title, item.getTitle());
        } else if (! Judge.isEmpty(item.getCompanyName()) && !item.getCompanyName().contains("null")) {
            holder.setText(R.id.tv_title, item.getCompanyName());
        } else {
            holder.setText(R.id.tv_title, "产品名称：暂无");
        }

        // The contact name uses the same empty-or-"null" rule and shows "暂无" otherwise.
        if (!Judge.isEmpty(item.getContactMan())&& !item.getContactMan().contains("null")) {
            holder.setText(R.id.tv_name, item.getContactMan());
        } else {
            holder.setText(R.id.tv_name,  "暂无");
        }

        // The phone number follows the same rule as the contact name.
        if (!Judge.isEmpty(item.getMobile())&& !item.getMobile().contains("null")) {
            holder.setText(R.id.tv_phone, item.getMobile());
        } else {
            holder.setText(R.id.tv_phone, "暂无");
        }
    }
}
