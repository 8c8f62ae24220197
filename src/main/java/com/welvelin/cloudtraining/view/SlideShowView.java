/*
 * Hosts a ViewPager of remotely loaded images plus a row of dot indicators, and drives
 * auto-advance with a self-reposting Runnable on the main thread. initViewWithUrl builds the pages
 * and dots and starts play; startPlay and stopPlay only add or remove the pending Runnable. The
 * destroyed flag blocks startPlay, including the call made on reattaching, until the next
 * initViewWithUrl.
 */
package com.welvelin.cloudtraining.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：每张图片一页，底部圆点指示当前页，每4秒自动翻到下一页（最后一页后回到第一页）。
 * 点击图片回调PagerOnclick。轮播在stopPlay、destroy或离开窗口时停止。
 */
public class SlideShowView extends FrameLayout {

    public interface PagerOnclick {
        void pagerOnclick(int currentImg);
    }

    private static final long INTERVAL = 4000;
    private final ViewPager viewPager;
    private final LinearLayout dots;
    /**
     * Tied to the main looper so page changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> imageUrls = new ArrayList<String>();
    private PagerOnclick pagerOnclick;
    private boolean destroyed;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the last page back to 0, e.g. page 2 of 3 goes to 0; this Runnable
            // is only ever posted while there are at least two images.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrls.size());
            // Reposting itself keeps the chain going until removeCallbacks drops it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        int pad = dp(6);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) {
                    // Dots exist only for two or more images; with one image this loop does
                    // nothing.
                    dots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
                }
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setPagerOnClick(PagerOnclick pagerOnclick) {
        this.pagerOnclick = pagerOnclick;
    }

    /** 用图片地址建立各页并开始轮播。 */
    public void initViewWithUrl(Context context, List<String> urls) {
        // Copied so later changes to the caller's list cannot change the page count under the
        // adapter.
        imageUrls = new ArrayList<String>(urls);
        dots.removeAllViews();
        // The size check keeps a lone image from showing a single dot.
        for (int i = 0; i < imageUrls.size() && imageUrls.size() > 1; i++) {
            View dot = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            dot.setBackground(circle);
            dot.setAlpha(i == 0 ? 1f : 0.4f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(dot, lp);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pagerOnclick != null) {
                            pagerOnclick.pagerOnclick(position);
                        }
                    }
                });
                // Images load asynchronously through the shared ImageLoader with the application's
                // display options.
                ImageLoader.getInstance().displayImage(imageUrls.get(position), iv, CloudTrainingApplication.options);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clears an earlier destroy so this new content can play.
        destroyed = false;
        startPlay();
    }

    public void startPlay() {
        // Removing first means repeated calls, e.g. from init and from attach, never queue two
        // chains, which would turn pages twice as often.
        handler.removeCallbacks(nextPage);
        if (!destroyed && imageUrls.size() > 1) {
            handler.postDelayed(nextPage, INTERVAL);
        }
    }

    public void stopPlay() {
        handler.removeCallbacks(nextPage);
    }

    /** 停止轮播，之后startPlay不再起作用，直到重新initViewWithUrl。 */
    public void destroy() {
        destroyed = true;
        stopPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending Runnable so a detached view stops turning pages.
        stopPlay();
        super.onDetachedFromWindow();
    }
}
