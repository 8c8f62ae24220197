/*
 * Shows a string as text in which each of 40 marker characters, codes 0xf000 to 0xf027, is covered
 * by a GifImageSpan built from a base id plus the marker's offset. setText makes animated spans,
 * keeps their GifDrawables in gifDrawableList and acts as their refresh callback, so each frame
 * tick redraws the view. setStaticText makes still spans that are not tracked and does not touch
 * the selection. Hiding the listed GIFs on detach or on the next setText stops their frame loops.
 */
package com.welvelin.cloudtraining.util.gif;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GifTextView extends TextView implements GifImageSpan.GifImageSpanCallBack {


    /**
     * Only setText(String) fills this list, so detaching hides exactly the GIFs of the last
     * animated text.
     */
    private List<GifDrawable> gifDrawableList = new ArrayList<GifDrawable>();

    public GifTextView(Context context) {
        super(context);
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GifTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideCompoundDrawables(gifDrawableList);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            hideCompoundDrawables(gifDrawableList);
        }
    }

    /**
     * Entries are GifDrawables, but only the Drawable visibility call is needed; null entries are
     * skipped.
     */
    private void hideCompoundDrawables(List<GifDrawable> drawables) {
        for (Drawable d : drawables) {
            if (d != null) {
                d.setVisible(false, false);
            }
        }
    }


    //将text中的表情转换成GifImageSpan
    public void setText(String text) {
        if (text != null) {
            // The GIFs of the text replaced stop animating.
            hideCompoundDrawables(gifDrawableList);
            // Old GIFs are hidden first so their loops stop, then dropped so the list matches the
            // new text.
            gifDrawableList.clear();
            SpannableString ss = new SpannableString(text);
            try {
                // Marker i is the character 0xf000 + i; every marker is scanned independently over
                // the whole string.
                for (int i = 0; i < 40; i++) {


                    char c = (char) (0xf000 + i);
                    int fromIndex = 0;
                    int offset = 0;
                    List<Integer> listIndex = new ArrayList<Integer>();
                    // The first search starts at 0 and each later one one past the previous hit,
                    // so adjacent markers at 4 and 5 are both found.
                    while (fromIndex != -1) {
                        fromIndex = text.indexOf(String.valueOf(c), fromIndex + offset);
                        offset = 1;
                        if (fromIndex != -1) {
                            listIndex.add(fromIndex);
                        }
                    }
                    for (Integer index : listIndex) {
                        try {
                            // Consecutive markers map to consecutive ids, with marker i at the
                            // base plus i.
                            int resId = 2130838043 + i;

                            GifDrawableBuilder builder = new GifDrawableBuilder();
                            builder.from(getResources(), resId);
                            GifDrawable mDrawable = builder.build();

                            GifImageSpan mGifImageSpan = new GifImageSpan(mDrawable, this.getContext(), this);
                            // The span replaces just the one marker character, and text added at
                            // its edges is not absorbed into it.
                            ss.setSpan(mGifImageSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // Recorded after the span is set, so a failing build or span adds
                            // nothing to the list.
                            gifDrawableList.add(mDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            // The view is emptied and then given ss, so only the new text and its spans remain.
            super.setText("");
            this.append(ss);
        }
    }

    //将text中的表情转换成static ImageSpan
    public void setStaticText(String text) {
        // Builds the same spans as setText over plain Drawables with no animation; existing
        // entries in gifDrawableList are left as they are.
        if (text != null) {
            SpannableString ss = new SpannableString(text);
            try {
                for (int i = 0; i < 40; i++) {


                    char c = (char) (0xf000 + i);
                    int fromIndex = 0;
                    int offset = 0;
                    List<Integer> listIndex = new ArrayList<Integer>();
                    while (fromIndex != -1) {
                        fromIndex = text.indexOf(String.valueOf(c), fromIndex + offset);
                        offset = 1;
                        if (fromIndex != -1) {
                            listIndex.add(fromIndex);
                        }
                    }
                    for (Integer index : listIndex) {
                        try {
                            int resId = 2130838043 + i;
                            // A failure here is printed and skipped, leaving that marker without a
                            // span while the rest still get theirs.
                            Drawable mDrawable = getResources().getDrawable(resId);
                            GifImageSpan mGifImageSpan = new GifImageSpan(mDrawable, this.getContext());
                            ss.setSpan(mGifImageSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            super.setText("");
            this.append(ss);
        }
    }

    /**
     * Each animating span calls this per frame tick; invalidate schedules a redraw that picks up
     * the GIF's current frame.
     */
    @Override
    public void refresh() {
        this.invalidate();
    }
}
