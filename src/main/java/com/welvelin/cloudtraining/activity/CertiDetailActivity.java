/*
 * Shows one certificate's details. onCreate reads the certificate id from the intent, gives the
 * layout to the base activity, shows a progress bar and requests the detail with this activity as
 * the callback. The request ends in success or in fail. success stores the GetCertificateDetail,
 * loads its picture when one is given and fills four text views through getDesStr. fail switches
 * to the no-data state. initViews must run before either callback, since both use the view fields
 * it sets.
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
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetCertificateDetail;
import com.welvelin.cloudtraining.util.Tools;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taldarel.frame.controller.Events;

public class CertiDetailActivity extends BaseActivity{
	public static final int	CERTI_CHN_NAME = 1;
	public static final int	CERTI_EN_NAME = 2;
	public static final int	CERTI_ORG = 3;
	public static final int	CERTI_DESC = 4;
	
	/**
	 * Set only in success. getDesStr reads it without a null check, so getDesStr must not be
	 * called before a successful response.
	 */
	public GetCertificateDetail certificateDetail;
	private ImageView imgCerti;
	private TextView tvNameCna;
	private TextView tvNameEng;
	private TextView tvDesc;
	private TextView tvOrg;
	private String certId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		certId = getIntent().getStringExtra("key_certid");
		// The layout, back icon, title and refresh callback go to the base activity before
		// super.onCreate runs. The refresh callback does nothing on this screen.
		addViews(R.layout.l_certi_detail, R.drawable.ic_back, "证书详情", null, null, new BaseActivity.RefreshLoading() {
			@Override
			public void refreshLoading() {
			}
			
		});
		super.onCreate(savedInstanceState);
		initViews();
		loadingData();
		startProgressBar();
		RequestService.getCertificateDetail(this, certId);
	}

	private void initViews() {
		imgCerti = (ImageView)findViewById(R.id.img_certi_detail_cert);
		tvNameCna = (TextView)findViewById(R.id.tv_certi_detail_name_chn);
		tvNameEng = (TextView)findViewById(R.id.tv_certi_detail_name_eng);
		tvDesc = (TextView)findViewById(R.id.tv_certi_detail_name_desc);
		tvOrg = (TextView)findViewById(R.id.tv_certi_detail_name_org);
	}
	
	@Override
	public void success(Events<Enum<?>> events, Object data) {
		stopProgressBar();
		loadingDataNormally();
		certificateDetail = (GetCertificateDetail) data;
		// When the picture URL is null or empty, no image load is started and the image view keeps
		// its layout content.
		if(!TextUtils.isEmpty(certificateDetail.getCertpic())){
			CloudTrainingApplication.loadImageWithListener(CertiDetailActivity.this, imgCerti, certificateDetail.getCertpic(), new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bm) {
					// Runs only after a successful load. The bitmap is resized to the screen width
					// less 40; on a 1080-pixel-wide screen that is 1080 - 40 = 1040. A failed or
					// cancelled load leaves the image view unchanged.
					imgCerti.setImageBitmap(Tools.resizeBitmap(bm, CloudTrainingApplication.getScreenWidth(CertiDetailActivity.this) - 40));
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}
		tvNameCna.setText(getDesStr(CERTI_CHN_NAME));
		tvNameEng.setText(getDesStr(CERTI_EN_NAME));
		tvOrg.setText(getDesStr(CERTI_ORG));
		tvDesc.setText(getDesStr(CERTI_DESC));
		
	}
	
	/**
	 * Maps one of the four CERTI_ constants to the matching field of certificateDetail; any other
	 * value returns the empty string.
	 */
	public String getDesStr(int name){
		String result = "";
		switch (name) {
		case CERTI_CHN_NAME:
			result = getEmptyStr(certificateDetail.getCertcnname());
			break;
		case CERTI_EN_NAME:
			result = getEmptyStr(certificateDetail.getCertenname());
			break;
		case CERTI_ORG:
			result = getEmptyStr(certificateDetail.getCertorgname());
			break;
		case CERTI_DESC:
			result = getEmptyStr(certificateDetail.getCertdesc());
			break;
		}
		return result;
	}
	
	public String getEmptyStr(String str){
		// Null or empty text is shown as a dash, so a missing field reads "-" instead of a blank.
		return TextUtils.isEmpty(str) ? "-" : str;
	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		super.fail(events, data);
		stopProgressBar();
		loadingNoData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause so the statistics service sees each visit to this page.
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
