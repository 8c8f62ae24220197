/*
 * Builds the popup afresh on each call that opens it: a white ListView filled by MenuAdapter from
 * the given list, wrapped in a PopupWindow 140dp wide and shown below the anchor. The popupWindow
 * field holds the current window, so a second call can close it. The row click listener reads the
 * same field to dismiss the window before reporting the position.
 */
package com.welvelin.cloudtraining.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.MenuListItem;

import java.util.List;

/**
 * 标题栏右上角的下拉菜单：每行一个图标、名称和未读数，点击后关闭菜单并回调行号。
 */
public class MenuPopUtils {

	public interface OnPopItemClick {
		void onPopItemClick(int position);
	}

	private Context context;
	private PopupWindow popupWindow;

	public MenuPopUtils(Context context) {
		this.context = context;
	}

	/**
	 * 在 anchor 下方弹出菜单；已弹出时再次调用则关闭。
	 */
	public void initPopupWindow(final List<MenuListItem> menuList, final OnPopItemClick onPopItemClick, View anchor) {
		// Works as a toggle: a call while the menu is showing only closes it and ignores the new
		// list.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return;
		}
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new MenuAdapter(menuList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The menu is closed first, so it is gone by the time the callback runs.
				popupWindow.dismiss();
				if (onPopItemClick != null) {
					onPopItemClick.onPopItemClick(position);
				}
			}
		});
		// The last argument makes the window focusable, so it takes touches and the back key.
		popupWindow = new PopupWindow(listView, ScreenUtil.dp2px(context, 140), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable, even a transparent one, is what lets PopupWindow dismiss on
		// outside touches on older Android releases.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(anchor);
	}

	private class MenuAdapter extends BaseAdapter {
		private List<MenuListItem> list;

		MenuAdapter(List<MenuListItem> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list shows an empty menu instead of failing.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field below is set on each call, including the
			// visibility of the count.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_pop, parent, false);
			}
			MenuListItem item = list.get(position);
			((ImageView) convertView.findViewById(R.id.iv_item_menu_pop_icon)).setImageResource(item.getResId());
			((TextView) convertView.findViewById(R.id.tv_item_menu_pop_name)).setText(item.getName());
			TextView tvNum = (TextView) convertView.findViewById(R.id.tv_item_menu_pop_num);
			// 未读数大于 0 才显示，超过 99 显示 99+
			int num = item.getMsgNum();
			tvNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
			// For example, 5 shows 5 and 150 shows 99+. At 0 the text is still set but hidden.
			tvNum.setText(num > 99 ? "99+" : String.valueOf(num));
			return convertView;
		}
	}
}
