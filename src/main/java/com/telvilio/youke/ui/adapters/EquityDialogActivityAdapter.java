/*
 * Feeds a ListView-style widget through BaseAdapter, one row per equity entry, each with an icon,
 * a title and content rendered from HTML. Rows are recycled with the holder pattern. A new row
 * view is inflated, and its child views cached in the tag, only when no convertView is supplied.
 * The icon comes from two numbers: the adapter-wide type (1 to 5) picks an image set, and each
 * entry's ico (1 to 7) picks the image within that set. The image is loaded through
 * GlideImageViewUtil.
 */
package com.telvilio.youke.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.velvalix.member.MemberIntroductionEquityEnty;
import com.syvinor.util.GlideImageViewUtil;

import java.util.ArrayList;

public class EquityDialogActivityAdapter extends BaseAdapter {

    /**
     * Backs getCount and getItem. The constructor replaces this initial list with the caller's
     * list by reference, so the caller's list must not be null.
     */
    ArrayList<MemberIntroductionEquityEnty> arrayList = new ArrayList<MemberIntroductionEquityEnty>();


    /**
     * Used both to create the inflater and as the context for loading icons through
     * GlideImageViewUtil.
     */
    Context context;

    LayoutInflater layoutInflater;
    /**
     * Selects the icon set for every row. It is set once in the constructor and nothing else in
     * the adapter changes it.
     */
    int type=1;
    public EquityDialogActivityAdapter(Context context, ArrayList<MemberIntroductionEquityEnty> arrayList, int type) {
        super();
        this.context = context;
        this.arrayList = arrayList;
        layoutInflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so an empty list gives no rows.
        return arrayList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arrayList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an item's id changes whenever it moves in the list.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HodelView holder;
        // Inflation and the findViewById lookups happen only for a brand-new row. A recycled row
        // gets its cached holder back from the tag instead.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.equity_dialog_item, parent, false);
            holder = new HodelView();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.heldeImag = (ImageView) convertView.findViewById(R.id.membership_cloud_clues_ico);
            convertView.setTag(holder);
        }else {
            holder = (HodelView) convertView.getTag();
        }
        MemberIntroductionEquityEnty memberIntroductionEquityEnty= (MemberIntroductionEquityEnty) getItem(position);
        // The icon is set on every bind, but setOne leaves the image untouched when type is
        // outside 1 to 5 or ico is outside 1 to 7. In that case a recycled row keeps the icon it
        // showed last.
        setOne(memberIntroductionEquityEnty,holder);
        // The content string is parsed with Html.fromHtml, so markup in it shows as styled text,
        // while the title is set as plain text.
        holder.content.setText(Html.fromHtml(memberIntroductionEquityEnty.getContent()));
        holder.title.setText(memberIntroductionEquityEnty.getTitle());
        return convertView;

    }
    /**
     * Resolves the icon drawable from type and ico. For example, type 3 with ico 4 loads
     * big_buyer_quotation_three, and type 1 with ico 1 loads membership_cloud_clues_ico. Within
     * each type, ico 1 to 7 pick the cloud clues, fishing clues, downstream enterprises, big buyer
     * quotation, add subaccounts, subscription keywords and keyword modification images in that
     * order.
     */
    private void setOne(MemberIntroductionEquityEnty memberIntroductionEquityEnty,HodelView hodelView){
        if (type==1){
            if (memberIntroductionEquityEnty.getIco()==1){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_cloud_clues_ico, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==2){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.fishing_clues_one, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==3){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.downstream_enterprises_one, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==4){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.big_buyer_quotation_one, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==5){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.add_subaccounts_one, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==6){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.subscription_keywords_one, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==7){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.keyword_modification_one, hodelView.heldeImag);
            }
        }else if (type==2){
            // Type 2 follows the same ico order as type 1, using the _two drawables.
            if (memberIntroductionEquityEnty.getIco()==1){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_cloud_clues_ico_two, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==2){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.fishing_clues_two, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==3){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.downstream_enterprises_two, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==4){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.big_buyer_quotation_two, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==5){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.add_subaccounts_two, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==6){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.subscription_keywords_two, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==7){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.keyword_modification_two, hodelView.heldeImag);
            }
        }else if (type==3){
            // Type 3 uses the _three drawables in the same ico order.
            if (memberIntroductionEquityEnty.getIco()==1){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_cloud_clues_ico_three, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==2){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.fishing_clues_three, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==3){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.downstream_enterprises_three, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==4){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.big_buyer_quotation_three, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==5){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.add_subaccounts_three, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==6){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.subscription_keywords_three, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==7){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.keyword_modification_three, hodelView.heldeImag);
            }
        }else if (type==4){
            // Type 4 uses the _four drawables in the same ico order.
            if (memberIntroductionEquityEnty.getIco()==1){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_cloud_clues_ico_four, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==2){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.fishing_clues_four, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==3){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.downstream_enterprises_four, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==4){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.big_buyer_quotation_four, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==5){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.add_subaccounts_four, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==6){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.subscription_keywords_four, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==7){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.keyword_modification_four, hodelView.heldeImag);
            }
        }else if (type==5){
            // Type 5 uses the _five drawables in the same ico order. Any other type loads no icon
            // at all.
            if (memberIntroductionEquityEnty.getIco()==1){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_cloud_clues_ico_five, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==2){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.fishing_clues_five, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==3){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.downstream_enterprises_five, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==4){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.big_buyer_quotation_five, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==5){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.add_subaccounts_five, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==6){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.subscription_keywords_five, hodelView.heldeImag);
            }else if(memberIntroductionEquityEnty.getIco()==7){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.keyword_modification_five, hodelView.heldeImag);
            }
        }
    }
    /**
     * Holds one row's title, content and icon views, stored in the row's tag so a recycled row
     * skips the findViewById lookups.
     */
    class HodelView {
        TextView title, content;
        ImageView heldeImag;
    }
}
