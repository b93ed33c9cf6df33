/*
 * Binds subscribed clue records to list rows showing a keyword title, phone, quantity, region,
 * requirements and a star rating derived from a letter source level. Text fields may hold the
 * literal "null"; the checks treat it like an empty value and show placeholder text instead. Only
 * the last row shows the more-clues entry and its line.
 */
package com.telvilio.youke.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.SubscribeClueBean;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.util.Judge;
import com.syvinor.util.view.Five_Pointed_StarBar;

import java.util.ArrayList;

public class HomeAdapter extends XRecyclerViewAdapter<SubscribeClueBean.DataBean> {
    public HomeAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView, new ArrayList<>(), R.layout.item_home_page);
    }

    @Override
    protected void bindData(XViewHolder holder, SubscribeClueBean.DataBean beans, int layoutPosition) {

        if (!Judge.isEmpty(beans.getKeyword())) {
            // Keywords longer than 14 characters are cut to 14 plus an ellipsis; for example, a
            // 20-character keyword shows its first 14 characters followed by "...".
            if (beans.getKeyword().length() > 14) {
                holder.setText(R.id.tv_title, beans.getKeyword().substring(0, 14) + "...");
            } else {
                holder.setText(R.id.tv_title, beans.getKeyword());
            }
        } else {
            holder.setText(R.id.tv_title, "关键字：暂无");
        }
        holder.setText(R.id.tv_phone_num, Judge.isEmpty(beans.getMobile()) ? "" : beans.getMobile());
        // Quantity shows a negotiable placeholder when it is empty, contains "null" or is exactly
        // "0". Otherwise the unit is appended with no space, so "5" and "kg" give 5kg.
        if (Judge.isEmpty(beans.getNum()) || beans.getNum().contains("null") || beans.getNum().equals("0")) {
            holder.setText(R.id.tv_buy_count, "数量: 详谈");
        }else {
            holder.setText(R.id.tv_buy_count, "数量: " + beans.getNum()+ (Judge.isEmpty(beans.getUnit())?"":beans.getUnit()));
        }
        if (!Judge.isEmpty(beans.getPerferarea()) && !beans.getPerferarea().contains("null")) {
            holder.setText(R.id.tv_location, "地区: " + beans.getPerferarea());
        } else {
            holder.setText(R.id.tv_location, "地区: 暂无");
        }
        if (Judge.isEmpty(beans.getApplication()) || beans.getApplication().contains("null")) {
            holder.setText(R.id.tv_require, "要求: 暂无");
        } else {
            holder.setText(R.id.tv_require, "要求: " + beans.getApplication());
        }
        TextView mTvAudit = holder.getView(R.id.tv_manual_audit);
        // The label is hidden on every bind so a view recycled from an S row does not keep showing
        // it; only level S makes it visible.
        mTvAudit.setVisibility(View.GONE);
        Five_Pointed_StarBar fiveStarBar = holder.getView(R.id.five_starbar);
        // Non-integer mode lets the bar show the half stars used for levels F and A.
        fiveStarBar.setIntegerMark(false);
        // Letters map to stars from F at 0.5 up to S at 5. Unknown letters and an empty level both
        // get 1 star, the same as E.
        if (!Judge.isEmpty(beans.getSourceLevel())) {
            switch (beans.getSourceLevel()) {
                case "F":
                    fiveStarBar.setStarMark(0.5f);
                    break;
                case "E":
                    fiveStarBar.setStarMark(1f);
                    break;
                case "D":
                    fiveStarBar.setStarMark(2f);
                    break;
                case "C":
                    fiveStarBar.setStarMark(3f);
                    break;
                case "B":
                    fiveStarBar.setStarMark(4f);
                    break;
                case "A":
                    fiveStarBar.setStarMark(4.5f);
                    break;
                case "S":
                    fiveStarBar.setStarMark(5f);
                    mTvAudit.setVisibility(View.VISIBLE);
                    break;
                default:
                    fiveStarBar.setStarMark(1f);
                    break;
            }
        } else {
            fiveStarBar.setStarMark(1f);
        }
        // The more-clues block and its line are visible only on the last row, while the click
        // binding is registered on every row.
        holder.setVisible(R.id.rl_more_clue, getDataCount() - 1 == layoutPosition);
        holder.setVisible(R.id.line, getDataCount() - 1 == layoutPosition);
        holder.bindChildClick(R.id.rl_more_clue);
    }
}
