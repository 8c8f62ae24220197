/*
 * Lists the structure search results handed over in the intent and routes taps on them. An empty
 * or missing list closes the page with a toast. A phone action in a row opens a call dialog for
 * that row's member. Tapping a member row opens either the member detail page or an IM chat,
 * depending on whether the member is the signed-in user.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.OrzStructureAdapter;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Structure;
import com.welvelin.cloudtraining.util.AlertUtil;

import java.util.ArrayList;

public class OrzStructureSearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	public static final String KEY_STRUCTURE_SEARCH_RESULT = "key_structure_search_result";

	private OrzStructureAdapter adapter;
	private ListView listView;
	/**
	 * Replaced in onCreate by the list from the intent; the adapter and the call callback both
	 * read this same list.
	 */
	private ArrayList<Structure> listShow = new ArrayList<Structure>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.l_orz_structure_search_result, R.drawable.ic_back, "搜索结果",  null, null);
		super.onCreate(savedInstanceState);
		listView = (ListView) findViewById(R.id.lv_orz_structure_search_result);
		listShow = (ArrayList<Structure>) getIntent().getSerializableExtra(KEY_STRUCTURE_SEARCH_RESULT);
		// Null and empty lists both end here; return keeps the adapter from being set up on a
		// finishing page.
		if (listShow == null || listShow.size() <= 0) {
			showToast("一个人都没找到");
			finish();
			return;
		}
		adapter = new OrzStructureAdapter(OrzStructureSearchResultActivity.this, false, true, listShow, new OrzStructureAdapter.OrzStructureMobilGroupCallBack() {
			@Override
			public void mackCall(int tag) {
				// tag is used as an index into listShow, so it must be the row position the
				// adapter reports.
				AlertUtil.showCallDialog(OrzStructureSearchResultActivity.this, listShow.get(tag).getMobile());
			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void gotoMemberDetail(String accno, String name) {
		Intent intent2MemberDetail = new Intent(this, GroupMemberDetailActivity.class);
		intent2MemberDetail.putExtra("key_group_member_no", accno);
		intent2MemberDetail.putExtra("key_name", name);
		startActivity(intent2MemberDetail);
	}

	private void gotoIM(Structure s) {
		Intent intent2IM = new Intent(this, ImSocketMessageActivity.class);
		intent2IM.putExtra("key_acc_no", s.getAccno());
		intent2IM.putExtra("key_user_nick", s.getMemname());
		intent2IM.putExtra("key_head_img", s.getHeadimg());
		startActivity(intent2IM);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object o = parent.getAdapter().getItem(position);
		if (o != null && o instanceof Structure) {
			Structure temp = (Structure) o;
			// Only rows of type "mem" react; any other type is ignored.
			if ("mem".equals(temp.getType())) {
				// The user's own row opens the member detail page with account number and name;
				// any other member opens a chat carrying account number, nickname and head image.
				if (temp.getAccno().equals(CloudTrainingApplication.getUser(OrzStructureSearchResultActivity.this).getAccno())) {
					gotoMemberDetail(temp.getAccno(), temp.getMemname());
				} else {
					gotoIM(temp);
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
