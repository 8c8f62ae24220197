/*
 * Shows one level of a cached area tree (province, city, district) and returns the tapped area to
 * the calling screen. Intent extras give the parent's name and code, the title, and whether to put
 * a nationwide entry first. initData loads the children of the area with that code, or the top
 * level when no code is given, from the object stored under "pre_key_area". onItemClick picks the
 * next title from the current one and sets "key_type_1" to 1 when the tapped area has children, so
 * the caller can open this screen again one level down.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.AreaList;
import com.welvelin.cloudtraining.bean.AreaList.Area;
import com.welvelin.cloudtraining.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class SelectSSQActivity extends BaseActivity implements OnItemClickListener{
	
	private ListView lv;
	private List<Area> listAddress;
	private List<String> listContent;
	private ArrayAdapter arrayAdapter;
	private String preName = null;
	private String preCode = null;
	private String title = null;
	private boolean isNeedCountry = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first: title is needed by addViews and preCode decides which list initData
		// loads.
		getIntentValue();
		addViews(R.layout.l_select_ssq, R.drawable.ic_back, title, null, null);
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initData() {
		getAddressList(null, preCode);
		if (isNeedCountry) {
			Area data = new Area();
			data.setN("全国");
			data.setV("");
			// Inserted at index 0 before the labels are built, so list positions still match
			// listAddress in onItemClick; its code is empty.
			listAddress.add(0,data);
		}
		listContent = new ArrayList<String>();
		for (Area n : listAddress) {
			listContent.add(n.getN());
		}
		arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_select_ssq, R.id.tv_item_select_ssq, listContent);
		lv.setAdapter(arrayAdapter);
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.lv_select_ssq);
		lv.setOnItemClickListener(this);
	}
	
	/**
	 * 根据code获取地址列表
	 * 
	 * @param list
	 *            第一次传null
	 * @param preCode
	 */
	private void getAddressList(List<Area> list, String preCode) {
		// Walks the tree depth first through each area's S children, matching V against preCode. A
		// return inside a recursive call ends only that level and outer levels keep scanning, so
		// the last match with children found in the walk is the one kept.
		if (this.preCode != null) {
			List<Area> l;
			if (list == null) {
				AreaList addresses = (AreaList) Tools.readObject(this, "pre_key_area");
				l = addresses.getList();
			} else {
				l = list;
			}
			for (Area data : l) {
				if (preCode.equals(data.getV())) {
					if (data.getS() != null) {
						listAddress = data.getS();
						
						return;
					}
				} else {
					if (data.getS() != null) {
						getAddressList(data.getS(), preCode);
					}
				}
			}
		}else {
			AreaList addresses = (AreaList) Tools.readObject(this, "pre_key_area");
			listAddress = addresses.getList();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Area	data = listAddress.get(position);
		Intent intent = new Intent();
		// Titles are checked in the order 省, 市, 区. For example "选择省" returns title "选择市" with the
		// bare area name, while the city and district steps prefix preName and a space. A title
		// with none of these sets no result but still finishes.
		if (title.contains("省")) {
			intent.putExtra("key_title", "选择市");
			intent.putExtra("key_name", data.getN());
			intent.putExtra("key_id", data.getV());
			if (data.getS() != null && data.getS().size() > 0) {
				intent.putExtra("key_type_1", 1);
			}else {
				intent.putExtra("key_type_1", 0);
			}
			setResult(Activity.RESULT_OK, intent);
		}else if (title.contains("市")) {
			intent.putExtra("key_title", "选择区");
			intent.putExtra("key_name", preName+" "+data.getN());
			intent.putExtra("key_id", data.getV());
			if (data.getS() != null && data.getS().size() > 0) {
				intent.putExtra("key_type_1", 1);
			}else {
				intent.putExtra("key_type_1", 0);
			}
			setResult(Activity.RESULT_OK, intent);
		}else if (title.contains("区")) {
			intent.putExtra("key_name", preName+" "+data.getN());
			intent.putExtra("key_id", data.getV());
			intent.putExtra("key_type_1", 0);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}
	
	public void getIntentValue() {
		preName = this.getIntent().getStringExtra("key_name");
		preCode = this.getIntent().getStringExtra("key_id");
		title = this.getIntent().getStringExtra("key_title");
		// Defaults to false, so no nationwide entry unless the caller asks for one.
		isNeedCountry = this.getIntent().getBooleanExtra("key_boolean", false);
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
