/*
 * Binds resource records to RecyclerView rows that show a title, a preview image and an overlay
 * icon. onBindViewHolder picks the preview by comparing the resource kind with entries of
 * HomeResActivity.KINDS, and loads remote images through CloudTrainingApplication with one shared
 * listener. MViewHolder registers itself as the row's click handler and reports the tapped
 * position and resource to OnItemClickListener.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.HomeResActivity;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetResourceList;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ResourceHistoryRecordAdapter extends
		RecyclerView.Adapter<ResourceHistoryRecordAdapter.MViewHolder> {

	List<GetResourceList.Resource> resourceList;

	private Context context;

	private OnItemClickListener onItemClickListener;

	/**
	 * Shared by every image load. On completion it switches the target view to CENTER_CROP and
	 * sets the bitmap itself; the start, failure and cancel callbacks leave the view untouched.
	 */
	private ImageLoadingListener loaderListenerCenterCrop;

	public ResourceHistoryRecordAdapter(List<GetResourceList.Resource> resourceList, Context context, OnItemClickListener
			onItemClickListener) {
		this.resourceList = resourceList;
		this.context = context;
        this.onItemClickListener = onItemClickListener;
        loaderListenerCenterCrop = new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                ((ImageView) view).setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
    }


    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated against the RecyclerView with attachToRoot false, so layout parameters come
        // from the parent while RecyclerView attaches the row itself.
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_res_history_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MViewHolder mViewHolder, int i) {
        GetResourceList.Resource resource = resourceList.get(i);
        mViewHolder.tvResName.setText(resource.getFiletitle());
        // KINDS indices 1, 2 and 3 select document, video and image; a video without a cover, an
        // image without a path, or any other kind clears the recycled views.
        if (HomeResActivity.KINDS[1].equals(resource.getReskind())) {//文档
            // Documents need no download: they get an orange background with the document icon in
            // the overlay, and the image is cleared so a recycled bitmap does not show.
            mViewHolder.imgResPic.setBackgroundColor(0xFFFF9123);
            mViewHolder.ivResourceCoverPlay.setImageResource(R.drawable.ic_res_doc_cover_default);
            mViewHolder.imgResPic.setImageResource(0);
            mViewHolder.ivResourceCoverPlay.setVisibility(View.VISIBLE);
        } else if (HomeResActivity.KINDS[2].equals(resource.getReskind()) && !TextUtils.isEmpty(resource.getCoverpath())) {//视频
            // The video cover loads asynchronously while the overlay shows the play icon above it.
            CloudTrainingApplication.loadImageByCompleteUrlWithListener(context, mViewHolder.imgResPic, resource.getCoverpath(), loaderListenerCenterCrop);
            mViewHolder.ivResourceCoverPlay.setVisibility(View.VISIBLE);
            mViewHolder.ivResourceCoverPlay.setImageResource(R.drawable.ic_video_play);
        } else if (HomeResActivity.KINDS[3].equals(resource.getReskind()) && !TextUtils.isEmpty(resource.getFilepath())) {//图片
            // Images load from the file path itself.
            CloudTrainingApplication.loadImageByCompleteUrlWithListener(context, mViewHolder.imgResPic, resource.getFilepath(), loaderListenerCenterCrop);
            mViewHolder.ivResourceCoverPlay.setVisibility(HomeResActivity.KINDS[2].equals(resource.getReskind()) ? View.VISIBLE : View.GONE);
            mViewHolder.ivResourceCoverPlay.setVisibility(View.GONE);
        } else {
            // Both the background and the image are reset, since a recycled holder may still carry
            // a colour or bitmap from a document, video or image row.
            mViewHolder.imgResPic.setBackgroundResource(0);
            mViewHolder.imgResPic.setImageResource(0);
            mViewHolder.ivResourceCoverPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return resourceList.size();
    }

    public interface OnItemClickListener {
        void onClick(int position, GetResourceList.Resource resource);
    }

    class MViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView tvResName;
		ImageView imgResPic;
		ImageView ivResourceCoverPlay;

		public MViewHolder(View itemView) {
			super(itemView);
            // One click listener per holder, installed once. The position is looked up at click
            // time rather than stored, so it follows later moves and inserts.
            itemView.setOnClickListener(this);
            imgResPic = (ImageView) itemView.findViewById(R.id.imgResPic);
            ivResourceCoverPlay = (ImageView) itemView.findViewById(R.id.ivResourceCoverPlay);
            tvResName = (TextView) itemView.findViewById(R.id.tvResName);
		}

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                // getAdapterPosition can be NO_POSITION (-1) while a layout change is pending, and
                // such clicks are ignored.
                onItemClickListener.onClick(position, resourceList.get(position));
            }
        }


    }
}
