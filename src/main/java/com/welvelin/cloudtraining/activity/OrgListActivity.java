/*
 * Lists training organisations. One request fetches all of them (page 1, Integer.MAX_VALUE rows),
 * and the kept response is then filtered locally by province and by organisation type. success
 * stores the getAllOrgmapListApp response and calls refreshPage, which rebuilds mCurrentList for
 * the adapter and updates the result count. Changing either filter calls refreshPage again without
 * a new request. The type choices come from a getBusParam response and the province from
 * SelectSSQActivity through onActivityResult, while the stat field keeps pull-down refreshes from
 * overlapping and is released by both success and fail.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.OrzAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.BusParam;
import com.welvelin.cloudtraining.bean.DialogListBean;
import com.welvelin.cloudtraining.bean.GetAllOrgmapListApp;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.DataUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.ArrayList;
import java.util.List;

public class OrgListActivity extends BaseActivity implements
        OnRequestListener, PListView.PListViewListener, View.OnClickListener {
    private static final String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";

    private TextView tvType;
    private TextView tvCity;
    private TextView tvSum;
    private PListView lstOrz;

    /**
     * 0 idle, 1 loading; onRefresh only requests from 0, and success or fail set it back.
     */
    private int stat = 0;
    /**
     * Filtered copy of the response list that the adapter shows; refreshPage clears and refills it
     * in place, so the adapter keeps the same list object.
     */
    private ArrayList<GetAllOrgmapListApp.OrgMap> mCurrentList = new ArrayList<GetAllOrgmapListApp.OrgMap>();
    /**
     * Last full response: null until the first success, and overwritten, possibly with null, on
     * each later one.
     */
    private GetAllOrgmapListApp getAllOrgmapListApp;
    /**
     * Type choices for the dialog: empty until the getBusParam response arrives, then led by an
     * all-organisations entry whose value is empty.
     */
    private List<DialogListBean> mOrgMapTypes = new ArrayList<DialogListBean>();

    private OrzAdapter adpOrz;
    private int currentPage = 1;

    /**
     * An empty code means no type filter; "全国" or an empty mCity means no city filter.
     */
    private String mTypeCode = "";
    private String mTypeName = "全部机构";
    private String mCity = "全国";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The retry callback shows the progress bar and requests directly, without going through
        // onRefresh or stat.
        addViews(R.layout.l_home_org_list, R.drawable.ic_back, "机构", null, this, new RefreshLoading() {
            public void refreshLoading() {
                startProgressBar();
                requestOrz();
            }
        });
        super.onCreate(savedInstanceState);

        tvType = (TextView) findViewById(R.id.tv_org_list_search_type_text);
        tvCity = (TextView) findViewById(R.id.tv_org_list_search_province_text);
        tvSum = (TextView) findViewById(R.id.tv_org_list_sum);

        findViewById(R.id.llt_org_list_search_type).setOnClickListener(this);
        findViewById(R.id.llt_org_list_search_province).setOnClickListener(this);

        lstOrz = (PListView) findViewById(R.id.plst_org_list_list);
        // Load-more stays off because the single request already returns every organisation.
        lstOrz.setPullLoadEnable(false);
        lstOrz.setPListViewListener(this);

        adpOrz = new OrzAdapter(this, mCurrentList);
        lstOrz.setAdapter(adpOrz);

        lstOrz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the view's adapter and type-checked, so a tap opens the
                // detail screen only for an OrgMap entry.
                Object item = parent.getAdapter().getItem(position);

                if (item != null && item instanceof GetAllOrgmapListApp.OrgMap) {
                    Intent intent = new Intent(OrgListActivity.this, OrzDetailActivity.class);
                    intent.putExtra("key_id", ((GetAllOrgmapListApp.OrgMap)item).getOrgid());
                    startActivity(intent);
                }
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lstOrz.startRefresh();
            }
        }, 100);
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

    /**
     * Rebuilds the visible list from the full response every time, so filters can change without
     * another request. Without a loaded response it shows 0 results; a loaded response needs a
     * non-null list.
     */
    private void refreshPage() {
        tvType.setText(mTypeName);
        tvCity.setText(mCity);

        mCurrentList.clear();

        String numCountText;

        if (getAllOrgmapListApp == null || getAllOrgmapListApp.getList().size() == 0) {
            numCountText = "共找到0个机构";
        } else {
            mCurrentList.addAll(getAllOrgmapListApp.getList());
            // The city filter keeps entries whose inarea contains mCity as a substring. The loop
            // runs from the end, so removing index j-1 never shifts an entry not yet checked.
            // Example: with three entries where only the second matches, j=3 removes index 2, j=2
            // keeps index 1, and j=1 removes index 0.
            if (!TextUtils.isEmpty(mCity) && !"全国".equals(mCity)) {
                for (int j = mCurrentList.size(); j > 0; j--) {
                    if (TextUtils.isEmpty(mCurrentList.get(j - 1).getInarea()) ||
                            !(mCurrentList.get(j - 1).getInarea().contains(mCity))) {
                        mCurrentList.remove(j - 1);
                    }
                }
            }

            // The type filter needs an exact match between orgmaptype and mTypeCode, and it is
            // skipped when the city filter left nothing.
            if (mCurrentList.size() > 0 && !TextUtils.isEmpty(mTypeCode)) {
                for (int j = mCurrentList.size(); j > 0; j--) {
                    if (TextUtils.isEmpty(mCurrentList.get(j - 1).getOrgmaptype()) ||
                            !(mCurrentList.get(j - 1).getOrgmaptype().equals(mTypeCode))) {
                        mCurrentList.remove(j - 1);
                    }
                }
            }
            numCountText = "共找到" + mCurrentList.size() + "个机构";
        }

        tvSum.setText(numCountText);
        adpOrz.notifyDataSetChanged();
    }

    private void requestOrz() {
        // Asks for page 1 with Integer.MAX_VALUE rows so the whole set arrives at once.
        RequestService.getAllOrgmapListApp(this, 1, Integer.MAX_VALUE);
    }

    private void switchType() {
        // Marks the entry matching the current code as default so the dialog opens on the present
        // choice; choosing an entry stores its name and code and filters again.
        for (DialogListBean d : mOrgMapTypes) {
            if (d.getValue().equals(mTypeCode)) {
                d.setDefault(true);
            } else {
                d.setDefault(false);
            }
        }
        AlertUtil.showListAlertDialog(this, mOrgMapTypes,
                new AlertUtil.CallBackListChooseAlertDialog() {
                    @Override
                    public void choose(int position) {
                        DialogListBean temp = mOrgMapTypes.get(position);
                        mTypeName = temp.getTxt();
                        mTypeCode = temp.getValue();
                        refreshPage();
                    }

                    @Override
                    public void cancel() {}
                });
    }

    @Override
    public void onRefresh() {
        super.loadingDataNormally();

        // Both pull directions are off while the request runs; success and fail turn only
        // pull-down back on.
        if (stat == 0) {
            stat = 1; //init.
            requestOrz();
            lstOrz.setPullLoadEnable(false);
            lstOrz.setPullRefreshEnable(false);
        }
    }

    @Override
    public void onLoadMore() {
        // There is nothing more to load, so this just ends the list view's loading state.
        lstOrz.onLoadFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_org_list_search_type:
                // With no types yet, DataUtil fetches them; the getBusParam branch of success then
                // fills mOrgMapTypes and opens the dialog.
                if (mOrgMapTypes.size() == 0) {
                    DataUtil.getOrgMapTypes(this);
                    stopProgressBar();
                } else {
                    switchType();
                }
                break;
            case R.id.llt_org_list_search_province:
                Intent intent = new Intent(this, SelectSSQActivity.class);
                intent.putExtra("key_title", "选择省");
                intent.putExtra("key_boolean", true);
                startActivityForResult(intent, 0x101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null or empty returned name turns the city filter off, because refreshPage skips it
        // for an empty mCity.
        if (requestCode == 0x101 && resultCode == RESULT_OK) {
            if (data != null) {
                mCity = data.getStringExtra("key_name");
                refreshPage();
            }
        }
    }

    @Override
    public void success(Events<Enum<?>> enumEvents, Object obj) {
        stopProgressBar();

        switch ((RequestMethod) enumEvents.type) {
            case getAllOrgmapListApp:
                lstOrz.onLoadFinish();

                stopProgressBar();
                getAllOrgmapListApp = (GetAllOrgmapListApp) obj;
                //数据加载完成, 成功，但无数据，显示暂无数据的界面
                if (getAllOrgmapListApp == null || Tools.is0orNull(getAllOrgmapListApp.getTotalrows())) {
                    loadingNoData();
                } else {
                    refreshPage();
                }
                stat = 0; //unlock
                lstOrz.setPullRefreshEnable(true);
                break;
            case getBusParam:
                List<BusParam> listBus = (List<BusParam>) obj;
                if (listBus != null) {
                    // The list is rebuilt from scratch, starting with the all-organisations entry
                    // whose empty value turns the type filter off.
                    mOrgMapTypes.clear();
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

    private void setCurrPage() {
        switch (stat) {
            case 1:
                currentPage = 1;
                break;
            case 2:
                ++currentPage;
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> enumEvents, Object obj) {
        stopProgressBar();

        com.taldarel.frame.controller.Error e = (com.taldarel.frame.controller.Error) obj;

        // Error id 0004 calls uploadAes on the application, and 0001 hands the error to
        // loginFailure instead of showing a toast; both checks run before the request-specific
        // handling below.
        if ("0004".equals(e.getId())) {
            CloudTrainingApplication application = (CloudTrainingApplication) getApplication();
            application.uploadAes();
        }

        if ("0001".equals(e.getId())) {
            CloudTrainingApplication application = (CloudTrainingApplication) getApplication();
            application.loginFailure(this, e);
        } else {
            AlertUtil.showErrorToast(this, (com.taldarel.frame.controller.Error) obj);
        }

        switch ((RequestMethod) enumEvents.type) {
            case organizationlist:
            case getAllOrgmapListApp:
                // Releases the lock for both list requests; the no-data view appears only if no
                // response has been kept and nothing is shown.
                stat = 0;
                lstOrz.setPullRefreshEnable(true);
                if (getAllOrgmapListApp == null && mCurrentList.size() <= 0) {
                    loadingNoData();
                }
                lstOrz.onLoadFinish();
                break;

        }
    }
}
