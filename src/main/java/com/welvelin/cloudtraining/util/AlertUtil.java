/*
 * Shows the app's pop-up UI: a toast with a custom layout, a confirm/cancel dialog, a tappable
 * option list, a single-field edit dialog and a list of exam scores. The call and photo-source
 * helpers only fill in text and callbacks, then hand off to the confirm and list dialogs. Those
 * dialogs report the user's choice through the small callback interfaces declared here. Each
 * dialog inflates its own layout into a Dialog styled with R.style.dialog. The two toast methods
 * share one static Toast, so whichever runs first fixes its view for all later calls.
 */
package com.welvelin.cloudtraining.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.GetImageActivity;
import com.welvelin.cloudtraining.bean.DialogListBean;
import com.welvelin.cloudtraining.bean.GetMyExamScoreList;

import java.util.ArrayList;
import java.util.List;

public class AlertUtil {
	/** Toast **/
	private static Toast toast = null;
	/**
	 * 显示toast，时间短
	 */
	public static void showShotToast(Context context, String msg){
		// The first call builds the toast from the context it is given and inflates the custom
		// view. Later calls reuse that same Toast and only swap the text in tv_toast_text.
		if(toast == null){
			toast = new Toast(context);
			View v = LayoutInflater.from(context).inflate(R.layout.dialog_toast_view, null);
			((TextView)v.findViewById(R.id.tv_toast_text)).setText(msg);
			toast.setView(v);
		}else{
			((TextView)toast.getView().findViewById(R.id.tv_toast_text)).setText(msg);
		}
		// The duration is set on every call because showLongToast may have been the last to show
		// the shared toast.
		toast.setDuration(Toast.LENGTH_SHORT);
		
		toast.show();
	}
	
	/**
	 * 显示toast，时间长
	 */
	public static void showLongToast(Context context, String msg){
		// Uses the same shared field and custom layout as showShotToast; only the duration differs.
		if(toast == null){
			toast = new Toast(context);
			View v = LayoutInflater.from(context).inflate(R.layout.dialog_toast_view, null);
			((TextView)v.findViewById(R.id.tv_toast_text)).setText(msg);
			toast.setView(v);
		}else{
			((TextView)toast.getView().findViewById(R.id.tv_toast_text)).setText(msg);
		}
		// The duration is set each time because showShotToast may have left the shared toast on
		// LENGTH_SHORT.
		toast.setDuration(Toast.LENGTH_LONG);
		
		toast.show();
	}
	
	/**
	 * 如果错误信息不为空，则弹出
	 */
	public static void showErrorToast(Context context, com.taldarel.frame.controller.Error error){
		// A null context or error shows nothing; otherwise the error's message goes through the
		// short toast.
		if(context == null || error == null)
			return;
		showShotToast(context,error.getMsg());
	}
	
	/**
	 * 显示自定义dialog，确认或取消
	 */
	static public interface CallBackConfirmAlertDialog{
		/** 确认 **/
		public void confirm();
		
		/** 取消 **/
		public void canceled();
	}
	
	/**
	 * Shows a confirm dialog with a cancel button. Confirming dials phoneNum through ACTION_CALL,
	 * which starts the call directly instead of opening the dialer; cancelling does nothing.
	 */
	public static void showCallDialog(final Context context,
			final String phoneNum) {
		AlertUtil.showConfirmAlerDialog(context, "打电话给：" + phoneNum, "拨打",
				"关闭", true, new AlertUtil.CallBackConfirmAlertDialog() {

					@Override
					public void confirm() {
						// The tel: scheme makes the number the call target, e.g. phoneNum 12345
						// becomes tel:12345.
						Uri uri = Uri.parse("tel:" + phoneNum);
						Intent intent = new Intent(Intent.ACTION_CALL, uri);
						context.startActivity(intent);
					}

					@Override
					public void canceled() {
					}
				});
	}

	/**
	 * Puts the contact name above the number. An empty or null name falls back to the two-argument
	 * version, so the prompt never shows a blank name line.
	 */
	public static void showCallDialog(final Context context, String memName,
			final String phoneNum) {
		if (TextUtils.isEmpty(memName)) {
			showCallDialog(context, phoneNum);
		} else {
			// The <br><br> works because showConfirmAlerDialog renders its content through
			// Html.fromHtml, which leaves a blank line between the name and the number.
			AlertUtil.showConfirmAlerDialog(context, "打电话给：" + memName
					+ "<br><br>" + phoneNum, "拨打", "关闭", true,
					new AlertUtil.CallBackConfirmAlertDialog() {

						@Override
						public void confirm() {
							Uri uri = Uri.parse("tel:" + phoneNum);
							Intent intent = new Intent(Intent.ACTION_CALL, uri);
							context.startActivity(intent);
						}

						@Override
						public void canceled() {
						}
					});
		}

	}
	
	/**
	 * 列表选择dialog的回调，选中或取消
	 */
	static public interface CallBackListChooseAlertDialog{
		/** 选中 **/
		public void choose(int position);
		
		/** 取消 **/
		public void cancel();
	}
	
	/**
	 * Builds one row per list entry at run time instead of using an adapter, so each option is a
	 * TextView followed by a divider image.
	 */
	public static void showListAlertDialog(Context context, List<DialogListBean> list, final CallBackListChooseAlertDialog callBackListChooseAlertDialog){
		if(!Tools.isAppOnline(context) || context == null)
			return;
		final Dialog dialog = new Dialog(context, R.style.dialog);		//Dialog
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);	//循环展示选项
		TextView tvCancel = (TextView)view.findViewById(R.id.tv_dialog_list_cancel);	//取消
		LinearLayout lltContent = (LinearLayout)view.findViewById(R.id.llt_dialog_list_content_layout);	//显示内容所在的布局
		// Clears any rows the layout already holds, so only the generated rows remain.
		lltContent.removeAllViews();
		int itemTopBottom = context.getResources().getDimensionPixelOffset(R.dimen.list_dialog_item_top_bottom);	//Dialog item的上下padding
		// With a null list the cancel handler is never attached and the dialog is never shown, so
		// nothing appears at all.
		if(list != null){
			for (int i = 0; i < list.size(); i++) {
				TextView tv = new TextView(context);
				tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				tv.setBackgroundResource(R.drawable.btn_white_grey);
				// The left padding of 50 and right padding of 25 are raw pixels, while the top and
				// bottom padding come from the dimension resource.
				tv.setPadding(50, itemTopBottom, 25, itemTopBottom);
				tv.setText(list.get(i).getTxt());
				tv.setTextColor(context.getResources().getColor(R.color.black));
				tv.setTextSize(15);
				tv.setGravity(Gravity.LEFT);
				
				//如果是默认的，右侧显示选中图标
				if(list.get(i).isDefault())
					tv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.chk_invoice_title_checked), null);

				// Copied into a final local because the anonymous listener needs a fixed value.
				// Row i always reports position i, counting only options and not divider images.
				final int position = i;
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is dismissed first and the callback runs after; with a null
						// callback a tap only closes the dialog.
						dialog.dismiss();
						if(callBackListChooseAlertDialog != null)
							callBackListChooseAlertDialog.choose(position);
					}
				});
				lltContent.addView(tv);

				ImageView ivLine = new ImageView(context);
				ivLine.setScaleType(ImageView.ScaleType.FIT_XY);
				ivLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				ivLine.setImageResource(R.drawable.bg_line);
				lltContent.addView(ivLine);
			}
			
			//点击关闭事件
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if(callBackListChooseAlertDialog != null)
						callBackListChooseAlertDialog.cancel();
				}
			});
			
			dialog.setContentView(view);
			// Unlike the confirm dialog, this one can be closed with Back or an outside tap, and
			// then neither choose nor cancel is called.
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}
	
	/**
	 * Renders contentStr as HTML, labels both buttons, and hides the cancel button when hasCancel
	 * is false.
	 */
	public static void showConfirmAlerDialog(Context context, String contentStr, String confirmStr, String cancelStr, boolean hasCancel, final CallBackConfirmAlertDialog callBackConfirmAlertDialog){
		if(context == null || !Tools.isAppOnline(context))
			return;
		final Dialog dialogAlert = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.diglog_confirm, null);
		TextView tvRemind = (TextView) view.findViewById(R.id.tv_confirm_dialog_remind);
		TextView btnSure = (TextView) view.findViewById(R.id.btn_confirm_dialog_sure);
		TextView btnCancel = (TextView) view.findViewById(R.id.btn_confirm_dialog_cancel);
		// With hasCancel false, confirm is the only way out, because the dialog is also made
		// non-cancelable below.
		btnCancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);

		// One listener serves both buttons: a click from the cancel button calls canceled(), and a
		// click from any other view calls confirm().
		android.view.View.OnClickListener onClick = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogAlert.dismiss();
				if (callBackConfirmAlertDialog != null) {
					if (v.getId() == R.id.btn_confirm_dialog_cancel) {
						callBackConfirmAlertDialog.canceled();
					} else {
						callBackConfirmAlertDialog.confirm();
					}
				}
			}
		};
		// Because of Html.fromHtml, tags such as <br> in contentStr are formatted rather than
		// shown, and a literal < must be escaped by the caller.
		tvRemind.setText(Html.fromHtml(contentStr));
		btnCancel.setText(cancelStr);
		btnSure.setText(confirmStr);
		btnSure.setOnClickListener(onClick);
		btnCancel.setOnClickListener(onClick);
		dialogAlert.setContentView(view);
		// Back and outside taps are disabled, so the dialog closes only through a button click.
		dialogAlert.setCancelable(false);
		dialogAlert.setCanceledOnTouchOutside(false);
		dialogAlert.show();
	}
	
	/**
	 * 弹出修改字段dialog
	 */
	public static interface CallBackEditFieldAlertDialog{
		/** 确定 **/
		public void commit(String text);
		
		/** 取消 **/
		public void cancel();
	}
	/**
	 * Shows a title and an EditText prefilled with content. OK passes the current text to commit,
	 * the cancel view calls cancel, and either one closes the dialog.
	 */
	public static void showEditFieldAlertDialog(Context context, String title, String content, final CallBackEditFieldAlertDialog callBack){
		if(!Tools.isAppOnline(context) || context == null)
			return;
		//加载布局
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_field, null);
		
		TextView tvTitle = (TextView)view.findViewById(R.id.tv_dialog_edit_field_title);
		tvTitle.setText(title);
		final EditText edtContent = (EditText)view.findViewById(R.id.edt_dialog_edit_field_content);
		edtContent.setText(content);
		edtContent.requestFocus();
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the list and confirm dialogs, here the callback runs before dismiss.
				switch (v.getId()) {
				case R.id.v_dialog_edit_field_ok:	//确认
					if(callBack != null)
						callBack.commit(edtContent.getText().toString());
					dialog.dismiss();
					break;
				case R.id.v_dialog_edit_field_cancel:	//取消
					if(callBack != null)
						callBack.cancel();
					dialog.dismiss();
					break;
				}
			}
		};
		View vOk = view.findViewById(R.id.v_dialog_edit_field_ok);
		vOk.setOnClickListener(clickListener);
		View vCancel = view.findViewById(R.id.v_dialog_edit_field_cancel);
		vCancel.setOnClickListener(clickListener);
		dialog.setContentView(view);
		// Back or an outside tap closes the dialog without calling commit or cancel.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	/***
	 * 弹出修改字段dialog（可禁止输入不符合要求的字符）
	 * @param context
	 * @param title
	 * @param content
	 * @param maxLength（最大输入字符）
	 * @param digits（规定允许输入的字符）
	 * @param callBack
	 */
	public static void showEditFieldAlertDialog(Context context, String title, String content, int maxLength, final String digits, final CallBackEditFieldAlertDialog callBack){
		// The same dialog as the other overload, plus a character whitelist and a length cap on
		// the field.
		if(!Tools.isAppOnline(context) || context == null)
			return;
		//加载布局
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_field, null);
		TextView tvTitle = (TextView)view.findViewById(R.id.tv_dialog_edit_field_title);
		tvTitle.setText(title);
		final EditText edtContent = (EditText)view.findViewById(R.id.edt_dialog_edit_field_content);
		if (!TextUtils.isEmpty(digits)) {
			// The watcher is added only when digits is non-empty; with null or empty digits any
			// character is accepted.
			edtContent.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// digits becomes a regex character class, so ranges work. For example, digits
					// "0-9a-z" gives [0-9a-z]*, which matches the whole text only if every
					// character is in the set.
					String format = new StringBuffer().append("[")
							.append(digits).append("]*").toString();
					// On a mismatch the last character is dropped and the cursor moves to the end,
					// e.g. with [0-9]* typing "12a" leaves "12". The setText call fires this
					// watcher again, but the shortened text now matches, so it stops. Empty text
					// is skipped before the length could reach zero.
					if (!TextUtils.isEmpty(s.toString())
							&& !s.toString().matches(format)) {
						edtContent
								.setText(s.subSequence(0, s.length() - 1));
						edtContent.setSelection(edtContent.getText().toString()
								.length());
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

		}

		// Set before setText(content) so the initial content is capped too: maxLength 5 turns
		// "abcdefg" into "abcde". setFilters replaces any filters the layout defined.
		edtContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength) });
		// The watcher is already attached here, so initial content ending in a disallowed
		// character loses that character.
		edtContent.setText(content);
		edtContent.requestFocus();
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.v_dialog_edit_field_ok:	//确认
					if(callBack != null)
						callBack.commit(edtContent.getText().toString());
					dialog.dismiss();
					break;
				case R.id.v_dialog_edit_field_cancel:	//取消
					if(callBack != null)
						callBack.cancel();
					dialog.dismiss();
					break;
				}
			}
		};
		View vOk = view.findViewById(R.id.v_dialog_edit_field_ok);
		vOk.setOnClickListener(clickListener);
		View vCancel = view.findViewById(R.id.v_dialog_edit_field_cancel);
		vCancel.setOnClickListener(clickListener);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Feeds the ListView in showExamListDialog, one row per GetMyExamScore showing its index,
	 * answer time range and score.
	 */
	public static class ExamScoreListAdapter extends BaseAdapter {
		private List<GetMyExamScoreList.GetMyExamScore> list;
		private LayoutInflater layoutInflater;

		public ExamScoreListAdapter(Context context,
				List<GetMyExamScoreList.GetMyExamScore> list) {
			super();
			this.list = list;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list yields zero rows, so getView is never asked for a position.
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list != null ? list.get(position) : 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled row supplies its Holder from its tag, which avoids repeating findViewById. A
		 * new row is inflated only when convertView is null.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = layoutInflater.inflate(
						R.layout.item_exam_score_list, null);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.item_exam_score_time);
				holder.tvScore = (TextView) convertView
						.findViewById(R.id.item_exam_score_num);
				holder.tvNum = (TextView) convertView
						.findViewById(R.id.item_exam_score_item_num);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			GetMyExamScoreList.GetMyExamScore myExamScore = list.get(position);
			String ansdates = myExamScore.getAnsdates();
			String ansdatee = myExamScore.getAnsdatee();
			String score = myExamScore.getAsnscore();
			// A row missing its start time or score returns early, keeping whatever text the view
			// showed before.
			if (list.get(position) == null || TextUtils.isEmpty(ansdates) || TextUtils.isEmpty(score))
				return convertView;
			// Numbering is 1-based: position 0 shows "1.   ".
			holder.tvNum.setText(position + 1 + ".   ");
				try {
					// Each timestamp drops its first five characters and keeps the next eleven
					// (indices 5 to 15). A string shorter than 16 characters, or a null end time,
					// throws and is caught, which leaves the time text as it was.
					holder.tvTime.setText(ansdates.substring(5, 16) + "  —  "+ ansdatee.substring(5, 16));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The score string is shown unchanged with a 分 suffix.
				holder.tvScore.setText(score + "分");
			return convertView;
		}

		class Holder {
			TextView tvTime;
			TextView tvScore;
			TextView tvNum;
		}
	}

	/**
	 * Only fills a ListView with ExamScoreListAdapter. Nothing is reported back, and Back or an
	 * outside tap closes the dialog.
	 */
	public static void showExamListDialog(Context currentContext,
			List<GetMyExamScoreList.GetMyExamScore> examScoreList) {
		if (!Tools.isAppOnline(currentContext) || currentContext == null)
			return;
		// 加载布局
		final Dialog dialog = new Dialog(currentContext, R.style.dialog);
		View view = LayoutInflater.from(currentContext).inflate(
				R.layout.dialog_exam_score_list, null);
		ListView listView = (ListView) view
				.findViewById(R.id.lst_exam_score_list);
		ExamScoreListAdapter examScoreListAdapter = new ExamScoreListAdapter(
				currentContext, examScoreList);
		listView.setAdapter(examScoreListAdapter);

		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * Offers two fixed choices, camera first and album second. Picking one starts GetImageActivity
	 * for a result with requestCode.
	 */
	public static void showHeadPortraitItems(final Activity context, final int requestCode, final int keyType, final String cropFileName) {
		List<DialogListBean> chooseList = new ArrayList<DialogListBean>();
		DialogListBean itemCamera = new DialogListBean();
		DialogListBean itemAlbum = new DialogListBean();
		itemCamera.setTxt("打开相机");
		itemAlbum.setTxt("从相册选择");

		chooseList.add(itemCamera);
		chooseList.add(itemAlbum);
		showListAlertDialog(context, chooseList, new CallBackListChooseAlertDialog() {

			@Override
			public void choose(int position) {
				Intent intent = new Intent(context, GetImageActivity.class);
				switch (position){
					case 0:	//相机
						// Each of the two positions stores its own KEY_CHOOSE value; the list has
						// only two rows, so no other position arrives.
						intent.putExtra("KEY_CHOOSE", 123);
						break;
					case 1:	//相册
						intent.putExtra("KEY_CHOOSE", 124);
						break;
				}
				// keyType and cropFileName pass unchanged to the started activity.
				intent.putExtra("KEY_TYPE", keyType);
				intent.putExtra("KEY_CROP_FILENAME", cropFileName);
				context.startActivityForResult(intent, requestCode);
			}

			// Cancel does nothing, so no activity is started and no result is requested.
			@Override
			public void cancel() {

			}
		});
	}
}
