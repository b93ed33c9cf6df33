/*
 * Shows product keywords as selectable cells in the same style as the keyword grid, but without
 * the status badge or the hot-keyword mode. The list and the selected entries are copied in
 * through the constructor, setDataArryList and setHashmap, and each setter triggers a redraw.
 * getView colors each cell from the current selection map.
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

public class IndustryProductAdapter extends BaseAdapter {
    ArrayList<IndustryProductsEnty> arrayList =new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    Drawable bk_false,bk_true;
    private boolean isSelect = true;
    /**
     * Keyed by entry id; setHashmap replaces the whole map, and it is never edited in place here.
     */
    Map<String,IndustryProductsEnty> selectMap = new HashMap<String,IndustryProductsEnty>();

    public IndustryProductAdapter(Context context, ArrayList<IndustryProductsEnty> arrayList ) {
        this.arrayList.addAll(arrayList);
        this.context=context;
        this.layoutInflater = LayoutInflater.from(context);
        this.bk_false = context.getResources().getDrawable(R.drawable.select_industry_gridview_item_bgd_false);
        this.bk_true = context.getResources().getDrawable(R.drawable.select_industry_gridview_item_bgd_true);
    }

    public void setHashmap(Map<String,IndustryProductsEnty>map){
        selectMap.clear();
        selectMap.putAll(map);
        notifyDataSetChanged();
    }

    /***更新数据**/
    public void setDataArryList(ArrayList<IndustryProductsEnty>industryProductsEntys){
        // Copies the passed list rather than keeping it, so the caller can reuse or change it
        // without affecting the cells until the next call.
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
        // Looks up views and caches the holder only for a new view; recycled views bring their
        // holder in their tag.
        if (convertView==null){
            convertView = layoutInflater.inflate(R.layout.select_industry_gridview_item,parent,false);
            viewHodle = new ViewHodle();
            viewHodle.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(viewHodle);
        }else {
            viewHodle = (ViewHodle) convertView.getTag();
        }

        //判断数据是否被选中
        if (selectMap.get(enty.getId())!=null && enty.getKeyword().equals((selectMap.get(enty.getId())).getKeyword()) ) {
            // Reached only when the map holds an entry under this id with an equal keyword, so the
            // same id paired with a different keyword stays unselected.
            viewHodle.content.setBackgroundDrawable(bk_true);//已选中
            viewHodle.content.setTextColor(Color.parseColor("#296db6"));
        }else {
            // Every other cell is reset explicitly, since a recycled view may still carry the
            // selected background and text color.
            viewHodle.content.setBackgroundDrawable(bk_false);//未选中
            viewHodle.content.setTextColor(Color.parseColor("#333333"));
        }

        viewHodle.content.setText(enty.getKeyword());
        return convertView;
    }
    public static class ViewHodle{
        public TextView content;
    }
}
