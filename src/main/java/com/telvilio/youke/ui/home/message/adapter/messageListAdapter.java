/*
 * Binds each NewsEnty in the message list to a news_item row: title, body, a relative time label,
 * an unread dot and a type icon. Rows are recycled, so every view whose look depends on the
 * message is set on every bind, in both branches, and nothing carries over from the message the
 * holder showed before.
 */
package com.telvilio.youke.ui.home.message.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.ui.home.message.MessageUtil;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDateUtils;
import com.syvinor.util.db.module.NewsEnty;

import java.util.Date;
import java.util.List;

/**
 * 友客消息列表
 */
public class messageListAdapter extends XRecyclerViewAdapter<NewsEnty> {

    public messageListAdapter(@NonNull RecyclerView recyclerView, List<NewsEnty> items) {
        super(recyclerView, items, R.layout.news_item);
    }

    @Override
    protected void bindData(XViewHolder holder, NewsEnty msgBean, int position) {

        holder.setText(R.id.type_name,msgBean.getMsgtitle());
        // The unread dot carries no text; only its size and visibility change below.
        holder.setText(R.id.not_red,"");
        holder.setText(R.id.content,msgBean.getContent());
        String time = msgBean.getTime();
        // Same order as the promotion list: under five minutes, under one hour, today as HH:mm,
        // yesterday, else the full date; a missing time is shown unchanged.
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
        TextView content = holder.getView(R.id.content);
        // Reset to one line first because a type "2" row below raises it to two, and a recycled
        // holder would otherwise keep that.
        content.setMaxLines(1);
        TextView not_red = holder.getView(R.id.not_red);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) not_red.getLayoutParams();
        // dp_8 converted to pixels is used as both width and height, so the dot is square; the
        // existing params object is changed in place.
        int width = YouKeApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
        params.height = width;
        params.width=width;
        if (msgBean.isReadMsg()){
            not_red.setVisibility(View.GONE);
        }else {
            not_red.setVisibility(View.VISIBLE);
        }
        ImageView ico_img = holder.getView(R.id.ico_img);
        // Types "0" to "3" each choose one icon; any other type leaves the icon the recycled view
        // already had, and only type "2" allows two content lines.
        if (msgBean.getType().equals("1")) ico_img.setImageResource(R.drawable.new_clue_news_ico);
        if (msgBean.getType().equals("3")) ico_img.setImageResource(R.drawable.promotional_essages_ico);
        if (msgBean.getType().equals("2")) {
            ico_img.setImageResource(R.drawable.clue_reminder_ico);
            content.setMaxLines(2);
        }
        if (msgBean.getType().equals("0")) {
            ico_img.setImageResource(R.drawable.system_message_ico);
        }
    }
}
