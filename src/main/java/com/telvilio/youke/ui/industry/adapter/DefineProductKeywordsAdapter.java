/*
 * Shows product keywords as cells, each with a text label and a status badge. The owner passes in
 * the list and the selected entries through setArrlistDta and setHashmap. Each of these copies the
 * data in and triggers a redraw, and getView then styles every cell from that state.
 * setSelect_keywords_bj switches all cells to one fixed look whatever the selection, but it does
 * not notify, so it shows only on the next redraw.
 */
package com.telvilio.youke.ui.industry.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.velvalix.industry.IndustryProductsEnty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DefineProductKeywordsAdapter extends BaseAdapter {
    /**
     * A private copy: the constructor and setArrlistDta copy entries in, so later changes to the
     * caller's list do not show until setArrlistDta is called again.
     */
    ArrayList<IndustryProductsEnty> arrayList =new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    Drawable bk_false,bk_true,select_keywords_bj;
    private boolean isSelect = true;
    /**
     * Selected entries keyed by entry id; filled only by setHashmap, which replaces the whole
     * content.
     */
    Map<String,IndustryProductsEnty> selectMap = new HashMap<String,IndustryProductsEnty>();
    public DefineProductKeywordsAdapter(Context context, ArrayList<IndustryProductsEnty> arrayList ) {
        this.arrayList.addAll(arrayList);
        this.context=context;
        this.layoutInflater = LayoutInflater.from(context);
        this.bk_false = context.getResources().getDrawable(R.drawable.select_industry_gridview_item_bgd_false);
        this.bk_true = context.getResources().getDrawable(R.drawable.select_industry_gridview_item_bgd_true);
        this.select_keywords_bj = context.getResources().getDrawable(R.drawable.select_keywords_bj);
    }

    public void setHashmap(Map<String,IndustryProductsEnty>map){
        selectMap.clear();
        selectMap.putAll(map);
        notifyDataSetChanged();
    }
    /**
     * When true, getView gives every cell the select_keywords_bj background and the selected text
     * color, skipping the selection check.
     */
    boolean isSelect_keywords_bj;
    public void setSelect_keywords_bj(boolean isHotKeywords){
        this.isSelect_keywords_bj = isHotKeywords;
    }
    /**
     * Gates the selected look: while false, as it stays until setArrlistDta passes true, no cell
     * is drawn selected even if its id is in selectMap.
     */
    boolean isSelter;

    /***更新数据**/
    public void setArrlistDta(ArrayList<IndustryProductsEnty>industryProductsEntys, boolean isSelter){
        this.isSelter = isSelter;
        this.arrayList.clear();
        this.arrayList.addAll(industryProductsEntys);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }
    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHodle viewHodle;
        IndustryProductsEnty enty = (IndustryProductsEnty) getItem(position);
        // Only a newly inflated row looks up its views; a recycled row brings its holder in its
        // tag.
        if (convertView==null){
            convertView = layoutInflater.inflate(R.layout.defineproductkeywords_item,parent,false);
            viewHodle = new ViewHodle();
            viewHodle.content = (TextView) convertView.findViewById(R.id.content);
            viewHodle.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            convertView.setTag(viewHodle);
        }else {
            viewHodle = (ViewHodle) convertView.getTag();
        }
        // A cell counts as selected only when selectMap has an entry under its id whose keyword
        // equals the cell's keyword and isSelter is true; for example, id "7" with keyword "tea"
        // mapped to an entry with keyword "coffee" is drawn unselected.
        if(isSelect_keywords_bj){
            viewHodle.content.setBackgroundDrawable(select_keywords_bj);
            viewHodle.content.setTextColor(Color.parseColor("#296db6"));
        }else {
            //判断数据是否被选中
            if (selectMap.get(enty.getId()) != null && enty.getKeyword().equals((selectMap.get(enty.getId())).getKeyword()) && isSelter) {
                viewHodle.content.setBackgroundDrawable(bk_true);//已选中
                viewHodle.content.setTextColor(Color.parseColor("#296db6"));
            } else {
                viewHodle.content.setBackgroundDrawable(bk_false);//未选中
                viewHodle.content.setTextColor(Color.parseColor("#333333"));
            }
        }
        // The badge is hidden first because a recycled view keeps the previous row's visibility;
        // only status "0" and "2" show a badge, and any other status, null included, leaves it
        // hidden.
        viewHodle.tv_info.setVisibility(View.GONE);
        if("0".equals(enty.getStatus())){
            viewHodle.tv_info.setVisibility(View.VISIBLE);
            viewHodle.tv_info.setBackgroundResource(R.mipmap.icon_audited_keyword_true);
        }else if ("2".equals(enty.getStatus())){
            viewHodle.tv_info.setVisibility(View.VISIBLE);
            viewHodle.tv_info.setBackgroundResource(R.mipmap.icon_audited_keyword_false);
        }

        viewHodle.content.setText(enty.getKeyword());
        return convertView;
    }
    public static class ViewHodle{
        public TextView content,tv_info;
    }
}
