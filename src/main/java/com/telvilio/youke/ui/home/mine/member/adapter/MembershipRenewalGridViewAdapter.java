/*
 * Feeds a GridView one cell per MemberIntroductionEquityEnty, and each cell shows an icon, a title
 * and HTML-styled content. The constructor fixes the context, the backing list and an int type.
 * The GridView then asks getCount for the size and getView for cells, and getView inflates
 * membership_renewal_gridview_item or reuses a recycled cell through the HodelView kept in its
 * tag. setOne chooses the icon from the pair (type, entity ico) before the text views are set. The
 * list reference is shared with the caller, and type stays fixed for the adapter's lifetime.
 */
package com.telvilio.youke.ui.home.mine.member.adapter;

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

/**
 * 会员续费--GridView--Adapter
 */

public class MembershipRenewalGridViewAdapter extends BaseAdapter {
    /**
     * Passed to every image loader call in setOne; the inflater is created from it once in the
     * constructor.
     */
    Context context;
    /**
     * Replaced in the constructor by the caller's own list reference, not a copy, so edits the
     * caller makes appear once the GridView rebinds.
     */
    ArrayList<MemberIntroductionEquityEnty> arrayList=new ArrayList<>();
    LayoutInflater layoutInflater;
    /**
     * Chooses one of seven icon sets in setOne; only 1 to 7 are mapped, and other values leave the
     * icon as it is.
     */
    int type;

    /**
     * Does not check the list for null; a null list makes getCount throw a NullPointerException
     * when the grid first asks for its size.
     */
    public MembershipRenewalGridViewAdapter(Context context, ArrayList<MemberIntroductionEquityEnty> arrayList, int type) {
        this.context = context;
        this.arrayList = arrayList;
        this.layoutInflater= LayoutInflater.from(context);
        this.type=type;
    }

    /**
     * Equals the list size, so an empty list yields no cells and getView is not called.
     */
    @Override
    public int getCount() {
        return arrayList.size();
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException for a position outside 0..size-1; getView
     * depends on the element being a MemberIntroductionEquityEnty for its cast.
     */
    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    /**
     * Returns the position as the id, so an item's id changes whenever its place in the list
     * changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Order of work: obtain the holder, set the icon, then content and title, so all three views
     * of a reused cell are rewritten for the entity at position i.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HodelView hodelView=null;
        // No recycled cell is available, so a fresh one is inflated and its children are found
        // once and cached.
        if (convertView==null){
            // With attachToRoot false, the item's layout params are resolved against the grid, but
            // the view is not added to it; the GridView attaches the returned view itself.
            convertView=layoutInflater.inflate(R.layout.membership_renewal_gridview_item,viewGroup,false);
            hodelView=new HodelView();
            hodelView.content=convertView.findViewById(R.id.content);
            hodelView.title=convertView.findViewById(R.id.title);
            hodelView.content=convertView.findViewById(R.id.content);
            hodelView.heldeImag=convertView.findViewById(R.id.membership_cloud_clues_ico);
            // The tag is what lets the else branch reuse the cached views without calling
            // findViewById again.
            convertView.setTag(hodelView);
        }else {
            hodelView= (HodelView) convertView.getTag();
        }
        MemberIntroductionEquityEnty entity= (MemberIntroductionEquityEnty) getItem(i);
        setOne(entity,hodelView);
        // Html.fromHtml parses tags in the content string into a styled Spanned, so formatting
        // renders rather than appearing as raw text.
        hodelView.content.setText(Html.fromHtml(entity.getContent()));
        hodelView.title.setText(entity.getTitle());
        return convertView;
    }

    /**
     * Looks up an image resource in a 7 by 7 table, keyed by the adapter's type and then the
     * entity's ico, and passes it with the target ImageView to GlideImageViewUtil's shared
     * instance. For example, type 4 with ico 2 loads the fishing_clues_four drawable. With an ico
     * or type outside 1..7, no call is made and the ImageView keeps what it already shows.
     */
    private void setOne(MemberIntroductionEquityEnty entity, HodelView hodelView) {
        // For ico 1, type 1 uses the unsuffixed membership_cloud_clues_ico, while its other six
        // icons end in _one.
        if (type==1){
            // The ico order is shared by all types: ico n picks the nth of membership_cloud_clues,
            // fishing_clues, downstream_enterprises, big_buyer_quotation, add_subaccounts,
            // subscription_keywords and keyword_modification.
            if (entity.getIco()==1){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.membership_cloud_clues_ico,hodelView.heldeImag);
            }else if (entity.getIco()==2){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.fishing_clues_one,hodelView.heldeImag);
            }else if (entity.getIco()==3){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.downstream_enterprises_one,hodelView.heldeImag);
            }else if (entity.getIco()==4){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.big_buyer_quotation_one,hodelView.heldeImag);
            }else if (entity.getIco()==5){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.add_subaccounts_one,hodelView.heldeImag);
            }else if (entity.getIco()==6){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.subscription_keywords_one,hodelView.heldeImag);
            }else if (entity.getIco()==7){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.keyword_modification_one,hodelView.heldeImag);
            }
        }else if (type==2){
            // Types 2 to 6 reuse type 1's seven base names with the suffixes _two to _six, each
            // from R.drawable.
            if (entity.getIco()==1){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.membership_cloud_clues_ico_two,hodelView.heldeImag);
            }else if (entity.getIco()==2){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.fishing_clues_two,hodelView.heldeImag);
            }else if (entity.getIco()==3){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.downstream_enterprises_two,hodelView.heldeImag);
            }else if (entity.getIco()==4){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.big_buyer_quotation_two,hodelView.heldeImag);
            }else if (entity.getIco()==5){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.add_subaccounts_two,hodelView.heldeImag);
            }else if (entity.getIco()==6){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.subscription_keywords_two,hodelView.heldeImag);
            }else if (entity.getIco()==7){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.keyword_modification_two,hodelView.heldeImag);
            }
        }else if (type==3){
            if (entity.getIco()==1){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.membership_cloud_clues_ico_three,hodelView.heldeImag);
            }else if (entity.getIco()==2){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.fishing_clues_three,hodelView.heldeImag);
            }else if (entity.getIco()==3){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.downstream_enterprises_three,hodelView.heldeImag);
            }else if (entity.getIco()==4){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.big_buyer_quotation_three,hodelView.heldeImag);
            }else if (entity.getIco()==5){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.add_subaccounts_three,hodelView.heldeImag);
            }else if (entity.getIco()==6){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.subscription_keywords_three,hodelView.heldeImag);
            }else if (entity.getIco()==7){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.keyword_modification_three,hodelView.heldeImag);
            }
        }else if (type==4){
            if (entity.getIco()==1){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.membership_cloud_clues_ico_four,hodelView.heldeImag);
            }else if (entity.getIco()==2){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.fishing_clues_four,hodelView.heldeImag);
            }else if (entity.getIco()==3){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.downstream_enterprises_four,hodelView.heldeImag);
            }else if (entity.getIco()==4){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.big_buyer_quotation_four,hodelView.heldeImag);
            }else if (entity.getIco()==5){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.add_subaccounts_four,hodelView.heldeImag);
            }else if (entity.getIco()==6){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.subscription_keywords_four,hodelView.heldeImag);
            }else if (entity.getIco()==7){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.keyword_modification_four,hodelView.heldeImag);
            }
        }else if (type==5){
            if (entity.getIco()==1){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.membership_cloud_clues_ico_five,hodelView.heldeImag);
            }else if (entity.getIco()==2){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.fishing_clues_five,hodelView.heldeImag);
            }else if (entity.getIco()==3){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.downstream_enterprises_five,hodelView.heldeImag);
            }else if (entity.getIco()==4){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.big_buyer_quotation_five,hodelView.heldeImag);
            }else if (entity.getIco()==5){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.add_subaccounts_five,hodelView.heldeImag);
            }else if (entity.getIco()==6){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.subscription_keywords_five,hodelView.heldeImag);
            }else if (entity.getIco()==7){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.keyword_modification_five,hodelView.heldeImag);
            }
        }else if (type==6){
            if (entity.getIco()==1){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.membership_cloud_clues_ico_six,hodelView.heldeImag);
            }else if (entity.getIco()==2){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.fishing_clues_six,hodelView.heldeImag);
            }else if (entity.getIco()==3){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.downstream_enterprises_six,hodelView.heldeImag);
            }else if (entity.getIco()==4){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.big_buyer_quotation_six,hodelView.heldeImag);
            }else if (entity.getIco()==5){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.add_subaccounts_six,hodelView.heldeImag);
            }else if (entity.getIco()==6){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.subscription_keywords_six,hodelView.heldeImag);
            }else if (entity.getIco()==7){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.drawable.keyword_modification_six,hodelView.heldeImag);
            }
        }else if (type==7){
            // Type 7 is the only set taken from R.mipmap instead of R.drawable, so its icons must
            // be added or renamed as mipmap resources.
            if (entity.getIco()==1){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.mipmap.membership_cloud_clues_ico_seven,hodelView.heldeImag);
            }else if (entity.getIco()==2){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.mipmap.fishing_clues_seven,hodelView.heldeImag);
            }else if (entity.getIco()==3){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.mipmap.downstream_enterprises_seven,hodelView.heldeImag);
            }else if (entity.getIco()==4){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.mipmap.big_buyer_quotation_seven,hodelView.heldeImag);
            }else if (entity.getIco()==5){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.mipmap.add_subaccounts_seven,hodelView.heldeImag);
            }else if (entity.getIco()==6){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.mipmap.subscription_keywords_seven,hodelView.heldeImag);
            }else if (entity.getIco()==7){
                GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,R.mipmap.keyword_modification_seven,hodelView.heldeImag);
            }
        }
    }

    /**
     * Holds a cell's icon, title and content views so recycled cells skip the lookups; each
     * inflated cell carries one in its tag.
     */
    class HodelView {
        ImageView heldeImag;
        TextView title;
        TextView content;
    }
}
