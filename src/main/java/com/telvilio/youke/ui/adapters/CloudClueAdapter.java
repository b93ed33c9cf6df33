/*
 * Binds each subscribed-clue record to a RecyclerView row: keyword, phone, quantity, view count,
 * publish time, and a star rating taken from the record's source level. When the record's isView
 * is "1", the view-count text is hidden and an open button is shown instead. Tapping it checks the
 * lead status, writes the buyer name and keyword to shared preferences under "ContactsName" and
 * "FollowName", and then opens MineClueDetailActivity with the lead id parsed to an int. The
 * adapter starts with an empty list, and the base adapter calls bindData for each row as it is
 * shown.
 */
package com.telvilio.youke.ui.adapters;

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
import com.syvinor.util.XDateUtils;
import com.syvinor.util.view.Five_Pointed_StarBar;
import com.syvinor.widget.XToast;

import java.util.ArrayList;

public class CloudClueAdapter extends XRecyclerViewAdapter<SubscribeClueBean.DataBean> {
    public CloudClueAdapter(@NonNull RecyclerView recyclerView) {
        // Starts with an empty list and the item_cloud_clue row layout, so no rows appear until
        // records are handed to the base adapter.
        super(recyclerView, new ArrayList<>(), R.layout.item_cloud_clue);
    }

    @Override
    protected void bindData(XViewHolder holder, final SubscribeClueBean.DataBean data, int position) {

        holder.setText(R.id.tv_title, data.getKeyword());
        holder.setText(R.id.tv_phone, data.getMobile());
        // A missing quantity and the string "0" both show "数量: 详谈". Otherwise the unit is appended
        // when present, so num "20" with unit "kg" gives "数量: 20kg", and with no unit just "数量:
        // 20".
        if (!Judge.isEmpty(data.getNum()) && !data.getNum().equals("0")) {
            holder.setText(R.id.tv_purchase, "数量: " + data.getNum() + (Judge.isEmpty(data.getUnit()) ? "" : data.getUnit()));
        } else {
            holder.setText(R.id.tv_purchase, "数量: 详谈");
        }
        // The displayed count is capped at 6: a value of 15 still reads "已被6人查看", while 0 to 6 are
        // shown as they are.
        if (data.getLookover_num() > 6) {
            holder.setText(R.id.tv_see_num, "已被6人查看");
        } else {
            holder.setText(R.id.tv_see_num, "已被" + data.getLookover_num() + "人查看");
        }
        // A publish time of 0 counts as unset and shows "暂无". Any other value goes to
        // XDateUtils.formatTime.
        holder.setText(R.id.tv_time, "时间：" + (data.getPubdatems() != 0 ? XDateUtils.formatTime(data.getPubdatems()) : "暂无"));

        final TextView verify = (TextView) holder.getView(R.id.tv_manual_audit);
        // The audit badge is hidden on every bind because holders are reused. Only level "S" turns
        // it back on below, so a recycled row cannot keep the badge from an earlier "S" record.
        verify.setVisibility(View.GONE);

        Five_Pointed_StarBar starBar=holder.getView(R.id.five_starbar);
        starBar.setIntegerMark(false);

        if(!Judge.isEmpty(data.getSourceLevel())){
            // Levels "S" down to "F" map to 5, 4.5, 4, 3, 2, 1 and 0.5 stars. An unknown level
            // such as "G", or an empty one, falls back to 1 star.
            switch (data.getSourceLevel()){
                case "S":
                    //全程人工审核
                    starBar.setStarMark((float) 5.0);
                    verify.setVisibility(View.VISIBLE);
                    break;
                case "A":
                    starBar.setStarMark((float) 4.5);
                    break;
                case "B":
                    starBar.setStarMark((float) 4);
                    break;
                case "C":
                    starBar.setStarMark((float) 3.0);
                    break;
                case "D":
                    starBar.setStarMark((float) 2.0);
                    break;
                case "E":
                    starBar.setStarMark((float) 1);
                    break;
                case "F":
                    starBar.setStarMark(0.5f);
                    break;
                default:
                    starBar.setStarMark((float) 1);
                    break;
            }
        }else {
            starBar.setStarMark((float) 1);
        }

        //是否显示打开我的线索按钮
        TextView mTextView=holder.getView(R.id.tv_open_myclue);
            // Comparing with the literal first means a null isView counts as not viewed, so that
            // row takes the else path.
            if("1".equals(data.getIsView())){
                //显示打开我的线索按钮
                holder.setVisible(R.id.tv_see_num,false);
                mTextView.setVisibility(View.VISIBLE);
                // The listener captures this row's data, which is why the parameter is final. The
                // lead status is read when the button is tapped, from the record that was bound.
                holder.getView(R.id.tv_open_myclue).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status "2" and status "3" only show a toast and return. Nothing is
                        // written to preferences and no screen opens.
                        if("2".equals(data.getLeadsStatus())){
                            XToast.normal("线索已删除");
                        }else if("3".equals(data.getLeadsStatus())){
                            XToast.normal("线索已转化客户");
                        }else {

                            String chatName="暂无";
                            String chatTitle="产品名称：暂无";
                            if(data!=null){
                                chatName=StringUtil.isNotNull(data.getBuyername())?data.getBuyername():chatName;
                                chatTitle=StringUtil.isNotNull(data.getKeyword())?data.getKeyword():chatTitle;
                            }
                            // Both keys are overwritten before the detail screen opens. A blank
                            // buyer name stays "暂无", and a blank keyword stays "产品名称：暂无".
                            SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(),"ContactsName",chatName);
                            SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(),"FollowName",chatTitle);

                            //打开我的线索详情页
                            if(getContext()!=null){
                                // The id stays -1 when the lead id is null or not an integer, for
                                // example "12a". The exception is only printed, and the screen
                                // still opens with -1.
                                int subLeadsId=-1;
                                if(data.getLeadsid()!=null){
                                    try {
                                        subLeadsId=Integer.valueOf(data.getLeadsid());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                // getContext() is cast to Activity, so it must return an Activity
                                // here or the cast throws.
                                MineClueDetailActivity.open((Activity) getContext(),subLeadsId);
                            }
                        }
                    }
                });
            }else {
                //不显示打开我的线索按钮
                holder.setVisible(R.id.tv_see_num,true);
                // Both views are reset on this path because a reused holder may still have the
                // count hidden and the button shown from a viewed record.
                mTextView.setVisibility(View.GONE);
            }

    }


}
