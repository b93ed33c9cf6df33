/*
 * Feeds a GridView one cell per MemberIntroductionEquityEnty, each cell showing an icon, a title
 * and HTML-styled content. The constructor fixes the context, the backing list and an int type.
 * The GridView then calls getCount and getView, and getView either inflates
 * immediate_opening_gridview_item or reuses a recycled cell through the HodelView kept in its tag.
 * For each cell, setOne picks one image resource from the pair (type, entity ico) before the two
 * text views are filled. The list is held by reference, so caller and adapter share it, and type
 * never changes after construction.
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
 * 开通会员--GridView--Adapter
 */

public class ImmediateOpeningGridViewAdapter extends BaseAdapter{
    /**
     * Used for the image loader calls in setOne; the inflater is built from it once in the
     * constructor.
     */
    Context context;
    /**
     * The constructor overwrites this initial empty list with the caller's list reference, not a
     * copy, so changes the caller makes to that list show up once the GridView next rebinds.
     */
    ArrayList<MemberIntroductionEquityEnty> arrayList=new ArrayList<>();
    LayoutInflater layoutInflater;
    /**
     * Selects which of the seven icon sets setOne draws from; values 1 to 7 each have a set, and
     * any other value makes setOne do nothing.
     */
    int type;

    /**
     * A null list is not rejected here, but getCount then throws a NullPointerException on first
     * use.
     */
    public ImmediateOpeningGridViewAdapter(Context context, ArrayList<MemberIntroductionEquityEnty> arrayList, int type) {
        this.context = context;
        this.arrayList = arrayList;
        this.layoutInflater= LayoutInflater.from(context);
        this.type=type;
    }

    /**
     * The cell count is the list size, so an empty list gives an empty grid and getView is never
     * called.
     */
    @Override
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Delegates to ArrayList.get, which throws IndexOutOfBoundsException for a position outside
     * 0..size-1; getView casts the result to MemberIntroductionEquityEnty.
     */
    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    /**
     * The position doubles as the id, so ids follow list order and shift if the list is reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Gets the holder first, then sets the icon, then content and title, so a reused cell has all
     * three views rewritten for the entity at position i.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HodelView hodelView=null;
        // A null convertView means the GridView has no spare cell, so a new one is inflated and
        // its child views are looked up once and cached.
        if (convertView==null){
            // Passing the parent with attachToRoot false lets the item's layout params resolve
            // against the grid without adding the view to it; the GridView attaches the returned
            // view itself.
            convertView=layoutInflater.inflate(R.layout.immediate_opening_gridview_item,viewGroup,false);
            hodelView=new HodelView();
            hodelView.content=convertView.findViewById(R.id.content);
            hodelView.title=convertView.findViewById(R.id.title);
            hodelView.content=convertView.findViewById(R.id.content);
            hodelView.heldeImag=convertView.findViewById(R.id.membership_cloud_clues_ico);
            // Storing the holder in the tag is what lets the else branch skip findViewById on
            // recycled cells.
            convertView.setTag(hodelView);
        }else {
            hodelView= (HodelView) convertView.getTag();
        }
        MemberIntroductionEquityEnty entity= (MemberIntroductionEquityEnty) getItem(i);
        setOne(entity,hodelView);
        // Html.fromHtml turns markup in the content string into a styled Spanned, so tags render
        // as formatting instead of showing literally.
        hodelView.content.setText(Html.fromHtml(entity.getContent()));
        hodelView.title.setText(entity.getTitle());
        return convertView;
    }

    /**
     * Picks an image resource from a 7 by 7 table, keyed first by the adapter's type and then by
     * the entity's ico, and passes it with the target ImageView to GlideImageViewUtil's shared
     * instance. For example, type 3 with ico 5 reaches the add_subaccounts_three drawable. An ico
     * or a type outside 1..7 makes no call at all, so the ImageView keeps its current image.
     */
    private void setOne(MemberIntroductionEquityEnty entity, HodelView hodelView) {
        // Type 1 uses the unsuffixed membership_cloud_clues_ico for ico 1, while its other six
        // icons carry a _one suffix.
        if (type==1){
            // In every type the ico order is the same: ico n selects the nth of
            // membership_cloud_clues, fishing_clues, downstream_enterprises, big_buyer_quotation,
            // add_subaccounts, subscription_keywords and keyword_modification.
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
            // Types 2 to 6 repeat type 1's seven base names with the suffixes _two through _six,
            // all from R.drawable.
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
            // Unlike types 1 to 6, type 7 loads its icons from R.mipmap, so an added or renamed
            // type 7 icon must be a mipmap resource.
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
     * Caches a cell's three child views so that recycled cells skip the lookups; one instance
     * lives in each inflated cell's tag.
     */
    class HodelView {
        ImageView heldeImag;
        TextView title;
        TextView content;
    }
}
