/*
 * Lets the user pick a question bank and hands the pick back to the calling screen as an activity
 * result. The spinner is filled from the "teacher" list in the intent. Choosing an entry either
 * builds a bank directly (exercise type "1") or asks the server for a bank tree, which arrives in
 * success and is shown through TreeQuestionsAdapter. Tapping a node that has questions marks it
 * and leaves through onBackPressed, which packs the chosen bank, the entry's name and the node
 * level into the result. selectQuestionsbankListTree, rootName and levl are the shared state
 * onBackPressed reads, so they must be set before it runs.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.TreeQuestionsAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.MemOrgAndTeacher;
import com.welvelin.cloudtraining.bean.QuestionsbankListTree;
import com.welvelin.cloudtraining.view.tree.bean.Node;
import com.welvelin.cloudtraining.view.tree.bean.TreeListViewAdapter;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

public class SelectQuestionsActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
	/**
	 * Passed unchanged as the last argument of every tree request in onItemSelected.
	 */
	private static final String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";
	private List<QuestionsbankListTree> treeDatas;
	private QuestionsbankListTree selectQuestionsbankListTree;
	private TreeQuestionsAdapter treeQuestionsAdapter;
	private ListView selectTree;
	private Spinner selectButton;
	private List<MemOrgAndTeacher> selectButtonDatas;
	/**
	 * qbid of the bank picked on an earlier visit, "" when the caller sent none; used to pre-mark
	 * that bank once the tree arrives.
	 */
	private String lastSelectQbid="";
	private String rootName="";
	/**
	 * Tree level of the chosen node, 0 for a bank built directly from a spinner entry; returned
	 * under "levl".
	 */
	private int levl=0;
	/**
	 * True until the first onItemSelected call. The spinner reports its initial selection by
	 * itself once its adapter is set, and this flag keeps that call from closing the screen for an
	 * exercise-type "1" entry.
	 */
	private boolean initialSelection=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_select_questions, R.drawable.ic_back, "选择题库",null,null);
		super.onCreate(savedInstanceState);
		// initData must run before initView, because updataSelectButtons reads selectButtonDatas
		// and would hit a null list otherwise.
		initData();
		initView();
	}

	private void initView() {
		selectButton=(Spinner) findViewById(R.id.sp_select_questions_button);
		selectTree=(ListView) findViewById(R.id.lv_select_questions_tree);
		selectButton.setOnItemSelectedListener(this);
		updataSelectButtons();
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// getStringExtra gives null when the extra is absent; it is turned into "" so the equals
		// checks later never run on null.
		lastSelectQbid=getIntent().getStringExtra("qbid");
		if (lastSelectQbid==null) {
			lastSelectQbid="";
		}
		selectButtonDatas=(List<MemOrgAndTeacher>) getIntent().getSerializableExtra("teacher");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void success(Events<Enum<?>> eventType, Object result) {
		super.success(eventType, result);
		this.stopProgressDialog();
		// Both indicators are stopped because onItemSelected starts the progress bar before each
		// tree request.
		this.stopProgressBar();
		switch ((RequestMethod) eventType.type) {
		case getQuestionbankListTree://取得题库树
			treeDatas=(List<QuestionsbankListTree>)result;
			if (treeDatas!=null) {
				try {
					// The earlier pick is marked in treeDatas before the adapter is built from
					// that list.
					if (!lastSelectQbid.equals("")) {
						updateLastSelectDatas();
					}
					treeQuestionsAdapter=new TreeQuestionsAdapter<QuestionsbankListTree>(selectTree, SelectQuestionsActivity.this, treeDatas, 6);
					treeQuestionsAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
						@Override
						public void onClick(Node node, int position) {
							selectQuestionsbankListTree=getQuestionsbankListTreeById(node.getId());
							// A bank whose count string is "0" is refused and the selection
							// cleared, so the screen stays open for another tap.
							if(selectQuestionsbankListTree.getQtnumber().equals("0")){
								showToast("所选题库没有试题，请重新选择！");
								selectQuestionsbankListTree=null;
							}else{
								// getQuestionsbankListTreeById has already cleared every other
								// item's flag, so after this line only this item is marked.
								selectQuestionsbankListTree.setSelect(true);
								levl=node.getLevel();
								updateTree();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}	
				selectTree.setAdapter(treeQuestionsAdapter);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 更新上次的选中状态
	 */
	private void updateLastSelectDatas() {
		// Stops at the first matching qbid; with no match the selection stays as onItemSelected
		// left it, which is null.
		for (QuestionsbankListTree data : treeDatas) {
			if (data.getQbid().equals(lastSelectQbid)) {
				selectQuestionsbankListTree = data;
				data.setSelect(true);
				break;
			}
		}
	}

	/**
	 * 将选择结果返回上一界面
	 */
	private void updateTree() {
		// Leaving through onBackPressed is what writes the result extras before the screen
		// finishes.
		this.onBackPressed();
	}

	/**
	 * 通过树的Id取得实体
	 * @param treeId
	 */
	private QuestionsbankListTree getQuestionsbankListTreeById(int treeId) {
		// One pass clears the select flag on every item and keeps the last item whose id equals
		// treeId, or null if none does. Example: ids 3, 5, 7 and treeId 5 give item 5, with all
		// three flags now false.
		QuestionsbankListTree target=null;
		for (int i = 0; i < treeDatas.size(); i++) {
			treeDatas.get(i).setSelect(false);
			if (treeDatas.get(i).getId()==treeId) {
				target=treeDatas.get(i);
			}
		}
		return target;
	}

	/**
	 * 更新选择按钮上的标题
	 */
	private void updataSelectButtons() {
		List<String> list=new ArrayList<String>();
		// One label per entry in the same order, so a spinner position indexes selectButtonDatas
		// directly in onItemSelected.
		for (int i = 0; i < selectButtonDatas.size(); i++) {
			list.add(selectButtonDatas.get(i).getName());
		}
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.select_questions_spinner_skin, list);
		adapter.setDropDownViewResource(R.layout.item_select_questions_button);
		selectButton.setAdapter(adapter);
	}

	@Override
	public void fail(Events<Enum<?>> eventType, Object result) {
		super.fail(eventType, result);
		this.stopProgressDialog();
		this.stopProgressBar();
	}

	// -------------------------------------------------------------------------------------Spinner事件
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Cleared first, so backing out while a tree request is pending or after it fails returns
		// a null selection.
		selectQuestionsbankListTree=null;
		boolean initial=initialSelection;
		initialSelection=false;
		MemOrgAndTeacher memOrgAndTeacher=selectButtonDatas.get(position);
		rootName=memOrgAndTeacher.getName();
		// Exercise type "1" needs no tree: a bank is built from the source's own name and count
		// at level 0 and returned right away, except on the call made when the screen opens.
		if (memOrgAndTeacher.getExerciseType().equals("1")) {
			selectQuestionsbankListTree=new QuestionsbankListTree();
			selectQuestionsbankListTree.setQbname(memOrgAndTeacher.getName());
			selectQuestionsbankListTree.setQtnumber(memOrgAndTeacher.getCount());
			levl=0;
			if (!initial) {
				updateTree();
			}
		}else{
			this.startProgressBar();
			// The answer comes back through success or fail; the request uses the chosen entry's
			// accno and the current user's org id.
			RequestService.getQuestionsbankListTree(this, selectButtonDatas.get(position).getAccno(), CloudTrainingApplication.getUser(this).getOrgid(), IGNORE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	// -------------------------------------------------------------------------------------End

	
	@Override
	public void onBackPressed() {
		Intent in=new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("selectQuestion", selectQuestionsbankListTree);
		in.putExtras(bundle);
		in.putExtra("rootName", rootName);
		in.putExtra("levl", levl);
		// Result code 0 is the value of Activity.RESULT_CANCELED and is used both for a pick and
		// for a plain back press; only the extras differ, with "selectQuestion" null when nothing
		// was picked.
		setResult(0, in);
		finish();
	}
}
