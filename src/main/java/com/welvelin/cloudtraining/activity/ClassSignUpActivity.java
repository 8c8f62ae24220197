/*
 * Handles the sign-up form for an exam or a course, chosen by the sign type in the intent, with an
 * optional invoice. onCreate registers the activity in the application's list of activities to
 * finish, reads the intent and asks for the user's last invoice info; success uses that info to
 * prefill any invoice field still empty. The title, content and address rows each open their own
 * picker, and onActivityResult writes the picks back. The sign-up button checks the invoice
 * fields, sends applyExam or courseSignUp and blocks itself. success then opens the order detail
 * for a free item or the payment screen for a paid one, and fail unblocks the button.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.ApplyExam;
import com.welvelin.cloudtraining.bean.LastInvoiceInfo;
import com.welvelin.cloudtraining.bean.OrderListCus;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.CheckBoxCompatible;
import com.taldarel.frame.controller.Events;

public class ClassSignUpActivity extends BaseActivity implements BaseActivity.RefreshLoading, CompoundButton.OnCheckedChangeListener, View.OnClickListener{
	/**
	 * Request codes for startActivityForResult. onActivityResult matches them as the literals 1, 2
	 * and 3, so these values and those cases must change together.
	 */
	public static final int REQUEST_CODE_TITLE = 1;
	public static final int REQUEST_CODE_CONTENT = 2;
	public static final int REQUEST_CODE_ADDRESS = 3;
	
	// 32: exam sign-up, 48: course sign-up
	private int signType = 0x30;
	private CheckBoxCompatible chkInvoice;
	private TextView tvPrice;
	private TextView tvClassName;
	private TextView tvInvoiceTitle;
	private TextView tvInvoiceContent;
	private TextView tvInvoiceReceiver;
	private TextView tvInvoiceAddress;
	private Button btnSignUp;
	private LinearLayout lltInvoice;
	private LinearLayout lltCheckInvoice;
	private String signId;
	private String className;
	private String price;
	/**
	 * Always "free" or "charge" once getIntentValue has run. It picks the price label, whether the
	 * invoice option is shown, and where success goes next.
	 */
	private String freeType;
	private RelativeLayout rltInvoiceTitle;
	private RelativeLayout rltInvoiceContent;
	private RelativeLayout rltInVoiceAddress;
	/**
	 * Id of the chosen invoice address. The address picker or the last invoice info sets it, and
	 * it is sent only when an invoice is wanted.
	 */
	private String addressId;
	private LastInvoiceInfo lii;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered here so that clearActsNeedToFinish, called after a free sign-up succeeds, can
		// close this screen along with the other activities in the list.
		CloudTrainingApplication.actsNeedToFinish.add(this);
		getIntentValue();
		// A sign type other than 32 or 48 skips addViews, so no layout is given to the base
		// activity.
		if(signType == 32){
			addViews(R.layout.l_class_sign_up, R.drawable.ic_back, "考试报名", null, this);
		}else if(signType == 48){
			addViews(R.layout.l_class_sign_up, R.drawable.ic_back, "课程报名", null, this);
		}
		
		super.onCreate(savedInstanceState);
		initView();
		startProgressBar();
		RequestService.lastInvoiceInfo(this, CloudTrainingApplication.getUser(this).getAccno());
		
	}

	private void getIntentValue() {
		// A missing extra falls back to 0x30, which is 48, a course sign-up.
		signType = getIntent().getIntExtra("key_type_sign", 0x30);
		signId = getIntent().getStringExtra("key_id");
		className = getIntent().getStringExtra("key_name");
		price = getIntent().getStringExtra("key_price");
		// When Tools.is0orNull(price) is true the sign-up is free; any other price is charged.
		freeType = Tools.is0orNull(price) ? "free" : "charge";
	}
	private void initView() {
		chkInvoice = (CheckBoxCompatible) findViewById(R.id.chk_class_sign_up_invoice);
		tvPrice = (TextView) findViewById(R.id.tv_class_sign_up_price);
		tvClassName = (TextView) findViewById(R.id.tv_class_sign_up_class_name);
		tvInvoiceTitle = (TextView) findViewById(R.id.tv_class_sign_up_invoice_title);
		tvInvoiceContent = (TextView) findViewById(R.id.tv_class_sign_up_invoice_content);
		tvInvoiceReceiver = (TextView) findViewById(R.id.tv_class_sign_up_invoice_name_phone);
		tvInvoiceAddress = (TextView) findViewById(R.id.tv_class_sign_up_invoice_address);
		btnSignUp = (Button) findViewById(R.id.btn_class_sign_up);
		lltInvoice = (LinearLayout) findViewById(R.id.llt_class_sign_up_invoice);
		lltCheckInvoice = (LinearLayout) findViewById(R.id.llt_class_sign_up_check_invoice);
		rltInvoiceTitle = (RelativeLayout) findViewById(R.id.rlt_class_sign_up_title);
		rltInvoiceContent = (RelativeLayout) findViewById(R.id.rlt_class_sign_up_content);
		rltInVoiceAddress = (RelativeLayout) findViewById(R.id.rlt_class_sign_up_address);
		// The invoice checkbox row is made visible only for a charged sign-up. For a free one it
		// keeps the visibility set in the layout.
		if(!TextUtils.isEmpty(freeType)){
			if(!freeType.equals("free")){
				lltCheckInvoice.setVisibility(View.VISIBLE);
			}
		}
		
		tvClassName.setText(className);
		if("free".equals(freeType)){
			tvPrice.setText("免费");
		}else{
			// The price string from the intent is shown as given, after a yuan sign.
			tvPrice.setText("￥" + price);
		}
		
		
		rltInvoiceTitle.setOnClickListener(this);
		rltInvoiceContent.setOnClickListener(this);
		rltInVoiceAddress.setOnClickListener(this);
		chkInvoice.setOnCheckedChangeListener(this);
		btnSignUp.setOnClickListener(this);
		
	}

	@Override
	public void refreshLoading() {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The invoice details block follows the checkbox: checked shows it, unchecked hides it
		// with GONE so it takes no space.
		if(isChecked){
			lltInvoice.setVisibility(View.VISIBLE);
		}else{
			lltInvoice.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.btn_class_sign_up:
				String title = null;
				String content = null;
				boolean isNeedInvoice;
				isNeedInvoice = chkInvoice.isChecked();
				// The four fields are read and required only when the invoice box is checked. If
				// any of them is empty, a toast asks for full invoice details and no request is
				// sent.
				if(isNeedInvoice){
					title = tvInvoiceTitle.getText().toString();
					content = tvInvoiceContent.getText().toString();
					String receiver = tvInvoiceReceiver.getText().toString();
					String address = tvInvoiceAddress.getText().toString();
					if(TextUtils.isEmpty(title) || 
							TextUtils.isEmpty(content) || 
							TextUtils.isEmpty(receiver) || 
							TextUtils.isEmpty(address)){
						showToast("请您填写完整的发票信息");
						return;
					}
				}
				startProgressBar();
				// fixed placeholder value is sent for invoice fields when no invoice is requested
				if(signType == 32){
					// Exam sign-up also passes the isNeedInvoice flag and puts the sign id last.
					// Course sign-up passes the sign id right after the account number.
					RequestService.applyExam(ClassSignUpActivity.this, CloudTrainingApplication.getUser(ClassSignUpActivity.this).getAccno(), isNeedInvoice, "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", isNeedInvoice ? title : "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", isNeedInvoice ? content : "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", isNeedInvoice ? addressId : "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", signId);
				}else if(signType == 48){
					RequestService.courseSignUp(ClassSignUpActivity.this, CloudTrainingApplication.getUser(ClassSignUpActivity.this).getAccno(), signId, isNeedInvoice ? title : "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", isNeedInvoice ? content : "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", isNeedInvoice ? addressId : "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4");
				}
				// The button stays unclickable until fail or a paid success sets it back, which
				// keeps a second tap from sending a second sign-up.
				v.setClickable(false);
				break;
			case R.id.rlt_class_sign_up_title:
				intent = new Intent(this,InvoiceTitleActivity.class);
				intent.putExtra("key_name", tvInvoiceTitle.getText().toString());
				startActivityForResult(intent, REQUEST_CODE_TITLE);
				break;
			case R.id.rlt_class_sign_up_content:
				intent = new Intent(this,InvoiceContentActivity.class);
				intent.putExtra("key_name", tvInvoiceContent.getText().toString());
				startActivityForResult(intent, REQUEST_CODE_CONTENT);
				break;
			case R.id.rlt_class_sign_up_address:
				intent = new Intent(this,InvoiceAddressActivity.class);
				// The current address id, if there is one, goes to the picker under key_id_2.
				if(addressId != null){
					intent.putExtra("key_id_2", addressId);
				}
				startActivityForResult(intent, REQUEST_CODE_ADDRESS);
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any result that carries data is applied. A result with no
		// data leaves the fields as they are.
		if(data != null){
			switch (requestCode) {
			case 1:
				tvInvoiceTitle.setVisibility(View.VISIBLE);
				tvInvoiceTitle.setText(data.getStringExtra("key_name"));
				break;
			case 2:
				tvInvoiceContent.setVisibility(View.VISIBLE);
				tvInvoiceContent.setText(data.getStringExtra("key_name"));
				break;
			case 3:
				tvInvoiceReceiver.setVisibility(View.VISIBLE);
				tvInvoiceAddress.setVisibility(View.VISIBLE);
				tvInvoiceReceiver.setText(data.getStringExtra("key_name"));
				tvInvoiceAddress.setText(data.getStringExtra("key_address"));
				// The address picker returns the receiver text, the address text and the id that
				// is later sent with the sign-up.
				addressId = data.getStringExtra("key_id");
				break;
			}
		}
	}
	
	public void setInvoiceInfo(){
		// Each field is filled from the last invoice info only while it is still empty, so a value
		// the user has already picked is kept.
		if(TextUtils.isEmpty(tvInvoiceTitle.getText())){
			if(!TextUtils.isEmpty(lii.getInvoicetitle())){
				tvInvoiceTitle.setVisibility(View.VISIBLE);
				tvInvoiceTitle.setText(lii.getInvoicetitle());
			}
		}
		if(TextUtils.isEmpty(tvInvoiceContent.getText())){
			if(!TextUtils.isEmpty(lii.getInvbody())){
				tvInvoiceContent.setVisibility(View.VISIBLE);
				tvInvoiceContent.setText(lii.getInvbody());
			}
		}
		// Receiver and address are filled together, and only when both are empty. The receiver
		// reads as contact name, a space, then mobile number.
		if(TextUtils.isEmpty(tvInvoiceAddress.getText()) && TextUtils.isEmpty(tvInvoiceReceiver.getText())){
			if(lii.getAddress() != null){
				tvInvoiceAddress.setVisibility(View.VISIBLE);
				tvInvoiceAddress.setText(lii.getAddress().getAddress());
				tvInvoiceReceiver.setVisibility(View.VISIBLE);
				tvInvoiceReceiver.setText(lii.getAddress().getAddcontname() + " " + lii.getAddress().getMobileno());
				addressId = lii.getAddress().getAddid();
			}
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		stopProgressBar();
		// events.type tells which request has answered. The progress bar stops whichever one it
		// is.
		switch ((RequestMethod) events.type) {
		case lastInvoiceInfo:
			lii = (LastInvoiceInfo) data;
			if(lii == null && Tools.isEmptyObject(lii)){
				
			}else{
				setInvoiceInfo();
			}
			break;
		case applyExam:
			ApplyExam applyExam = (ApplyExam) data;
			String examOrderId = applyExam.getExmorderid();
			// A free sign-up shows a toast, opens the order detail with the new order id and sign
			// type, finishes this screen and clears the registered activities. The inner break
			// leaves the switch, so the payment code below is skipped.
			if(!TextUtils.isEmpty(freeType)){
				if(freeType.equals("free")){
					showToast("报名成功");
					Intent intentExam = new Intent(ClassSignUpActivity.this,OrderDetailActivity.class);
					intentExam.putExtra("key_order_id", examOrderId);
					intentExam.putExtra("key_type_sign", signType);
					startActivity(intentExam);
					finish();
					CloudTrainingApplication.clearActsNeedToFinish();
					break;
				}
			}
			// A paid exam sign-up goes to payment with the amount returned by the server, not the
			// price from the intent. This screen stays open, and its button is clickable again
			// when the user comes back from payment.
			String priceExam = applyExam.getRealamt();
			Intent intentExam = new Intent(ClassSignUpActivity.this,PayActivity.class);
			intentExam.putExtra("key_id", examOrderId);
			intentExam.putExtra("key_type_sign", signType);
			intentExam.putExtra("key_name", className);
			intentExam.putExtra("key_price", priceExam);
			startActivity(intentExam);
			btnSignUp.setClickable(true);
			break;
		case courseSignUp:
			// Course sign-up returns an order item instead of an ApplyExam. The free and paid
			// paths work the same way as in the exam case.
			OrderListCus.OrderCus orderCus = (OrderListCus.OrderCus) data;
			String cusOrderId = orderCus.getOrderid();
			if(!TextUtils.isEmpty(freeType)){
				if(freeType.equals("free")){
					showToast("报名成功");
					Intent intentCus = new Intent(ClassSignUpActivity.this,OrderDetailActivity.class);
					intentCus.putExtra("key_order_id", cusOrderId);
					intentCus.putExtra("key_type_sign", signType);
					startActivity(intentCus);
					finish();
					CloudTrainingApplication.clearActsNeedToFinish();
					break;
				}
			}
			String priceCus = orderCus.getRealamt();
			Intent intentCus = new Intent(ClassSignUpActivity.this,PayActivity.class);
			intentCus.putExtra("key_id", cusOrderId);
			intentCus.putExtra("key_type_sign", signType);
			intentCus.putExtra("key_name", className);
			intentCus.putExtra("key_price", priceCus);
			startActivity(intentCus);
			btnSignUp.setClickable(true);
			break;
		}
	}
	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		super.fail(events, data);
		stopProgressBar();
		// Only the sign-up requests unblock the button. A failed last-invoice request just stops
		// the progress bar and leaves the invoice fields empty for the user to fill in.
		switch ((RequestMethod) events.type) {
		case applyClass:
		case courseSignUp:
		case applyExam:
			btnSignUp.setClickable(true);
			break;
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause so visits to this page are counted.
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


}
