/*
 * Requests every organization in the configured industry, narrowed by the search key when one was
 * passed. One request is made in onCreate. success copies the result into the list the adapter
 * already holds. An empty or failed result switches the page to its no-data state.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.OrzListAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.Organization;
import com.welvelin.cloudtraining.bean.OrganizationList;
import com.welvelin.cloudtraining.common.Constants;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;

/**
 * Grid of organizations filtered by industry and an optional search key. A tap opens OrzDetailActivity
 * with the chosen Organization.
 */
public class OrzListActivity extends BaseActivity {
	private GridView gvd;
	
	/**
	 * Shared with OrzListAdapter: success clears and refills this same list in place, then
	 * notifies the adapter.
	 */
	private ArrayList<Organization> mOrganizationList = new ArrayList<Organization>();
	private OrzListAdapter mOrzListAdapter;
	/**
	 * With page 1, this asks for up to 99999 rows, so all results arrive in a single page.
	 */
	private static final int ROWS_SIZE = 99999;
	private String searchKey;

	/**
	 * Sent for each filter this screen does not set, and as the search key when none was given.
	 */
	private static final String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		searchKey = getIntent().getExtras().getString("key_search_key");
		
		addViews(R.layout.l_orz_list, R.drawable.ic_back, "机构列表",  null, null, null);
		super.onCreate(savedInstanceState);
		
		gvd = (GridView) findViewById(R.id.gdv_orz_list);
		mOrzListAdapter = new OrzListAdapter(this, mOrganizationList);
		gvd.setAdapter(mOrzListAdapter);
		gvd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object o = parent.getAdapter().getItem(position);
				// Only Organization items open the detail page; anything else the adapter returns
				// is ignored.
				if (o == null || !(o instanceof Organization)) {
					return ;
				}
				Intent intent = new Intent(OrzListActivity.this, OrzDetailActivity.class);
				intent.putExtra(OrzDetailActivity.KEY_ORZ_DETAIL, (Organization)o);
				startActivity(intent);
			}
		});
		// The loading state is shown first; success or fail later replaces it with the grid or the
		// no-data state.
		loadingData();
		requestOrz();
	}
	
	private void requestOrz() {
		RequestService.organizationList(this, IGNORE, IGNORE, Constants.INDUSTRY_NO, TextUtils.isEmpty(searchKey)?IGNORE:searchKey, IGNORE, 1, ROWS_SIZE);
	}

	@Override
	public void success(Events<Enum<?>> event, Object result) {
		super.success(event, result);
		switch ((RequestMethod) event.type) {
		case organizationlist:
			OrganizationList orzLists = (OrganizationList) result;
			// Null, missing or empty lists all end in the no-data state, and mOrganizationList
			// keeps its earlier contents.
			if (orzLists == null ||
					orzLists.getList() == null ||
					orzLists.getList().size() <= 0) {
				loadingNoData();
				return;
			}
			mOrganizationList.clear();
			mOrganizationList.addAll(orzLists.getList());
			mOrzListAdapter.notifyDataSetChanged();
			gvd.setVisibility(View.VISIBLE);
			loadingDataNormally();
			break;
		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object result) {
		super.fail(event, result);
		switch ((RequestMethod) event.type) {
		case organizationlist:
			loadingNoData();
			break;
		default:
			break;
		}
	}

}
