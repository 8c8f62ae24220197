/*
 * Lets the user write a topic with a title, body and up to nine images, then posts it to a group
 * or a class. The target comes from the "key_group_id" or "key_class_id" extra. Each picked image
 * is Base64-encoded into fileDatas and shown in the next slot of addImageView. On publish, the
 * images are uploaded one at a time: each success callback stores the returned UUID and starts the
 * next upload. Once all are uploaded, startNewTopic sends the post with the UUID list. A
 * successful post ends the activity with RESULT_OK.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Upload;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.Base64Utils;
import com.welvelin.cloudtraining.util.BitmapUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.plistview.ViewsAddViewGroup;
import com.taldarel.frame.controller.Events;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class NewTopicActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Passed to the image picker and matched again in onActivityResult.
	 */
	private static final int REQUEST_CODE_IMG = 0x65;
	private int width, height;// 屏幕宽度、高度
	
	private EditText edtTitle, edtContent;
	private String classId, groupId;
	private ViewsAddViewGroup addImageView;
	private Uri mUriHead;
	private String title, content;//主题,内容
	private Upload mHeadUpload;//图片上传uuid
	/**
	 * Holds the server UUIDs in upload order; they are sent with the post as a JSON array.
	 */
	private List<String> imagesUuIds = new ArrayList<String>();
	/**
	 * A failed upload leaves this index unchanged, so the next publish click resumes from the file
	 * that failed.
	 */
	private int fileUploadingNumIndex = 0;//当前正在上传的文件下标，传完一个再传下一个
	/**
	 * Counts the picked images. It is also the slot index for the next image and the index into
	 * imgNames.
	 */
	private int upLoadCount = 0;
	/**
	 * There is one file name per image slot, nine in all, chosen by upLoadCount when the picker
	 * opens.
	 */
	private String[] imgNames = new String[]{"imgNewTopic1.jpg", "imgNewTopic2.jpg", 
			"imgNewTopic3.jpg", "imgNewTopic4.jpg", "imgNewTopic5.jpg", "imgNewTopic6.jpg",
			"imgNewTopic7.jpg", "imgNewTopic8.jpg", "imgNewTopic9.jpg"};
	
    /**
     * Holds the Base64 data of the picked images in slot order; entries are only ever added.
     */
    private List<String> fileDatas = new ArrayList<String>();
    
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_new_topic, R.drawable.ic_back, "发帖", "发表", this, null);
        super.onCreate(savedInstanceState);
        getIntentValue();
        initView();
        
	}
	
	private void getIntentValue() {
		classId = getIntent().getStringExtra("key_class_id");
		groupId = getIntent().getStringExtra("key_group_id");
		// At least one target id is required. finish() does not return early, so initView still
		// runs afterwards.
		if (TextUtils.isEmpty(classId) && TextUtils.isEmpty(groupId) ) {
			showToast("发生错误，请重新发布");
			NewTopicActivity.this.finish();
		}
	}
	
	private void initView() {
		width = CloudTrainingApplication.getScreenWidth(this);
		height = CloudTrainingApplication.getScreenHeight(this);
		edtTitle = (EditText)findViewById(R.id.edt_new_topic_title);
		edtContent = (EditText)findViewById(R.id.edt_new_topic_content);
		addImageView = (ViewsAddViewGroup)findViewById(R.id.avg_new_topic);
		// upLoadCount is read when a slot is clicked, not when the listener is set, so each pick
		// gets the name for the current count.
		for (int i = 0; i < addImageView.getChildCount(); i++) {
			addImageView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertUtil.showHeadPortraitItems(NewTopicActivity.this, REQUEST_CODE_IMG, 125, imgNames[upLoadCount]);
				}
			});
		}
		//--------------- 获得焦点时把光标移到文字末尾   --------------
		edtTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edtTitle.setSelection(edtTitle.getText().length());
				}
				
			}
		});
		
		edtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edtContent.setSelection(edtContent.getText().length());
				}
				
			}
		});
		
	}
	
	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_right:
			title = edtTitle.getText().toString().trim();
			content = edtContent.getText().toString().trim();
			if (TextUtils.isEmpty(title)) {
				showToast("请输入主题");
			} else if (TextUtils.isEmpty(content)) {
				showToast("请输入内容");
			} else {
				//判断 如果有图片 上传，没有直接发帖
				if (fileDatas.size() > fileUploadingNumIndex) {
					startProgressDialog(true);
					RequestService.upload(this, fileDatas.get(fileUploadingNumIndex));
				} else {
					startProgressDialog(false);
					startNewTopic();
 				
				}
				
			}
			break;

		default:
			break;
		}
	}
	
	public void startNewTopic() {
		// Only one of the two ids may be set. When both are non-empty, neither branch runs and no
		// post is sent.
		if (TextUtils.isEmpty(classId) && !TextUtils.isEmpty(groupId)) {
			RequestService.doBbs(NewTopicActivity.this,
					"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
					"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
					groupId, "group_tptype", title, CloudTrainingApplication.getUser(NewTopicActivity.this).getAccno(),
					content, Tools.list2JsonArray(imagesUuIds));
		} else if (TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(classId) ) {
			RequestService.doBbs(NewTopicActivity.this,
					"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
					classId,
					"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
					"class_tptype", title, CloudTrainingApplication.getUser(NewTopicActivity.this).getAccno(),
					content, Tools.list2JsonArray(imagesUuIds));
		} 
	}
	
	@Override
	public void success(Events<Enum<?>> type, Object obj) {
		switch ((RequestMethod)type.type) {
		case upload:
			mHeadUpload = (Upload)obj;
			// A missing or empty UUID counts as a failed upload: the dialog closes and the index
			// stays where it is.
			if (mHeadUpload != null && !TextUtils.isEmpty(mHeadUpload.getUuid()) ) {
				imagesUuIds.add(mHeadUpload.getUuid());
				fileUploadingNumIndex++;
				// Continuing the two-image example: after the first success the index is 1 and 2 -
				// 1 > 0 uploads fileDatas[1]. After the second, 2 - 2 = 0 and the topic is posted.
				if (upLoadCount - fileUploadingNumIndex > 0) {
					try {
						RequestService.upload(this, fileDatas.get(fileUploadingNumIndex));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					startNewTopic();
				}
				
			} else {
				super.stopProgressDialog();
				showToast("上传头像失败");
			}
			break;
		case doBbs:
			stopProgressDialog();
			showToast("发表成功");
			// RESULT_OK tells the starting screen that a topic was published.
			this.setResult(RESULT_OK);
			this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void fail(Events<Enum<?>> type, Object obj) {
		super.fail(type, obj);
		// Closes the dialog for any failed upload or post. The collected UUIDs and the index are
		// kept for the next try.
		stopProgressDialog();
		switch ((RequestMethod)type.type) {
		default:
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case REQUEST_CODE_IMG:
				mUriHead = data.getData();
				try {
					//将路径上的图片转换成 base64 
					String fileData = Base64Utils.encodeFile(mUriHead.getPath());
					fileDatas.add(fileData);
					upLoadCount++;
					// The newly filled slot, index upLoadCount - 1, shows the image and stops
					// reacting to clicks, so it cannot be picked again.
					if (upLoadCount <= 9) {
						Bitmap bmObj = BitmapFactory.decodeFile(mUriHead.getPath());
						ImageView img = (ImageView)addImageView.getChildAt(upLoadCount-1);
						img.setImageBitmap(bmObj);
						img.setVisibility(View.VISIBLE);
						img.setClickable(false);
						addImageView.invalidate();
						
					}
					// Shows the following slot with the insert-image background so the user can
					// add another picture.
					addImageView.getChildAt(upLoadCount).setVisibility(View.VISIBLE);
					addImageView.getChildAt(upLoadCount).setBackgroundResource(R.drawable.ic_insert_img);
				
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Returns a file no larger than the threshold unchanged. A larger file is decoded as RGB_565
	 * and written as a quality-40 JPEG to a temporary file chosen by upLoadCount. It returns null
	 * when no temporary path is available or the output file cannot be opened.
	 */
	public static File compressBitmap(Context context,File bitmapFile,int upLoadCount) {
		File compressedBitmap = null;
        //超过 256KB 时压缩成 JPEG 临时文件
        if (!(bitmapFile.length() > 2 * 1024 * 128)) {
            compressedBitmap = bitmapFile;
        } else {
            try {
                double ratio = 2 * 1024 * 128 / bitmapFile.length();
                BitmapFactory.Options options = BitmapUtil.getOptions(bitmapFile.getPath());
                // RGB_565 stores two bytes per pixel instead of four, which halves the memory of
                // the decoded bitmap.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap source = BitmapUtil.getLocalBitmap(bitmapFile.getAbsolutePath(), options);
                int width = (int) Math.floor(options.outHeight * ratio);
                int height = (int) Math.floor(options.outWidth * ratio);
                File localTmpBitmapPath = BitmapUtil.getTmpFilePath(context,upLoadCount);
                // Callers must handle null here, since the compression has nowhere to write.
                if (localTmpBitmapPath == null) {
                    return null;
                }
                source.compress(Bitmap.CompressFormat.JPEG, 40, new FileOutputStream(localTmpBitmapPath));
                compressedBitmap = localTmpBitmapPath; 
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                compressedBitmap = null;
            }
        }
        return compressedBitmap;
	}
	
}
