/*
 * Gives subclass fragments a reusable progress dialog and a shared failure handler for request
 * callbacks. The dialog is built once and reused. fail turns the server error id into a call on
 * the application object or an error toast.
 */
package com.welvelin.cloudtraining.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

public class BaseFragment extends Fragment implements OnRequestListener {

	protected Dialog progressDialog;

	/**
	 * 启动进度条
	 * 
	 * @param cancelble
	 *            是否能取消
	 * */
	protected final void startProgressDialog(boolean cancelble) {
		if (progressDialog == null) {
			progressDialog = new Dialog(getActivity(), R.style.dialog);
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.dialog_progress, null);
			progressDialog.setContentView(view);
		}
		// Set on every call, because the reused dialog keeps the flag from its last show.
		progressDialog.setCancelable(cancelble);
		progressDialog.show();
	}

	/**
	 * 停止进度条
	 * */
	protected final void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	@Override
	public void success(Events<Enum<?>> event, Object returnObj) {

	}

	@Override
	public void fail(Events<Enum<?>> event, Object returnObj) {
		try {
			// A returnObj that is not an Error, or a detached fragment with no activity, throws
			// here; the catch below only prints it.
			if("0004".equals(((Error) returnObj).getId())){
				//Aes过期
				CloudTrainingApplication cta = (CloudTrainingApplication) getActivity().getApplication();
				cta.uploadAes();
			}
			// This is a separate if, so an id of 0004 runs uploadAes and then also reaches the
			// else branch and shows the error toast.
			if("0001".equals(((Error) returnObj).getId())) {
				//未登录
				CloudTrainingApplication cta = (CloudTrainingApplication) getActivity().getApplication();
				cta.loginFailure(getActivity(), (Error) returnObj);
			}else{
				AlertUtil.showErrorToast(getActivity(), (Error) returnObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
