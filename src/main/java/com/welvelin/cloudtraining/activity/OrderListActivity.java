/*
 * Shows the current user's orders in a pull-to-refresh list, which switches with a radio group
 * between company training orders (mFlagSignType 0x30) and exam orders (0x20). A pull-down asks
 * RequestService for page 1 and a pull-up asks for the next page. The results arrive in success or
 * fail, which update the matching list, the page counter and the list view. The status field lets
 * only one request run at a time, and a type switch made during a request is replayed through
 * refreshPending once it ends. Tapping a row opens OrderDetailActivity, whose result can trigger a
 * reload, and the pay button opens PayActivity.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RadioGroup;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.OrdersAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.OrderListCus;
import com.welvelin.cloudtraining.bean.OrderListExam;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;

/**
 * 订单列表（企培 / 考试）
 */
public class OrderListActivity extends BaseActivity implements PListView.PListViewListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Fixed value passed as the second argument of both order requests, and as the cursor argument
     * when page 1 is requested.
     */
    private static final String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";
    /**
     * Boolean extra read from a result Intent in onActivityResult; true makes the list reload.
     */
    public static final String KEY_NEED_REFRESH = "key_need_refresh";
    /**
     * Extra carrying the selected order id to OrderDetailActivity.
     */
    public static final String KEY_ORDER_ID = "key_order_id";

    /**
     * Page size sent with every order request and handed to the list view's paging call.
     */
    private static final int ROWS = 20;

    /**
     * Request state: 0 idle, 1 pull-down refresh running, 2 load-more running. onRefresh and
     * onLoadMore only start a request from 0, and success and fail set it back to 0, so
     * refreshCurrPage knows how the page counter must change.
     */
    private int status = 0;
    //切换类型时若有请求未完成，等其结束后再刷新
    private boolean refreshPending = false;
    private PListView plvOrders;
    //创建Cus订单集合对象
    private ArrayList<OrderListCus.OrderCus> listOrderCus;
    //创建Exam订单集合对象
    private ArrayList<OrderListExam.OrderExam> listOrderExam;
    //定义订单类型适配器
    private OrdersAdapter adpOrder;
    /*当前页，初始值为1*/
    private Integer mCurrPage = 1;

    //订单类型（企培  考试）
    private RadioGroup radioGroup;
    //定义课程类型变量
    private int mFlagSignType;

    /**
     *<p>方法说明：在创建时执行</p>
     * 初始化标题、订单列表及企培/考试切换栏，并自动刷新列表
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //通过方法获取intent传递过来的值
        getIntentData();
        //自定义标题
        super.addViews(R.layout.l_class_order, R.drawable.ic_back,
                "我的订单", null,
                new RefreshLoading() {
            //刷新
            @Override
            public void refreshLoading() {
            	//自动下拉刷新  
                plvOrders.startRefresh();
            }
        });
        super.onCreate(savedInstanceState);

        //初始化控件
        plvOrders = (PListView) findViewById(R.id.plv_class_order);
        radioGroup = (RadioGroup) findViewById(R.id.rg_order_type_bar);
        radioGroup.setOnCheckedChangeListener(this);
        plvOrders.setPListViewListener(this);

        //创建订单列表集合
        listOrderCus = new ArrayList<OrderListCus.OrderCus>();
        listOrderExam = new ArrayList<OrderListExam.OrderExam>();

        //签名类型为48时为企培订单（1），否则为考试订单（2）
        adpOrder = new OrdersAdapter(this, mFlagSignType == 0x30 ? 1 : 2, listOrderCus, listOrderExam, new OrdersAdapter.OrderCallBack() {
            //项目Item点击事件
            @Override
            public void itemClick(int position) {
                // position indexes the list of the type now selected, so it relies on the adapter
                // flag being changed together with mFlagSignType.
                Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);

                //需要知道的参数：订单id、签名类型
                //（企培）
                intent.putExtra("key_type_sign", mFlagSignType);
                if (mFlagSignType == 0x30) {
                    //定义订单id
                    intent.putExtra(KEY_ORDER_ID, listOrderCus.get(position).getOrderid());
                } 
                //(考试)
                else {
                    intent.putExtra(KEY_ORDER_ID, listOrderExam.get(position).getExmorderid());
                }
                //跳转到OrderDetailActivity方法中
                startActivityForResult(intent, 0);
            }

            //支付事件
            @Override
            public void payClick(int position) {
                Intent intent2Pay = new Intent(OrderListActivity.this, PayActivity.class);
                if (mFlagSignType == 0x30) {
                    // The pay screen gets the id and the amount from the list of the current type,
                    // plus the first detail line's name when one exists.
                    intent2Pay.putExtra("key_id", listOrderCus.get(position).getOrderid());
                    intent2Pay.putExtra("key_price", listOrderCus.get(position).getRealamt());

                    OrderListCus.OrderCus.Orderinfod orderinfod;
                    // A null or empty detail list means no name is sent.
                    if (listOrderCus.get(position).getTra_orderinfod() == null || listOrderCus.get(position).getTra_orderinfod().isEmpty()) {
                        orderinfod = null;
                    } else {
                        orderinfod = listOrderCus.get(position).getTra_orderinfod().get(0);
                    }

                    if (orderinfod != null) {
                        intent2Pay.putExtra("key_name", orderinfod.getRefname());
                    }
                } else {
                    intent2Pay.putExtra("key_id", listOrderExam.get(position).getExmorderid());
                    intent2Pay.putExtra("key_price", listOrderExam.get(position).getRealamt());

                    OrderListExam.OrderExam.OrderinfodExam orderinfod;
                    if (listOrderExam.get(position).getExm_orderinfod() == null || listOrderExam.get(position).getExm_orderinfod().isEmpty()) {
                        orderinfod = null;
                    } else {
                        orderinfod = listOrderExam.get(position).getExm_orderinfod().get(0);
                    }

                    if (orderinfod != null) {
                        intent2Pay.putExtra("key_name", orderinfod.getExmname());
                    }
                }
                // key_boolean is true for every pay call from this screen; key_type_sign passes
                // the order kind along with the id.
                intent2Pay.putExtra("key_boolean", true);
                intent2Pay.putExtra("key_type_sign", mFlagSignType);
                startActivity(intent2Pay);
            }
        });
        //给列表控件赋值
        plvOrders.setAdapter(adpOrder);

        //自动刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts the first load 100 ms after onCreate through the list view's own refresh.
                plvOrders.startRefresh();
            }
        }, 100);

    }

    //获得传递过来的值
    private void getIntentData() {
    	//班级
        mFlagSignType = 0x30;
    }

    //2）通过接口获取企培数据
    private void getCusOrders(int page) {
        // Page 1 sends the fixed IGNORE value as the cursor; any later page sends the id of the
        // last order already loaded, so the list must be non-empty when page is above 1. Example:
        // with 20 orders loaded, page 2 passes the 20th order's id.
        RequestService.orderListCus(this, CloudTrainingApplication.getUser(this).getAccno(),
                IGNORE, page == 1 ? IGNORE : listOrderCus.get(listOrderCus.size() - 1).getOrderid(),
                page, ROWS);
    }

    //2）通过接口获取考试数据
    private void getExamOrders(int page) {
        // Same cursor rule as getCusOrders, using the exam order id of the last loaded exam order.
        RequestService.orderListExam(this, CloudTrainingApplication.getUser(this).getAccno(),
                IGNORE, page == 1 ? IGNORE : listOrderExam.get(listOrderExam.size() - 1).getExmorderid(),
                page, ROWS);
    }

    //3.1)清空  班级列表条目，更改数据
    private void clearGoods() {
        // Both lists are emptied whichever type is shown, so a refresh leaves no rows of the other
        // type behind.
        listOrderCus.clear();
        listOrderExam.clear();
        adpOrder.notifyDataSetChanged();
    }
  //刷新当前页_加1
    public void refreshCurrPage() {
        // Called from success before the new rows are merged. A finished refresh (status 1)
        // empties the lists and restarts at page 1, a finished load-more (status 2) advances the
        // page, and status 0 changes nothing. Example: with mCurrPage at 1, load-more requests
        // page 2, and on success this raises mCurrPage to 2.
        switch (status) {
            case 1:
                clearGoods();
                mCurrPage = 1;
                break;
            case 2:
                ++mCurrPage;
                break;
        }
    }

    //4)刷新，下拉加载
    @Override
    public void onRefresh() {
        super.loadingDataNormally();

        // Ignored while another request runs; pull-up is switched off during the refresh so that a
        // load-more cannot start alongside it.
        if (status == 0) {
            status = 1;
            plvOrders.setPullLoadEnable(false);
            if (mFlagSignType == 0x30) {
            	//班级
                getCusOrders(1);
            } 
            //考试
            else {
                getExamOrders(1);
            }
        }
    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        // Requests the page after mCurrPage; the counter itself only moves once success calls
        // refreshCurrPage.
        if (status == 0) {
            status = 2;
            if (mFlagSignType == 0x30) {
            	//班级
                getCusOrders(mCurrPage + 1);
            } else {
            	//定义为考试
                getExamOrders(mCurrPage + 1);
            }
        }
    }

    /**
     * <p>方法说明：请求成功</p>
     * <p>RequestMethod 接口枚举</p>
     * @param enumEvents 请求对象
     * @param obj 返回的对象
     */
    @Override
    public void success(Events<Enum<?>> enumEvents, Object obj) {
        super.stopProgressBar();

        // Request types other than the two order lists match no case but still reach
        // runPendingRefresh.
        switch ((RequestMethod) enumEvents.type) {
            //订单列表（企培）
            case orderListCus:
                OrderListCus orderListCusWithPageInfo = (OrderListCus) obj;
                //如果不为空
                if (orderListCusWithPageInfo != null) {
                    //刷新当前页_加1
                    refreshCurrPage();
                    // With a non-empty total, the new rows, the total count and the current page
                    // go to autoSetLoading together with the target list, and totalrows must then
                    // parse as an int or parseInt throws. An empty total only shows the no-data
                    // view when nothing is loaded yet.
                    if (!Tools.is0orNull(orderListCusWithPageInfo.getTotalrows())) {
                        super.loadingDataNormally();
                        //数组集合接收
                        ArrayList<OrderListCus.OrderCus> ordersTemp = (ArrayList) orderListCusWithPageInfo.getList();
                        if (ordersTemp != null) {
                            //分页
                            plvOrders.autoSetLoading(ROWS, Integer.parseInt(orderListCusWithPageInfo.getTotalrows()),
                                    mCurrPage, ordersTemp, listOrderCus);
                            adpOrder.notifyDataSetChanged();          //更改
                        }
                    }
                    //如果集合长度小于等于0
                    else if (listOrderCus.size() <= 0) {
                        super.loadingNoData();
                    }
                }
        
                // Reset even when the response object is null, so the list is not left locked.
                status = 0;
                plvOrders.onLoadFinish();
                break;
            case orderListExam:
                OrderListExam orderListExamWithPageInfo = (OrderListExam) obj;
                //如果不为空
                if (orderListExamWithPageInfo != null) {
                    refreshCurrPage();
                    if (!Tools.is0orNull(orderListExamWithPageInfo.getTotalrows())) {
                        super.loadingDataNormally();
                        ArrayList<OrderListExam.OrderExam> ordersTemp = (ArrayList) orderListExamWithPageInfo.getList();
                        if (ordersTemp != null) {
                            plvOrders.autoSetLoading(ROWS, Integer.parseInt(orderListExamWithPageInfo.getTotalrows()),
                                    mCurrPage, ordersTemp, listOrderExam);
                            adpOrder.notifyDataSetChanged();
                        }
                    } else if (listOrderExam.size() <= 0) {
                        super.loadingNoData();
                    }
                }
                status = 0;
                plvOrders.onLoadFinish();
                break;
        }
        // Runs after status is back to 0, which is the condition runPendingRefresh checks.
        runPendingRefresh();
    }

    /**
     * <p>方法说明：加载失败</p>
     * @param enumEvents 请求对象
     * @param obj 返回的对象
     */
    @Override
    public void fail(Events<Enum<?>> enumEvents, Object obj) {
        super.fail(enumEvents, obj);
        super.stopProgressBar();

        switch ((RequestMethod) enumEvents.type) {
        //订单列表（企培）
            case orderListCus:
                // On failure the rows already loaded stay in place; the no-data view appears only
                // when the list of that type is empty.
                if (listOrderCus.size() <= 0) {
                    super.loadingNoData();
                }

                status = 0;
                plvOrders.onLoadFinish();
                break;
            case orderListExam:
                if (listOrderExam.size() <= 0) {
                    super.loadingNoData();
                }

                status = 0;
                plvOrders.onLoadFinish();
                break;
        }
        runPendingRefresh();
    }

    /**
     * <p>方法说明：处理跳转回调</p>
     * <p>在非主界面的操作后，可能需要刷新主界面的数据</p>
     * @param requestCode 请求码
     * @param resultCode 响应码
     * @param data 返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	//返回成功且要求刷新时重新加载列表
        if (RESULT_OK == resultCode) {
            // The request code is not checked; OrderDetailActivity is the only activity this
            // screen starts for a result.
            if (data != null && data.getBooleanExtra(KEY_NEED_REFRESH, false)) {
                plvOrders.startRefresh();
            }
        }
    }

    //百度统计
    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page to Baidu's StatService; onPause reports its end.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    //  下面是 班级  考试  切换的
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        //企培
            case R.id.rg_order_type_one:
                // Guarded so that tapping the button already selected does nothing; adapter flag 1
                // matches the one chosen in onCreate for 0x30.
                if (mFlagSignType != 0x30) {
                    mFlagSignType = 0x30;
                    adpOrder.setFlag(1);
                    listOrderCus.clear();
                    //通知数据集已更改并刷新
                    updateList();
                }
                break;
            //考试
            case R.id.rg_order_type_two:
                // Exam orders use sign type 0x20 and adapter flag 2.
                if (mFlagSignType != 0x20) {
                    mFlagSignType = 0x20;
                    adpOrder.setFlag(2);
                    listOrderExam.clear();
                    //通知数据集已更改并刷新
                    updateList();
                }
                break;
        }
    }
    //下拉刷新执行
    private void updateList() {
        adpOrder.notifyDataSetChanged();     //通知数据集已更改

        mCurrPage = 1;           //当前页
        // While a request is running, onRefresh drops new refreshes, so this flag remembers the
        // switch for runPendingRefresh. mCurrPage is reset because the new type loads from page 1.
        refreshPending = status != 0;
        plvOrders.startRefresh();        //开始刷新
    }

    //请求结束后执行被推迟的刷新
    private void runPendingRefresh() {
        // Fires once per recorded switch, and only when no request is running.
        if (refreshPending && status == 0) {
            refreshPending = false;
            plvOrders.startRefresh();
        }
    }
}
