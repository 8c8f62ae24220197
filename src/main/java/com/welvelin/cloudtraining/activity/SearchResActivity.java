/*
 * Lets the user search resources by keyword and type, showing either a search-history panel or a
 * paged result list. A search can start from the intent extras in initData, the keyboard search
 * action, a history entry or a type picked in the dialog, and each of these goes through doSearch.
 * doSearch resets the page, sends the resourceList request, clears the list and saves the keyword.
 * The answer arrives in success or fail, which close the progress dialog and pick a view state
 * through refreshView. Pull-to-refresh and load-more use mStatus as a guard so one list request
 * runs at a time, and refreshCurrPage reads it to decide whether a response replaces or extends
 * the list.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.ResourceListAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.DialogListBean;
import com.welvelin.cloudtraining.bean.GetResourceList;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.AsyncRequestFactory;
import com.taldarel.frame.controller.Controller;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源搜索
 */

public class SearchResActivity extends Activity implements View.OnClickListener, OnRequestListener,PListView.PListViewListener{

	
	private EditText edtContent;
	private ImageView ivClear;
	private ImageView ivNoData;
	private Button btnClear;
	private LinearLayout lltHistoryContent;
	private LinearLayout lltHistoryList;
	private TextView tvSearchType;
	private TextView totalResNum;
	private ArrayList<String> historyList;
	private LayoutInflater inflater;
	/**
	 * One-based number of the page last merged into listResult; load-more asks for mCurrPage+1,
	 * and the counter itself only moves when that response succeeds.
	 */
	private int mCurrPage = 1;
	/**
	 * 0 means idle, 1 a pull-to-refresh is pending, 2 a load-more is pending; onRefresh and
	 * onLoadMore start a request only at 0, and success and fail set it back to 0.
	 */
	private int mStatus = 0;
	/**
	 * Page size, sent with every request and also given to autoSetLoading.
	 */
	private static final int ROWS = 30;
	/**
	 * Passed unchanged as the second string argument of every resourceList request.
	 */
	private static final String IGNORE = "3a.?][';\\=32》0u《{》409bz38FH35。，*(&63,m23-4、093。2n57%63qi52pi78nu4";
	private PListView plvSearchContent;
	private ArrayList<GetResourceList.Resource> listResult;
	private ResourceListAdapter adpResult;
	/**
	 * Starts as the first kind; replaced by the intent's key_type or by the type dialog, and sent
	 * with every request.
	 */
	private String searchType = HomeResActivity.KINDS[0];
	/**
	 * Last submitted keyword, kept apart from the edit text so paging and type changes reuse it
	 * even after the field is edited.
	 */
	private String searchKey = "";
	private List<DialogListBean> dialogListBeanList;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CloudTrainingApplication.actsAll.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_search_res);
		// initView must run first, because initData sets text and calls refreshView on the views
		// found there.
		initView();
		initData();
	}
	
    
    private void initView(){
    	inflater = LayoutInflater.from(this);
    	edtContent = (EditText)findViewById(R.id.edt_search_title);
    	ivClear = (ImageView)findViewById(R.id.iv_search_edt_clear);
    	ivNoData = (ImageView)findViewById(R.id.iv_search_no_data);
    	btnClear = (Button)findViewById(R.id.btn_search_clear);
    	lltHistoryContent = (LinearLayout)findViewById(R.id.llt_search_history);
    	lltHistoryList = (LinearLayout)findViewById(R.id.llt_search_history_list);
    	tvSearchType = (TextView)findViewById(R.id.tv_search_res_type);
        plvSearchContent = (PListView)findViewById(R.id.plv_search_content);
        totalResNum = (TextView)findViewById(R.id.tv_l_search_list_title);
        
    	ivClear.setOnClickListener(this);
    	btnClear.setOnClickListener(this);
    	
    	// The adapter shows this one list, which is cleared and refilled in place instead of being
    	// replaced.
    	listResult = new ArrayList<GetResourceList.Resource>();
    	adpResult = new ResourceListAdapter(this,listResult);
    	plvSearchContent.setAdapter(adpResult);
    	plvSearchContent.setPListViewListener(this);
    	plvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the item through the parent's adapter, and the null and instanceof checks
				// skip any position that does not hold a Resource.
				Object item = parent.getAdapter().getItem(position);
				if(item!=null && item instanceof GetResourceList.Resource){
					GetResourceList.Resource t = (GetResourceList.Resource) item;
					// Every opened resource is recorded in local history before its screen opens,
					// whatever its kind.
					LocalDataManageDB.getInstance().insertResourceHistoryRecord(t);
					ArrayList<GetResourceList.Resource> data = new ArrayList<>();
					data.add(t);
					// The kind picks the screen: KINDS[1] and KINDS[3] open the web viewer,
					// KINDS[2] the video screen; a resource of any other kind is recorded but
					// nothing opens. Only the KINDS[3] branch also passes the file id as key_id.
					if(HomeResActivity.KINDS[1].equals(t.getReskind())){
						Intent i2ImageDetail = new Intent(SearchResActivity.this,ResourceShowByWebActivity.class);
						i2ImageDetail.putExtra("key_resource_has_detail",true);
						i2ImageDetail.putExtra("key_type_1",33);	//资源类型，　1：视频；17：文档；33：图库
						i2ImageDetail.putExtra("key_resource_list",data);
						startActivity(i2ImageDetail);
					}else if(HomeResActivity.KINDS[2].equals(t.getReskind())){
						Intent intent2VideoShow = new Intent(SearchResActivity.this, ResourceShowVideoActivity.class);
						intent2VideoShow.putExtra("key_type_1", 1);
						intent2VideoShow.putExtra("key_resource_has_detail",true);
						intent2VideoShow.putExtra("key_resource_list", data);
						startActivity(intent2VideoShow);
					}else if(HomeResActivity.KINDS[3].equals(t.getReskind())){
						Intent i2ImageDetail = new Intent(SearchResActivity.this,ResourceShowByWebActivity.class);
						i2ImageDetail.putExtra("key_resource_has_detail",true);
						i2ImageDetail.putExtra("key_type_1",17);	//资源类型，　1：视频；17：文档；33：图库
						i2ImageDetail.putExtra("key_resource_list",data);
						i2ImageDetail.putExtra("key_id",t.getFileid());
						startActivity(i2ImageDetail);
					}
				}
			}
    		
		});
    	edtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				// Handles both the IME search action and a hardware Enter key; returning true
				// consumes the event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					readyToSearch();
					result = true;
				}
				return result;
			}
		});
    	edtContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Emptying the field, by typing or by the clear icon, switches back to the history
				// view.
				if(!TextUtils.isEmpty(s)){
					ivClear.setVisibility(View.VISIBLE);
				}else{
					refreshView(1);
					ivClear.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        edtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field while no results are listed brings the history back;
                // returning false lets the EditText still take focus and place the cursor.
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    if(listResult.size()<=0)
                    refreshView(1);
                }
                return false;
            }
        });
    }
    
    
    /**
     * Returns a new list with only the entries whose kind equals KINDS[3], in their original
     * order; a null input gives an empty list.
     */
    private ArrayList<GetResourceList.Resource> getImageFromList(ArrayList<GetResourceList.Resource> l){
    	ArrayList<GetResourceList.Resource> result = new ArrayList<GetResourceList.Resource>();
    	if(l!=null){
    		for(int i=0;i<l.size();i++){
    			if(HomeResActivity.KINDS[3].equals(l.get(i).getReskind()))
    				result.add(l.get(i));
    		}
    	}
    	return result;
    }
    
    private void initData(){
    	Intent i = getIntent();
    	String sk = i.getStringExtra("key_search_key");
    	String st = i.getStringExtra("key_type");
    	String stName = i.getStringExtra("key_type_1");
    	// The intent's type is applied only when both its value and display name are present;
    	// otherwise KINDS[0] and the layout's label stay.
    	if(!TextUtils.isEmpty(st) && !TextUtils.isEmpty(stName)){
    		searchType = st;
    		tvSearchType.setText(stName);
    	}
    	// With no keyword the screen opens on history with the keyboard shown; with one it
    	// searches at once.
    	if(TextUtils.isEmpty(sk)){
    		refreshView(1);
    		initSearchHistory();
            edtContent.requestFocus();   //获得焦点
            Tools.showKeyBoard(this);
        }else{
        	searchKey = sk;
        	edtContent.setText(searchKey);
        	doSearch();
        }
    }
    
    private void readyToSearch(){
    	edtContent.clearFocus();
    	// Blank or whitespace-only input shows a toast and leaves searchKey unchanged.
    	if(TextUtils.isEmpty(edtContent.getText().toString().trim())){
    		AlertUtil.showShotToast(this, "请输入搜索关键字");
    	}else{
    		searchKey = edtContent.getText().toString().trim();
    		doSearch();
    	}
    }
    
    private void doSearch(){
        Tools.hideKeyBoard(this);
    	startProgressDialog(true);
    	// mStatus stays 0 here, so refreshCurrPage in success will not clear the list; the clear
    	// below is what removes old results, and state 2 hides every panel while the dialog shows.
    	mCurrPage = 1;
    	requestResource(1);
    	clearResult();
    	refreshView(2);
    	saveSearchHistory(searchKey);
    }
    
    /**
     * Moves the keyword to the front without duplicates: with stored [b, a, c], searching a gives
     * [a, b, c]. The stored list is not trimmed; initSearchHistory shows only the first six.
     */
    private void saveSearchHistory(String sk){
    	historyList = (ArrayList<String>)Tools.readObject(this, "pre_key_search_res_history");
    	if(historyList!=null){
    		for(int i=0;i<historyList.size();i++){
    			if(sk.equals(historyList.get(i))){
    				historyList.remove(i);
    				break;
    			}
    		}
    	}else{
    		historyList = new ArrayList<String>();
    	}
    	historyList.add(0,sk);
    	Tools.saveObject(this, historyList, "pre_key_search_res_history");
    }
    
    private void initSearchHistory(){
    	historyList = (ArrayList<String>)Tools.readObject(this, "pre_key_search_res_history");
    	if(historyList!=null && historyList.size()>0){
    		lltHistoryContent.setVisibility(View.VISIBLE);
    		lltHistoryList.removeAllViews();
    		// Shows at most the six newest entries; each row's tag holds its index into
    		// historyList.
    		for(int i=0;i<Integer.valueOf(6) && historyList.size()>i;i++){
    			String history = historyList.get(i);
    			View v = inflater.inflate(R.layout.item_search_history, null);
    			TextView tv = (TextView)v.findViewById(R.id.tv_item_search_history);
    			tv.setText(history);
    			v.setTag(i);
    			v.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The tag index is resolved against historyList at click time, as loaded
						// by the last initSearchHistory call.
						int p = (Integer)v.getTag();
						searchKey = historyList.get(p);
						edtContent.setText(searchKey);
						edtContent.clearFocus();
						doSearch();
					}
				});
    			lltHistoryList.addView(v);
    		}
    	}else{
    		lltHistoryContent.setVisibility(View.GONE);
    	}
    }
    
    /**
     * 1 shows history and the no-data image and reloads history, 2 hides everything while loading,
     * 3 shows the result list, and 4 shows only the no-data image.
     */
    private void refreshView(int flag){
    	switch(flag){
    		case 1:
    			lltHistoryContent.setVisibility(View.VISIBLE);
    			ivNoData.setVisibility(View.VISIBLE);
    			plvSearchContent.setVisibility(View.GONE);
    			initSearchHistory();
    			break;
    		case 2:
    			lltHistoryContent.setVisibility(View.GONE);
    			ivNoData.setVisibility(View.GONE);
    			plvSearchContent.setVisibility(View.GONE);
    			break;
    		case 3:
    			lltHistoryContent.setVisibility(View.GONE);
    			ivNoData.setVisibility(View.GONE);
    			plvSearchContent.setVisibility(View.VISIBLE);
    			break;
    		case 4:
    			lltHistoryContent.setVisibility(View.GONE);
    			ivNoData.setVisibility(View.VISIBLE);
    			plvSearchContent.setVisibility(View.GONE);
    			break;
    	}
    }

	private void requestResource(int page) {
		// Sends the current type, keyword, the given one-based page and ROWS; the answer comes
		// back in success or fail.
		RequestService.resourceList(this, searchType, IGNORE, searchKey, page, ROWS);
	}
	
	private void clearResult(){
		listResult.clear();
		notifyAdp();
	}
	
	/**
	 * Called in success before merging: status 1 clears the list and resets to page 1; status 2
	 * advances the counter to the page just received, so after page 1 a load-more asks for 2 and
	 * its success sets mCurrPage to 2; status 0 keeps doSearch's reset.
	 */
	public void refreshCurrPage(){
		switch(mStatus){
		case 0:
			break;
		case 1:
			clearResult();
			mCurrPage = 1;
			break;
		case 2:
			mCurrPage++;
			break;
		}
	}
	
	private void initResTypes(){
		// Built once from the parallel arrays KINDS_NAME and KINDS, pairing the entries at the
		// same index.
		if(dialogListBeanList == null){
			dialogListBeanList = new ArrayList<DialogListBean>();
			for(int i = 0; i< HomeResActivity.KINDS.length;i++){
				dialogListBeanList.add(new DialogListBean(HomeResActivity.KINDS_NAME[i], HomeResActivity.KINDS[i], false));
			}
		}
	}
	
	private void notifyAdp(){
		// Gives the adapter the current keyword before each redraw.
		adpResult.setSearchKey(searchKey);
		adpResult.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llt_title_left:
				finish();
				break;
			case R.id.llt_search_commit:
				readyToSearch();
				break;
			case R.id.iv_search_edt_clear:
				// Clearing the text fires onTextChanged, which shows history; clearing searchKey
				// also stops a later type change from searching again.
				edtContent.setText("");
				searchKey="";
				break;
			case R.id.btn_search_clear:
				// Overwrites the stored history with null and empties the in-memory list, so
				// initSearchHistory hides the panel.
				Tools.saveObject(this, null, "pre_key_search_res_history");
				historyList.clear();
				initSearchHistory();
				break;
			case R.id.llt_search_res_type:
				initResTypes();
				// Marks the current type as the preselected entry in the dialog.
				for (DialogListBean d : dialogListBeanList) {
					if (d.getValue().equals(searchType))
						d.setDefault(true);
					else
						d.setDefault(false);
				}
				AlertUtil.showListAlertDialog(this, dialogListBeanList,
						new AlertUtil.CallBackListChooseAlertDialog() {
							@Override
							public void choose(int position) {
								DialogListBean temp = dialogListBeanList.get(position);
								tvSearchType.setText(temp.getTxt());
								searchType = temp.getValue();
								// A new type re-runs the search only if a keyword was already
								// submitted; otherwise it just applies to the next search.
								if(!TextUtils.isEmpty(searchKey))
									doSearch();
							}

							@Override
							public void cancel() {
							}
						});
				break;
		}
	}

	@Override
	public void success(Events<Enum<?>> enumEvents, Object o) {
		// The progress dialog closes first, whatever the outcome.
		stopProgressDialog();
		switch ((RequestMethod) enumEvents.type) {
			case resourceList:
				AsyncRequestFactory.AsyncRequestResult asr = (AsyncRequestFactory.AsyncRequestResult) o;
				// Only a result with a non-null arg is processed; otherwise the list is left as
				// is, but the status and loading state below are still reset.
				if (asr != null&&asr.arg!=null) {
					GetResourceList getResourceList = (GetResourceList) asr.obj;
					refreshCurrPage();
					// For a nonzero total the header shows the count, and autoSetLoading gets the
					// page size, total, current page, new rows and listResult; the adapter is then
					// notified because listResult backs it.
					if(!Tools.is0orNull(getResourceList.getTotalrows())) {
                        ArrayList<GetResourceList.Resource> resTemp = (ArrayList<GetResourceList.Resource>) getResourceList.getList();
                        if(resTemp!=null){
                            String s = "共有<font color='#FF0000'>"+ getResourceList.getTotalrows()+"</font>个资源";
                            totalResNum.setText(Html.fromHtml(s));
                            plvSearchContent.autoSetLoading(ROWS, Integer.parseInt(getResourceList.getTotalrows()),mCurrPage,resTemp,listResult);
                            notifyAdp();
                            refreshView(3);
                        }
					}else{
						AlertUtil.showShotToast(this, "无搜索结果");
                        totalResNum.setText(Html.fromHtml("共有<font color='#FF0000'>0</font>个资源"));
					}
					// If the list ended up empty, because the total was zero or no rows came back,
					// the no-data state is shown.
					if(listResult.size()<=0){
						refreshView(4);
					}
				}
				// Resets the guard and ends the list's loading indicator for any processed or
				// skipped result.
				mStatus = 0;
				plvSearchContent.onLoadFinish();
				break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> enumEvents, Object o) {
		stopProgressDialog();
		// Error id 0004 calls uploadAes and then also shows the error toast, since it is not 0001;
		// id 0001 goes to loginFailure instead of a toast.
		AsyncRequestFactory.AsyncRequestResult asr = (AsyncRequestFactory.AsyncRequestResult) o;
		com.taldarel.frame.controller.Error e = (com.taldarel.frame.controller.Error) asr.error;
		if("0004".equals(e.getId())){
			CloudTrainingApplication application = (CloudTrainingApplication)getApplication();
			application.uploadAes();
		}
		if ("0001".equals(e.getId())) {
			CloudTrainingApplication application = (CloudTrainingApplication)getApplication();
			application.loginFailure(this, e);
		}else {
			AlertUtil.showErrorToast(this, e);
		}
		switch ((RequestMethod)enumEvents.type) {
	    	case resourceList:
	    		// A failed page load keeps results already shown; the no-data state appears only
	    		// if the list is empty.
	    		if (listResult.size() <= 0 ) refreshView(4);
	    		mStatus = 0;
	    		plvSearchContent.onLoadFinish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh() {
		// Ignores the pull while another request is in flight, and turns load-more off during the
		// refresh.
		if (mStatus == 0) {
			mStatus = 1;
			plvSearchContent.setPullLoadEnable(false);
			requestResource(1);
		}
	}

	@Override
	public void onLoadMore() {
		if (mStatus == 0) {
			mStatus = 2;
			// mCurrPage changes only on success, so a failed load-more asks for the same page next
			// time.
			requestResource(mCurrPage+1);
		}
	}
	
	/**
	 * The dialog is built once and reused; cancelling it stops all controller requests, and a
	 * touch outside never cancels it.
	 */
	protected final void startProgressDialog( boolean cancelAble){
        if(progressDialog == null){
            progressDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_progress,null);
            progressDialog.setContentView(view);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Controller.stopAllRequest();
                }
            });
        }
        progressDialog.setCancelable(cancelAble);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Does nothing if no dialog has been created yet.
     */
    protected final void stopProgressDialog(){
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService and JPushInterface get matching resume and pause calls in onResume and
        // onPause.
        StatService.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        JPushInterface.onPause(this);
    }
}
