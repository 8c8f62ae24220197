/*
 * Binds a list of download entries to rows of a ListView, and updates a single visible row as a
 * download moves between states. getView inflates a row or reuses a recycled one, keeping its
 * child views in a ViewHolder stored as the view's tag. setData then fills in the name, size, icon
 * and progress, and hands off to updateItemShow. updateItemShow switches between the "in progress"
 * layout and the "finished" layout according to a numeric state from 1 to 4. updateView is the
 * public way to refresh one row: it reapplies the state layout and then runs the matching
 * per-state update. The progressSpeed field is shared by every row.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.modle.DownLoadManageFileModle;

import java.util.ArrayList;
import java.util.List;

public class DownloadManageListAdapter extends BaseAdapter {
	private static final String TAG = "DManageListAdapter";
	private List<DownLoadManageFileModle> listDatas;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Last speed value written to any row's speed label; used to skip rewriting an unchanged
	 * speed.
	 */
	private int progressSpeed;

	public DownloadManageListAdapter(Context context, ArrayList<DownLoadManageFileModle> listDatas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listDatas = listDatas;
	}

	@Override
	public int getCount() {
		return listDatas != null ? listDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// The position must be inside the list, because List.get throws for an index outside it.
		return listDatas != null ? listDatas.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so any layout params from the item layout's root are
			// not applied against the ListView.
			convertView = inflater.inflate(R.layout.item_download_manage_list, null);
			holder.iv_file_img = (ImageView) convertView
					.findViewById(R.id.iv_item_download_manage_file_img);
			holder.pgb_downloading_progress = (ProgressBar) convertView
					.findViewById(R.id.pgb_item_download_manage_downloading_progress);
			holder.rlt_load_state_layout = (RelativeLayout) convertView
					.findViewById(R.id.rlt_item_download_manage_load_state_layout);
			holder.tv_reload_button = (TextView) convertView.findViewById(R.id.tv_item_download_manage_reload_button);
			holder.rlt_loading_layout = (RelativeLayout) convertView
					.findViewById(R.id.rlt_item_download_manage_loading_layout);
			holder.tv_file_name = (TextView) convertView.findViewById(R.id.tv_item_download_manage_file_name);
			holder.view_line = convertView.findViewById(R.id.view_item_download_manage_line);
			holder.tv_load_text_state = (TextView) convertView.findViewById(R.id.tv_item_download_manage_load_text_state);
			holder.tv_load_state = (TextView) convertView.findViewById(R.id.tv_item_download_manage_load_state);
			holder.tv_file_total_size = (TextView) convertView.findViewById(R.id.tv_item_download_manage_file_total_size);
			holder.tv_load_speed = (TextView) convertView.findViewById(R.id.tv_item_download_manage_load_speed);
			// The holder is stored as the tag so recycled rows and updateView can reach the child
			// views without searching for them again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	private void setData(ViewHolder holder, int itemIndex) {
		DownLoadManageFileModle downLoadManageFileModle = listDatas.get(itemIndex);
		holder.tv_file_name.setText(downLoadManageFileModle.getFileName());
		// String.valueOf turns the total size into text so it can go through formatFileSize, which
		// parses it back into a long.
		String size = String.valueOf(downLoadManageFileModle.getTotalSize());
		if (!TextUtils.isEmpty(size)) {
			holder.tv_file_total_size.setText(formatFileSize(size));
		} else {
			holder.tv_file_total_size.setText("未知大小");
		}
		if (!TextUtils.isEmpty(size)) {
			holder.tv_file_total_size.setText(formatFileSize(size));
		} else {
			holder.tv_file_total_size.setText("未知大小");
		}
		// The failure image is set first so a recycled row never briefly shows the previous item's
		// icon while the new one loads.
		holder.iv_file_img.setImageResource(R.drawable.img_loading_fail_original);
		CloudTrainingApplication.loadImage(context, holder.iv_file_img, downLoadManageFileModle.getFileIcon());
		holder.pgb_downloading_progress.setProgress(downLoadManageFileModle.getProgress());
		// Layout visibility and status text come last, after the shared fields, because they
		// depend on the entry's state code.
		updateItemShow(downLoadManageFileModle.getState(), holder, downLoadManageFileModle);

	}

	/**
	 * The view must be a row built by getView, since its tag is cast to ViewHolder. The speed text
	 * changes only when the new speed is non-zero and differs from progressSpeed. Because that
	 * field is adapter-wide, a row reporting the same speed that another row last wrote keeps its
	 * existing label.
	 */
	private void updateLoadingState(View view, DownLoadManageFileModle downLoadManageFileModle) {
		if (view != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.tv_load_speed = (TextView) view.findViewById(R.id.tv_item_download_manage_load_speed);
			holder.pgb_downloading_progress = (ProgressBar) view.findViewById(R.id.pgb_item_download_manage_downloading_progress);
			if (progressSpeed != downLoadManageFileModle.getSpeed() && downLoadManageFileModle.getSpeed() != 0) {
				holder.tv_load_speed.setText(downLoadManageFileModle.getSpeed() + "Kb/s");
				progressSpeed = downLoadManageFileModle.getSpeed();
			}
			holder.pgb_downloading_progress.setProgress(downLoadManageFileModle.getProgress());
		}
	}

	/**
	 * Rewrites the size label from the entry's final total size once the download has finished.
	 */
	private void updateLoadedState(View view, DownLoadManageFileModle downLoadManageFileModle) {
		if (view != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.tv_file_total_size = (TextView) view.findViewById(R.id.tv_item_download_manage_file_total_size);
			holder.tv_file_total_size.setText(formatFileSize(String.valueOf(downLoadManageFileModle.getTotalSize())));
		}
	}

	private void updateLoadErrorState(View view, DownLoadManageFileModle downLoadManageFileModle) {
		if (view != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
		}
	}

	private void updateWaiteLoadState(View view, DownLoadManageFileModle downLoadManageFileModle) {
		if (view != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
		}
	}

	/**
	 * Meant for a row that is already on screen, so a caller can refresh it without notifying the
	 * whole adapter. updateItemShow runs first to switch layouts, and then the state-specific
	 * method refreshes speed, progress or size. A state outside 1 to 4 changes nothing.
	 */
	public void updateView(View view, DownLoadManageFileModle downLoadManageFileModle) {
		if (view != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			updateItemShow(downLoadManageFileModle.getState(), holder, downLoadManageFileModle);
			switch (downLoadManageFileModle.getState()) {
				case 1:
					updateLoadingState(view, downLoadManageFileModle);
					break;
				case 2:
					updateWaiteLoadState(view, downLoadManageFileModle);
					break;
				case 3:
					updateLoadedState(view, downLoadManageFileModle);
					break;
				case 4:
					updateLoadErrorState(view, downLoadManageFileModle);
					break;
			}
		}
	}

	/**
	 * Uses integer division, so values are truncated, not rounded. For example, 1536 becomes "1Kb"
	 * and 3000000 becomes 2929/1024 = 2, giving "2Mb". An empty string gives the "0Mb" text. Text
	 * that is not a number makes Long.valueOf throw NumberFormatException, and nothing here
	 * catches it.
	 */
	public String formatFileSize(String s) {
		String test = "大小：";
		if (!TextUtils.isEmpty(s)) {
			long size = Long.valueOf(s);
			if (size < 1024) {
				return test + size + "B";
			} else if (size >= 1024 && size < 1024 * 1024) {
				return test + size / 1024 + "Kb";
			} else if (size >= 1024 * 1024) {
				return test + size / 1024 / 1024 + "Mb";
			}
		}
		return test + "0Mb";
	}

	/**
	 * State codes: 1 and 2 show the loading layout, while 3 and 4 show the result layout with a
	 * green or red label. Only state 4 shows the reload button. Any other code leaves a recycled
	 * row's views as the previous item set them.
	 */
	private void updateItemShow(int itemState, ViewHolder holder, DownLoadManageFileModle downLoadManageFileModle) {
		switch (itemState) {
			case 1:
				// 正在下载
				holder.rlt_load_state_layout.setVisibility(View.INVISIBLE);
				holder.rlt_loading_layout.setVisibility(View.VISIBLE);
				holder.tv_load_state.setText("正在下载");
				String s = formatFileSize(String.valueOf(downLoadManageFileModle.getTotalSize()));
				// Compares first so a frequent progress refresh does not reset the text when the
				// size has not changed.
				if (!s.equals(holder.tv_file_total_size.getText().toString())) {
					holder.tv_file_total_size.setText(s);
				}
				break;
			case 2:
				// 等待下载
				holder.rlt_load_state_layout.setVisibility(View.INVISIBLE);
				holder.rlt_loading_layout.setVisibility(View.VISIBLE);
				// The waiting state resets the speed label, because no transfer is running.
				holder.tv_load_speed.setText("0 Kb/s");
				holder.tv_load_state.setText("等待下载");
				break;
			case 3:
				holder.rlt_load_state_layout.setVisibility(View.VISIBLE);
				holder.rlt_loading_layout.setVisibility(View.INVISIBLE);
				holder.tv_file_total_size.setText(formatFileSize(String.valueOf(downLoadManageFileModle.getTotalSize())));
				holder.tv_load_text_state.setText("下载完成");
				holder.tv_load_text_state.setTextColor(context.getResources().getColor(R.color.btn_green));
				holder.tv_reload_button.setVisibility(View.INVISIBLE);
				break;
			case 4:
				holder.rlt_load_state_layout.setVisibility(View.VISIBLE);
				holder.rlt_loading_layout.setVisibility(View.INVISIBLE);
				holder.tv_load_text_state.setText("下载失败");
				holder.tv_load_text_state.setTextColor(context.getResources().getColor(R.color.red));
				holder.tv_reload_button.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Caches a row's child views. One instance is created per inflated row and travels with the
	 * view through its tag.
	 */
	private class ViewHolder {
		ImageView iv_file_img;
		TextView tv_file_name;
		RelativeLayout rlt_load_state_layout;
		View view_line;
		TextView tv_file_total_size;
		RelativeLayout rlt_loading_layout;
		TextView tv_reload_button;
		ProgressBar pgb_downloading_progress;
		TextView tv_load_state;
		TextView tv_load_speed;
		TextView tv_load_text_state;
	}
}
