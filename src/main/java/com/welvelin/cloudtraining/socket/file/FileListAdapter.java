/*
 * A RecyclerView adapter that shows FileInfo rows: apk files get their app icon, image files a
 * thumbnail, other files a default icon, and folders a folder icon with their child count. It
 * shares the list object owned by ActFilePicker and reads it at bind and click time, so changes
 * become visible after notifyDataSetChanged. Clicks go to the optional OnItemClickListener with
 * the row position and its FileInfo.
 */
package com.welvelin.cloudtraining.socket.file;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.socket.utils.Utils;

import java.util.List;

/**
 * Declared with the raw Adapter type, so onBindViewHolder has to cast the holder to MViewHolder.
 */
public class FileListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FileInfo> fileInfoList;
    OnItemClickListener onItemClickListener;

    public FileListAdapter(Context context, List<FileInfo> fileInfoList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.fileInfoList = fileInfoList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent; RecyclerView adds the view itself, and the
        // parent still supplies the layout params.
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file, parent, false));
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MViewHolder viewHolder = (MViewHolder) holder;
        FileInfo fileInfo = fileInfoList.get(position);

        if (fileInfo.isFile()) {
            if (fileInfo.getFileName().endsWith(".apk")) {
                // Chosen by extension only, and the check is case-sensitive, so "app.APK" falls
                // through to the other branches.
                viewHolder.imgFile.setImageDrawable(Utils.getApkIcon(context, fileInfo.getFilePath()));
            } else {
                if(isImage(fileInfo.getFileName())){
                    // The placeholder is set first, so a recycled row never keeps the previous
                    // row's picture while the thumbnail is requested at 120 by 120.
                    viewHolder.imgFile.setImageResource(R.drawable.file_icon_default);
                    Utils.getLocaImg(viewHolder.imgFile, fileInfo.getFilePath(), 120, 120);
                }else {
                    viewHolder.imgFile.setImageResource(R.drawable.file_icon_default);
                }
            }

            viewHolder.tvFileName.setText(fileInfo.getFileName());
            // Made visible again because a recycled holder may last have shown a folder row, which
            // hides this view.
            viewHolder.tvFileSize.setVisibility(View.VISIBLE);
            viewHolder.tvFileSize.setText(Utils.transformFileSize(fileInfo.getFileSize()));
        } else {
            // Folder rows show the child count after the name, for example "DCIM(12)", and hide
            // the size field.
            viewHolder.tvFileName.setText(fileInfo.getFileName() + "(" + fileInfo.getChildFileNum() + ")");
            viewHolder.imgFile.setImageResource(R.drawable.folder);
            viewHolder.tvFileSize.setVisibility(View.GONE);
        }
    }

    @Override public int getItemCount() {
        return fileInfoList.size();
    }

    /**
     * A suffix match that is case-sensitive: "a.png" counts as an image, but "a.PNG" and "a.webp"
     * do not.
     */
    private boolean isImage(String fileName) {
        return fileName.endsWith(".bmp")
                || fileName.endsWith(".jpg")
                || fileName.endsWith(".png")
                || fileName.endsWith(".jpeg")
                || fileName.endsWith(".gif");
    }

    private class MViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgFile;
        TextView tvFileName;
        TextView tvFileSize;

        public MViewHolder(View itemView) {
            super(itemView);
            imgFile = (ImageView) itemView.findViewById(R.id.imgFile);
            tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
            tvFileSize = (TextView) itemView.findViewById(R.id.tvFileSize);
            itemView.setOnClickListener(this);
        }

        /**
         * Looks up the item by its current layout position at click time, so the FileInfo passed
         * on matches the list as it stands when the row is tapped.
         */
        @Override public void onClick(View v) {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(getLayoutPosition(), fileInfoList.get(getLayoutPosition()));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FileInfo fileInfo);
    }
}
