/*
 * Shows one main line. It reads the line id from the launching intent, asks the server for the
 * line's header and its top-level work boxes, and fills the header fields and a vertical list from
 * the replies that reach success. Tapping a box's status icon either toggles an already loaded
 * child panel or requests that box's children. The reply is grafted into the shared listWbsChild
 * tree by addChildNode, then each shown top-level row is redrawn from that tree by
 * addWbAndRefToParent. Reference rows open course, exam or library screens; the library case first
 * sends a viewLibarary request whose reply fills currentClickItem.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.CompanyLibraryListModel.CompanyLibraryItemModel;
import com.welvelin.cloudtraining.bean.GetResourceList.Resource;
import com.welvelin.cloudtraining.bean.LibraryResource;
import com.welvelin.cloudtraining.bean.ThreadDetailApp;
import com.welvelin.cloudtraining.bean.WorkBoxChildApp;
import com.welvelin.cloudtraining.bean.WorkBoxChildApp.RefsChild;
import com.welvelin.cloudtraining.bean.WorkBoxChildApp.WbsChild;
import com.welvelin.cloudtraining.util.FileOpenUtil;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;
import com.taldarel.frame.controller.Events;
import com.taldarel.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主线查看 页
 */

public class MainLineShowsActivity extends BaseActivity implements
		OnClickListener {
	private TextView tvTitle;
	private TextView tvCreator;
	private TextView tvTime;
	private TextView btnDetail;
	/**
	 * Taken from the "key_id" extra; when null or empty no request is sent and the no-data state
	 * is shown instead.
	 */
	private String mainLineId;
	/**
	 * Last header reply; while null the detail button stays hidden and its click does nothing.
	 */
	private ThreadDetailApp detail;
	private LayoutInflater inflater;
	private LinearLayout lltContent;
	/**
	 * Root of the work-box tree. Each WbsChild can carry its loaded child node, so later child
	 * replies are attached inside this list rather than kept apart.
	 */
	private List<WbsChild> listWbsChild;
	/**
	 * Stop flag for the recursive search in addChildNode; reset to false before each
	 * workBoxChildApp reply is placed.
	 */
	private boolean isFinded = false;

	private final static String EXP = "展开";
	private final static String COLL = "收起";
	private final static String NONE = "无";

	/**
	 * Library item being opened, filled in two steps: id and title on the reference click, file
	 * fields when the viewLibarary reply arrives.
	 */
	private CompanyLibraryItemModel currentClickItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_main_line_shows, R.drawable.ic_back, "主线查看",
				new int[] { R.drawable.btn_mainline_refresh }, null);
		super.onCreate(savedInstanceState);
		getIntentValue();
		initView();
		// Both requests go out together and each reply stops the progress bar itself, so whichever
		// arrives first hides it.
		if (!TextUtils.isEmpty(mainLineId)) {
			startProgressBar();
			RequestService.threadDetailApp(this, mainLineId);
			RequestService.threadChildApp(this, mainLineId);
		} else {
			loadingNoData();
		}
	}

	private void initView() {
		inflater = LayoutInflater.from(this);
		tvTitle = (TextView) findViewById(R.id.tv_main_line_title);
		tvCreator = (TextView) findViewById(R.id.tv_main_line_creator);
		tvTime = (TextView) findViewById(R.id.tv_main_line_time);
		btnDetail = (TextView) findViewById(R.id.btn_main_line_detail);
		lltContent = (LinearLayout) findViewById(R.id.llt_main_line_shows_content);
		setButtonRightLltOneOnclick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.i("Result", "refresh");
				// Old rows are cleared first, since the threadChildApp reply appends rows to
				// lltContent and would otherwise add a second copy of every box.
				lltContent.removeAllViews();
				if (!TextUtils.isEmpty(mainLineId)) {
					startProgressBar();
					RequestService.threadDetailApp(MainLineShowsActivity.this,
							mainLineId);
					RequestService.threadChildApp(MainLineShowsActivity.this,
							mainLineId);
				} else {
					loadingNoData();
				}
			}
		});
		btnDetail.setOnClickListener(this);
	}

	@Override
	public void success(Events<Enum<?>> enumEvents, Object obj) {
		// Every reply type is dispatched here; the cast expects the event type to be a
		// RequestMethod.
		switch ((RequestMethod) enumEvents.type) {
		case threadDetailApp:
			stopProgressBar();
			detail = (ThreadDetailApp) obj;
			if (detail != null) {
				tvTitle.setText(detail.getTdtitle());
				tvTime.setText(detail.getCreatetime());
				tvCreator.setText(detail.getAccnoName());
				btnDetail.setVisibility(View.VISIBLE);
			} else {
				btnDetail.setVisibility(View.GONE);
			}
			break;
		case threadChildApp:
			stopProgressBar();
			// The reply replaces the whole tree, so children loaded before a refresh are dropped
			// together with their open state.
			listWbsChild = (List<WbsChild>) obj;
			if (listWbsChild != null) {
				for (WbsChild wb : listWbsChild) {
					// A box gets a row only when its persons list contains the current user's
					// account number; boxes with a null list are skipped but stay in listWbsChild.
					if (wb.getPersons() != null && wb.getPersons().contains(CloudTrainingApplication.getUser(this).getAccno())) {
						View v = inflater.inflate(
								R.layout.item_main_line_show_wb, null);
						TextView tvName = (TextView) v
								.findViewById(R.id.tv_item_main_line_shows_wb_name);
						tvName.setText(wb.getWbtitle());
						// The row's WbsChild is its tag. The click handlers climb two parents from
						// the icon or name to reach this row and read the tag back, and
						// workBoxChildApp finds the row again with findViewWithTag, so both views
						// must sit exactly two levels below the row root.
						v.setTag(wb);
						ImageView ivStatus = (ImageView) v
								.findViewById(R.id.iv_item_main_line_shows_status);
						ivStatus.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								View parent = (View) v.getParent().getParent();
								WbsChild wb = (WbsChild) parent.getTag();
								// Children already loaded: only the panel visibility, icon and
								// open flag flip, with no new request.
								if (wb.getChildNode() != null) { // 下级节点不为null
									if (!wb.isOpened()) {
										parent.findViewById(R.id.llt_main_line_show_child).setVisibility(View.VISIBLE);
										((ImageView) parent.findViewById(R.id.iv_item_main_line_shows_status))
										.setImageResource(R.drawable.btn_workbox_fold);
										wb.setOpened(true);
									} else {
										parent.findViewById(R.id.llt_main_line_show_child).setVisibility(View.GONE);
										wb.setOpened(false);
										((ImageView) parent.findViewById(R.id.iv_item_main_line_shows_status))
										.setImageResource(R.drawable.btn_workbox_spread);
									}
								} else {
									// Children not loaded yet: the reply is handled by the
									// workBoxChildApp case, which attaches it and redraws.
									startProgressBar();
									RequestService.workBoxChildApp(MainLineShowsActivity.this, wb.getWorkboxid());
								}
							}
						});
						TextView tvBox = (TextView) v
								.findViewById(R.id.tv_item_main_line_shows_wb_name);
						tvBox.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								View parent = (View) v.getParent().getParent();
								WbsChild wb = (WbsChild) parent.getTag();
								Intent intent = new Intent(MainLineShowsActivity.this, WorkBoxDetailActivity.class);
								intent.putExtra("key_object", wb);
								startActivity(intent);
							}
						});

						lltContent.addView(v);
					}
				}
				// The list is shown even when no box passed the person filter.
				lltContent.setVisibility(View.VISIBLE);
			}

			break;
		case workBoxChildApp:
			stopProgressBar();
			isFinded = false;
			WorkBoxChildApp childNode = (WorkBoxChildApp) obj;
			// A null reply, or one whose box and reference lists are both null or empty, only
			// shows a toast. This check also guarantees addChildNode finds an element 0 in one of
			// the two lists.
			if (childNode != null && ((childNode.getWorkboxs() != null && childNode
					.getWorkboxs().size() > 0) || (childNode
					.getRefscontents() != null && childNode.getRefscontents()
					.size() > 0))) {
				addChildNode(listWbsChild, childNode);
				for (int i = 0; i < listWbsChild.size(); i++) {
					WbsChild wb = listWbsChild.get(i);
					// only work boxes visible to the user have an item view
					View itemView = lltContent.findViewWithTag(wb);
					// Every shown top-level row with loaded children has its child panel emptied
					// and rebuilt from the tree, so expanding a deep box redraws its whole branch
					// from the top.
					if (wb.getChildNode() != null && itemView != null) {
						((LinearLayout) itemView
								.findViewById(R.id.llt_main_line_show_child))
								.removeAllViews();
						addWbAndRefToParent(wb.getChildNode(), itemView);
					}
				}
			} else {
				showToast("该工作框是空的");
			}
			break;
		case viewLibarary:
			stopProgressBar();
			Logger.w("图书馆", "查看图书");
			LibraryResource grb = (LibraryResource) obj;
			if (currentClickItem != null) {
				// The reply's suffix, URL and path are copied onto the clicked item before opening
				// it.
				currentClickItem.setCuwfilesuffix(grb.getFilesuffix());
				currentClickItem.setFileUrl(grb.getFileUrl());
				currentClickItem.setFilepath(grb.getFilepath());
				// 33 is passed through unchanged and ends up as the "key_type_1" extra if the web
				// viewer is used.
				gotoResourceShow(33, currentClickItem);
			} else {
				Logger.e("图书馆", "当前点击查看图书条目为空！");
			}
			break;
		}
	}

	/** 资源跳转 */
	private void gotoResourceShow(int resType,
			CompanyLibraryItemModel libraryModel) {
		if (libraryModel != null) {
			// A recorded local path that points at an existing regular file is opened locally by
			// suffix. If the path no longer leads to a file, the local record for this book and
			// user is deleted and the web viewer is used. Without a local path the web viewer is
			// used directly.
			if (!TextUtils.isEmpty(libraryModel.getLocalPath())) {
				File file = new File(libraryModel.getLocalPath());
				String accnoId = CloudTrainingApplication.getUser(this)
						.getAccno();
				if (!file.exists() || !file.isFile()) {
					LocalDataManageDB.getInstance().deleLocalFileByCuwidapp(
							libraryModel.getBookid(), accnoId);
					playLibraryByWeb(resType, libraryModel);
				} else {
					FileOpenUtil.openFilesByFileSuffix(this, libraryModel.getLocalPath(), libraryModel.getCuwfilesuffix());
				}
			} else {
				playLibraryByWeb(resType, libraryModel);
			}
		}
	}

	private void playLibraryByWeb(int resType,
			CompanyLibraryItemModel libraryModel) {
		// Builds a one-item resource list for the web viewer; the view count is fixed at "0" and
		// the file suffix fills both the suffix and the label.
		ArrayList<Resource> data = new ArrayList<Resource>();
		Resource t = new Resource();
		t.setFileid(libraryModel.getBookid());
		t.setFiletitle(libraryModel.getResourcename());
		t.setSuffix(libraryModel.getCuwfilesuffix());
		t.setFileUrl(libraryModel.getFileUrl());
		t.setViewnum("0");
		t.setUploader(libraryModel.getUploader());
		t.setClassifyname(libraryModel.getSelfName());
		t.setNote(libraryModel.getBooknote());
		t.setFilelabel(libraryModel.getCuwfilesuffix());
		t.setCreatetime(libraryModel.getCreatetime());

		Intent i2ResourceShow = new Intent(this,
				ResourceShowByWebActivity.class);
		i2ResourceShow.putExtra("key_course_id", libraryModel.getBookid());
		i2ResourceShow.putExtra("key_csw_no", libraryModel.getAccno());
		i2ResourceShow.putExtra("key_title", libraryModel.getResourcename());
		i2ResourceShow.putExtra("key_resource_has_detail", false);
		i2ResourceShow.putExtra("fromLibrary", true);
		i2ResourceShow.putExtra("from", "CompanyLibraryActivity");
		i2ResourceShow.putExtra("hasCached", false);
		i2ResourceShow.putExtra("key_url", libraryModel.getFilepath());
		t.setFilepath(libraryModel.getFilepath());
		data.add(t);
		i2ResourceShow.putExtra("key_resource_list", data);
		i2ResourceShow.putExtra("key_type_1", resType);
		startActivity(i2ResourceShow);
	}

	/**
	 * Course and exam references show the next arrow; live, doc and meeting ones hide it with
	 * INVISIBLE, which keeps its space. An empty or unknown type leaves the arrow as inflated.
	 */
	private void setRefNext(ImageView iv, RefsChild refsChild) {
		String type = refsChild.getRefstype();
		if (!TextUtils.isEmpty(type)) {
			if ("refcourse".equals(type)) {
				iv.setVisibility(View.VISIBLE);
			} else if ("refexam".equals(type)) {
				iv.setVisibility(View.VISIBLE);
			} else if ("reflive".equals(type)) {
				iv.setVisibility(View.INVISIBLE);
			} else if ("refdoc".equals(type)) {
				iv.setVisibility(View.INVISIBLE);
			} else if ("refmeet".equals(type)) {
				iv.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * An empty or unknown type keeps whatever icon the layout supplies.
	 */
	private void setRefIcon(ImageView iv, RefsChild refsChild) {
		String type = refsChild.getRefstype();
		if (!TextUtils.isEmpty(type)) {
			if ("refcourse".equals(type)) {
				iv.setImageResource(R.drawable.ic_thead_couses);
			} else if ("refexam".equals(type)) {
				iv.setImageResource(R.drawable.ic_thead_exams);
			} else if ("reflive".equals(type)) {
				iv.setImageResource(R.drawable.ic_thead_lives);
			} else if ("refdoc".equals(type)) {
				iv.setImageResource(R.drawable.ic_thead_docs);
			} else if ("refmeet".equals(type)) {
				iv.setImageResource(R.drawable.ic_thead_meetrecords);
			}
		}
	}

	/**
	 * Same type keys as setRefIcon; other types leave the label text unchanged.
	 */
	private void setRefType(TextView tv, RefsChild refsChild) {
		String type = refsChild.getRefstype();
		if (!TextUtils.isEmpty(type)) {
			if ("refcourse".equals(type)) {
				tv.setText("课程");
			} else if ("refexam".equals(type)) {
				tv.setText("考试");
			} else if ("reflive".equals(type)) {
				tv.setText("直播");
			} else if ("refdoc".equals(type)) {
				tv.setText("企业图书馆");
			} else if ("refmeet".equals(type)) {
				tv.setText("会议纪要");
			}
		}
	}

	/**
	 * References are added before work boxes. Each non-null list makes the panel visible and sets
	 * the fold icon on this row. Nested boxes start with the spread icon, and the recursive call
	 * switches a nested row to fold when that box's children are already loaded.
	 */
	private void addWbAndRefToParent(WorkBoxChildApp childNode, View parent) {
		if (childNode != null && parent != null) {
			LinearLayout p = (LinearLayout) parent
					.findViewById(R.id.llt_main_line_show_child);
			if (childNode.getRefscontents() != null) {
				p.setVisibility(View.VISIBLE);
				((ImageView) parent
						.findViewById(R.id.iv_item_main_line_shows_status))
						.setImageResource(R.drawable.btn_workbox_fold);
				for (RefsChild ref : childNode.getRefscontents()) {
					View refV = inflater.inflate(R.layout.item_main_line_show_ref, null);
					TextView tvName = (TextView) refV
							.findViewById(R.id.tv_item_main_line_shows_ref_name);
					tvName.setText(ref.getRefstitle());
					ImageView ivType = (ImageView) refV
							.findViewById(R.id.iv_item_main_line_shows_ref_type);
					setRefIcon(ivType, ref);
					TextView tvType = (TextView) refV
							.findViewById(R.id.tv_item_main_line_shows_ref_type);
					setRefType(tvType, ref);
					ImageView ivNext = (ImageView) refV
							.findViewById(R.id.iv_item_main_line_shows_ref_next);
					setRefNext(ivNext, ref);
					setClickListener(refV, ref);
					p.addView(refV);
				}
			}
			if (childNode.getWorkboxs() != null) {
				p.setVisibility(View.VISIBLE);
				((ImageView) parent
						.findViewById(R.id.iv_item_main_line_shows_status))
						.setImageResource(R.drawable.btn_workbox_fold);
				for (WbsChild wb : childNode.getWorkboxs()) {
					View wbV = inflater.inflate(
							R.layout.item_main_line_show_work_box, null);
					TextView tvName = (TextView) wbV
							.findViewById(R.id.tv_item_main_line_shows_wb_name);
					tvName.setText(wb.getWbtitle());
					ImageView ivStatus = (ImageView) wbV
							.findViewById(R.id.iv_item_main_line_shows_status);
					ivStatus.setImageResource(R.drawable.btn_workbox_spread);
					// Tagging matches the top-level rows, so the same two-parents-up lookup in the
					// listeners below works for nested rows.
					wbV.setTag(wb);
					ivStatus.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							View parent = (View) v.getParent().getParent();
							WbsChild wb = (WbsChild) parent.getTag();
							if (wb.getChildNode() != null) { // 下级节点不为null
								if (!wb.isOpened()) {
									parent.findViewById(R.id.llt_main_line_show_child).setVisibility(View.VISIBLE);
									((ImageView) parent.findViewById(R.id.iv_item_main_line_shows_status))
									.setImageResource(R.drawable.btn_workbox_fold);
									wb.setOpened(true);
								} else {
									parent.findViewById(R.id.llt_main_line_show_child).setVisibility(View.GONE);
									wb.setOpened(false);
									((ImageView) parent.findViewById(R.id.iv_item_main_line_shows_status))
									.setImageResource(R.drawable.btn_workbox_spread);
								}
							} else {
								startProgressBar();
								RequestService.workBoxChildApp(MainLineShowsActivity.this, wb.getWorkboxid());
							}
						}
					});
					TextView tvBox = (TextView) wbV
							.findViewById(R.id.tv_item_main_line_shows_wb_name);
					tvBox.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							View parent = (View) v.getParent().getParent();
							WbsChild wb = (WbsChild) parent.getTag();
							Intent intent = new Intent(MainLineShowsActivity.this, WorkBoxDetailActivity.class);
							intent.putExtra("key_object", wb);
							startActivity(intent);
						}
					});
					p.addView(wbV);
					// Recursion rebuilds deeper levels that were loaded earlier, keeping the whole
					// open branch on screen after each redraw.
					if (wb.getChildNode() != null) {
						addWbAndRefToParent(wb.getChildNode(), wbV);
					}
				}
			}
		}
	}

	/**
	 * The reference is stored as the row tag and read back on click. Nothing happens unless both
	 * the type and the parameter id are non-empty.
	 */
	private void setClickListener(View refV, RefsChild refsChild) {
		refV.setTag(refsChild);
		refV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RefsChild ref = (RefsChild) v.getTag();
				String type = ref.getRefstype();
				String id = ref.getRefsparamter();
				if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
					if ("refcourse".equals(type)) {
						Intent intent = new Intent(MainLineShowsActivity.this,
								CourseDetailActivity.class);
						intent.putExtra("key_course_id", id);
						startActivity(intent);
					} else if ("refexam".equals(type)) {
						Intent intent = new Intent(MainLineShowsActivity.this,
								ExamDetailActivity.class);
						intent.putExtra("key_id", id);
						startActivity(intent);
					} else if ("reflive".equals(type)) {

					} else if ("refdoc".equals(type)) {
						// One model object is reused across clicks; title and id are replaced here
						// and the file fields when the viewLibarary reply arrives.
						if (currentClickItem == null) {
							currentClickItem = new CompanyLibraryItemModel();
						}
						currentClickItem.setBooktitle(ref.getRefstitle());
						currentClickItem.setBookid(id);
						startProgressBar();
						RequestService.viewLibrary(MainLineShowsActivity.this,
								CloudTrainingApplication.getUser(
										MainLineShowsActivity.this).getAccno(),
								id);
					} else if ("refmeet".equals(type)) {

					}
				}
			}
		});
	}

	/**
	 * Finds the box the reply belongs to and attaches it there, marking it opened.
	 */
	private void addChildNode(List<WbsChild> parentList,
			WorkBoxChildApp childNode) {
		if (!isFinded) {
			// The parent id comes from the first child box's parentid, or, when there are no
			// boxes, from the first reference's workboxid.
			String id;
			if (childNode.getWorkboxs() != null && childNode.getWorkboxs().size() > 0) {
				id = childNode.getWorkboxs().get(0).getParentid();
			} else {
				id = childNode.getRefscontents().get(0).getWorkboxid();
			}
			// Depth-first walk. Example: tree A with loaded child box B and a reply whose first
			// box has parentid B. A does not match, but A has child boxes, so the walk recurses
			// into [B], matches B, attaches the reply and sets isFinded, which makes later calls
			// return at once.
			for (WbsChild wb : parentList) {
				if (id.equals(wb.getWorkboxid())) { // 找到了
					wb.setChildNode(childNode);
					wb.setOpened(true);
					isFinded = true;
					break;
				}
				if (wb.getChildNode() != null
						&& wb.getChildNode().getWorkboxs() != null
						&& wb.getChildNode().getWorkboxs().size() > 0) {
					addChildNode(wb.getChildNode().getWorkboxs(), childNode);
				}
			}
		}
	}

	@Override
	public void fail(Events<Enum<?>> enumEvents, Object obj) {
		super.fail(enumEvents, obj);
		stopProgressBar();
		switch ((RequestMethod) enumEvents.type) {
		case workBoxChildApp:

			break;
		}
	}

	/**
	 * Yields null when the extra is absent, which onCreate treats the same as an empty id.
	 */
	public void getIntentValue() {
		mainLineId = getIntent().getStringExtra("key_id");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_main_line_detail:
			// The detail screen is opened only once the header reply has been received.
			if (detail != null) {
				Intent intent = new Intent(this, MainLineDetailActivity.class);
				intent.putExtra("key_object", detail);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The statistics calls are paired with onPause so visit time is measured per resume.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
