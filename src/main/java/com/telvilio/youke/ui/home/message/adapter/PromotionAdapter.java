/*
 * Binds each NewsEnty promotion message to an item_promotion_lv row: an optional image URL read
 * from the message's JSON custom content, the title, the body and a relative time label. The label
 * is picked by elapsed time first and calendar day second, the same order the message list adapter
 * uses.
 */
package com.telvilio.youke.ui.home.message.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.message.MessageUtil;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.util.GlideImageViewUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDateUtils;
import com.syvinor.util.XStringUtils;
import com.syvinor.util.db.module.NewsEnty;

import java.util.Date;
import java.util.List;

public class PromotionAdapter extends XRecyclerViewAdapter<NewsEnty> {

    public PromotionAdapter(@NonNull RecyclerView recyclerView, List<NewsEnty> items) {
        super(recyclerView, items, R.layout.item_promotion_lv);
    }

    @Override
    protected void bindData(XViewHolder holder, NewsEnty msgBean, int position) {
        ImageView imageView = holder.getView(R.id.imageview);
        String customContent = msgBean.getCustomContent();
        // Stays null when the custom content is missing, is not valid JSON or has no imgUrl key,
        // so the image loader is still called for every row, with null when no URL was found.
        String img=null;
        if (customContent!=null&&XStringUtils.isJSONValid(customContent)){
            JSONObject json = JSON.parseObject(customContent);
            if (json.containsKey("imgUrl")){
                img = json.getString("imgUrl");
            }
        }
        GlideImageViewUtil.getGlideImageViewUtil().setImageView(getContext(),img,imageView);
        holder.setText(R.id.title_tv,msgBean.getMsgtitle());

        holder.setText(R.id.content_tv,msgBean.getContent());
        String time = msgBean.getTime();
        // A null or empty time is shown unchanged; otherwise the checks run in order: under 300000
        // ms (five minutes), then under 3600000 ms (one hour), then today as HH:mm, then
        // yesterday, else yyyy-MM-dd. For example, a message from 40 minutes ago fails the first
        // check (2400000 is not below 300000) and gets the one-hour label.
        if (StringUtil.isNotNull(time)) {
            long mills = XDateUtils.string2Millis(time);
            if (System.currentTimeMillis() - mills < 300000) {
                time = "刚刚";
            } else if (System.currentTimeMillis() - mills < 3600000) {
                time = "1小时内";
            } else if (MessageUtil.isToday(new Date(mills))){
                time = XDateUtils.format(new Date(mills),"HH:mm");
            }else if (MessageUtil.isYesterday(new Date(mills))){
                time = "昨天";
            }else {
                time = XDateUtils.format(new Date(mills),"yyyy-MM-dd");
            }
        }
        holder.setText(R.id.time,time);

    }

}
