/*
 * Builds one emoji-picker page of three rows by seven ImageViews and reports taps through
 * FaceOnClickListener. initData runs once from the constructor. Each of the first SIZE cells gets
 * a consecutive drawable id and a char tag counting up from 0xf000. The last cell of the row where
 * the count reaches SIZE is then turned into a delete button with a null tag. onClick reads that
 * tag to choose between clickFaces and clickDelete. The pager reports a single page and hands out
 * the same cached View each time it is instantiated.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvelin.cloudtraining.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情的adapter
 */
public class FacesPageAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * COLUMNS is the number of cells per row; SIZE is the number of cells that get a face drawable
     * and tag before the delete cell overrides the last of them.
     */
    private static final int COLUMNS = 7;
    private static final int SIZE = 14;
    /**
     * Being static, this counter is shared by every instance; initData resets it before numbering,
     * and each filled cell takes the current value and advances it.
     */
    private static char face;
    private LayoutInflater inflater;
    private List<View> listFaces = new ArrayList<>();
    private FaceOnClickListener faceOnClickListener;

    public FacesPageAdapter(Context context, FaceOnClickListener faceOnClickListener) {
        inflater = LayoutInflater.from(context);
        this.faceOnClickListener = faceOnClickListener;
        initData();
    }

    private void initData() {
        face = 0xf000;
        LinearLayout page;
        View llRows;

        page = (LinearLayout) inflater.inflate(R.layout.item_vp_im_message_faces, null);
        // With SIZE 14 and COLUMNS 7, rows 0 and 1 cover indexes 0 to 13 and pass their checks,
        // while row 2 fails all seven, so its cells get no drawable, tag or listener from this
        // code.
        for (int row = 0; row < 3; row++) {
            llRows = inflater.inflate(R.layout.item_vp_row_im_message_faces, null);
            ImageView iv01, iv02, iv03, iv04, iv05, iv06, iv07;
            iv01 = (ImageView) llRows.findViewById(R.id.iv_item_vp_row_01);
            iv02 = (ImageView) llRows.findViewById(R.id.iv_item_vp_row_02);
            iv03 = (ImageView) llRows.findViewById(R.id.iv_item_vp_row_03);
            iv04 = (ImageView) llRows.findViewById(R.id.iv_item_vp_row_04);
            iv05 = (ImageView) llRows.findViewById(R.id.iv_item_vp_row_05);
            iv06 = (ImageView) llRows.findViewById(R.id.iv_item_vp_row_06);
            iv07 = (ImageView) llRows.findViewById(R.id.iv_item_vp_row_07);
            // 2130838043 is the resource id of the first face drawable; the others follow in order
            if (SIZE > row * COLUMNS) {
                // Row 1, column 0 gives an offset of 7, the eighth drawable, and since seven cells
                // were filled before it, it takes the tag 0xf000 + 7.
                iv01.setImageResource(2130838043 + row * COLUMNS);
                iv01.setTag(face++);
                iv01.setOnClickListener(this);
            }

            if (SIZE > row * COLUMNS + 1) {
                iv02.setImageResource(2130838043 + row * COLUMNS + 1);
                iv02.setTag(face++);
                iv02.setOnClickListener(this);
            }

            if (SIZE > row * COLUMNS + 2) {
                iv03.setImageResource(2130838043 + row * COLUMNS + 2);
                iv03.setTag(face++);
                iv03.setOnClickListener(this);
            }

            if (SIZE > row * COLUMNS + 3) {
                iv04.setImageResource(2130838043 + row * COLUMNS + 3);
                iv04.setTag(face++);
                iv04.setOnClickListener(this);
            }

            if (SIZE > row * COLUMNS + 4) {
                iv05.setImageResource(2130838043 + row * COLUMNS + 4);
                iv05.setTag(face++);
                iv05.setOnClickListener(this);
            }

            if (SIZE > row * COLUMNS + 5) {
                iv06.setImageResource(2130838043 + row * COLUMNS + 5);
                iv06.setTag(face++);
                iv06.setOnClickListener(this);
            }

            if (SIZE > row * COLUMNS + 6) {
                iv07.setImageResource(2130838043 + row * COLUMNS + 6);
                iv07.setTag(face++);
                iv07.setOnClickListener(this);
            }

            // Only row 1 meets (1 + 1) * 7 == 14, so its seventh cell, already filled with the
            // fourteenth face, is overwritten with the delete drawable and a null tag.
            if ((row + 1) * COLUMNS == SIZE) {
                iv07.setImageResource(R.drawable.btn_face_delete);
                iv07.setTag(null);
                iv07.setOnClickListener(this);
            }
            page.addView(llRows);
        }
        listFaces.add(page);
    }

    @Override
    public int getCount() {
        // Exactly one page exists, holding every face cell built in initData.
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page View is created once and reused, so it is added to the container on each
        // instantiation and removed in destroyItem.
        container.addView(listFaces.get(0));
        return listFaces.get(0);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
        // A null tag marks the delete cell; any other tag is the Character boxed by setTag(face++)
        // and unboxed by this cast.
        if (v.getTag() != null) {
            char face = (char) v.getTag();
            faceOnClickListener.clickFaces(face);
        } else faceOnClickListener.clickDelete();
    }

    /**
     * Callback that receives either the tapped face's char or a delete request.
     */
    public interface FaceOnClickListener {
        void clickFaces(char face);

        void clickDelete();
    }
}
