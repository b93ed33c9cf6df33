/*
 * Shows the strings in mVals as tags in a TagFlowLayout, and MyAdapter draws each one as an
 * inflated CheckedTextView. Tapping a tag shows its text in a toast. Each change of selection puts
 * the chosen positions into the activity title, and positions 1, 3 and 5 are preselected once the
 * adapter is attached. The get_btn button only writes a fixed text into content_text.
 */
package com.syvinor.demoactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import app.yuanhy.com.syvinor.R;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class TagFlowLoutActivity  extends AppCompatActivity{
     TagFlowLayout    id_flowlayout;
    LayoutInflater layoutInflater;
    TextView content_text;
    /**
     * Position i in the layout is mVals[i], because the adapter wraps this same array through
     * Arrays.asList; the tag click listener relies on that to index the array directly.
     */
    String [] mVals = new String[]
                    {"小米", "华为搞笑", "大米", "别笑", "笑", "哈哈哈哈",
                            "你赢了", "王者", "就不告诉你", "好的", "爆吧"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_flow_lout);
        layoutInflater = LayoutInflater.from(this);
        content_text=findViewById(R.id.content_text);
        findViewById(R.id.get_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content_text.setText("222");

            }
        });

        MyAdapter adapter =new TagFlowLoutActivity.MyAdapter(Arrays.asList(mVals));
         id_flowlayout=(TagFlowLayout) findViewById(R.id.id_flowlayout);
         id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
             @Override
             public boolean onTagClick(View view, int position, FlowLayout parent) {
                 Toast.makeText(TagFlowLoutActivity.this, mVals[position], Toast.LENGTH_SHORT).show();
                 return true;
             }
         });
         id_flowlayout.setAdapter(adapter);
         id_flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
             @Override
             public void onSelected(Set<Integer> selectPosSet) {
                 // Set.toString lists the selected positions, e.g. choose:[1, 3, 5] for the
                 // preselected tags.
                 setTitle("choose:" + selectPosSet.toString());
             }
         });
         // Marks positions 1, 3 and 5, here "华为搞笑", "别笑" and "哈哈哈哈", as selected on the adapter
         // already set on id_flowlayout.
         adapter.setSelectedList(1,3,5);
        id_flowlayout.getSelectedList();
    }
    class MyAdapter extends TagAdapter<String> {


        public MyAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Passing id_flowlayout as parent with attachToRoot false lets the item's layout
            // params resolve against the flow layout without adding the view to it, leaving
            // placement to the flow layout.
            CheckedTextView tv = (CheckedTextView) layoutInflater.inflate(R.layout.tag_flow_adapter_item,
                    id_flowlayout, false);
            tv.setText(s);
            return tv;
        }

    }
}
