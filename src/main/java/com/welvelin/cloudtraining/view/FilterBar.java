/*
 * Builds a horizontal row of filter tabs, one per title, each taking an equal share of the screen
 * width. Tapping a tab creates a full-screen popup of options shown below the given anchor layout.
 * The options come from listData at that tab's index. If that entry is null or empty, they are
 * first fetched with RequestService.getBusParam and converted into FilterModels with "全部" at
 * position 0. Choosing an option renames the tab, asks the callback to refresh, marks that option
 * checked and closes the popup. listData is changed in place, so options loaded once are reused on
 * later taps.
 */
package com.welvelin.cloudtraining.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.BusParam;
import com.welvelin.cloudtraining.bean.FilterModel;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统全部筛选的条
 */
public class FilterBar extends LinearLayout {

    /**
     * -1 is the platform's MATCH_PARENT value; it is used for both popup dimensions.
     */
    private static final int MATCH_PARENT = -1;

    /**
     * mContext is set by initViews. getShowCheckedView and getPopWindow inflate with it, so they
     * need initViews to have run first.
     */
    private Context mContext;

    public FilterBar(Context context) {
        super(context);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context,attrs);
    }


    /**
     * 筛选的条
     * @param titles 标题的数据
     * @param listData 子类筛选的数据
     * @param paramsKey 对应的接口需要的值
     */
    public void initViews(final Context context, final String[] titles, final List<List<FilterModel>> listData, final List<String> paramsKey, final RefreshLoadCallBack refreshLoadCallBack , final LinearLayout linearLayout){
        // titles, listData and paramsKey are parallel lists indexed by tab position. listData and
        // paramsKey need at least titles.length entries.
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout parentView = (LinearLayout) inflater.inflate(R.layout.view_filter_title_bar, null);
        for (int i=0; i<titles.length; i++){
            final LinearLayout childView = (LinearLayout) inflater.inflate(R.layout.view_filter_title_bar_child, null);
            // For example, a 1080-pixel-wide screen with 3 titles gives each tab a width of 360.
            // With no titles the loop never runs, so there is no division by zero.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CloudTrainingApplication.getScreenWidth(context)/titles.length, LayoutParams.WRAP_CONTENT);
            childView.setLayoutParams(layoutParams);
            childView.setTag(i);
            final TextView tv = (TextView) childView.findViewById(R.id.tv_view_filter_title_bar_child);

            // All four copies hold the same tab index i for use inside the click listener.
            final int finalI = i;
            final int finalI1 = i;
            final int finalI2 = i;
            final int finalI3 = i;
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap builds a fresh popup and option list. sscType is taken
                    // from the view the popup shows.
                    final PopupWindow popupWindow = getPopWindow();
                    final SingleSelectCheckBoxs sscType = (SingleSelectCheckBoxs) popupWindow.getContentView().findViewById(R.id.ssc_type_select);

                    /**
                     * 若无子类数据再向后台请求
                     */
                    if (listData.get(finalI2) == null || (listData.get(finalI2)).size() <= 0){
                        if (refreshLoadCallBack != null){
                            refreshLoadCallBack.startProgress();
                        }
                        // The request is keyed by this tab's entry in paramsKey.
                        RequestService.getBusParam(new OnRequestListener() {
                            @Override
                            public void success(Events<Enum<?>> events, Object response) {
                                if (refreshLoadCallBack != null){
                                    refreshLoadCallBack.stopProgress();
                                }
                                List<BusParam> listBus = (List<BusParam>) response;

                                // A null or empty response stops the progress but opens no popup,
                                // and the entry stays empty.
                                if (listBus != null && listBus.size() > 0){
                                    // A null slot is replaced in the caller's list, so listData
                                    // must support set.
                                    if (listData.get(finalI2) == null){
                                        listData.set(finalI2, new ArrayList<FilterModel>());
                                    }
                                    // Filling the entry in place means the next tap on this tab
                                    // takes the cached branch.
                                    initBusParamToFliterModels(listBus, listData.get(finalI2));
                                    setShowChildData(sscType,tv,refreshLoadCallBack,titles[finalI1],popupWindow,listData.get(finalI2));
                                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    // The popup hangs below the anchor layout passed to initViews,
                                    // not below this bar.
                                    popupWindow.showAsDropDown(linearLayout, 0, 0);
                                }
                            }

                            @Override
                            public void fail(Events<Enum<?>> events, Object response) {
                                // On failure only the progress stops; the entry stays empty, so
                                // the next tap retries the request.
                                if (refreshLoadCallBack != null){
                                    refreshLoadCallBack.stopProgress();
                                }
                            }

                        },"Z", paramsKey.get(finalI3));
                    }else {
                        setShowChildData(sscType, tv, refreshLoadCallBack,titles[finalI],popupWindow,listData.get(finalI2));
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {

                            }
                        });
                        popupWindow.showAsDropDown(linearLayout, 0, 0);
                    }
                }
            });
            tv.setText(titles[i]);
            parentView.addView(childView);
        }

        addView(parentView);
    }

    /**
     * Loads the options into the popup's selector and handles a choice from it.
     */
    private void setShowChildData(SingleSelectCheckBoxs sscType, final TextView tv, final RefreshLoadCallBack refreshLoadCallBack, final String title, final PopupWindow popupWindow, final List<FilterModel> lists) {
        sscType.setData(lists);
        sscType.setOnSelectListener(new SingleSelectCheckBoxs.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                getTypeCode(position,lists);
                // Position 0 restores the tab's original title; any other position shows the
                // chosen option's name.
                setCheckedTitleName(tv, title, position,lists);
                if (refreshLoadCallBack != null){
                    // startRefresh runs before the checked flags move, so a callback that reads
                    // them synchronously still sees the previous choice.
                    refreshLoadCallBack.startRefresh();
                }
                modifyCheckedData(position,lists);
                popupWindow.dismiss();
            }
        });
    }

    public void setCheckedTitleName(TextView tv, String data, int position, List<FilterModel> lists) {
            tv.setText(position == 0?data:lists.get(position).getName());
    }

    /**
     * Every flag is cleared first, so exactly one option is checked afterwards. A position outside
     * the list throws.
     */
    public void modifyCheckedData(int position, List<FilterModel> lists) {
        for (int i =0; i<lists.size(); i++){
            lists.get(i).setChecked(false);
        }
        lists.get(position).setChecked(true);
    }

    public String getTypeCode(int position,List<FilterModel> lists) {
        // An empty code, as on the leading "全部" entry, is replaced by a fixed constant string; any
        // other code is returned as is.
        return "".equals(lists.get(position).getCode()) ?"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4":lists.get(position).getCode();
    }

    private void initBusParamToFliterModels(List<BusParam> listBus, List<FilterModel> lists) {
        // The list is cleared first, so reloading does not duplicate options. The loop runs one
        // extra time: index 0 is the synthetic "全部" entry and index i copies listBus[i-1]. For
        // example, 3 params produce 4 options.
        lists.clear();
        for (int i=0; i<listBus.size()+1; i++){
            FilterModel filterModel = new FilterModel();
            if (i == 0){
                filterModel.setChecked(true);
                filterModel.setCode("");
                filterModel.setName("全部");
            }else {
                filterModel.setChecked(false);
                filterModel.setCode(listBus.get(i-1).getBusparamcode());
                filterModel.setName(listBus.get(i-1).getBusparamname());
            }
            lists.add(filterModel);
        }
    }

    /**
     * Each call inflates a new, unattached copy of the layout.
     */
    public View getShowCheckedView(){
        return LayoutInflater.from(mContext).inflate(R.layout.l_type_select, null);
    }

    /**
     * This inflates a separate layout, so the selector it returns is not the one inside any popup
     * made by getPopWindow.
     */
    public SingleSelectCheckBoxs getShowCheckedViewChild(){
        return (SingleSelectCheckBoxs) getShowCheckedView().findViewById(R.id.ssc_type_select);
    }

    public PopupWindow getPopWindow(){
        PopupWindow popClassType = new PopupWindow(getShowCheckedView(), MATCH_PARENT, MATCH_PARENT, false);
        // A background drawable is set because setOutsideTouchable only takes effect with one on
        // older platform versions; with it, outside taps close the popup.
        popClassType.setBackgroundDrawable(new BitmapDrawable());
        popClassType.setOutsideTouchable(true);
        popClassType.setFocusable(true);
        return popClassType;
    }

    /**
     * 下拉刷新回调
     */
    public interface RefreshLoadCallBack{
        /**
         * startProgress and stopProgress bracket the option request, and startRefresh fires when
         * an option is chosen.
         */
        void startProgress();
        void stopProgress();
        void startRefresh();
    }
}
