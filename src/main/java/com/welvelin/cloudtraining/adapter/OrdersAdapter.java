/*
 * Shows one list of orders, either course orders or exam orders, picked by flag. getCount, getItem
 * and getView all read only the list matching the current flag. Each row shows the date, order
 * number and price. It also shows the first detail entry's picture and names, and either a pay
 * button or a coloured status text. Taps on the pay button and on the whole row are passed to
 * OrderCallBack as the row position, which is read back from view tags. Layout params for the
 * picture and the info block are captured from the first bound row and then shared by all rows and
 * by the image-loading listener.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.OrderListCus;
import com.welvelin.cloudtraining.bean.OrderListExam;
import com.welvelin.cloudtraining.util.Tools;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taldarel.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

public class OrdersAdapter extends BaseAdapter {

	/**
	 * Colours are ARGB ints with full alpha, used for status text and prices.
	 */
	private static final int COLOR_YELLOW = 0xffff7901;
	private static final int COLOR_GREY = 0xff5a5a5a;
	private static final int COLOR_GREEN = 0xff03a50b;
	private final int COLOR_PRICE = 0xffff9123;
	private final int COLOR_PRICE_FREE = 0xff319a19;
	
	/**
	 * Values of flag. Any other value gives an empty list and null items.
	 */
	public static final int FLAG_CUS = 1;
	public static final int FLAG_EXAM = 2;
	
	private int flag;
	private List<OrderListCus.OrderCus> listClass;
	private List<OrderListExam.OrderExam> listExam;
	private Context context;
	private LayoutInflater inf;
	private OrderCallBack callBack;
	/**
	 * Created lazily by checkImgLoaderListener and shared by every image load.
	 */
	private ImageLoadingListener imageLoadingListener;
	
	/**
	 * Taken from the first row that loads a picture and resized once. The same object is then
	 * applied to every row and on every finished load.
	 */
	private RelativeLayout.LayoutParams lpOfPic;
	private LinearLayout.LayoutParams lpOfClassInfo;
	
	/**
	 * 构造方法
	 * @param context
	 * @param flag 标志 区分是课程还是考试
	 * @param listClass 课程订单列表
	 * @param listExam 考试订单列表
	 * @param callBack 回调
	 */
	public OrdersAdapter(Context context, int flag, List<OrderListCus.OrderCus> listClass,
		ArrayList<OrderListExam.OrderExam> listExam, OrderCallBack callBack) {
		// Both lists are stored as given, and only the one matching flag is ever read.
		this.context = context;
		this.inf = LayoutInflater.from(context);
		this.flag = flag;
		this.listClass = listClass;
		this.listExam = listExam;
		this.callBack = callBack;
	}
	
	/**
	 * Changing the flag only switches which list is read. The adapter does not refresh the view by
	 * itself.
	 */
	public void setFlag(int flag){
		this.flag = flag;
	}
	
	private void checkImgLoaderListener(){
		// The listener is built once. On success it applies the shared picture params, crops the
		// image to centre and sets the bitmap. A failed or cancelled load leaves the placeholder
		// in place.
		if(imageLoadingListener == null){
			imageLoadingListener =  new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if(lpOfPic != null)
						((ImageView)view).setLayoutParams(lpOfPic);
					
					((ImageView)view).setScaleType(ImageView.ScaleType.CENTER_CROP);
					((ImageView)view).setImageBitmap(loadedImage);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {}
			};
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		// If the flag is unknown or the matching list is null, the count is 0.
		if (flag == FLAG_CUS) {
			if (listClass != null)
				count = listClass.size();
		} else if (flag == FLAG_EXAM) {
			if (listExam != null)
				count = listExam.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// An unknown flag returns null rather than throwing.
		return flag == FLAG_CUS ? listClass.get(position) : (flag == FLAG_EXAM ? listExam.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassOrderHolder holder = null;
		if (convertView == null) {
			convertView = inf.inflate(R.layout.item_order, null);
			holder = new ClassOrderHolder();
			
			holder.lltWholeView = (LinearLayout)convertView.findViewById(R.id.llt_item_class_order_whole_view);
			holder.rltClassInfo = (RelativeLayout)convertView.findViewById(R.id.rlt_item_class_order_classinfo);
			holder.tvDate = (TextView)convertView.findViewById(R.id.tv_item_class_order_date);
			holder.tvOrderNo = (TextView)convertView.findViewById(R.id.tv_item_class_order_no);
			holder.tvPayStatus = (TextView)convertView.findViewById(R.id.tv_item_class_order_pay_status);
			holder.tvName = (TextView)convertView.findViewById(R.id.tv_item_class_order_classname);
			holder.tvOrgName = (TextView)convertView.findViewById(R.id.tv_item_class_order_org_name);
			holder.tvDecName = (TextView)convertView.findViewById(R.id.tv_item_class_order_dec_name);
			holder.tvClassPrice = (TextView)convertView.findViewById(R.id.tv_item_class_order_classprice);
			holder.ivImg = (ImageView)convertView.findViewById(R.id.iv_item_class_order_class_icon);
			holder.btnPay = (Button)convertView.findViewById(R.id.btn_item_class_order_pay);
			convertView.setTag(holder);
		} else {
			holder = (ClassOrderHolder) convertView.getTag();
		}
		
		// The position is stored in tags so the listeners can read the row's current position from
		// the view when an event arrives.
		holder.lltWholeView.setTag(position);
		holder.btnPay.setTag(position);

		// 培训课程
		if (flag == FLAG_CUS) {
			OrderListCus.OrderCus orderTemp = listClass.get(position);
			holder.tvDate.setText(orderTemp.getOrderdate());
			holder.tvOrderNo.setText(new StringBuffer().append("订单编号：")
					.append(orderTemp.getOrderno()).toString());
			OrderListCus.OrderCus.Orderinfod orderinfod = null;
			// An order with no detail entries hides the whole info block.
			if(orderTemp.getTra_orderinfod() == null || orderTemp.getTra_orderinfod().isEmpty()){
				orderinfod = null;
			}else{
				// Only the first detail entry is shown.
				orderinfod = (OrderListCus.OrderCus.Orderinfod) orderTemp.getTra_orderinfod().get(0);
			}
			if (orderinfod != null) {
				// The params object from the first row is kept and given the preview height. Every
				// later row gets that same object.
				if(lpOfClassInfo == null){
					lpOfClassInfo = (LinearLayout.LayoutParams)holder.rltClassInfo.getLayoutParams();
					lpOfClassInfo.height = context.getResources().getDimensionPixelOffset(R.dimen.list_preview_iv_height);
				}
				holder.rltClassInfo.setVisibility(View.VISIBLE);
				holder.rltClassInfo.setLayoutParams(lpOfClassInfo);
				holder.tvName.setText(orderinfod.getRefname());
				holder.tvOrgName.setText(orderinfod.getOrgname());
				holder.tvDecName.setVisibility(View.GONE);
				// The placeholder is shown before any load, and a blank picture address skips the
				// load, so the placeholder stays.
				holder.ivImg.setImageResource(R.drawable.img_loading_fail_original);
				if(lpOfPic == null){
					lpOfPic = (RelativeLayout.LayoutParams)holder.ivImg.getLayoutParams();
					lpOfPic.width = context.getResources().getDimensionPixelOffset(R.dimen.list_preview_iv_width);
					lpOfPic.height = context.getResources().getDimensionPixelOffset(R.dimen.list_preview_iv_height);
				}
				checkImgLoaderListener();
				if(!TextUtils.isEmpty(orderinfod.getCuspicinfo()))
					CloudTrainingApplication.loadImageWithListener(context, holder.ivImg, orderinfod.getCuspicinfo(),imageLoadingListener);
			} else {
				holder.rltClassInfo.setVisibility(View.GONE);
			}
			
			// If Tools.is0orNull accepts the amount, the price shows as free. Otherwise the amount
			// is parsed and formatted to 2 decimals behind "￥". If parsing fails, for example on
			// "abc", the raw text is shown without the sign.
			if(Tools.is0orNull(orderTemp.getRealamt())){
				holder.tvClassPrice.setTextColor(ColorStateList.valueOf(COLOR_PRICE_FREE));
				holder.tvClassPrice.setText("免费");
			}else{
				holder.tvClassPrice.setTextColor(ColorStateList.valueOf(COLOR_PRICE));
				try{
					holder.tvClassPrice.setText("￥"+ CommonTool.formatMoney(Double.parseDouble(orderTemp.getRealamt()), 2));
				}catch (Exception e) {
					holder.tvClassPrice.setText(orderTemp.getRealamt());
				}
			}
			// Only status "ORD045" swaps the status text for a pay button. Other statuses show
			// their name, and "ORD047", "ORD046" and "ORD048" each get their own colour.
			if ("ORD045".equals(orderTemp.getOrderstatus())) {
				holder.tvPayStatus.setVisibility(View.GONE);
				holder.btnPay.setVisibility(View.VISIBLE);
				holder.btnPay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(callBack != null){
							// The position comes from the button's tag, which is updated on every
							// bind, so a recycled button reports its current row.
							int p = (Integer)v.getTag();
							callBack.payClick(p);
						}
					}
				});
			} else {
				holder.tvPayStatus.setVisibility(View.VISIBLE);
				holder.btnPay.setVisibility(View.GONE);
				if ("ORD047".equals(orderTemp.getOrderstatus())) {
		    		holder.tvPayStatus.setTextColor(ColorStateList.valueOf(COLOR_YELLOW));
		    	} else if("ORD046".equals(orderTemp.getOrderstatus())){
		    		holder.tvPayStatus.setTextColor(ColorStateList.valueOf(COLOR_GREEN));
		    	} else if("ORD048".equals(orderTemp.getOrderstatus())){
		    		holder.tvPayStatus.setTextColor(ColorStateList.valueOf(COLOR_GREY));
		    	}
				// For any status code not listed above, the text keeps whatever colour the row had
				// before.
				holder.tvPayStatus.setText(orderTemp.getOrderstatusname());
			}
		}
		// 考试
		if (flag == FLAG_EXAM) {
			OrderListExam.OrderExam orderTemp = listExam.get(position);
			holder.tvDate.setText(orderTemp.getOrderdate());
			holder.tvOrderNo.setText(new StringBuffer().append("订单编号：")
					.append(orderTemp.getOrderno()).toString());
			OrderListExam.OrderExam.OrderinfodExam orderinfod = null;
			if(orderTemp.getExm_orderinfod() == null || orderTemp.getExm_orderinfod().isEmpty()){
				orderinfod = null;
			}else{
				orderinfod = (OrderListExam.OrderExam.OrderinfodExam) orderTemp.getExm_orderinfod().get(0);
			}
			if (orderinfod != null) {
				if(lpOfClassInfo == null){
					lpOfClassInfo = (LinearLayout.LayoutParams)holder.rltClassInfo.getLayoutParams();
					// The first branch to run sets the height of the shared params, so rows of the
					// other kind keep that height.
					lpOfClassInfo.height = context.getResources().getDimensionPixelOffset(R.dimen.exam_pic_list_height);
				}
				holder.rltClassInfo.setVisibility(View.VISIBLE);
				holder.rltClassInfo.setLayoutParams(lpOfClassInfo);
				holder.tvName.setText(orderinfod.getExmname());
				holder.tvOrgName.setText(orderinfod.getOrgname());
				holder.tvDecName.setText(orderinfod.getExmtype());
				holder.tvDecName.setVisibility(View.VISIBLE);
				holder.ivImg.setImageResource(R.drawable.img_loading_fail_original);
				if(lpOfPic == null){
					lpOfPic = (RelativeLayout.LayoutParams)holder.ivImg.getLayoutParams();
					lpOfPic.width = context.getResources().getDimensionPixelOffset(R.dimen.exam_pic_list_width);
					lpOfPic.height = context.getResources().getDimensionPixelOffset(R.dimen.exam_pic_list_height);
				}
				
				checkImgLoaderListener();
				// A blank exam picture address skips the load and leaves the placeholder.
				if(!TextUtils.isEmpty(orderinfod.getExmpic()))
					CloudTrainingApplication.loadImageWithListener(context, holder.ivImg, orderinfod.getExmpic(),imageLoadingListener);
			} else {
				holder.rltClassInfo.setVisibility(View.GONE);
			}
			
			if(Tools.is0orNull(orderTemp.getRealamt())){
				holder.tvClassPrice.setTextColor(ColorStateList.valueOf(COLOR_PRICE_FREE));
				holder.tvClassPrice.setText("免费");
			}else{
				holder.tvClassPrice.setTextColor(ColorStateList.valueOf(COLOR_PRICE));
				try{
					holder.tvClassPrice.setText("￥"+ CommonTool.formatMoney(Double.parseDouble(orderTemp.getRealamt()), 2));
				}catch (Exception e) {
					holder.tvClassPrice.setText(orderTemp.getRealamt());
				}
			}
			if ("ORD045".equals(orderTemp.getOrderstatus())) {
				holder.tvPayStatus.setVisibility(View.GONE);
				holder.btnPay.setVisibility(View.VISIBLE);
				holder.btnPay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(callBack != null){
							int p = (Integer)v.getTag();
							callBack.payClick(p);
						}
					}
				});
			} else {
				holder.tvPayStatus.setVisibility(View.VISIBLE);
				holder.btnPay.setVisibility(View.GONE);
				if ("ORD047".equals(orderTemp.getOrderstatus())) {
		    		holder.tvPayStatus.setTextColor(ColorStateList.valueOf(COLOR_YELLOW));
		    	} else if("ORD046".equals(orderTemp.getOrderstatus())){
		    		holder.tvPayStatus.setTextColor(ColorStateList.valueOf(COLOR_GREEN));
		    	} else if("ORD048".equals(orderTemp.getOrderstatus())){
		    		holder.tvPayStatus.setTextColor(ColorStateList.valueOf(COLOR_GREY));
		    	}
				holder.tvPayStatus.setText(orderTemp.getOrderstatusname());
			}
		}
		
		// The row callback fires when the finger lifts. Returning false leaves the event
		// unconsumed, so normal touch handling carries on.
		holder.lltWholeView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (OrdersAdapter.this.callBack != null){
						// The row's position is read from the tag set earlier in this bind.
						int p = (Integer)v.getTag();
						OrdersAdapter.this.callBack.itemClick(p);
					}
				}
				return false;
			}
		});
		return convertView;
	}
	
	/**
	 * Caches one order row's child views, including the info block whose visibility changes per
	 * order.
	 */
	private class ClassOrderHolder{
		public LinearLayout lltWholeView;
		public TextView tvDate;
		public TextView tvOrderNo;
		public TextView tvPayStatus;
		public TextView tvName;
		public TextView tvOrgName;
		public TextView tvDecName;
		public TextView tvClassPrice;
		public ImageView ivImg;
		public Button btnPay;
		public RelativeLayout rltClassInfo;
	}

	/**
	 * Both methods receive the adapter position of the order that was tapped.
	 */
	public interface OrderCallBack {
		void payClick(int position);
		void itemClick(int position);
	}
}
