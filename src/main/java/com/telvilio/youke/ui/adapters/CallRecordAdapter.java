/*
 * Binds call-history rows: a contact line whose content depends on the record type, a formatted
 * start date and a minutes count.
 */
package com.telvilio.youke.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.CallRecordBean;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.util.Judge;
import com.syvinor.util.StringCommonTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CallRecordAdapter extends XRecyclerViewAdapter<CallRecordBean.DataBean.ListBean> {
    public CallRecordAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView, new ArrayList<>(), R.layout.item_call_record);
    }

    @Override
    protected void bindData(XViewHolder holder, CallRecordBean.DataBean.ListBean item, int position) {
        // Types "1" and "3" also show the called phone, and the name is not null-checked, so a
        // null name prints as "null". A null type throws here.
        if(item.getType().equals("1") || item.getType().equals("3")){
            holder.setText(R.id.tv_contract_name, "联系人：" + item.getLink_name() + " / " +item.getCalled_phone());
        } else {
            // For other types, a null name shows "--".
            if(StringCommonTool.isNull(item.getLink_name())){
                holder.setText(R.id.tv_contract_name, "联系人：--");
            }else{
                holder.setText(R.id.tv_contract_name, "联系人：" + item.getLink_name());
            }
        }

        if (!Judge.isEmpty(item.getStart_time()) ) {
            // The start time goes straight to the Date constructor. It is formatted as yyyy-MM-dd
            // HH:mm:ss in the device's default time zone.
            Date date = new Date(item.getStart_time());
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String s = format1.format(date);
            holder.setText(R.id.tv_call_date, "通话日期：" + s);
        } else {
            holder.setText(R.id.tv_call_date, "通话日期：暂无");
        }
        // call_point is shown with a minutes suffix, with no empty check.
        holder.setText(R.id.tv_nums, item.getCall_point() + "分钟");
    }

}
