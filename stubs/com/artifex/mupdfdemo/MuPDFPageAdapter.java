package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Stand-in for the MuPDF page adapter, which is not served here: one plain white View per page of
 * the core (nothing is drawn on it).
 */
public class MuPDFPageAdapter extends BaseAdapter {

    private final Context context;
    private final MuPDFCore core;

    public MuPDFPageAdapter(Context context, FilePicker.FilePickerSupport filePickerSupport, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the position is stored, as the tag, while MuPDF's adapter gives the view its page
        // to render.
        PageView page = convertView instanceof PageView ? (PageView) convertView : new PageView(context);
        page.setTag(position);
        return page;
    }

    /** A blank page; it holds no bitmap to release. */
    static class PageView extends View implements MuPDFView {
        PageView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        public void releaseBitmaps() {
        }
    }
}
