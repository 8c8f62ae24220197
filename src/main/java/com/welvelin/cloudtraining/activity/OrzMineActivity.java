/*
 * Shows one organization's full profile: logo, name, type, city, description, legal person,
 * contacts and up to four certificate images. onCreate reads the "key_id" extra and starts the
 * detail request before the layout exists, then looks up every view. The response reaches success,
 * which passes it to refreshData to fill those views. A missing id closes the page with a toast,
 * and a null result only shows a toast. Certificates without a URL are hidden together with their
 * titles.
 */
package com.welvelin.cloudtraining.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Organization;
import com.welvelin.cloudtraining.util.Tools;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taldarel.frame.controller.Events;

/**
 * 机构信息
 */
public class OrzMineActivity extends BaseActivity {
	/**
	 * Read from the "key_id" extra; the detail request is sent only when it is non-empty.
	 */
	private String mOrgId;// 获取机构id
	public static final int PAGE = 1;
	public static final int ROWS = 1;

	

	private ImageView ivLogo, ivBusiness, ivIrspic, ivTaxpic, ivOrgbarcodepic;
	private TextView tvName, tvType, tvAddress, tvDesc, tvLegalPerson, tvContactPerson, tvContactNum, tvContactAddress;
	private TextView tvBusiness, tvIrspic, tvTaxpic, tvOrgbarcodepic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The request starts before addViews and initViews; refreshData, reached through success,
		// uses the views that initViews looks up.
		getIntentData();

		addViews(R.layout.l_organization, R.drawable.ic_back, "机构信息",  null, null, null);
		super.onCreate(savedInstanceState);

		initViews();

	}

	public void getIntentData() {
		mOrgId = getIntent().getStringExtra("key_id");
		if (TextUtils.isEmpty(mOrgId)) {
			showToast("未找到企业信息");
			finish();
		} else {
			// The dialog opened here is closed in success or fail, whichever ends the request.
			startProgressDialog(true);
			// 从网络获取
			RequestService.organizationDetail(this, mOrgId);
		}
	}

	private void initViews() {
		// 获取控件
		ivLogo = (ImageView) findViewById(R.id.iv_organization_logo);
		tvName = (TextView) findViewById(R.id.tv_organization_name);
		tvType = (TextView) findViewById(R.id.tv_organization_type);
		tvAddress = (TextView) findViewById(R.id.tv_organization_address);
		tvDesc = (TextView) findViewById(R.id.iv_organization_desc);

		// 获取法人信息
		tvLegalPerson = (TextView) findViewById(R.id.tv_organization_legal_person_name);

		// 获取联系方式
		tvContactPerson = (TextView) findViewById(R.id.tv_organization_contact_person_name);
		tvContactNum = (TextView) findViewById(R.id.rlt_organization_contact_person_num);
		tvContactAddress = (TextView) findViewById(R.id.rlt_organization_contact_address_detail);

		// 获取认证信息
		ivBusiness = (ImageView) findViewById(R.id.iv_organization_business_certificate);
		ivIrspic = (ImageView) findViewById(R.id.iv_organization_tax_country_certificate);
		ivTaxpic = (ImageView) findViewById(R.id.iv_organization_tax_area_certificate);
		ivOrgbarcodepic = (ImageView) findViewById(R.id.iv_organization_code_certificate);

		tvBusiness = (TextView) findViewById(R.id.tv_organization_business_certificate_title);
		tvIrspic = (TextView) findViewById(R.id.tv_organization_tax_country_certificate_title);
		tvTaxpic = (TextView) findViewById(R.id.tv_organization_tax_area_certificate_title);
		tvOrgbarcodepic = (TextView) findViewById(R.id.tv_organization_code_certificate_title);
	}

	/**
	 * 刷新展示企业信息
	 * 
	 * @param orzBean
	 */
	private void refreshData(Organization orzBean) {
		// A null result leaves the fields as laid out and only shows a toast.
		if (orzBean == null) {
			showToast("未找到企业信息");
		} else {
			// 设置Logo
			CloudTrainingApplication.loadImage(this, ivLogo, orzBean.getLogpic(), R.drawable.img_loading_fail_original);
			tvName.setText(orzBean.getOrgname());
			tvType.setText("机构类型：" + orzBean.getOrgtypename());
			// One-slot array used as an out-parameter: Tools.getAreaName is given the city, and
			// areaName[0] is read back after the call for display.
			String[] areaName = new String[1];
			Tools.getAreaName(this, null, orzBean.getCity(), areaName);
			tvAddress.setText("所在城市：" + areaName[0]);
			tvDesc.setText(orzBean.getOrgdesc());

			// 法人信息
			tvLegalPerson.setText(orzBean.getLegalperson());

			// 联系方式
			tvContactPerson.setText(orzBean.getOrgcontact());
			tvContactNum.setText(orzBean.getContactmobile());
			tvContactAddress.setText(orzBean.getAddress());

			// 认证信息
			setCertiView(orzBean.getBusinesslic(), ivBusiness, tvBusiness);
			setCertiView(orzBean.getIrspic(), ivIrspic, tvIrspic);
			setCertiView(orzBean.getTaxpic(), ivTaxpic, tvTaxpic);
			setCertiView(orzBean.getOrgbarcodepic(), ivOrgbarcodepic, tvOrgbarcodepic);
		}
	}

	/**
	 * 设置认证信息展示
	 * 
	 * @param url
	 * @param imageView
	 * @param textView
	 */
	public void setCertiView(String url, final ImageView imageView, TextView textView) {
		// Null and empty URLs both count as absent and hide both the title and the image.
		if (!TextUtils.isEmpty(url)) {
			textView.setVisibility(View.VISIBLE);
			CloudTrainingApplication.loadImageWithListener(this, imageView, url, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String url, View img) {}

				@Override
				public void onLoadingFailed(String url, View img, FailReason reason) {
				}

				@SuppressWarnings("deprecation")
				@Override
				public void onLoadingComplete(String loadImgUrl, View loadView, Bitmap loadBmp) {
					// The loaded bitmap is replaced by a copy from Tools.resizeBitmap sized to the
					// screen width minus 40, e.g. 1040 for a screen width of 1080.
					imageView.setImageBitmap(Tools.resizeBitmap(loadBmp, CloudTrainingApplication.getScreenWidth(
							OrzMineActivity.this) - 40));
				}

				@Override
				public void onLoadingCancelled(String url, View img) {}

			});
		} else {
			textView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void success(Events<Enum<?>> event, Object result) {
		// Closes the dialog opened in getIntentData before the result is handled.
		stopProgressDialog();
		switch ((RequestMethod) event.type) {
		case organizationdetail:
			// The result is cast without checks; a null goes on to refreshData, which shows the
			// toast.
			refreshData((Organization) result);
			break;
		
		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object result) {
		super.fail(event, result);
		stopProgressDialog();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
