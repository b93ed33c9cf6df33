/*
 * Shows SubscribeClueBean.DataBean items as item_searchlist rows in a RecyclerView;
 * XRecyclerViewAdapter calls bindData once per row. bindData fills the text fields with fallback
 * text for missing values. It turns the source level letter into a star score, and shows the audit
 * label only for level S. It shows an open button only when isView is "1". Tapping that button
 * either shows a toast for a deleted or converted lead, or stores contact and product names in
 * shared preferences and opens MineClueDetailActivity with the lead id.
 */
package com.telvilio.youke.ui.home.search.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.beans.SubscribeClueBean;
import com.telvilio.youke.ui.home.mine_clue.MineClueDetailActivity;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.util.Judge;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.view.Five_Pointed_StarBar;
import com.syvinor.widget.XToast;

import java.util.List;

public class SearchAdapter extends XRecyclerViewAdapter<SubscribeClueBean.DataBean> {

    public SearchAdapter(@NonNull RecyclerView view, List<SubscribeClueBean.DataBean> items) {
        // The row layout is fixed here, so every item is drawn with item_searchlist.
        super(view, items, R.layout.item_searchlist);
    }

    @Override
    protected void bindData(XViewHolder holder, final SubscribeClueBean.DataBean data, int position) {
        holder.setText(R.id.tv_title, data.getKeyword());
        holder.setText(R.id.tv_phone, data.getMobile());
        // A null number is replaced by a fixed label rather than left blank; the date line below
        // does the same.
        holder.setText(R.id.tv_purchase, "数量: " + (StringUtil.isNull(data.getNum()) ? "详谈" : data.getNum()));
        holder.setText(R.id.tv_time, "时间：" + (StringUtil.isNull(data.getPubdate()) ? "暂无" : data.getPubdate()));
        TextView tv_manual_audit = (TextView) holder.getView(R.id.tv_manual_audit);
        // Rows are reused, so the audit label is hidden on every bind and only the S branch below
        // makes it visible again.
        tv_manual_audit.setVisibility(View.GONE);

        Five_Pointed_StarBar five_starbar = (Five_Pointed_StarBar) holder.getView(R.id.five_starbar);
        five_starbar.setIntegerMark(false);

        // Letters are tested with contains in the order S, A, B, C, D, E, F, so the first match
        // wins. "AB" gives A and 4.5 stars, and "SA" gives S, 5.0 stars and the audit label. A
        // null or empty level, or one with none of these letters, gives 1.0.
        if (!Judge.isEmpty(data.getSourceLevel())) {
            if (data.getSourceLevel().contains("S")) {
                five_starbar.setStarMark(5.0f);
                tv_manual_audit.setVisibility(View.VISIBLE);
            } else if (data.getSourceLevel().contains("A")) {
                five_starbar.setStarMark(4.5f);
            } else if (data.getSourceLevel().contains("B")) {
                five_starbar.setStarMark(4.0f);
            } else if (data.getSourceLevel().contains("C")) {
                five_starbar.setStarMark(3f);
            } else if (data.getSourceLevel().contains("D")) {
                five_starbar.setStarMark(2f);
            } else if (data.getSourceLevel().contains("E")) {
                five_starbar.setStarMark(1.0f);
            } else if (data.getSourceLevel().contains("F")) {
                five_starbar.setStarMark(0.5f);
            } else {
                five_starbar.setStarMark(1.0f);
            }
        } else {
            five_starbar.setStarMark(1.0f);
        }

        TextView tv_open_myclue = (TextView) holder.getView(R.id.tv_open_myclue);
        // Only the exact string "1" shows the button; null or any other value takes the branch
        // that hides it.
        if ("1".equals(data.getIsView())) {
            tv_open_myclue.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, replacing the one left by a previous item in
            // this reused row.
            holder.getView(R.id.tv_open_myclue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Status "2" and "3" only show a toast and do not open the detail screen.
                    if ("2".equals(data.getLeadsStatus())) {
                        XToast.normal("线索已删除");
                    } else if ("3".equals(data.getLeadsStatus())) {
                        XToast.normal("线索已转化客户");
                    } else {

                        String buyername = "暂无";
                        String gjName = "产品名称：暂无";
                        if (data != null) {
                            buyername = StringUtil.isNotNull(data.getBuyername()) ? data.getBuyername() : "暂无";
                            gjName = StringUtil.isNotNull(data.getKeyword()) ? data.getKeyword() : "产品名称：暂无";
                        }
                        // Both names are written under the keys ContactsName and FollowName before
                        // the detail screen is opened.
                        SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "ContactsName", buyername);
                        SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "FollowName", gjName);

                        if (getContext() != null) {
                            // cluid stays -1 when leadsid is null or does not parse. For example,
                            // "42" gives 42, while "12a" throws, is caught, and leaves -1.
                            int cluid = -1;
                            if (data.getLeadsid() != null) {
                                try {
                                    cluid = Integer.valueOf(data.getLeadsid());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The adapter's context is cast to Activity, because open takes an
                            // Activity.
                            MineClueDetailActivity.open((Activity) getContext(), cluid);
                        }
                    }
                }
            });
        } else {
            // Hiding the button here keeps a reused row from showing a previous item's button.
            tv_open_myclue.setVisibility(View.GONE);
        }

    }

}
