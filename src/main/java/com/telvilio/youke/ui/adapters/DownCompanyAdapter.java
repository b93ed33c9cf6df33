/*
 * Binds downstream-company records to RecyclerView rows showing company name, contact phone,
 * contact person, years, badge images, region and industry. Most fields are checked both for
 * emptiness and for the literal text "null". Depending on the field, such a value is hidden,
 * blanked or replaced with "-" rather than printed.
 */
package com.telvilio.youke.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.DownCompanyBean;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.util.Judge;
import com.syvinor.util.StringUtil;

import java.util.ArrayList;

public class DownCompanyAdapter extends XRecyclerViewAdapter<DownCompanyBean.RecordListBean> {
    public DownCompanyAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView, new ArrayList<>(), R.layout.item_down_company);
    }

    @Override
    protected void bindData(XViewHolder holder, DownCompanyBean.RecordListBean data, int position) {
        holder.setText(R.id.tv_title, data.getCompanyname());
        // A phone containing "null" anywhere is blanked. Any other non-empty phone is passed
        // through StringUtil.getHidePhone before display.
        if (!Judge.isEmpty(data.getLinkmp()) && !data.getLinkmp().contains("null")) {
            holder.setText(R.id.tv_phone, StringUtil.getHidePhone(data.getLinkmp()));
        } else {
            holder.setText(R.id.tv_phone, "");
        }
        // The contact name is replaced with "-" only when it equals "null" exactly, unlike the
        // phone, region and industry checks, which use contains.
        holder.setText(R.id.tv_name, !Judge.isEmpty(data.getLinkman()) && !data.getLinkman().equals("null") ? data.getLinkman() : "-");
        // Whatever getMmtage returns is shown with 年 appended, with no empty check.
        holder.setText(R.id.tv_years, data.getMmtage() + "年");
        // Both badge images appear only when the member type id is above 3. An id of 3 or below
        // hides both.
        if (data.getMemtypeid() > 3) {
            holder.setVisible(R.id.iv_logo, true);
            holder.setVisible(R.id.iv_authentication, true);
        } else {
            holder.setVisible(R.id.iv_logo, false);
            holder.setVisible(R.id.iv_authentication, false);
        }
        // The region needs a non-null province and city, neither containing "null". A province
        // with a null city hides the whole field, and a valid pair shows as "province city" with
        // one space between.
        if (data != null && data.getProname() != null && !data.getProname().contains("null") && data.getCityname()!=null&&!data.getCityname().contains("null")) {
            holder.setVisible(R.id.tv_area, true);
            holder.setText(R.id.tv_area, data.getProname() + " " + data.getCityname());
        }else {
            holder.setVisible(R.id.tv_area, false);
        }

        // Industry is hidden when empty or containing "null", and otherwise shown as given.
        if (Judge.isEmpty(data.getKind()) || data.getKind().contains("null")) {
            holder.setVisible(R.id.tv_industry, false);
        } else {
            holder.setVisible(R.id.tv_industry, true);
            holder.setText(R.id.tv_industry, data.getKind());
        }
    }
}
