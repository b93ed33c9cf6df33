/*
 * Renders each order record as one list row. getView inflates a row or reuses a recycled one, and
 * keeps its child views in a ViewHolder stored as the view's tag. It then fills in the amount,
 * order number and payment/date line, and calls setImageIco to pick the title and icon from the
 * order type code.
 */
package com.telvilio.youke.ui.home.mine.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.velvalix.member.OrderDetailsEnty;

import java.util.List;

public class PurchaseDetailsAdapter extends ArrayAdapter<OrderDetailsEnty>{
	LayoutInflater layoutInflater;
	Context context;
	public PurchaseDetailsAdapter(Context context, List<OrderDetailsEnty> datas) {
		// The resource id is 0 because the overridden getView inflates its own layout and never
		// uses ArrayAdapter's default row creation.
		super(context, 0, datas);
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderDetailsEnty data = this.getItem(position);
		ViewHolder holder;
		// A null convertView means there is no recycled row, so views are looked up only once per
		// row and later found through the tag.
		if (convertView == null){
			// attachToRoot is false because the list attaches the returned row itself.
			convertView = layoutInflater.inflate(R.layout.purchase_details_item, parent, false);
			holder = new ViewHolder();
			holder.type_name_tv = (TextView) convertView.findViewById(R.id.type_name_tv);//类型
			holder.type_name_tv = (TextView) convertView.findViewById(R.id.type_name_tv);
			holder.ord_money = (TextView) convertView.findViewById(R.id.ord_money);//费用
			holder.order_id = (TextView) convertView.findViewById(R.id.order_id);//单号
			holder.blow_text = (TextView) convertView.findViewById(R.id.blow_text);
			holder.ico_img = (ImageView) convertView.findViewById(R.id.ico_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		setImageIco(holder,data);
		holder.ord_money.setText("订单金额：￥ "+data.getOrderMoney());
		holder.order_id.setText("订单编号："+data.getId());
		// source is dereferenced with equals, so a null source throws out of getView.
		String source= data.getSource();
		if(source.equals("1")||source.equals("2")||source.equals("3")|source.equals("4")){
			
		}else if(source.equals("5")){
			
		}
		holder.blow_text.setText("支付方式：微信 | 下单日期："+data.getPubdateStr());
		
		return convertView;
	}
	/**
	 * Codes are tested in order, for example "8" gives the title 基础版会员 with icon two. A numeric
	 * code above 16, such as "20", uses the order name plus 会员. Any other code leaves the title
	 * empty and does not change the image.
	 */
	private void setImageIco(ViewHolder holder,OrderDetailsEnty enty){
		String title="";
		try {
			if(enty.getOrderType().equals("1")||enty.getOrderType().equals("7")){//入门版会员图标
				if(enty.getOrderType().equals("1")){
					title="入门版会员";
				}else{
					title="入门版会员";
				}
				holder.ico_img.setImageResource(R.drawable.purchase_details_item_img_one);
			}else if(enty.getOrderType().equals("8")||enty.getOrderType().equals("9")){//基础版、高级版会员图标
				if(enty.getOrderType().equals("8")){
					title="基础版会员";
					
				}else{
					title="高级版会员";
				}
				holder.ico_img.setImageResource(R.drawable.purchase_details_item_img_two);
			}else if(enty.getOrderType().equals("11")){//进阶版会员
				title="进阶版会员";
				holder.ico_img.setImageResource(R.drawable.purchase_details_item_img_three);
			}else if(enty.getOrderType().equals("13")||enty.getOrderType().equals("14")){//入门版会员
				title="入门版会员";
				holder.ico_img.setImageResource(R.drawable.purchase_details_item_img_four);
			}else if(enty.getOrderType().equals("15")){//尊享版会员
				title="尊享版会员";
				holder.ico_img.setImageResource(R.drawable.purchase_details_item_img_five);
			}else if(enty.getOrderType().equals("16")){//贵宾版会员
				title="贵宾版会员";
				holder.ico_img.setImageResource(R.drawable.membership_portrait_six);
			}else if(Integer.valueOf(enty.getOrderType())>16){//其他会员类型，使用订单名称
				title=enty.getOrderName()+"会员";
				holder.ico_img.setImageResource(R.drawable.purchase_details_item_img_six);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is outside the try so the title is always written, clearing stale text on a reused
		// row.
		holder.type_name_tv.setText(title);
			
	}
	
	class ViewHolder{
		TextView type_name_tv;//类型
		TextView ord_money;//费用
		TextView order_id;//单号
		TextView blow_text;
		ImageView ico_img;
	}

}
