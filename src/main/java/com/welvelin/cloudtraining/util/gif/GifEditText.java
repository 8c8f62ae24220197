/*
 * Turns a string into editable text where each of 40 marker characters, codes 0xf000 to 0xf027, is
 * drawn as a GifImageSpan loaded from a base id plus the marker's offset. setText builds animated
 * spans and keeps their GifDrawables in gifDrawableList. The view serves as the spans' refresh
 * callback, so each frame tick invalidates it. The setStaticText overloads build still spans and
 * put the cursor back afterwards. Leaving the window, or a later setText, hides the listed GIFs,
 * which ends their frame loops.
 */
package com.welvelin.cloudtraining.util.gif;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class GifEditText extends EditText implements GifImageSpan.GifImageSpanCallBack {

    /**
     * Holds each animated GifDrawable made by setText(String) so they can be hidden together; the
     * setStaticText overloads add nothing to it.
     */
    private List<GifDrawable> gifDrawableList = new ArrayList<GifDrawable>();

    public GifEditText(Context context) {
        super(context);
    }

    public GifEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GifEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
     * Calls setVisible(false, false) on every non-null entry; each span's frame loop checks
     * isVisible() and stops reposting once this has run.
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
            // Clearing after hiding leaves the list holding only the GIFs of the new text.
            gifDrawableList.clear();
            SpannableString ss = new SpannableString(text);
            try {
                // Each pass handles one marker character, 0xf000 + i for i from 0 to 39, so 40
                // emoticons in all.
                for (int i = 0; i < 40; i++) {

                    char c = (char) (0xf000 + i);
                    int fromIndex = 0;
                    int offset = 0;
                    List<Integer> listIndex = new ArrayList<Integer>();
                    // Collects every position of c: the first search starts at 0, later ones one
                    // past the last match, and -1 ends the loop. If c sits at positions 1 and 3,
                    // listIndex gets 1 and 3.
                    while (fromIndex != -1) {
                        fromIndex = text.indexOf(String.valueOf(c), fromIndex + offset);
                        offset = 1;
                        if (fromIndex != -1) {
                            listIndex.add(fromIndex);
                        }
                    }
                    for (Integer index : listIndex) {
                        // A failure to load or span one occurrence is printed and skipped, so the
                        // other markers still get spans and this one stays plain.
                        try {
                            // The id is the base value plus i, so marker i always maps to the same
                            // id and consecutive markers to consecutive ids.
                            int resId = 2130838043 + i;
                            GifDrawableBuilder builder = new GifDrawableBuilder();
                            builder.from(getResources(), resId);
                            GifDrawable mDrawable = builder.build();
                            GifImageSpan mGifImageSpan = new GifImageSpan(mDrawable, this.getContext(), this);
                            // Each span covers exactly the one marker character;
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside it.
                            ss.setSpan(mGifImageSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Tracked so that leaving the window hides it and its span stops.
                            gifDrawableList.add(mDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            // Emptying the view and then appending ss leaves it showing only the new text with its
            // spans.
            super.setText("");
            this.append(ss);
        }
    }

    //将text中的表情转换成static ImageSpan
    public void setStaticText(String text, int index) {

        Log.e("------->", "-------setStaticText--------------->" + text + "    index----->" + index);

        // Builds the same spans as setText(String) but from plain Drawables, with no frame loop
        // and no tracking, then puts the cursor at index. index must lie between 0 and the new
        // text's length, or setSelection throws.
        if (text != null) {

            SpannableString ss = new SpannableString(text);
            int selIndex = index;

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
                    for (Integer index1 : listIndex) {
                        try {
                            int resId = 2130838043 + i;
                            // Each occurrence loads its own drawable, so the span sets bounds on
                            // its own object.
                            Drawable mDrawable = getResources().getDrawable(resId);
                            GifImageSpan mGifImageSpan = new GifImageSpan(mDrawable, this.getContext());
                            ss.setSpan(mGifImageSpan, index1, index1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
            // With empty new text the cursor is left where clearing put it.
            if (length() != 0)
                setSelection(selIndex);
        }
    }

    public void setStaticText(String text) {
        // The cursor end is read before the content is replaced, because clearing the view moves
        // it; it is restored to the same offset below. If the new text is shorter than that
        // offset, setSelection throws.
        int selIndex = getSelectionEnd();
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
            if (length() != 0)
                setSelection(selIndex);
        }
    }

    /**
     * Called by every animating span on each frame tick; invalidating makes the view redraw, and
     * each span's draw then fetches the GIF's current frame.
     */
    @Override
    public void refresh() {
        this.invalidate();
    }
}
