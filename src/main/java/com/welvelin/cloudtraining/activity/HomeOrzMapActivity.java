/*
 * Shows organizations as markers on a Baidu map, narrowed by organization type, a name search and
 * a province. onCreate builds the views and asks for a location fix. onResume requests the full
 * organization list whenever the industry number has changed or nothing is loaded yet. Each server
 * reply or user action ends in filterOrgMap, which copies mOrgMaps into mOrgMapsShow, applies the
 * three filters, updates the city and count labels, and then rebuilds the markers and fits the map
 * to them. Each marker's title holds its organization id, so tapping a marker finds that
 * organization and opens a detail popup.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.app.CloudTrainingApplication.BdLocationListener;
import com.welvelin.cloudtraining.bean.BusParam;
import com.welvelin.cloudtraining.bean.DialogListBean;
import com.welvelin.cloudtraining.bean.GetAllOrgmapListApp;
import com.welvelin.cloudtraining.bean.GetAllOrgmapListApp.OrgMap;
import com.welvelin.cloudtraining.common.Constants;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.AlertUtil.CallBackListChooseAlertDialog;
import com.welvelin.cloudtraining.util.DataUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.CircleImageView;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.taldarel.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Server replies from RequestService arrive through success and fail (OnRequestListener), and this
 * class also handles clicks for its own views.
 */
public class HomeOrzMapActivity extends BaseActivity implements OnRequestListener, View.OnClickListener {

	/**
	 * Matched in onActivityResult to pick up the province chosen in SelectSSQActivity.
	 */
	public static final int REQUEST_CODE_SELECT_PROVINCE = 0X101;
	/**
	 * When mCity equals this label, filterOrgMap skips the province filter and uses the
	 * country-wide count string.
	 */
	public static final String TEXT_COUNTRY = "全国";

	/**
	 * Put into Message.arg1, not Message.what; handlerNotice switches on arg1.
	 */
	private static final int MSG_NOTICE_SHOW = 0X01;
	private static final int MSG_NOTICE_HIDE = 0X02;

	private LinearLayout lltSearchType;
	private EditText edtSearch;
	private ImageView ivClear;
	private ImageView ivSearchCommit;
	private ImageView ivLoc;
	private TextView tvSearchType;
	private TextView tvNotice;
	private TextView tvNumCount;
	private TextView tvCity;
	
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LayoutInflater mInf;
	
	/**
	 * Industry number the current list was loaded for; onResume compares it with
	 * Constants.INDUSTRY_NO to decide whether to reload.
	 */
	private String IDS_NO;

	/**
	 * Markers for organizations only; the own-location marker is kept apart in mkMyLocation, so
	 * removeAllOverlay never touches it.
	 */
	private List<Marker> mMarkers = new ArrayList<Marker>();
	
	/**
	 * Full list from the last successful getAllOrgmapListApp reply; filtering never changes it.
	 */
	private ArrayList<OrgMap> mOrgMaps = new ArrayList<OrgMap>();
	/**
	 * Working copy that filterOrgMap rebuilds from mOrgMaps on every call, so earlier filtering or
	 * reversing does not build up.
	 */
	private List<OrgMap> mOrgMapsShow = new ArrayList<OrgMap>();
	
	/**
	 * Options for the type dialog, filled in success with an "all" entry first, followed by one
	 * entry per BusParam.
	 */
	private List<DialogListBean> mOrgMapTypes = new ArrayList<DialogListBean>();
	/**
	 * An empty or null value turns the type filter off.
	 */
	private String mTypeCode;
	private Marker mkMyLocation = null;
	
	private String mSearchKey;
	/**
	 * Province from the last location fix; the own-location marker is only shown when the selected
	 * province equals it.
	 */
	private String mMyCity = "";
	private String mCity = TEXT_COUNTRY;
	/**
	 * -1 means "no fix yet", and addMyLocation checks it before placing a marker.
	 */
	private Double mLatitude = -1d;
	private Double mLongitude = -1d;
	

	/**
	 * A Handler built with no arguments posts to the Looper of the thread that created it (here
	 * the main thread), so the location callback can safely change tvNotice through it.
	 */
	private Handler handlerNotice = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case MSG_NOTICE_SHOW:
				tvNotice.setVisibility(View.VISIBLE);
				tvNotice.setText((String) msg.obj);
				break;
			case MSG_NOTICE_HIDE:
				tvNotice.setVisibility(View.GONE);
				tvNotice.setText("");
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.l_home_org_map, -1, "行业地图", new int[] { R.drawable.ic_menu }, null);
		super.onCreate(savedInstanceState);
		initViews();
		// The location may arrive before the organization list; filterOrgMap then finds mOrgMaps
		// empty and only places the own-location marker.
		loadLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();

		StatService.onResume(this);
		mMapView.onResume();
		
		// The list is reloaded after a change of industry or while nothing is loaded, for example
		// after an empty or failed reply.
		if(!Constants.INDUSTRY_NO.equals(IDS_NO) || mOrgMaps.size() == 0) {
			IDS_NO = Constants.INDUSTRY_NO;
			loadOrgMap();
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();

		StatService.onPause(this);
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Markers are removed and their icons recycled before mMapView.onDestroy, while the map is
		// still alive.
		removeAllOverlay();
		removeMyLocation();
		mMapView.onDestroy();
	}

	private void initViews() {
		mInf = LayoutInflater.from(this);
		lltSearchType = (LinearLayout) findViewById(R.id.llt_map_search_type);
		edtSearch = (EditText) findViewById(R.id.edt_map_search);
		ivClear = (ImageView) findViewById(R.id.iv_map_search_edt_clear);
		ivSearchCommit = (ImageView) findViewById(R.id.iv_map_search_edt_commit);
		ivLoc = (ImageView) findViewById(R.id.iv_map_loc);
		tvSearchType = (TextView) findViewById(R.id.tv_map_search_type);
		tvNotice = (TextView) findViewById(R.id.tv_map_notice);
		tvNumCount = (TextView) findViewById(R.id.tv_map_num_count);
		tvCity = (TextView) findViewById(R.id.tv_map_city);

		mMapView = (MapView) findViewById(R.id.mpv_home_orz_map);
		ivLoc = (ImageView) findViewById(R.id.iv_map_loc);
		mBaiduMap = mMapView.getMap();
		
		// Hides every direct child of the map view that is an ImageView or ZoomControls, which
		// removes the map's built-in image and zoom widgets.
		int count = mMapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if(child instanceof ImageView || child instanceof ZoomControls) {
				child.setVisibility(View.GONE);
			}
		}
		
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The marker title holds the org id set in addOverlay; the first organization with
				// that id gets the popup. Returning false leaves the map's default handling of the
				// click in place.
				for (OrgMap om : mOrgMaps) {
					if(om.getOrgid().equals(marker.getTitle())){
						new OrgMapPopDialog(HomeOrzMapActivity.this, om).showDialog();
						break;
					}
				}
				return false;
			}
		});
		
		setButtonRightLltOneOnclick(this);
		lltSearchType.setOnClickListener(this);
		ivLoc.setOnClickListener(this);
		tvCity.setOnClickListener(this);
		ivClear.setOnClickListener(this);
		ivSearchCommit.setOnClickListener(this);
		edtSearch.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Soft-keyboard search actions can arrive with a null event, hence the null check
				// before reading the key code.
				if (actionId == EditorInfo.IME_ACTION_SEARCH // 软键盘搜索
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 回车
					doSearch();
					return true;
				}
				return false;
			}
		});
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is only visible while the box holds text.
				if (TextUtils.isEmpty(s))
					ivClear.setVisibility(View.INVISIBLE);
				else
					ivClear.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * arg1 selects show or hide, and obj carries the text to display.
	 */
	private void sendNoticeHandlerMsg(int arg1, String notice) {
		Message msg = new Message();
		msg.arg1 = arg1;
		msg.obj = notice;
		handlerNotice.sendMessage(msg);
	}

	private void doSearch() {
		// Input that is empty after trimming only triggers a toast; mSearchKey and the map stay as
		// they were.
		if (TextUtils.isEmpty(edtSearch.getText().toString().trim())) {
			AlertUtil.showShotToast(this, "请输入机构名称进行搜索");
		} else {
			mSearchKey = edtSearch.getText().toString().trim();
			edtSearch.clearFocus();
			Tools.hideKeyBoard(this);
			filterOrgMap();
		}
	}

	private void switchType() {
		// Flags the entry matching the current type as the default, so the dialog marks the active
		// choice.
		for (DialogListBean d : mOrgMapTypes) {
			if (d.getValue().equals(mTypeCode))
				d.setDefault(true);
			else
				d.setDefault(false);
		}

		AlertUtil.showListAlertDialog(HomeOrzMapActivity.this, mOrgMapTypes, new CallBackListChooseAlertDialog() {

			@Override
			public void choose(int position) {
				// The "all" entry has an empty value, so TextUtils.isEmpty in filterOrgMap then
				// drops the type filter.
				DialogListBean temp = mOrgMapTypes.get(position);
				tvSearchType.setText(temp.getTxt());
				mTypeCode = temp.getValue();
				filterOrgMap();
			}

			@Override
			public void cancel() {

			}
		});
	}

	private void loadOrgMap() {
		// Page 1 with Integer.MAX_VALUE as page size asks for every organization in one page; the
		// result comes back through success or fail.
		RequestService.getAllOrgmapListApp(this, 1, Integer.MAX_VALUE);
	}

	private void loadLocation() {
		sendNoticeHandlerMsg(MSG_NOTICE_SHOW, "定位中...");
		// Hides the notice, stores the fix, re-filters, then stops the shared location client so
		// that only one fix is used per request. A null location still re-filters with the
		// previous values.
		BdLocationListener l = new BdLocationListener() {
			@Override
			public void getLocation(BDLocation bdLocation) {
				sendNoticeHandlerMsg(MSG_NOTICE_HIDE, "");
				if (bdLocation != null) {
					mLatitude = bdLocation.getLatitude();
					mLongitude = bdLocation.getLongitude();
					System.out.println("la:" + mLatitude + " lo:" + mLongitude);
					// The located province replaces any province chosen by hand earlier.
					mCity = bdLocation.getProvince();
					mMyCity = mCity;
				}
				filterOrgMap();
				CloudTrainingApplication.mLocationClient.stop();
			}
		};
		CloudTrainingApplication.onBdStartReceiveLocationListener(l);
	}

	//过滤并显示
	private void filterOrgMap() {
		//显示当前位置
		if(mOrgMaps.size() == 0) {
			// With no organizations loaded yet, only the user's own position is marked and
			// centered.
			addMyLocation();
		} else {
			// The own-location marker is dropped here and only put back if the province filter
			// matches the user's province.
			removeMyLocation();
			mOrgMapsShow.clear();
			mOrgMapsShow.addAll(mOrgMaps);
			
			//过滤机构类型
			if(mOrgMapsShow.size() > 0 && !TextUtils.isEmpty(mTypeCode)) {
				// Walks backwards so a removal never shifts an index still to be visited; with 3
				// entries it checks indices 2, 1, 0.
				for (int j = mOrgMapsShow.size(); j > 0; j--) {
					if(TextUtils.isEmpty(mOrgMapsShow.get(j - 1).getOrgmaptype())
							|| !mOrgMapsShow.get(j - 1).getOrgmaptype().equals(mTypeCode)) {
						mOrgMapsShow.remove(j - 1);
					}
				}
			}
			
			//过滤机构名称
			if(mOrgMapsShow.size() > 0 && !TextUtils.isEmpty(mSearchKey)) {
				for (int j = mOrgMapsShow.size(); j > 0; j--) {
					// Case-sensitive substring match; an organization with no name is always
					// removed while a search key is set.
					if(TextUtils.isEmpty(mOrgMapsShow.get(j - 1).getOrgname())
							|| !mOrgMapsShow.get(j - 1).getOrgname().contains(mSearchKey)) {
						mOrgMapsShow.remove(j - 1);
					}
				}
			}
			
			//过滤地区
			String numCountText;
			// Counted after the type and name filters but before the province filter. With 10
			// matches nationwide and 3 in the province, the province string receives 3 and 10.
			int countCountry = mOrgMapsShow.size();
			if(!TextUtils.isEmpty(mCity) && !TEXT_COUNTRY.equals(mCity)) {
				for (int j = mOrgMapsShow.size(); j > 0; j--) {
					// A substring match, so any inarea text that contains the province name
					// passes.
					if(TextUtils.isEmpty(mOrgMapsShow.get(j - 1).getInarea())
							|| !mOrgMapsShow.get(j - 1).getInarea().contains(mCity)) {
						mOrgMapsShow.remove(j - 1);
					}
				}
				// The user's own marker appears only when viewing their own province; zoomToSpan
				// then includes it in the bounds.
				if(mCity.equals(mMyCity))
					addMyLocation();
				numCountText = getString(R.string.org_map_num_count_province, mCity, mOrgMapsShow.size(), countCountry);
			} else {
				numCountText = getString(R.string.org_map_num_count_country, countCountry);
			}
			refreshCityAndCount(mCity, numCountText);
			
			refreshOrgMapOverlay();
		}
	}
	
	private void refreshCityAndCount(String city, String countText) {
		// A null or empty city is displayed as the country label.
		tvCity.setText(TextUtils.isEmpty(city) ? TEXT_COUNTRY : city);
		tvNumCount.setText(countText);
	}
	
	private void refreshOrgMapOverlay() {
		removeAllOverlay();
		// Reverses the filtered order, so mMarkers.get(0), which zoomToSpan first centers on, is
		// the last organization left by the filters.
		Collections.reverse(mOrgMapsShow); //倒序显示
		for (OrgMap om : mOrgMapsShow) {
			if(om.getLatlong() != null && om.getLatlong().size() >= 2) {
				try{
					// latlong holds longitude at index 0 and latitude at index 1, as strings.
					// Entries that are not strings, fail to parse or are null are skipped and
					// logged.
					Double lat = Double.parseDouble((String) om.getLatlong().get(1));
					Double lon = Double.parseDouble((String) om.getLatlong().get(0));
					addOverlay(lat, lon, om.getOrgid(), om.getOrgname());
				} catch (ClassCastException | NumberFormatException | NullPointerException e) {
					Logger.e("HomeOrzMapActivity", "OrgMap's latlong is not [Double, Double]");
				}
			}
		}
		zoomToSpan();
	}

	/**
	 * x is latitude and y is longitude, matching the argument order of LatLng.
	 */
	private void addOverlay(Double x, Double y, String orgId, String orgName) {
		if(x == null || y == null)
			return;
		// 定义Maker坐标点
		LatLng point = new LatLng(x, y);

		// The marker icon is rendered from an inflated layout, so each marker shows the
		// organization's name as a label.
		View itemOverlay = mInf.inflate(R.layout.item_map_overlay, null);
		TextView org = (TextView) itemOverlay.findViewById(R.id.tv_item_map_overlay_org_name);
		org.setText(orgName);

		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(itemOverlay);

		// 在地图上添加Marker，并显示
		MarkerOptions mo = new MarkerOptions().position(point).icon(bitmap).zIndex(0).period(10);
		mo.animateType(MarkerOptions.MarkerAnimateType.grow);
		Marker mk = (Marker) mBaiduMap.addOverlay(mo);
		// The id stored as title is what the marker click listener looks up.
		mk.setTitle(orgId);
		mMarkers.add(mk);
	}

	private void removeAllOverlay() {
		for (Marker m : mMarkers) {
			// Each marker's icon bitmap is freed as the marker is removed, since every call to
			// addOverlay makes a new one.
			m.getIcon().recycle();
			m.remove();
		}
		mMarkers.clear();
	}
	
	private void addMyLocation() {
		removeMyLocation();
		// Without a fix (both still -1) nothing is placed and the map is not moved.
		if(mLatitude != -1 && mLongitude != -1) {
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_currut_loc);
			LatLng p = new LatLng(mLatitude, mLongitude);
	
			// 在地图上添加Marker，并显示
			MarkerOptions mo = new MarkerOptions().position(p).icon(bitmap).zIndex(0).period(10);
			mo.animateType(MarkerOptions.MarkerAnimateType.grow);
			mkMyLocation = (Marker) mBaiduMap.addOverlay(mo);
			
			// Centers the map on the user's position.
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(p));
		}
	}
	
	private void removeMyLocation() {
		if(mkMyLocation != null) {
			mkMyLocation.remove();
			mkMyLocation = null;
		}
	}

	private void zoomToSpan() {
		if (mMarkers.size() > 0) {

			// First jumps instantly to the first marker at zoom 12, then animates to bounds that
			// cover every marker and, if present, the own-location marker.
			MapStatus mapStatus = new MapStatus.Builder().target(mMarkers.get(0).getPosition()).zoom(12).build();
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
			mBaiduMap.setMapStatus(mapStatusUpdate);

			LatLngBounds.Builder builder = new LatLngBounds.Builder();

			for (Marker mk : mMarkers) {
				builder.include(mk.getPosition());
			}
			if(mkMyLocation != null)
				builder.include(mkMyLocation.getPosition());

			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The right title button opens the organization list.
		case R.id.llt_title_right:
			startActivity(new Intent(this, OrgListActivity.class));
			break;
		case R.id.llt_map_search_type:
			// Types are fetched only on the first tap; the getBusParam reply in success then opens
			// the dialog.
			if (mOrgMapTypes.size() == 0) {
				DataUtil.getOrgMapTypes(this);
				sendNoticeHandlerMsg(MSG_NOTICE_SHOW, "获取类型中...");
			} else
				switchType();
			break;
		case R.id.iv_map_search_edt_commit:
			doSearch();
			break;
		case R.id.iv_map_search_edt_clear:
			// Clearing the box also clears the key and re-filters, so the name filter is removed
			// at once.
			edtSearch.setText("");
			mSearchKey = "";
			filterOrgMap();
			break;
		case R.id.iv_map_loc:
			loadLocation();
			break;
		case R.id.tv_map_city:
			// Opens the province picker; the chosen name comes back under "key_name".
			Intent intent = new Intent(this, SelectSSQActivity.class);
			intent.putExtra("key_title", "选择省");
			intent.putExtra("key_boolean", true);
			startActivityForResult(intent, REQUEST_CODE_SELECT_PROVINCE);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_SELECT_PROVINCE && resultCode == RESULT_OK && data != null) {
			// The returned name replaces mCity, including any province that came from location.
			mCity = data.getStringExtra("key_name");
			tvCity.setText(mCity);
			filterOrgMap();
		}
	}

	@Override
	public void success(Events<Enum<?>> enumEvents, Object o) {
		// The event type is cast to RequestMethod to tell which request answered.
		switch ((RequestMethod) enumEvents.type) {
		case getAllOrgmapListApp: // 获取所有机构地图列表
			GetAllOrgmapListApp dataWithPage = (GetAllOrgmapListApp) o;
			// An empty or missing result drops the previously loaded organizations and their
			// markers, and changes the count text.
			if (dataWithPage == null || dataWithPage.getList() == null || dataWithPage.getList().size() <= 0) {
				mOrgMaps.clear();
				mOrgMapsShow.clear();
				removeAllOverlay();
				tvNumCount.setText("未找到任何机构");
			} else {

				// The new list fully replaces the old one before filtering.
				mOrgMaps.clear();
				mOrgMaps.addAll(dataWithPage.getList());
				
				filterOrgMap();
			}
			break;
		case getBusParam: // 获取机构地图类型
			sendNoticeHandlerMsg(MSG_NOTICE_HIDE, "");
			// Unchecked cast; a null list leaves the existing types unchanged and opens no dialog.
			List<BusParam> listBus = (List<BusParam>) o;
			if (listBus != null) {
				mOrgMapTypes.clear();
				// The "all" entry with an empty value always comes first, followed by one entry
				// per BusParam code and name. The dialog then opens right away for the tap that
				// started the request.
				DialogListBean t = new DialogListBean();
				t.setValue("");
				t.setTxt("全部机构");
				mOrgMapTypes.add(t);
				for (int i = 0; i < listBus.size(); i++) {
					DialogListBean temp = new DialogListBean();
					temp.setValue(listBus.get(i).getBusparamcode());
					temp.setTxt(listBus.get(i).getBusparamname());
					mOrgMapTypes.add(temp);
				}
				switchType();
			}
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> enumEvents, Object o) {
		// The base class handles the failure first, then the count label or the notice is reset
		// for the request that failed.
		super.fail(enumEvents, o);

		switch ((RequestMethod) enumEvents.type) {
		case getAllOrgmapListApp:
			tvNumCount.setText("未找到任何机构");
			break;
		case getBusParam:
			sendNoticeHandlerMsg(MSG_NOTICE_HIDE, "");
			break;
		}
	}
	
	/**
	 * Popup with one organization's logo, name, summary counts, type, address and phone.
	 */
	private class OrgMapPopDialog extends Dialog {

		private Context context;
		private OrgMap om;

		public OrgMapPopDialog(Context context, OrgMap om) {
			super(context);
			this.context = context;
			this.om = om;
		}

		/**
		 * Used only by showDialog to build a dialog with the app's dialog theme.
		 */
		private OrgMapPopDialog(Context context, int theme) {
			super(context, theme);
		}

		/**
		 * Builds and shows a second, themed OrgMapPopDialog and fills it from this instance's om;
		 * the close button cancels that second dialog.
		 */
		public void showDialog() {
			final OrgMapPopDialog build = new OrgMapPopDialog(context, R.style.dialog);
			View v = LayoutInflater.from(context).inflate(R.layout.dialog_org_map_pop, null);

			CircleImageView logo = (CircleImageView) v.findViewById(R.id.civ_map_pop_logo);
			ImageView close = (ImageView) v.findViewById(R.id.iv_map_pop_close);
			Button more = (Button) v.findViewById(R.id.btn_map_pop_more);
			TextView name = (TextView) v.findViewById(R.id.tv_map_pop_org_name);
			TextView sum = (TextView) v.findViewById(R.id.tv_map_pop_org_sum);
			TextView type = (TextView) v.findViewById(R.id.tv_map_pop_type);
			TextView add = (TextView) v.findViewById(R.id.tv_map_pop_address);
			TextView phone = (TextView) v.findViewById(R.id.tv_map_pop_phone);
			
			// Falls back to the failure image when the organization has no logo URL.
			if (!TextUtils.isEmpty(om.getLogpic())) {
				CloudTrainingApplication.loadImage(
						HomeOrzMapActivity.this, logo, om.getLogpic(), R.drawable.img_loading_fail_original);
			} else
				logo.setImageResource(R.drawable.img_loading_fail_original);
			name.setText(om.getOrgname());
			// Course, student and teacher counts are formatted into a string resource and rendered
			// as HTML.
			sum.setText(Html.fromHtml(getResources().getString(R.string.org_map_pop_org_sum, 
					om.getSumcourse(), om.getSumnum(), om.getSumteacher())));
			type.setText(om.getOrgmaptypename());
			// The area and the street address are joined without a separator.
			add.setText(om.getInarea() + om.getAddress());
			phone.setText(om.getContactphone());

			View.OnClickListener listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.iv_map_pop_close: {
						build.cancel();
						break;
					}
					case R.id.btn_map_pop_more: {
						// Opens the detail screen with the org id under "key_id"; the popup stays
						// open underneath it.
						Intent i2OrgDetail = new Intent(HomeOrzMapActivity.this, OrzDetailActivity.class);
						i2OrgDetail.putExtra("key_id", om.getOrgid());
						startActivity(i2OrgDetail);
						break;
					}
					}
				}
			};
			close.setOnClickListener(listener);
			more.setOnClickListener(listener);
			// The popup can also be closed with Back or by touching outside it.
			build.setCancelable(true);
			build.setCanceledOnTouchOutside(true);
			build.setContentView(v);
			build.show();
		}
	}

}
