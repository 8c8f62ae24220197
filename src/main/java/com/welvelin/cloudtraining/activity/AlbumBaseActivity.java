/*
 * Subclasses call buildAlbumData to refresh the image list, then read the selection through
 * getCheckImgList, getCheckedSize and isChecked.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.welvelin.cloudtraining.bean.AlbumBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 本地相册界面的基类：mapAlbum 以媒体库图片 id 为键，按修改时间从新到旧保存设备上的图片及其选中状态。
 */
public class AlbumBaseActivity extends Activity {
	protected Map<String, AlbumBean> mapAlbum = new LinkedHashMap<String, AlbumBean>();

	/**
	 * 从媒体库重新读取全部图片，之前的选中状态按 id 保留。读不到时 mapAlbum 为空。
	 */
	protected void buildAlbumData() {
		// The previous map is held here so each image's checked flag can be copied across by id.
		// Ids that are no longer in the media store lose their selection.
		Map<String, AlbumBean> old = mapAlbum;
		mapAlbum = new LinkedHashMap<String, AlbumBean>();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			// The query may return null, in which case the loop is skipped and the map stays
			// empty.
			while (cursor != null && cursor.moveToNext()) {
				String id = cursor.getString(0);
				String path = cursor.getString(1);
				// Rows with no file path never enter the map, even if they were checked before.
				if (TextUtils.isEmpty(path)) {
					continue;
				}
				AlbumBean bean = new AlbumBean();
				bean.setImgPath(path);
				bean.setChecked(old.get(id) != null && old.get(id).isChecked());
				mapAlbum.put(id, bean);
			}
		} catch (Exception e) {
			// If reading fails partway, the rows read before the failure stay in mapAlbum.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 选中的图片，顺序与 mapAlbum 一致。
	 */
	protected ArrayList<AlbumBean> getCheckImgList() {
		ArrayList<AlbumBean> list = new ArrayList<AlbumBean>();
		for (AlbumBean bean : mapAlbum.values()) {
			if (bean != null && bean.isChecked()) {
				list.add(bean);
			}
		}
		return list;
	}

	protected int getCheckedSize() {
		// The whole checked list is rebuilt on every call, so this costs one pass over mapAlbum.
		return getCheckImgList().size();
	}

	/**
	 * A null or unknown id counts as not checked.
	 */
	protected boolean isChecked(String id) {
		AlbumBean bean = id == null ? null : mapAlbum.get(id);
		return bean != null && bean.isChecked();
	}
}
