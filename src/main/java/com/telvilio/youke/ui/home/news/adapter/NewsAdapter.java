/*
 * Binds a list of MessageBean items to item_message rows. Each row gets an icon and title picked
 * by the type code, an unread badge and a short time label. Rows are recycled through a ViewHolder
 * stored as the view's tag. Every row also registers the adapter as its swipe-state listener,
 * whose open and close callbacks do nothing.
 */
package com.telvilio.youke.ui.home.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.message.MessageUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDateUtils;
import com.syvinor.util.db.module.MessageBean;
import com.syvinor.util.view.SwipeLayout;

import java.util.ArrayList;
import java.util.Date;

/**
 * 消息
 */

public class NewsAdapter extends BaseAdapter implements SwipeLayout.OnSwipeStateChangeListener  {
    /**
     * The caller's list is held by reference, so getCount and getItem always read its current
     * contents.
     */
    ArrayList<MessageBean> newsEnties;
    Context context;
    LayoutInflater layoutInflater;

    public NewsAdapter(Context context, ArrayList<MessageBean> newsEnties) {
        this.newsEnties = newsEnties;
        this.context = context;
        layoutInflater = LayoutInflater.from( context );


    }

    @Override
    public int getCount() {
        return newsEnties.size();
    }

    @Override
    public Object getItem(int i) {
        return newsEnties.get( i );
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an id follows the slot rather than the message when the
        // list changes.
        return i;
    }

    @Override
    public void onOpen(Object o) {

    }

    @Override
    public void onClose(Object o) {

    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        ImageView ico_img;
        TextView type_name;
        TextView content;
        TextView time;
        TextView not_red;
        SwipeLayout swipeLayout;
    }




    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        MessageBean message = (MessageBean) getItem(position);
        // A new row is inflated and its holder built only when there is no recycled view to reuse.
        if (view == null) {
            view = layoutInflater.inflate( R.layout.item_message,viewGroup ,false);
            viewHolder = new ViewHolder();
            viewHolder.content = (TextView) view.findViewById( R.id.content );
            viewHolder.ico_img = (ImageView) view.findViewById( R.id.ico_img );
            viewHolder.time = (TextView) view.findViewById( R.id.time );
            viewHolder.type_name = (TextView) view.findViewById( R.id.type_name );
            viewHolder.not_red = (TextView) view.findViewById( R.id.not_red );
            viewHolder.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipelayout);
            view.setTag(viewHolder);
        }else viewHolder = (ViewHolder) view.getTag();
        // Set on every bind, because a recycled row keeps the same SwipeLayout instance.
        viewHolder.swipeLayout.setOnSwipeStateChangeListener((SwipeLayout.OnSwipeStateChangeListener) this);

        //type: 0系统消息类 1新线索类 2线索更新类 3优惠信息类
        if (message.getType().equals("1")) {
            viewHolder.ico_img.setImageResource( R.drawable.new_clue_news_ico );
            viewHolder.type_name.setText( R.string.new_clue_reminder );
        }
        if (message.getType().equals("3")) {
            viewHolder.ico_img.setImageResource( R.drawable.promotional_essages_ico );
            viewHolder.type_name.setText( R.string.promotional_offers );
        }
        if (message.getType().equals("2")) {
            viewHolder.ico_img.setImageResource( R.drawable.clue_reminder_ico );
            viewHolder.type_name.setText( R.string.reminder_for_follow_up_clues );
        }  if (message.getType().equals("0")) {
            viewHolder.ico_img.setImageResource( R.drawable.system_message_ico );
            viewHolder.type_name.setText( R.string.system_message );
        }

   // The badge counts unread messages. For example, 5 shows "5", 150 shows "99+", and 0 or less
   // hides the badge.
   if (message.getNoreadnumber() >0){
       viewHolder.not_red.setVisibility( View.VISIBLE );
       if (message.getNoreadnumber() >99){
           viewHolder.not_red.setText( "99+" );
       }else
       viewHolder.not_red.setText( message.getNoreadnumber()+"" );
   }else  viewHolder.not_red.setVisibility( View.GONE );

        //5分钟内显示刚刚，1小时内显示1小时内，今天显示时分，昨天显示昨天，更早显示日期
        String time = message.getTime();
        // A non-empty time string is turned into milliseconds and then into a label. Three minutes
        // ago gives "刚刚", thirty minutes ago gives "1小时内", three hours ago today gives HH:mm,
        // yesterday gives "昨天", and anything older gives yyyy-MM-dd. An empty or null time is
        // shown unchanged.
        if (StringUtil.isNotNull(time)){
          time =  XDateUtils.string2Millis( time )+"";
            long timeS = Long.valueOf(time);
            if (System.currentTimeMillis() - timeS < 1000*60*5){
                time = "刚刚";
            }else
            if (System.currentTimeMillis() - timeS < 1000*60*60){
                time = "1小时内";
            }else
            if (MessageUtil.isToday(new Date(timeS))){
                time = XDateUtils.format(new Date(timeS),"HH:mm");
            }else
            if (MessageUtil.isYesterday(new Date(timeS))){
                time = "昨天";
            }else
                time = XDateUtils.format(new Date(timeS),"yyyy-MM-dd");
        }
        viewHolder.time.setText( time);

        // The body text is the message's msgtitle.
        viewHolder.content.setText( message.getMsgtitle());

        return view;
    }



}
