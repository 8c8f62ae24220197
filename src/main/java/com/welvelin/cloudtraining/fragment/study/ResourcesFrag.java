/*
 * Shows the study-resources page: a row of hot-search tags that can be filtered by resource kind,
 * a search box, and a list of recently opened resources. The tag lists are fetched through
 * RequestService.getHotWords and come back through success, which stores each list by kind, caches
 * only the all-kinds list on disk, and redraws the tags for whichever kind is selected now. The
 * three checkboxes act as one exclusive choice; setChkValue keeps mResType, mResPageType and
 * mResTypeName in step by index, and gotoSearchResActivity reads those fields. The history list is
 * one shared instance that the adapter displays, so onResume and the clear button change it in
 * place and then notify the adapter.
 */
package com.welvelin.cloudtraining.fragment.study;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.HomeResActivity;
import com.welvelin.cloudtraining.activity.ResourceShowByWebActivity;
import com.welvelin.cloudtraining.activity.ResourceShowVideoActivity;
import com.welvelin.cloudtraining.activity.SearchResActivity;
import com.welvelin.cloudtraining.adapter.ResourceHistoryRecordAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.GetHotWords;
import com.welvelin.cloudtraining.bean.GetResourceList;
import com.welvelin.cloudtraining.common.Constants;
import com.welvelin.cloudtraining.fragment.BaseFragment;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;
import com.welvelin.cloudtraining.view.TagsView;
import com.welvelin.cloudtraining.widget.FullyLinearLayoutManager;
import com.taldarel.frame.controller.AsyncRequestFactory;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习 - 资源
 */
public class ResourcesFrag extends BaseFragment implements View.OnClickListener {


    /**
     * Key for Tools.saveObject and Tools.readObject; the all-kinds hot words are saved under it in
     * success and read back in initAddPageResSearch.
     */
    public static final String KEY_TYPE_ALL = "key_type_all";
    public static final String KEY_TYPE_DOC = "key_type_doc";
    public static final String KEY_TYPE_VIDEO = "key_type_video";
    public static final String KEY_TYPE_PIC = "key_type_pic";
    private View viewRes;
    private CheckBox cbDoc;
    private CheckBox cbPic;
    private CheckBox cbVideo;

    private String mResPageType = ""; // 用于启动SearchActivity后,区分跳转至 资源历史/文库/视频/知识照片
    private String mResTypeName = ""; // 用于启动SearchActivity后,传递标题; 全部资源,

    private String mSearchKey = ""; // 用于启动SearchActivity后,传递搜索关键字

    /**
     * Parallel to KINDS_NAME and HomeResActivity.KINDS by index; index 0 is the empty string,
     * meaning no kind filter, and the checkbox tags 1 to 3 pick the other entries.
     */
    public static final String[] KINDS = {"", "doc", "video", "image"};
    public static final String[] KINDS_NAME = {"全部", "文库", "视频", "图片"};
    private String mResType = ""; // 选择资源类型(例如doc,video,image); 空字符为默认不区分

    /**
     * Page size passed to every getHotWords request, with page 1.
     */
    public static final int HOT_WORDS_NUMS = 30;
    /**
     * One cached tag list per kind; getHotWordsLI only sends a request when the matching list is
     * empty.
     */
    private List<GetHotWords> mAllHotWordses = new ArrayList<>();
    private List<GetHotWords> mHotWordsDoc = new ArrayList<>();
    private List<GetHotWords> mHotWordsVideo = new ArrayList<>();
    private List<GetHotWords> mHotWordsPic = new ArrayList<>();

    /**
     * 热门搜索标签页
     */
    private TagsView tagsView;
    private TextView tvNoHotWords;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_home_study_resource, container, false);
        initAddPageResSearch(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the same list object the adapter holds rather than replacing it, so
        // notifyDataSetChanged in showBottomHistoryRecordView sees the reload; resourceList exists
        // because onCreateView ran initHistoryRecordView first.
        resourceList.clear();
        resourceList.addAll(LocalDataManageDB.getInstance().getHistoryRecordList());
        showBottomHistoryRecordView();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initAddPageResSearch(View viewRes) {
        tagsView = (TagsView) viewRes.findViewById(R.id.tagsview_home_sc_res_tags);
        setSearchView(viewRes);
        setResType(viewRes);
        // Loads the tags cached from an earlier run so they can be drawn before the network
        // answers.
        if (Tools.readObject(getActivity(), KEY_TYPE_ALL) != null) {
            mAllHotWordses = (List<GetHotWords>) Tools.readObject(getActivity(), KEY_TYPE_ALL);
        }
        // Always refreshes the all-kinds list; if the cache was empty, setChkValue below sends a
        // second request of the same kind.
        RequestService.getHotWords(ResourcesFrag.this, KINDS[0], mResType, 1, HOT_WORDS_NUMS, Constants.INDUSTRY_NO);
        // Starts on "all": unchecks doc and pic and sets the type fields to index 0.
        setChkValue(cbDoc, cbPic, 0);
        initHistoryRecordView(viewRes);
    }

    private void setSearchView(View viewRes) {
        TextView tvSearch = (TextView) viewRes.findViewById(R.id.edt_home_sc_res_search);
        tvNoHotWords = (TextView) viewRes.findViewById(R.id.tv_home_sc_res_no_hotwords);
        tvSearch.setOnClickListener(this);
    }

    private void setResType(View viewRes) {
        cbDoc = (CheckBox) viewRes.findViewById(R.id.rb_home_sc_res_doc);
        cbVideo = (CheckBox) viewRes.findViewById(R.id.rb_home_sc_res_video);
        cbPic = (CheckBox) viewRes.findViewById(R.id.rb_home_sc_res_pic);
        setRadioTagNum();
        cbDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBtnState(cbDoc);
            }
        });
        cbVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBtnState(cbVideo);
            }
        });
        cbPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBtnState(cbPic);
            }
        });
    }

    /**
     * The tags match indexes into KINDS, KINDS_NAME and HomeResActivity.KINDS; setBtnState
     * switches on them.
     */
    private void setRadioTagNum() {
        cbDoc.setTag(1);
        cbVideo.setTag(2);
        cbPic.setTag(3);
    }

    /**
     * Keeps at most one kind checked. If the click left none checked, it falls back to index 0.
     * Otherwise the clicked box wins and the other two are unchecked. For example, clicking video
     * while doc is checked gives tag 2, so doc and pic are cleared and mResType becomes "video".
     */
    private void setBtnState(CheckBox rb) {
        tagsView.removeAllViews();
        if (!cbDoc.isChecked() && !cbPic.isChecked() && !cbVideo.isChecked()) {
            setChkValue(cbDoc, cbVideo, 0);
        } else {
            switch ((Integer) rb.getTag()) {
                case 1: //cbDoc
                    setChkValue(cbVideo, cbPic, 1);
                    break;
                case 2: //cbVideo
                    setChkValue(cbDoc, cbPic, 2);
                    break;
                case 3: //cbPic
                    setChkValue(cbDoc, cbVideo, 3);
                    break;
            }
        }
    }

    /**
     * Sets the three selection fields from the same index so the search screen receives a matching
     * kind and title, then shows or fetches the tags for that kind.
     */
    private void setChkValue(CheckBox unchecked1, CheckBox unchecked2, int index) {
        mResType = KINDS[index];
        mResPageType = HomeResActivity.KINDS[index];
        mResTypeName = KINDS_NAME[index];
        if (unchecked1.isChecked()) {
            unchecked1.setChecked(false);
        }
        if (unchecked2.isChecked()) {
            unchecked2.setChecked(false);
        }
        switch (index) {
            case 0:
                getHotWordsLI(mAllHotWordses, KINDS[index]);
                break;
            case 1:
                getHotWordsLI(mHotWordsDoc, KINDS[index]);
                break;
            case 2:
                getHotWordsLI(mHotWordsVideo, KINDS[index]);
                break;
            case 3:
                getHotWordsLI(mHotWordsPic, KINDS[index]);
                break;
        }
    }

    /**
     * Redraws at once from a non-empty cache; otherwise it requests the list, and success later
     * files the reply by comparing asr.arg with KINDS.
     */
    public void getHotWordsLI(List<GetHotWords> hotWords, String callBackType) {
        if (hotWords != null && hotWords.size() > 0) {
            setTagsView();
        } else {
            RequestService.getHotWords(ResourcesFrag.this, callBackType, mResType, 1, HOT_WORDS_NUMS, Constants.INDUSTRY_NO);
        }
    }

    /**
     * Picks the cached list that matches mResType, not the kind of the latest reply, so a reply
     * for another kind is stored but does not change what is shown.
     */
    private void setTagsView() {
        tagsView.removeAllViews();
        final List<GetHotWords> temp = new ArrayList<>();
        if (mResType.equals(KINDS[0]))
            temp.addAll(mAllHotWordses);
        else if (mResType.equals(KINDS[1]))
            temp.addAll(mHotWordsDoc);
        else if (mResType.equals(KINDS[2]))
            temp.addAll(mHotWordsVideo);
        else if (mResType.equals(KINDS[3]))
            temp.addAll(mHotWordsPic);
        for (int i = 0; i < temp.size(); i++) {
            // Each button launches a search with its own text as the keyword and the current kind.
            View viewBtn = LayoutInflater.from(getActivity()).inflate(R.layout.view_btn_res_search_tags, null);
            final Button btn = (Button) viewBtn.findViewById(R.id.item_btn);
            btn.setText(temp.get(i).getSearchkey());
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchKey = (String) btn.getText();
                    gotoSearchResActivity();
                }
            });
            tagsView.addView(btn);
        }
        setHotViewsStatus();
    }

    /**
     * mSearchKey is cleared after launching, so a later tap on the search box opens the search
     * screen with no keyword.
     */
    private void gotoSearchResActivity() {
        Intent intent = new Intent(getActivity(), SearchResActivity.class);
        intent.putExtra("key_type", mResPageType);
        intent.putExtra("key_type_1", mResTypeName);
        intent.putExtra("key_search_key", mSearchKey);
        startActivity(intent);
        mSearchKey = "";
    }

    /**
     * Shows the "no hot words" label whenever the tag view has no children, including after a
     * failed or empty request.
     */
    private void setHotViewsStatus() {
        if (tagsView.getChildCount() == 0) {
            tvNoHotWords.setVisibility(View.VISIBLE);
        } else {
            tvNoHotWords.setVisibility(View.GONE);
        }
    }

    /****************************************
     * 历史记录
     ****************************************************/
    private void initHistoryRecordView(View viewRes) {
        // Builds the history list once per view; the adapter is given resourceList itself, and the
        // clear button empties it only when the database reports at least one row deleted.
        RecyclerView rvResourceHistoryRecord = (RecyclerView) viewRes.findViewById(R.id.rvResourceHistoryRecord);
        ImageButton btnClearRsc = (ImageButton) viewRes.findViewById(R.id.btnClearRsc);
        lltBottom = (RelativeLayout) viewRes.findViewById(R.id.lltBottom);
        resourceList = new ArrayList<>();
        rvResourceHistoryRecord.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        resourceHistoryRecordAdapter = new ResourceHistoryRecordAdapter(resourceList, getActivity(), new ResourceHistoryRecordAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, GetResourceList.Resource resource) {
                showRecInfo(resource);
            }
        });
        rvResourceHistoryRecord.setAdapter(resourceHistoryRecordAdapter);
        btnClearRsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (LocalDataManageDB.getInstance().cleanHistoryRecord() > 0) {
                    resourceList.clear();
                    showBottomHistoryRecordView();
                }
            }
        });
        showBottomHistoryRecordView();
    }

    List<GetResourceList.Resource> resourceList;
    ResourceHistoryRecordAdapter resourceHistoryRecordAdapter;
    RelativeLayout lltBottom;

    /**
     * Hides the bottom history area when the list is empty, then refreshes the adapter in either
     * case.
     */
    private void showBottomHistoryRecordView() {
        if (resourceList.size() == 0) {
            lltBottom.setVisibility(View.GONE);
        } else {
            lltBottom.setVisibility(View.VISIBLE);
        }
        resourceHistoryRecordAdapter.notifyDataSetChanged();
    }

    /**
     * Records the opened resource in history first, then opens a viewer chosen by its kind. A kind
     * that matches none of the three branches is still recorded, but no screen opens.
     */
    private void showRecInfo(GetResourceList.Resource t) {
        LocalDataManageDB.getInstance().insertResourceHistoryRecord(t);
        if (HomeResActivity.KINDS[1].equals(t.getReskind())) {
            //doc
            ArrayList<GetResourceList.Resource> data = new ArrayList<GetResourceList.Resource>();
            data.add(t);
            Intent i2ImageDetail = new Intent(getActivity(), ResourceShowByWebActivity.class);
            i2ImageDetail.putExtra("key_resource_has_detail", true);
            i2ImageDetail.putExtra("key_type_1", 33);
            i2ImageDetail.putExtra("key_resource_list", data);
            startActivity(i2ImageDetail);
        } else if (HomeResActivity.KINDS[2].equals(t.getReskind())) {
            //video
            ArrayList<GetResourceList.Resource> data = new ArrayList<GetResourceList.Resource>();
            data.add(t);
            Intent intent2VideoShow = new Intent(getActivity(), ResourceShowVideoActivity.class);
            intent2VideoShow.putExtra("key_type_1", 1);
            intent2VideoShow.putExtra("key_resource_has_detail", true);
            intent2VideoShow.putExtra("key_resource_list", data);
            startActivity(intent2VideoShow);
        } else if (HomeResActivity.KINDS[3].equals(t.getReskind())) {
            //image
            Intent i2ImageDetail = new Intent(getActivity(), ResourceShowByWebActivity.class);
            i2ImageDetail.putExtra("key_resource_has_detail", true);
            i2ImageDetail.putExtra("key_type_1", 17);
            i2ImageDetail.putExtra("key_resource_list", getImageFromList(resourceList));
            i2ImageDetail.putExtra("key_id", t.getFileid());
            startActivity(i2ImageDetail);
        }
    }

    /**
     * Filters the history to image entries in their original order; a null list yields an empty
     * result.
     */
    private ArrayList<GetResourceList.Resource> getImageFromList(List<GetResourceList.Resource> l) {
        ArrayList<GetResourceList.Resource> result = new ArrayList<GetResourceList.Resource>();
        if (l != null) {
            for (int i = 0; i < l.size(); i++) {
                if (HomeResActivity.KINDS[3].equals(l.get(i).getReskind())) {
                    result.add(l.get(i));
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_home_sc_res_search:
                gotoSearchResActivity();
                break;
        }
    }

    @Override
    public void success(Events<Enum<?>> enumEvents, Object data) {
        // Handles only getHotWords replies. A non-null list replaces the cache for the kind named
        // by asr.arg, and only the all-kinds list is written to disk. A null list just updates the
        // empty label.
        switch ((RequestMethod) enumEvents.type) {
            case getHotWords: {
                final AsyncRequestFactory.AsyncRequestResult asr = (AsyncRequestFactory.AsyncRequestResult) data;
                List<GetHotWords> temp = (List<GetHotWords>) asr.obj;
                if (temp != null) {
                    if (KINDS[0].equals(asr.arg)) {
                        mAllHotWordses = temp;
                        Tools.saveObject(getActivity(), mAllHotWordses, KEY_TYPE_ALL);
                    } else if (KINDS[1].equals(asr.arg)) {
                        mHotWordsDoc = temp;
                    } else if (KINDS[2].equals(asr.arg)) {
                        mHotWordsVideo = temp;
                    } else if (KINDS[3].equals(asr.arg)) {
                        mHotWordsPic = temp;
                    }
                    setTagsView();
                } else {
                    setHotViewsStatus();
                }
            }
            break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> enumEvents, Object o) {
        super.fail(enumEvents, o);
        // After the base handling, re-checks whether any tags are shown so the empty label
        // reflects the failed request.
        setHotViewsStatus();
    }
}
