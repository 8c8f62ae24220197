/*
 * Shows the signed-in member's profile from the locally cached user and refreshes it from the
 * server on open. It lets the member change head image, name, sex, ID number and signature, bind a
 * phone or email, open the organization page, change the password or log out. Every edit calls
 * editPersonalInfo, which sends all seven profile fields and puts IGNORE in each slot that is not
 * being changed. The caller first stores the new value in a mTemp field and sets status; success
 * for meminfoupdate later reads status to copy that value onto the cached user. A head change
 * takes two requests in a row: upload first, then meminfoupdate with the returned uuid.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.DialogListBean;
import com.welvelin.cloudtraining.bean.Login;
import com.welvelin.cloudtraining.bean.Upload;
import com.welvelin.cloudtraining.common.Constants;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;
import com.welvelin.cloudtraining.socket.service.ServiceSocketManager;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.Base64Utils;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.util.ValidateUtil;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述 个人信息
 */
public class PersonalInfoActivity extends BaseActivity {
	// 未修改的字段传此值；修改资料前先设置status值，请求成功后再更新本地用户对应属性
	private static final String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";

	/**
	 * Values for status, which records which single edit is waiting for a server reply; STA_NORMAL
	 * means none is waiting.
	 */
	private static final int STA_NORMAL = 0;
	private static final int STA_HEAD = 1;
	private static final int STA_MOBILE = 2;
	private static final int STA_EMAIL = 3;
	private static final int STA_NAME = 4;
	private static final int STA_SEX = 5;
	private static final int STA_ID_CARD = 6;
	private static final int STA_NOTE = 7;
	/**
	 * Crop file name handed to the head-image picker, together with REQUEST_CODE_HEAD, when the
	 * head row is tapped.
	 */
	public static final String CROP_FILENAME_HEAD = "head.jpg";
	private static final int REQUEST_CODE_HEAD = 101;
	private static final int REQUEST_CODE_BIND = 102;

	/**
	 * Set by the upload response and read again when the following meminfoupdate succeeds, so it
	 * must survive between the two callbacks.
	 */
	private Upload mHeadUpload;// 上传到服务器后响应体中修改的头像
	private String mTempHeadImg;
	private String mTempMobile;
	private String mTempEMail;
	private String mTempName;
	private String mTempSex;
	private String mTempIdCard;
	private String mTempNote;
	/**
	 * Kept so that, once the update succeeds, the new head can be decoded from this local file
	 * without downloading it again.
	 */
	private Uri mUriHead;// 拍照或者从相册收到的头像
	private ImageView ivPcInfoHead;
	private TextView tvPcInfoPhone;
	private TextView tvPcInfoEmail;
	private TextView tvPcInfoName;
	private ImageView tvPcInfoMore;
	private TextView tvPcInfoNote;
	private TextView tvPcInfoSex;
	private TextView tvPcInfoIdCard;
	private LinearLayout lltPcinfoOrg;
	private TextView tvPcInfoOrgName;
	private TextView tvGonghao;
	private TextView tvZhiwei;
	private TextView tvIdentity;
	private TextView tvStation;
	private TextView tvParttimejob;
	private TextView tvSkillLevelNote;
	private TextView tvJoinTime;
	private TextView tvBirthday;
	private ImageView ivPhoneUnBind;
	private ImageView ivEmailUnBind;
	/**
	 * Built once per activity and reused by every sex chooser, so the default flags set on one tap
	 * remain until the next tap resets them.
	 */
	private List<DialogListBean> mSexList;
	/**
	 * Written just before an edit request and read by success; fail and each handled success case
	 * set it back to STA_NORMAL.
	 */
	private int status = STA_NORMAL;
	private RelativeLayout rltOrganization;
	private ImageView ivOrganizationLine;

	/**
	 * Creates one bean per entry of Constants.SEX_TYPE, in the same order, so a position picked in
	 * the list dialog indexes the matching text.
	 */
	public static List<DialogListBean> getSexBeanList() {
		List<DialogListBean> listSex = new ArrayList<DialogListBean>();
		for (int i = 0; i < Constants.SEX_TYPE.length; i++) {
			DialogListBean temp = new DialogListBean();
			temp.setTxt(Constants.SEX_TYPE[i]);
			listSex.add(temp);
		}
		return listSex;
	}

	public PersonalInfoActivity() {
		super();
		mSexList = PersonalInfoActivity.getSexBeanList();
		status = STA_NORMAL;
	}

	/**
	 * Layout, back icon and title go to the base class before super.onCreate. initViews runs
	 * before loadData, so the views already exist when the asynchronous memdetail reply calls
	 * refreshData.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.l_personalinfo, R.drawable.ic_back, "个人信息", null, null);
		super.onCreate(savedInstanceState);
		initViews();
		loadData();
	}

	private void initViews() {
		ivPcInfoHead = (ImageView) findViewById(R.id.iv_pcinfo_head);
		tvPcInfoPhone = (TextView) findViewById(R.id.tv_pcinfo_phone);
		tvPcInfoEmail = (TextView) findViewById(R.id.tv_pcinfo_email);
		tvPcInfoName = (TextView) findViewById(R.id.tv_pcinfo_name);
		tvPcInfoMore = (ImageView) findViewById(R.id.imageView11);
		tvPcInfoNote = (TextView) findViewById(R.id.tv_pcinfo_note);
		tvPcInfoSex = (TextView) findViewById(R.id.tv_pcinfo_sex);
		tvPcInfoIdCard = (TextView) findViewById(R.id.tv_pcinfo_idcard);
		lltPcinfoOrg = (LinearLayout) findViewById(R.id.llt_pcinfo_org);
		tvPcInfoOrgName = (TextView) findViewById(R.id.tv_pcinfo_org);
		tvGonghao = (TextView) findViewById(R.id.tv_pcinfo_org_gonghao_note);
		tvZhiwei = (TextView) findViewById(R.id.tv_pcinfo_org_zhiwei_note);
		tvIdentity = (TextView) findViewById(R.id.tv_pcinfo_org_identity_note);
		tvStation = (TextView) findViewById(R.id.tv_pcinfo_org_station_note);
		tvParttimejob = (TextView) findViewById(R.id.tv_pcinfo_org_part_time_job_note);
		tvSkillLevelNote = (TextView) findViewById(R.id.tv_pcinfo_org_skill_level_note);
		tvJoinTime = (TextView) findViewById(R.id.tv_pcinfo_org_join_time_note);
		tvBirthday = (TextView) findViewById(R.id.tv_pcinfo_org_birthday_note);
		ivPhoneUnBind = (ImageView) findViewById(R.id.iv_pcinfo_phone_unbind);
		ivEmailUnBind = (ImageView) findViewById(R.id.iv_pcinfo_email_unbind);
		// Fills the screen at once from the cached user, before any server reply arrives.
		refreshData();
	}

	/**
	 * 加载数据 个人信息
	 */
	private void loadData() {
		// Without a cached user no account number exists, so no detail request is sent and the
		// screen stays empty.
		if (CloudTrainingApplication.getUser(this) != null) {
			 RequestService.memdetail(this, CloudTrainingApplication.getUser(this).getAccno());
		}
	}

	/**
	 * Redraws every field from the cached user and is called again after each successful update or
	 * detail fetch.
	 */
	private void refreshData() {
		Login mem = CloudTrainingApplication.getUser(this);
		if (mem != null) {
			// An empty head value skips loading, so the layout's default image stays in place.
			if (!TextUtils.isEmpty(mem.getHeadimg())) {
				CloudTrainingApplication.loadImage(this,ivPcInfoHead, mem.getHeadimg());
			}
			// A member with no orgid sees the arrow and no organization block; otherwise the block
			// is shown with its fields filled in and the arrow hidden.
			if (TextUtils.isEmpty(mem.getOrgid())) {
				tvPcInfoMore.setVisibility(View.VISIBLE);
				lltPcinfoOrg.setVisibility(View.GONE);
			} else {
				tvPcInfoMore.setVisibility(View.INVISIBLE);
				lltPcinfoOrg.setVisibility(View.VISIBLE);
				tvPcInfoOrgName.setText(mem.getOrgname());
				tvIdentity.setText(mem.getIdentity());
				tvStation.setText(mem.getStationNames());
				tvParttimejob.setText(mem.getPartStationNames());
				tvBirthday.setText(mem.getBirthday());
				tvSkillLevelNote.setText(mem.getLevel());
				tvJoinTime.setText(mem.getWorkTime());
				tvGonghao.setText(mem.getWorkno());
				tvZhiwei.setText(mem.getTitleName());
			}

			tvPcInfoName.setText(mem.getMemname());
			tvPcInfoNote.setText(mem.getMemnote());
			tvPcInfoSex.setText(mem.getSex());
			// Masks the ID number: "110105199001011234" becomes "1***4", and a single character
			// "X" becomes "X***X".
			String idCard = mem.getIdentification();
			tvPcInfoIdCard.setText(TextUtils.isEmpty(idCard) ? "" : idCard.charAt(0) + "***"
					+ idCard.charAt(idCard.length() - 1));// 第一位和最后一位可见

			// A bound phone shows its number; an unbound one hides the text and shows the unbind
			// icon instead, and the email check below works the same way.
			if (mem.getMobileIsAccount()) {
				ivPhoneUnBind.setVisibility(View.GONE);
				tvPcInfoPhone.setVisibility(View.VISIBLE);
				tvPcInfoPhone.setText(mem.getMobile());
			} else {
				ivPhoneUnBind.setVisibility(View.VISIBLE);
				tvPcInfoPhone.setVisibility(View.GONE);
			}
			if (mem.getMailIsAccount()) {
				ivEmailUnBind.setVisibility(View.GONE);
				tvPcInfoEmail.setVisibility(View.VISIBLE);
				tvPcInfoEmail.setText(mem.getMail());
			} else {
				ivEmailUnBind.setVisibility(View.VISIBLE);
				tvPcInfoEmail.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 操作
	 */
	public void onItemClick(View v) {
		switch (v.getId()) {
		case R.id.rlt_pcinfo_head:// 更改头像
			// 成功后获取uuid下载、同时更改头像接口
			AlertUtil.showHeadPortraitItems(this, REQUEST_CODE_HEAD, 125, CROP_FILENAME_HEAD);
			break;
		case R.id.rlt_pcinfo_phone:// 更改手机号
			// 首先查看手机是否已经绑定
			AlertUtil.showConfirmAlerDialog(this, "提醒<br><br>①绑定后的手机号可用于登录<br>②绑定后若需更换，请登录星桥学院网站进行更换", "知道了",
					"", false, new AlertUtil.CallBackConfirmAlertDialog() {
						@Override
						public void confirm() {
							// The dialog appears every time, but the verification screen opens
							// only while the phone is not yet bound; its result arrives in
							// onActivityResult under REQUEST_CODE_BIND.
							if (!CloudTrainingApplication.getUser(PersonalInfoActivity.this).getMobileIsAccount()) {
								Intent i2Bind = new Intent(PersonalInfoActivity.this, VerifyPhoneNumActivity.class);
								i2Bind.putExtra("key_verification_operate", 4);
								startActivityForResult(i2Bind, REQUEST_CODE_BIND);
							}
						}

						@Override
						public void canceled() {
						}
					});
			break;
		case R.id.rlt_pcinfo_email:// 更改邮箱
			AlertUtil.showConfirmAlerDialog(this, "提醒<br><br>①绑定后的邮箱可用于登录<br>②绑定后若需更换，请登录星桥学院网站进行更换", "知道了",
					"", false, new AlertUtil.CallBackConfirmAlertDialog() {
						@Override
						public void confirm() {
							// Same flow as the phone row, with 5 instead of 4 as the operation
							// extra.
							if (!CloudTrainingApplication.getUser(PersonalInfoActivity.this).getMailIsAccount()) {
								Intent i2Bind = new Intent(PersonalInfoActivity.this, VerifyPhoneNumActivity.class);
								i2Bind.putExtra("key_verification_operate", 5);
								startActivityForResult(i2Bind, REQUEST_CODE_BIND);
							}
						}

						@Override
						public void canceled() {
						}
					});
			break;
		case R.id.rlt_pcinfo_name:// 更改姓名
			// Members who belong to an organization cannot rename; only a toast is shown.
			if (!TextUtils.isEmpty(CloudTrainingApplication.getUser(this).getOrgid())) {// 加入机构后不能修改姓名
				showToast("加入机构以后不能修改姓名！");
			} else {
				AlertUtil.showEditFieldAlertDialog(this, "修改姓名", CloudTrainingApplication.getUser(this).getMemname(),
						20, null, new AlertUtil.CallBackEditFieldAlertDialog() {
							@Override
							public void commit(String content) {
								// The raw input is compared with the current name before trimming,
								// so a padded copy of the same name still goes on to validation
								// and a request.
								if (!content.equals(CloudTrainingApplication.getUser(PersonalInfoActivity.this)
										.getMemname())) {
									mTempName = content.trim();
									if (ValidateUtil.isName(mTempName)) {
										status = STA_NAME;
										editPersonalInfo(IGNORE, mTempName, IGNORE, IGNORE, IGNORE, IGNORE, IGNORE);
									} else {
										AlertUtil.showConfirmAlerDialog(PersonalInfoActivity.this, "姓名只能为汉字和字母",
												"知道了", null, false, null);
									}
								}
							}

							@Override
							public void cancel() {
							}
						});
			}
			break;
		case R.id.rlt_pcinfo_sex:// 更改性别
			if (!TextUtils.isEmpty(CloudTrainingApplication.getUser(this).getSex())) {
				// Marks the entry equal to the current sex as the default. When the cached sex is
				// empty, the flags from the previous tap are left unchanged.
				for (DialogListBean d : mSexList) {
					if (d.getTxt().equals(CloudTrainingApplication.getUser(this).getSex())) {
						d.setDefault(true);
					} else {
						d.setDefault(false);
					}
				}
			}
			AlertUtil.showListAlertDialog(this, mSexList, new AlertUtil.CallBackListChooseAlertDialog() {
				@Override
				public void choose(int position) {
					DialogListBean sexTemp = mSexList.get(position);
					// Only a non-empty choice that differs from the current sex sends a request;
					// picking the same value does nothing.
					if (sexTemp != null && !TextUtils.isEmpty(sexTemp.getTxt())
							&& !sexTemp.getTxt().equals(CloudTrainingApplication.getUser(PersonalInfoActivity.this).getSex())) {
						status = STA_SEX;
						mTempSex = sexTemp.getTxt();
						editPersonalInfo(IGNORE, IGNORE, IGNORE, IGNORE, IGNORE, mTempSex, IGNORE);
					}
				}

				@Override
				public void cancel() {
				}
			});
			break;
		case R.id.rlt_pcinfo_idcard:// 更改身份证
			String idCardTemp = CloudTrainingApplication.getUser(this).getIdentification();
			// If the member has no ID number yet, the field is prefilled with mTempIdCard, the
			// last value typed, which may have failed validation. Input is limited to 18
			// characters from digits and x/X.
			AlertUtil.showEditFieldAlertDialog(this, "修改身份证", TextUtils.isEmpty(idCardTemp) ? mTempIdCard : idCardTemp,
					18, "1234567890xX", new AlertUtil.CallBackEditFieldAlertDialog() {
						@Override
						public void commit(String content) {
							if (!content.equals(CloudTrainingApplication.getUser(PersonalInfoActivity.this).getIdentification())) {
								mTempIdCard = content;
								// An empty entry skips validation and is sent, which clears the
								// number. A non-empty entry that fails isIdCard shows a dialog and
								// returns with status unchanged, so no request goes out.
								if (!"".equals(mTempIdCard)) {
									if (!ValidateUtil.isIdCard(content)) {
										AlertUtil.showConfirmAlerDialog(PersonalInfoActivity.this,
												"请输入正确的身份证号码", "知道了", null, false, null);
										return;
									}
								}
								status = STA_ID_CARD;
								editPersonalInfo(IGNORE, IGNORE, mTempIdCard, IGNORE, IGNORE, IGNORE, IGNORE);
							}
						}

						@Override
						public void cancel() {
						}
					});
			break;
		case R.id.rlt_pcinfo_note:// 更改签名
			AlertUtil.showEditFieldAlertDialog(this, "修改签名", CloudTrainingApplication.getUser(this).getMemnote(), 400,
					null, new AlertUtil.CallBackEditFieldAlertDialog() {
						@Override
						public void commit(String content) {
							// The signature is trimmed before comparing, so adding only spaces
							// does not send a request.
							if (!content.trim().equals(CloudTrainingApplication.getUser(PersonalInfoActivity.this).getMemnote())) {
								status = STA_NOTE;
								mTempNote = content.trim();
								editPersonalInfo(IGNORE, IGNORE, IGNORE, IGNORE, IGNORE, IGNORE, mTempNote);
							}
						}

						@Override
						public void cancel() {
						}
					});
			break;
		case R.id.rlt_pcinfo_organization:// 机构信息
			if (!TextUtils.isEmpty(CloudTrainingApplication.getUser(this).getOrgid())) {
				Intent intentOrz = new Intent(this, OrzMineActivity.class);
				intentOrz.putExtra("key_id", CloudTrainingApplication.getUser(this).getOrgid());
				startActivity(intentOrz);
			}
			break;
		case R.id.rlt_pcinfo_pwdchange:// 修改密码
			startActivity(new Intent(this, ModifyPwdActivity.class));
			break;
		case R.id.rlt_pcinfo_logout:// 退出
			AlertUtil.showConfirmAlerDialog(this, "确定退出登录?",
					"确 定", "取 消", true, new AlertUtil.CallBackConfirmAlertDialog() {
						@Override
						public void confirm() {
							// Clears the stored user data, opens the login screen, stops the
							// socket service and finishes this activity, so back does not return
							// to a profile with no user.
							Tools.clearUserData(PersonalInfoActivity.this, true);
							startActivity(new Intent(PersonalInfoActivity.this, LoginActivity.class));
							// 断开websocket连接
							ServiceSocketManager.getServiceManager().stopSocketService();
							finish();
						}

						@Override
						public void canceled() {
						}
					});
			break;
		default:
			break;
		}
	}

	/**
	 * 发送更改请求
	 */
	private void editPersonalInfo(final String mobile, final String memName, final String identification,
			final String mail, final String headImg, final String sex, final String memnote) {
		// The progress dialog is closed in success or fail. With no cached user nothing is sent,
		// and status keeps the value the caller just set.
		if (CloudTrainingApplication.getUser(this) != null) {
			startProgressDialog(true);
			RequestService.meminfoupdate(this, CloudTrainingApplication.getUser(this).getAccno(), mobile, memName,
					identification, mail, headImg, sex, memnote);
		}
	}

	/**
	 * 回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so status is not changed for them.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_HEAD:// 头像
				if (data != null) {
					mUriHead = data.getData();
					try {
						// The picked image file is Base64-encoded and uploaded. status becomes
						// STA_HEAD only when encoding returns data; an exception is printed and
						// nothing is sent.
						String fileData = Base64Utils.encodeFile(mUriHead.getPath());
						if (fileData != null) {
							status = STA_HEAD;
							startProgressDialog(true);
							RequestService.upload(this, fileData);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case REQUEST_CODE_BIND:
				// After a bind attempt the profile is fetched again, because binding changes the
				// server record and not the cached user.
				loadData();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 请求成功
	 */
	@Override
	public void success(Events<Enum<?>> enumEvents, Object result) {
		// Handles the request types this screen sends; any other type is ignored.
		switch ((RequestMethod) enumEvents.type) {
		case upload:
			mHeadUpload = (Upload) result;
			// A uuid in the reply starts the second head request while the progress dialog stays
			// open. A missing uuid closes the dialog and shows a toast.
			if (mHeadUpload != null && !TextUtils.isEmpty(mHeadUpload.getUuid())) {
				editPersonalInfo(IGNORE, IGNORE, IGNORE, IGNORE, mHeadUpload.getUuid(), IGNORE, IGNORE);
			} else {
				super.stopProgressDialog();
				showToast("上传头像失败");
			}
			break;
		case meminfoupdate:
			super.stopProgressDialog();
			Login user = CloudTrainingApplication.getUser(this);
			if (user != null) {
				// Applies only the value belonging to the pending edit. For a head change it shows
				// the local file, stores the uuid as headimg and updates the chat database entry.
				switch (status) {
				case STA_HEAD:
					ivPcInfoHead.setImageBitmap(BitmapFactory.decodeFile(mUriHead.getPath()));
					user.setHeadimg(mHeadUpload.getUuid());
					status = STA_NORMAL;
					ImDbUtil.updateHeadImg(user.getAccno(), user.getHeadimg());
					break;
				case STA_MOBILE:
					status = STA_NORMAL;
					break;
				case STA_EMAIL:
					user.setMail(mTempEMail);
					status = STA_NORMAL;
					break;
				case STA_NAME:
					user.setMemname(mTempName);
					status = STA_NORMAL;
					break;
				case STA_SEX:
					user.setSex(mTempSex);
					status = STA_NORMAL;
					break;
				case STA_ID_CARD:
					user.setIdentification(mTempIdCard);
					status = STA_NORMAL;
					break;
				case STA_NOTE:
					user.setMemnote(mTempNote);
					status = STA_NORMAL;
					break;
				default:
					break;
				}
				// The user is saved and redrawn even when status matched no case.
				CloudTrainingApplication.setUser(this, user);
				refreshData();
			}
			break;
		case memdetail:
			Login memDetail = (Login) result;
			if (memDetail != null) {
				Login localUser = CloudTrainingApplication.getUser(this);
				// The fetched record replaces the cached user, so the local login key is copied
				// onto it first to keep it.
				memDetail.setLoginkey(localUser.getLoginkey());
				CloudTrainingApplication.setUser(this, memDetail);
				ImDbUtil.updateHeadImg(memDetail.getAccno(), memDetail.getHeadimg());// 刷新头像
				refreshData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求失败
	 */
	@Override
	public void fail(Events<Enum<?>> enumEvents, Object o) {
		super.fail(enumEvents, o);
		// Resetting status here stops a later success from applying a value from the failed edit.
		status = STA_NORMAL;
		super.stopProgressDialog();
	}

	/**
	 * 百度统计
	 */
	@Override
	protected void onResume() {
		// Reports page resume and pause to the statistics service so page visits are counted.
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
