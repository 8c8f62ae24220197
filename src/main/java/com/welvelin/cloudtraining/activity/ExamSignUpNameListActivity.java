/*
 * Shows the list of people registered for an exam, using the exam id from the "key_id" extra.
 * onCreate switches to the loading state and fires an asynchronous examRegList request. The reply
 * arrives through success or fail, chosen by the event's RequestMethod type, and ends the loading
 * state either way.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.ExamSignUpLstAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.ExamRegList;
import com.taldarel.frame.controller.Events;

import java.util.List;

public class ExamSignUpNameListActivity extends BaseActivity{

	private ListView lstContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_exam_signup_namelst, R.drawable.ic_back, "报名名单", null, null, null);
		super.onCreate(savedInstanceState);
		
		initViews();
		
		loadingData();
		startProgressBar();
		
		// Expects the launching intent to carry extras that include "key_id".
		RequestService.examRegList(ExamSignUpNameListActivity.this, this.getIntent().getExtras().getString("key_id"));
	}

	private void initViews()
	{
		lstContent = (ListView) this.findViewById(R.id.lst_exam_sign_up_name_lst_content);
	}
	
	@Override
	public void success(Events<Enum<?>> event, Object data) {
		super.success(event, data);
		switch ((RequestMethod)event.type) {
		case examRegList:
			stopProgressBar();
			loadingDataNormally();
			// The data is cast without checking; a null list leaves the page in the normal state
			// with no adapter, so it shows no rows instead of the no-data view.
			List<ExamRegList> examRegLists = (List<ExamRegList>) data;
			if (examRegLists != null) {
				ExamSignUpLstAdapter esua = new ExamSignUpLstAdapter(this, examRegLists);
				lstContent.setAdapter(esua);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void fail(Events<Enum<?>> event,Object data){
		 super.fail(event, data);
		 switch ((RequestMethod)event.type) {
		case examRegList:
			stopProgressBar();
			// On failure the no-data view replaces the list.
			loadingNoData();
			break;			
		default:
			break;
		}
	}
	
}
