/*
 * Builds a discussion thread list in which element 0 of the reply list is drawn as the original
 * post and later elements as replies. Position 0 returns one cached header view with author, date,
 * subject title, a vertical strip of images and an HTML body in a WebView. Only the header's reply
 * count is refreshed on later calls. Other positions use recycled rows showing HTML reply bodies,
 * and a delete link for the reply's author or the group creator. A confirmed delete hands the
 * position to the callback, which must remove the item itself.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetSubjectList;
import com.welvelin.cloudtraining.bean.GetSubjectReply;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.HtmlImageGetter;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.CircleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class PostDetailAdapter extends BaseAdapter {

    private List<GetSubjectReply.SubjectReply> listContent;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Header view for position 0. It is built on first request and kept for the adapter's
     * lifetime, is never taken from convertView, and carries no tag.
     */
    private View vPositionOne;
    private GetSubjectList.Subject subject;
    /**
     * When true, every reply shows the delete link, provided a callback was given.
     */
    private boolean isGroupCreator;
    private PostDetailAdapter.CallBackDelSubjectRepair callBack;

    public PostDetailAdapter(Context context, List<GetSubjectReply.SubjectReply> listContent,
                             GetSubjectList.Subject subject, boolean isGroupCreator,
                             PostDetailAdapter.CallBackDelSubjectRepair callBack) {
        this.listContent = listContent;
        this.context = context;
        this.subject = subject;
        this.isGroupCreator = isGroupCreator;
        this.callBack = callBack;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Called with the list position only after the user confirms. The adapter does not remove the
     * item or refresh itself.
     */
    public interface CallBackDelSubjectRepair {
        void delete(int position);
    }

    @Override
    public int getCount() {
        // The count includes element 0, which is rendered as the header rather than as a reply
        // row.
        return listContent.size();
    }

    @Override
    public Object getItem(int position) {
        return listContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GetSubjectReply.SubjectReply subjectReply = listContent.get(position);
        if (0 == position) {

            // The header is built only on this first pass, so pictures are appended to lltPics
            // just once. Later changes to element 0 or the subject title are not reflected in the
            // cached view.
            if (vPositionOne == null) {
                vPositionOne = inflater.inflate(R.layout.item_post_detail_one, null);
                CircleImageView civHead = (CircleImageView) vPositionOne.findViewById(R.id.civ_post_detail_one_head_img);
                TextView tvUserName = (TextView) vPositionOne.findViewById(R.id.tv_post_detail_one_username);
                TextView tvDate = (TextView) vPositionOne.findViewById(R.id.tv_post_detail_one_date);
                TextView tvPostName = (TextView) vPositionOne.findViewById(R.id.tv_post_detail_one_name);
                LinearLayout lltPics = (LinearLayout) vPositionOne.findViewById(R.id.llt_post_detail_one_pic_body);
                WebView wvPostBody = (WebView) vPositionOne.findViewById(R.id.wv_post_detail_one_body);

                //设置内容图片
                if (subjectReply != null && subjectReply.getTpdpicbody() != null) {
                    for (int i = 0; i < subjectReply.getTpdpicbody().size(); i++) {
                        // Adds one ImageView per picture URL, appended in list order; each fills
                        // in when its load completes.
                        final ImageView imageView = new ImageView(context);
                        CloudTrainingApplication.loadImageWithListener(context, imageView, subjectReply.getTpdpicbody().get(i), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // Resizes the loaded bitmap through Tools.resizeBitmap to the
                                // screen width minus 40 px. For example, a 1080 px screen gives
                                // 1040.
                                imageView.setImageBitmap(Tools.resizeBitmap(bitmap, CloudTrainingApplication.getScreenWidth(context) - 40));
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                        lltPics.addView(imageView);
                    }

                }
                tvPostName.setText(subject.getTpname());
                //内容正文，WebView的触摸事件在此被消费
                wvPostBody.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true consumes every touch, so the body WebView never handles
                        // scrolls or taps itself.
                        return true;
                    }
                });
                if (subjectReply != null) {
                    CloudTrainingApplication.loadImage(context, civHead, subjectReply.getHeadimg(), R.drawable.img_loading_fail_original);
                    tvUserName.setText(subjectReply.getMemname());
                    tvDate.setText(subjectReply.getTpddate());
                    wvPostBody.loadDataWithBaseURL(null, Tools.getLoadDataWithBaseURLString(subjectReply.getTpdbody()), "text/html", "utf-8", null);
                }

            }

            // Looked up on every call, outside the one-time build, so the count follows
            // subject.getTopicals(). An empty or null value shows 0.
            TextView tvReplayCount = (TextView) vPositionOne.findViewById(R.id.tv_post_detail_one_replay_count);
            tvReplayCount.setText("讨论回复（" + (TextUtils.isEmpty(subject.getTopicals()) ? "0" : subject.getTopicals()) + "）");
            return vPositionOne;
        } else {
            ViewHolder vh;
            // The header view has no tag, so if the list recycles it into a reply position it is
            // rejected here. A fresh reply row is inflated instead of the cast failing.
            if (convertView == null || convertView.getTag() == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_post_detail, null);
                vh.tvUserName = (TextView) convertView.findViewById(R.id.tv_item_post_detail_username);
                vh.tvContent = (TextView) convertView.findViewById(R.id.tv_item_post_detail_content);
                vh.tvDate = (TextView) convertView.findViewById(R.id.tv_item_post_detail_date);
                vh.tvDel = (TextView) convertView.findViewById(R.id.tv_item_post_detail_del);
                vh.imageView = (CircleImageView) convertView.findViewById(R.id.civ_item_post_detail_head_img);
                convertView.setTag(vh);
            } else {
                vh = (PostDetailAdapter.ViewHolder) convertView.getTag();
            }
            if (subjectReply != null) {

                vh.tvUserName.setText(subjectReply.getMemname());
                CloudTrainingApplication.loadImage(context, vh.imageView, subjectReply.getHeadimg(), R.drawable.img_loading_fail_original);

                Drawable defaultDrawble = context.getResources().getDrawable(R.drawable.img_loading_fail);
                // Reply bodies are HTML. HtmlImageGetter supplies drawables for embedded images,
                // with img_loading_fail passed as the default drawable.
                vh.tvContent.setText(Html.fromHtml(subjectReply.getTpdbody(), new HtmlImageGetter(context, vh.tvContent, null, defaultDrawble, 260, 260), null));
                vh.tvDate.setText(subjectReply.getTpddate());
                // Compares the logged-in account with the reply's account; with no user logged in
                // nobody is the reply's creator.
                boolean isReplyCreator = CloudTrainingApplication.getUser(context) != null && CloudTrainingApplication.getUser(context).getAccno().equals(subjectReply.getAccno());

                //回复者或群主可以删除回复
                if (callBack != null && (isReplyCreator || isGroupCreator)) {
                    vh.tvDel.setVisibility(View.VISIBLE);
                    vh.tvDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion requires confirmation in a dialog. Choosing cancel does
                            // nothing, and confirming passes this row's captured position to the
                            // callback.
                            AlertUtil.showConfirmAlerDialog(context, "确定删除？", "确定", "取消", true, new AlertUtil.CallBackConfirmAlertDialog() {
                                @Override
                                public void confirm() {
                                    callBack.delete(position);
                                }

                                @Override
                                public void canceled() {

                                }
                            });
                        }
                    });
                } else {
                    // Hidden explicitly because a recycled row may have shown the link for an
                    // earlier reply.
                    vh.tvDel.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

    }

    /**
     * Holds one reply row's views in the convertView tag, so a reused row skips the lookups.
     */
    class ViewHolder {
        TextView tvUserName, tvContent, tvDate, tvDel;
        CircleImageView imageView;
    }

    class ImageThread extends Thread {
        String source;
        Drawable d;

        ImageThread(Drawable d, String source) {
            this.source = source;
            this.d = d;
        }

        @Override
        public void run() {
            try {
                InputStream is = (InputStream) new URL(source).getContent();
                d = Drawable.createFromStream(is, "src");
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                d.invalidateSelf();
                is.close();
            } catch (Exception e) {
            }
        }
    }

}
