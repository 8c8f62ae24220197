/*
 * Shows an organization as a tree of department rows ("org") and member rows ("mem") in a
 * ListView, loading one level at a time from the server and expanding or collapsing levels on tap.
 * onResume compares the user's organization id with mStcid to decide whether to reload, and
 * loadStructure then requestStructure send the query. The success callback either replaces
 * listTree with the root level or attaches a sub-level under its org node, and refreshTreeToPage
 * then flattens the visible nodes into listShow, which the adapter renders. In selection mode,
 * member taps toggle accnos in listImDiscussion, search replaces the rows with flat results, and
 * the title button either returns the chosen accnos to the caller or sends an invitation request.
 * A logout broadcast clears mStcid so that the next resume reloads.
 */
package com.welvelin.cloudtraining.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.GroupMemberDetailActivity;
import com.welvelin.cloudtraining.activity.ImSocketMessageActivity;
import com.welvelin.cloudtraining.adapter.OrzStructureAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GroupDetail;
import com.welvelin.cloudtraining.bean.ImGroup;
import com.welvelin.cloudtraining.bean.QueryEmployee;
import com.welvelin.cloudtraining.bean.Structure;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;
import com.welvelin.cloudtraining.im.persist.bean.ImGroupInfo;
import com.welvelin.cloudtraining.im.persist.bean.ImUserInfo;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.DateUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrzStructureFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRequestListener {
    /**
     * Cap on the indent level set in leakTreeToList; once lv reaches 6 it is no longer
     * incremented, so an org at lv 6 gets 6 and its children are passed 6 as well.
     */
    private static final int TREE_LV_MAX = 6;

    /**
     * When false there is no title or search bar, and member taps open chat or the detail page
     * instead of toggling selection.
     */
    private boolean isForSelect = false;// 是否是选择组员请求 如创建讨论组
    private View vFrame, vContent, vNoData;
    private Button btnTitleRightCreate;
    private EditText edtSearch;
    private RelativeLayout rltSearch;
    private ImageView ivSearchClear;
    private ProgressBar progressBar;
    private ListView listView;
    private OrzStructureAdapter adapter;
    /**
     * Root level of the loaded organization. Sub-levels are attached in place to org nodes as they
     * load, so a collapsed branch can be expanded again without a new request.
     */
    private ArrayList<Structure> listTree = new ArrayList<>();
    /**
     * Flattened visible rows; the adapter is given this same list object, so it is always cleared
     * and refilled, never reassigned.
     */
    private ArrayList<Structure> listShow = new ArrayList<>();
    /**
     * Accnos of the selected members, in selection order. They drive the button count, the
     * "key_id" result and the invitation JSON.
     */
    private ArrayList<String> listImDiscussion = new ArrayList<>();
    /**
     * Maps each selected accno to its row; the code here only writes to it.
     */
    private Map<String, Structure> mapImDiscussion = new HashMap<>();
    private ImGroupInfo imGroupInfo;// im里群组信息
    private GroupDetail groupDetail;// 网络获取的群组信息
    /**
     * Organization id the tree was loaded for. An empty value means nothing is loaded, and the
     * next onResume then reloads or shows the no-data view.
     */
    private String mStcid;

    /**
     * Clears mStcid on logout so onResume does not keep a tree that belongs to the previous user.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("key_logout".equals(action)) {
                mStcid = "";
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 广播接收
        if(getActivity() != null){
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("key_logout");
            // Registered on the host activity here and unregistered in onDestroy; the two calls
            // must stay paired.
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the views needed in every mode are looked up here; the title and search widgets are
        // looked up in initTitleAndSearchBar.
        vFrame = inflater.inflate(R.layout.l_orz_structure, container, false);
        vContent = vFrame.findViewById(R.id.v_orz_structure_content);
        vNoData = vFrame.findViewById(R.id.v_orz_structure_no_data);
        progressBar = (ProgressBar) vFrame.findViewById(R.id.pb_orz_structure);
        listView = (ListView) vFrame.findViewById(R.id.lv_orz_structure);
        rltSearch = (RelativeLayout) vFrame.findViewById(R.id.rlt_orz_structure_search);

        return vFrame;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must not be null. The two group arguments pick the mode: imGroupInfo means
        // add members to an IM group, groupDetail means invite members, and neither means create a
        // discussion group.
        isForSelect = getArguments().getBoolean("key_boolean");
        imGroupInfo = (ImGroupInfo) getArguments().getSerializable("key_group_info");
        groupDetail = (GroupDetail) getArguments().getSerializable("key_group_detail");
        // Runs after the three arguments are read, because the title text and button label depend
        // on them.
        initTitleAndSearchBar();
        boolean isNewGroup = imGroupInfo == null && groupDetail == null;
        // The callback gets a row position, which indexes listShow, and opens a call dialog with
        // that row's name and mobile number.
        adapter = new OrzStructureAdapter(getActivity(), isForSelect, isNewGroup, listShow, new OrzStructureAdapter.OrzStructureMobilGroupCallBack() {
            @Override
            public void mackCall(int position) {
                AlertUtil.showCallDialog(getActivity(), listShow.get(position).getMemname(), listShow.get(position).getMobile());
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // If the user has no stcid, mStcid is cleared and the no-data view is shown. If mStcid is
        // empty or differs from the user's stcid, it takes the user's stcid and reloads. If the
        // ids match and the tree is non-empty, the cached tree and its expand state are kept.
        // Example: mStcid "A", user stcid "A", 3 tree items → no request; user stcid now "B" →
        // reload.
        if (CloudTrainingApplication.getUser(getActivity()) != null) {
            if (TextUtils.isEmpty(CloudTrainingApplication.getUser(getActivity()).getStcid())) {//无组织id
                mStcid = "";
                loadStructure();
            } else {
                if (TextUtils.isEmpty(mStcid)) {
                    mStcid = CloudTrainingApplication.getUser(getActivity()).getStcid();
                    loadStructure();
                } else {//有组织id
                    if (listTree.size() > 0 && CloudTrainingApplication.getUser(getActivity()).getStcid().equals(mStcid)) {
                        // nothing
                    } else {
                        mStcid = CloudTrainingApplication.getUser(getActivity()).getStcid();
                        loadStructure();
                    }
                }
            }
        }else {
            // With no logged-in user, mStcid is cleared so that the next resume with a user loads
            // fresh data.
            mStcid = "";
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /***
     * 加载组织架构
     */
    private void loadStructure() {
        // An empty id shows the placeholder without any network request.
        if (!TextUtils.isEmpty(mStcid)) {
            vContent.setVisibility(View.VISIBLE);
            vNoData.setVisibility(View.GONE);
            requestStructure(mStcid);
        } else {
            vContent.setVisibility(View.GONE);
            vNoData.setVisibility(View.VISIBLE);
        }
    }


    private void initTitleAndSearchBar() {
        RelativeLayout rltTitle = (RelativeLayout) vFrame.findViewById(R.id.rlt_orz_structure_title);
        // Outside selection mode, edtSearch, ivSearchClear and btnTitleRightCreate stay null.
        // Every path that uses them (search, button refresh, toggling) is reached only when
        // isForSelect is true.
        if (isForSelect) {
            rltTitle.setVisibility(View.VISIBLE);
            TextView tvTitle = (TextView) vFrame.findViewById(R.id.tv_orz_structure_title);
            if (imGroupInfo != null) {
                tvTitle.setText("添加成员");
            } else if (groupDetail != null) {
                tvTitle.setText("邀请成员");
            } else {
                tvTitle.setText("创建讨论组");
            }
            btnTitleRightCreate = (Button) vFrame.findViewById(R.id.btn_orz_structure_title_right_create);
            refreshTitleRightButtonCreate();
            btnTitleRightCreate.setOnClickListener(this);
            vFrame.findViewById(R.id.llt_orz_structure_title_left).setOnClickListener(this);

            edtSearch = (EditText) vFrame.findViewById(R.id.edt_orz_structure_search);
            ivSearchClear = (ImageView) vFrame.findViewById(R.id.iv_orz_structure_search_clear);
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Emptying the field rebuilds listShow from the tree, dropping any search
                    // results shown.
                    if (TextUtils.isEmpty(s)) {
                        ivSearchClear.setVisibility(View.INVISIBLE);
                        refreshTreeToPage();
                    } else {
                        ivSearchClear.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Accepts both the keyboard search action and a hardware Enter key; event can
                    // be null for keyboard actions, hence the check. Returning true consumes the
                    // event.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        doSearch();
                        handled = true;
                    }
                    return handled;
                }
            });
            ivSearchClear.setOnClickListener(this);
            vFrame.findViewById(R.id.llt_orz_structure_search_commit).setOnClickListener(this);
        } else {
            rltTitle.setVisibility(View.GONE);
            rltSearch.setVisibility(View.GONE);
        }
    }


    /***
     * 请求成员架构
     */
    private void requestStructure(String stcid) {
        startProgressBar();
        // The response comes back in success or fail as queryDeptEmployee, where the progress bar
        // is stopped again.
        RequestService.queryDeptEmployee(this, stcid);
    }

    /***
     * 组合组织到树中用于缓存
     * param：tree:需要操作的树
     */
    private void addDataToTree(List<Structure> tree, List<Structure> child) {
        // The parent of the loaded level is found from the first child's stcid, matched against
        // the cpomId of org nodes, searching depth-first. Example: children with stcid "D2"
        // replace the children list of the org whose cpomId is "D2".
        if (tree != null && child != null && child.size() > 0) {
            String parentId = child.get(0).getStcid();
            for (int i = 0; i < tree.size(); i++) {
                if ("org".equals(tree.get(i).getType())) {
                    if (parentId.equals(tree.get(i).getCpomId())) {

                        tree.get(i).setChildren(child);
                        return;
                    } else {
                        addDataToTree(tree.get(i).getChildren(), child);
                    }
                }
            }
        }
    }

    /***
     * 将树转换成列表显示，并刷新显示
     */
    private void refreshTreeToPage() {
        // Rebuilds the rows from the tree every time, so manual changes to listShow, such as
        // search results, are lost.
        listShow.clear();
        leakTreeToList(listTree, 0);
        if (isForSelect) {
            // The rows are the same objects as the tree nodes, so the selected flags are
            // recomputed from listImDiscussion after each rebuild.
            switchSelectedStatusData();
            refreshTitleRightButtonCreate();
        }
        adapter.notifyDataSetChanged();

    }

    /***
     * 切换人员状态 并刷新界面
     *
     * @position :要切换的人员在列表中的位置
     * selected :是否选择
     */
    private void switchSelectedStatus(int position, boolean selected) {
        // position indexes listShow directly. The current user's row can never be toggled; instead
        // it shows a toast, which keeps the self entry added in create mode.
        String accnoResult = listShow.get(position).getAccno();
        if (!accnoResult.equals(CloudTrainingApplication.getUser(getActivity()).getAccno())) {// 不能取消自己
            if (selected) {
                listImDiscussion.add(accnoResult);
                mapImDiscussion.put(accnoResult, listShow.get(position));
            } else {
                // Uses the String overload, which removes the first equal accno rather than an
                // index.
                listImDiscussion.remove(accnoResult);
                mapImDiscussion.remove(accnoResult);
            }
            switchSelectedStatusData();
            adapter.notifyDataSetChanged();
            refreshTitleRightButtonCreate();
        } else {
            AlertUtil.showShotToast(getActivity(), "不能取消自己哦");
        }
    }

    /**
     * Resets every row to unselected, then marks "mem" rows whose accno is in listImDiscussion.
     * Org rows always end up unselected. Cost is rows × selected count.
     */
    private void switchSelectedStatusData() {
        int sizeShow = listShow.size();
        int sizeImD = listImDiscussion.size();
        for (int i = 0; i < sizeShow; i++) {
            Structure si = listShow.get(i);
            si.setSelected(false);
            for (int j = 0; j < sizeImD; j++) {
                if ("mem".equals(si.getType())) {
                    if (si.getAccno().equals(listImDiscussion.get(j))) {
                        si.setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    /***
     * 将树显示数据泄露到列表
     *
     * @param tree ：需要泄露的组织树
     * @param lv   ：树的层级，用于标示左边线距
     */
    private void leakTreeToList(List<Structure> tree, int lv) {
        // Pre-order walk: each displayed node is added before its children, so a sub-level appears
        // right under its org. Only displayed org nodes are descended into, so a hidden org hides
        // its whole subtree. Orgs whose stcid equals mStcid (the root level) get level 0. Example:
        // root org → 0, and its child orgs are passed lv 1 and get 1.
        if (tree != null && tree.size() > 0) {
            for (int i = 0; i < tree.size(); i++) {
                if (tree.get(i).isDisplay()) {
                    listShow.add(tree.get(i));
                    if ("org".equals(tree.get(i).getType())) {
                        if (tree.get(i).getStcid().equals(mStcid)) {
                            tree.get(i).setTreeLv(0);
                        } else {
                            tree.get(i).setTreeLv(lv >= TREE_LV_MAX ? TREE_LV_MAX : lv);
                        }
                        leakTreeToList(tree.get(i).getChildren(), lv >= TREE_LV_MAX ? TREE_LV_MAX : lv + 1);
                    }
                }
            }
        }
    }

    /**
     * The label counts the selected accnos for the current mode. Example: in create mode, after
     * the root loads with only yourself selected, it reads "创建(1)".
     */
    private void refreshTitleRightButtonCreate() {
        if (imGroupInfo != null) {
            btnTitleRightCreate.setText("添加(" + listImDiscussion.size() + ")");
        } else if (groupDetail != null) {
            btnTitleRightCreate.setText("邀请(" + listImDiscussion.size() + ")");
        } else {
            btnTitleRightCreate.setText("创建(" + listImDiscussion.size() + ")");
        }

    }

    /***
     * 判断组织是不是在树中
     */
    private boolean isGDInTree(List<Structure> tree, String stcidOnClick) {
        // Looks for the org whose cpomId equals the tapped id. If its children are loaded, it
        // toggles their visibility (shown if the first child is hidden, hidden otherwise) and
        // returns true. If the org has no children yet, it returns false so the caller requests
        // that level. Non-matching orgs are searched recursively until a match is found.
        boolean result = false;
        if (tree != null && tree.size() > 0) {

            for (int i = 0; i < tree.size(); i++) {
                if ("org".equals(tree.get(i).getType())) {
                    if (stcidOnClick.equals(tree.get(i).getCpomId())) {
                        if (tree.get(i).getChildren() != null && tree.get(i).getChildren().size() > 0) {
                            List<Structure> children = tree.get(i).getChildren();
                            if (children != null && children.size() > 0) {
                                displayRevert(children, !children.get(0).isDisplay());
                            }
                            result = true;
                        }
                        break;
                    } else {
                        // The recursive call may toggle visibility inside that branch as a side
                        // effect before true comes back.
                        result = isGDInTree(tree.get(i).getChildren(), stcidOnClick);
                        if (result) {
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 状态翻转
     *
     * @param targetList    需要翻转的的列表
     * @param targetDisplay 目标隐藏显示状态
     */
    private void displayRevert(List<Structure> targetList, boolean targetDisplay) {
        // Showing changes only the direct children, while hiding also recurses into nested org
        // children. Example: collapsing A hides A's children and grandchildren; expanding A again
        // shows only A's children, and each grandchild level stays hidden until its own org is
        // tapped.
        for (int i = 0; i < targetList.size(); i++) {
            targetList.get(i).setDisplay(targetDisplay);
            if (!targetDisplay) {
                if ("org".equals(targetList.get(i).getType()) && targetList.get(i).getChildren() != null) {
                    displayRevert(targetList.get(i).getChildren(), targetDisplay);
                }
            }
        }

    }

    /**
     * 跳转到群成员详情页面
     */
    private void gotoMemberDetail(String accno, String name) {
        // Passes the member's accno and name under the keys the detail activity reads.
        Intent intent2MemberDetail = new Intent(getActivity(), GroupMemberDetailActivity.class);
        intent2MemberDetail.putExtra("key_group_member_no", accno);
        intent2MemberDetail.putExtra("key_name", name);
        startActivity(intent2MemberDetail);
    }

    /**
     * 跳转到聊天页面
     */
    private void gotoIM(Structure s) {
        // Opens a chat with the tapped member, passing accno, name and head image.
        Intent intent2IM = new Intent(getActivity(), ImSocketMessageActivity.class);
        intent2IM.putExtra("key_acc_no", s.getAccno());
        intent2IM.putExtra("key_user_nick", s.getMemname());
        intent2IM.putExtra("key_head_img", s.getHeadimg());
        startActivity(intent2IM);
    }

    /**
     * 返回处理
     */
    private void backClick() {
        // Any selection triggers a confirmation before leaving. In create mode the user is
        // pre-selected, so the list is non-empty once the root has loaded.
        if (listImDiscussion.size() > 0) {
            String message = "您正在创建讨论组，确定退出？";
            if (imGroupInfo != null) {
                message = "您正在添加成员，确定退出？";
            } else if (groupDetail != null) {
                message = "您正在邀请成员，确定退出？";
            }
            AlertUtil.showConfirmAlerDialog(getActivity(), message, "确定", "关闭", true, new AlertUtil.CallBackConfirmAlertDialog() {
                @Override
                public void confirm() {
                    // Confirming finishes the host activity; cancelling keeps the page and the
                    // current selection.
                    getActivity().finish();
                }

                @Override
                public void canceled() {

                }
            });
        } else {
            getActivity().finish();
        }
    }

    /**
     * 搜索操作
     */
    private void doSearch() {
        // Drops focus and hides the keyboard before querying within mStcid. Results arrive in the
        // queryEmployee branch of success.
        edtSearch.clearFocus();
        Tools.hideKeyBoard(getActivity());
        String searchKey = edtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(searchKey)) {
            startProgressDialog(true);
            RequestService.queryEmployee(this, mStcid, searchKey, false, 1, Integer.MAX_VALUE);
        } else {
            AlertUtil.showShotToast(getActivity(), "请输入搜索关键字");
        }
    }

    /**
     * 过滤数据用于排除已经在群的成员
     *
     * @param s 要过滤的数据
     * @param g 群信息
     */
    private void filterStructureFromGroup(List<Structure> s, GroupDetail g) {
        // Walks backwards so that remove(i) does not shift rows not yet visited. A row is dropped
        // when a group member with gpmtype "9" has the same accno; rows without an accno are kept.
        List<GroupDetail.GroupMember> members = groupDetail.getGroupmember();
        for (int i = s.size() - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(s.get(i).getAccno())) {
                for (int j = 0; j < members.size(); j++) {
                    if ("9".equals(members.get(j).getGpmtype()) && s.get(i).getAccno().equals(members.get(j).getGpmno())) {
                        s.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 邀请组员转json
     */
    private JSONArray invData() {
        // Builds one object per selected accno, each carrying the same group id and group accno.
        // Example: 2 selected → 2 objects differing only in gpcaccnosecond. An exception stops the
        // loop and returns the objects built so far.
        JSONArray result = new JSONArray();
        try {
            // Runs before the loop, so getGpcaccno is read only after it.
            groupDetail.findOwner();
            for (int i = 0; i < listImDiscussion.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("gpidfirst", groupDetail.getGpid());
                jsonObject.put("gpcaccnofirst", groupDetail.getGpcaccno());
                jsonObject.put("gpcaccnosecond", listImDiscussion.get(i));
                result.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 开启进度条
     */
    private void startProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭进度条
     */
    private void stopProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void success(Events<Enum<?>> enumEvents, Object data) {
        // Responses are ignored once the fragment is detached. Both progress indicators stop for
        // every request type.
        if (getActivity() != null) {
            stopProgressBar();
            stopProgressDialog();
            switch ((RequestMethod) enumEvents.type) {
                case queryDeptEmployee:
                    List<Structure> listTemp = (List<Structure>) data;
                    if (listTemp != null && listTemp.size() > 0) {

                        // Walks backwards for safe removal; members already in the IM group are
                        // dropped before display.
                        if (isForSelect && imGroupInfo != null) {// 排除已经在群里的成员
                            for (int i = listTemp.size() - 1; i >= 0; i--) {
                                if (!TextUtils.isEmpty(listTemp.get(i).getAccno())) {
                                    if (imGroupInfo.getMembers().contains(listTemp.get(i).getAccno())) {
                                        listTemp.remove(i);
                                    }
                                }
                            }
                        }
                        if (isForSelect && groupDetail != null && groupDetail.getGroupmember() != null) {
                            filterStructureFromGroup(listTemp, groupDetail);
                        }
                        if (listTemp.size() <= 0) {
                            AlertUtil.showShotToast(getActivity(), "未找到任何成员");
                        } else {
                            // If the first item's stcid equals mStcid, the response is the root
                            // level and replaces the tree. Otherwise it is a sub-level and is
                            // attached under its org.
                            if (listTemp.get(0).getStcid().equals(mStcid)) {// 当前组织
                                listTree.clear();
                                listTree.addAll(listTemp);
                                if (isForSelect) {
                                    rltSearch.setVisibility(View.VISIBLE);
                                    // In create mode the current user is pre-selected so they are
                                    // always part of the new group; switchSelectedStatus refuses
                                    // to unselect them.
                                    if (imGroupInfo == null && groupDetail == null) {//添加自己
                                        listImDiscussion.add(CloudTrainingApplication.getUser(getActivity()).getAccno());
                                        Structure mySelf = new Structure();
                                        mySelf.setAccno(CloudTrainingApplication.getUser(getActivity()).getAccno());
                                        mySelf.setMemname(CloudTrainingApplication.getUser(getActivity()).getMemname());
                                        mapImDiscussion.put(CloudTrainingApplication.getUser(getActivity()).getAccno(), mySelf);
                                        refreshTitleRightButtonCreate();
                                    }
                                }
                            } else {// 加入树中
                                addDataToTree(listTree, listTemp);
                            }
                            refreshTreeToPage();
                            // Stores each member in the IM user table only when no entry exists
                            // for that accno; existing entries are left unchanged.
                            for (Structure structure : listTemp) {//数据存入数据库
                                if (structure.getType().equals("mem")) {
                                    ImUserInfo imUserInfoDB = ImDbUtil.getImUserInfo(structure.getAccno());
                                    if (imUserInfoDB == null) {
                                        ImUserInfo imUserInfo = new ImUserInfo();
                                        imUserInfo.setAccno(structure.getAccno());
                                        imUserInfo.setHeadImg(structure.getHeadimg());
                                        imUserInfo.setNickName(structure.getMemname());
                                        ImDbUtil.saveUserInfo(imUserInfo);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case queryEmployee:
                    QueryEmployee temp = (QueryEmployee) data;
                    if (temp != null && temp.getList() != null && temp.getList().size() > 0) {
                        if (isForSelect && imGroupInfo != null) {// 排除已经在群里的成员
                            for (int i = temp.getList().size() - 1; i >= 0; i--) {
                                if (!TextUtils.isEmpty(temp.getList().get(i).getAccno())) {
                                    if (imGroupInfo.getMembers().contains(temp.getList().get(i).getAccno())) {
                                        temp.getList().remove(i);
                                    }
                                }
                            }
                        }
                        if (isForSelect && groupDetail != null && groupDetail.getGroupmember() != null) {
                            filterStructureFromGroup(temp.getList(), groupDetail);
                        }
                        if (temp.getList().size() <= 0) {
                            AlertUtil.showShotToast(getActivity(), "未找到任何成员");
                        } else {
                            // Search results are shown as a flat list outside listTree. Clearing
                            // the search field rebuilds the tree view.
                            listShow.clear();
                            listShow.addAll(temp.getList());
                            switchSelectedStatusData();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        AlertUtil.showShotToast(getActivity(), "未找到任何成员");
                    }
                    break;
                case imGetGroupInfo:
                    ImGroup imGroup = (ImGroup) data;
                    // A new local object, separate from the imGroupInfo field, which is saved to
                    // the IM database.
                    ImGroupInfo imGroupInfo = new ImGroupInfo();
                    imGroupInfo.setName(imGroup.getName());
                    imGroupInfo.setCreator(imGroup.getCreater());
                    imGroupInfo.setUpdateTime(DateUtil.parseDateLong(imGroup.getTime()).getTime());
                    imGroupInfo.setGroupId(imGroup.getGid());
                    String[] members = imGroup.getMembers();
                    StringBuilder sb = new StringBuilder();
                    // Members are joined with "$", and the trailing separator is cut. Example:
                    // ["a","b"] → "a$b$" → "a$b". With no members the string stays "".
                    for (String s : members) {
                        sb.append(s);
                        sb.append("$");
                    }
                    if (sb.length() > 1) {
                        imGroupInfo.setMembers(sb.substring(0, sb.length() - 1));
                    } else {
                        imGroupInfo.setMembers(sb.toString());
                    }
                    List<ImGroupInfo> list = new ArrayList<>();
                    list.add(imGroupInfo);
                    ImDbUtil.saveGroupInfo(list);
                    stopProgressDialog();
                    break;
                case doGroupInvitationList:
                    // A successful invitation closes the page.
                    AlertUtil.showShotToast(getActivity(), "邀请成功");
                    getActivity().finish();
                    break;
            }
        }

    }


    @Override
    public void fail(Events<Enum<?>> enumEvents, Object data) {
        super.fail(enumEvents, data);
        stopProgressBar();
        stopProgressDialog();
        // Apart from the common handling in super.fail, only an imGetGroupInfo failure closes the
        // page.
        switch ((RequestMethod) enumEvents.type) {
            case imGetGroupInfo:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_orz_structure_title_left:
                backClick();
                break;
            case R.id.btn_orz_structure_title_right_create:
                // Add-member mode returns the selected accnos as "key_id" with RESULT_OK. Invite
                // mode sends invData instead. Create mode does nothing on this button here.
                if (imGroupInfo != null) {//添加成员
                    if (listImDiscussion.size() > 0) {
                        Intent data = new Intent();
                        data.putExtra("key_id", listImDiscussion);
                        getActivity().setResult(Activity.RESULT_OK, data);
                        getActivity().finish();
                    } else {
                        AlertUtil.showShotToast(getActivity(), "请勾选成员");
                    }
                } else if (groupDetail != null) {//邀请
                    if (listImDiscussion.size() > 0) {
                        startProgressDialog(true);
                        RequestService.doGroupInvitationList(this, invData());
                    } else {
                        AlertUtil.showShotToast(getActivity(), "请勾选");
                    }
                }
                break;
            case R.id.llt_orz_structure_search_commit:
                doSearch();
                break;
            case R.id.iv_orz_structure_search_clear:
                // Emptying the text also fires the watcher; either way the tree view is restored.
                edtSearch.setText("");
                refreshTreeToPage();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Org rows toggle their cached children or request their level by cpomId. Member rows
        // toggle selection in selection mode; otherwise tapping yourself opens the detail page and
        // tapping anyone else opens chat.
        Object item = parent.getAdapter().getItem(position);
        if (item != null && item instanceof Structure) {
            Structure temp = (Structure) item;
            if ("org".equals(temp.getType())) {
                if (isGDInTree(listTree, temp.getCpomId())) {
                    refreshTreeToPage();
                } else {
                    requestStructure(temp.getCpomId());
                }
            } else if ("mem".equals(temp.getType())) {
                if (isForSelect) {
                    // Passes the ListView position as a listShow index, flipping that row's
                    // current selected state.
                    switchSelectedStatus(position, !listShow.get(position).isSelected());
                } else {
                    if(temp.getAccno().equals(CloudTrainingApplication.getUser(getActivity()).getAccno())){
                        gotoMemberDetail(temp.getAccno(),temp.getMemname());
                    }else {
                        gotoIM(temp);
                    }

                }
            }
        }
    }
}
