/*
 * Shows stored chat messages as a list, with a separate row layout for text and picture messages
 * sent either by the current user or by others. getItemViewType picks one of four types by
 * comparing the logged-in user's accno with each message's fromAccno and by the message type (1
 * for text, 2 for picture). Any other message type maps to MESSAGE_TYPE_INVALID. getView inflates
 * the matching layout only for a fresh row, then fills it with nicknames from
 * ImDbUtil.getImUserInfo and picture data from ImDbUtil.getImMediaInfo, keyed by message id. A
 * picture comes from a server URL, a local thumbnail or a local file, in that order, or from
 * reserve1 when no media record exists.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;
import com.welvelin.cloudtraining.im.persist.bean.ImMediaInfo;
import com.welvelin.cloudtraining.im.persist.bean.ImMessage;
import com.welvelin.cloudtraining.im.persist.bean.ImUserInfo;
import com.welvelin.cloudtraining.util.BitmapLoader;
import com.welvelin.cloudtraining.util.BitmapUtil;
import com.welvelin.cloudtraining.util.gif.GifTextView;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * 漫游消息 Adapter
 */
public class RoamingMessageAdapter extends BaseAdapter {
	/**
	 * View type ids returned by getItemViewType. ListView hands getView a recycled row only for
	 * the same id, so each layout below is paired with exactly one of these ids.
	 */
	private static final int MESSAGE_TYPE_INVALID     	= -1;
	private static final int MESSAGE_TYPE_TEXT_MINE 	= 0;
    private static final int MESSAGE_TYPE_TEXT_OTHER    = 1;
	private static final int MESSAGE_TYPE_PIC_MINE   = 2;
	private static final int MESSAGE_TYPE_PIC_OTHER  = 3;

    private Context 				context;
	private LayoutInflater 			inflater;
	private List<ImMessage> 		listContent;
	/**
	 * A single BitmapLoader is kept per adapter and used for every server-side picture load.
	 */
	private BitmapLoader 		loader;
	
	public RoamingMessageAdapter(Context context, List<ImMessage> listContent){ 
		this.inflater = LayoutInflater.from(context);
		this.listContent = listContent;
        this.context = context;
		this.loader = new BitmapLoader(context);
	}
	
	@Override
	public int getItemViewType(int position) {
		ImMessage msg = listContent.get(position);
		// 消息类型 1 为文字，2 为图片；自己发送的消息使用 mine 布局
		if(CloudTrainingApplication.getUser(context).getAccno().equals(listContent.get(position).getFromAccno())){
			if(msg.getType() == 1){
			 	return MESSAGE_TYPE_TEXT_MINE;
			}else if(msg.getType() == 2){
				return MESSAGE_TYPE_PIC_MINE;
			}
		}else {
			if (msg.getType() == 1) {
				return MESSAGE_TYPE_TEXT_OTHER;
			} else if (msg.getType() == 2) {
				return MESSAGE_TYPE_PIC_OTHER;
			}
		}
		return MESSAGE_TYPE_INVALID;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}
	
	@Override
	public int getCount() {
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

	class MessageHolder {
		TextView tvName;
		TextView tvTime;
		GifTextView tvMessage; 
		ImageView ivPic;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type decides both which layout is inflated here and which binding branch runs below.
		int type = getItemViewType(position);
		MessageHolder msgHolder=null;
		if(convertView==null){
			// Each case inflates its own layout and fills only the holder fields that layout has.
			// Text rows set tvMessage and picture rows set ivPic, so ivPic stays null in text
			// holders.
			switch (type) {
				case MESSAGE_TYPE_TEXT_MINE:
					convertView = inflater.inflate(R.layout.item_roaming_message_msg_mine, null);
					msgHolder = new MessageHolder();
					msgHolder.tvMessage = (GifTextView) convertView.findViewById(R.id.gtv_roaming_message_content);
					msgHolder.tvName = (TextView) convertView.findViewById(R.id.tv_roaming_message_name);
					msgHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_roaming_message_time);
					convertView.setTag(msgHolder);
					break;
				case MESSAGE_TYPE_TEXT_OTHER:
					convertView = inflater.inflate(R.layout.item_roaming_message_msg_other, null);
					msgHolder = new MessageHolder();
					msgHolder.tvMessage = (GifTextView) convertView.findViewById(R.id.gtv_roaming_message_content);
					msgHolder.tvName = (TextView) convertView.findViewById(R.id.tv_roaming_message_name);
					msgHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_roaming_message_time);
					convertView.setTag(msgHolder);
					break;
				case MESSAGE_TYPE_PIC_MINE:
				    convertView = inflater.inflate(R.layout.item_roaming_message_pic_mine, null);
					msgHolder = new MessageHolder();
					msgHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_roaming_message_content);
					msgHolder.tvName = (TextView) convertView.findViewById(R.id.tv_roaming_message_name);
					msgHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_roaming_message_time);
					convertView.setTag(msgHolder);
					break;
				case MESSAGE_TYPE_PIC_OTHER:
					convertView = inflater.inflate(R.layout.item_roaming_message_pic_other, null);
					msgHolder = new MessageHolder();
					msgHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_roaming_message_content);
					msgHolder.tvName = (TextView) convertView.findViewById(R.id.tv_roaming_message_name);
					msgHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_roaming_message_time);
					convertView.setTag(msgHolder);
					break;
				// No view is inflated for an invalid type, so msgHolder stays null and the ivPic
				// check below skips it.
				case MESSAGE_TYPE_INVALID:
					break;
				default:
					break;
			}
		}else{
			msgHolder = (MessageHolder) convertView.getTag();
		}
		// Resets a picture row to the default image before binding, so a recycled row does not
		// show the previous message's picture while loading. Text holders have no ivPic and are
		// skipped.
		if(msgHolder!=null && msgHolder.ivPic!=null){
			msgHolder.ivPic.setImageResource(R.drawable.im_message_pic_default);
		}
		ImMessage msg = listContent.get(position);
		// Looked up for each row. When no user info or nickname is stored, tvName keeps the text
		// the layout or the recycled row already had.
		ImUserInfo usr = ImDbUtil.getImUserInfo(msg.getFromAccno());
		switch (type) {
		case MESSAGE_TYPE_TEXT_MINE:
		case MESSAGE_TYPE_TEXT_OTHER:
			msgHolder.tvMessage.setText(msg.getContent());
			msgHolder.tvTime.setText(msg.getTime());
			if(usr!=null && usr.getNickName()!=null){
				msgHolder.tvName.setText(usr.getNickName());
			}
			break;
		case MESSAGE_TYPE_PIC_MINE:
		case MESSAGE_TYPE_PIC_OTHER:
			// The media metadata stored under the message id decides where the picture comes from.
			ImMediaInfo media  = ImDbUtil.getImMediaInfo(msg.getId());
			if(usr!=null && usr.getNickName()!=null){
				msgHolder.tvName.setText(usr.getNickName());
			}
			msgHolder.tvTime.setText(msg.getTime());
			if(media!=null){
				msgHolder.ivPic.setImageResource(R.drawable.im_message_pic_default);
				// A server URL takes precedence over local paths. RequestService.getImImgUrl turns
				// the stored url into the address given to the loader, which is bounded by the
				// full screen width and height.
				if(!TextUtils.isEmpty(media.getUrl())){//加载服务器网络图片
					// The callback shows the loaded bitmap, or im_message_pic_fail when it
					// receives null. A non-null bitmap returned directly by loadBitmapThumb is
					// also set straight away below.
					Bitmap bitmap = loader.loadBitmapThumb(msgHolder.ivPic, RequestService.getImImgUrl(media.getUrl()), new BitmapLoader.ImageCallBack() {
						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {
							if(bitmap!=null){
								imgview.setImageBitmap(bitmap);
							}else{
								imgview.setImageResource(R.drawable.im_message_pic_fail);
							}
						}
					},CloudTrainingApplication.getScreenWidth(context),CloudTrainingApplication.getScreenHeight(context));
					if(bitmap!=null){
						msgHolder.ivPic.setImageBitmap(bitmap);
					}
				}else if(!TextUtils.isEmpty(media.getThumbPath())){//加载本地缩略图
					// A missing thumbnail file only prints the stack trace, leaving the default
					// image set above in place.
					try {
						Bitmap bitmap = BitmapUtil.getLocalBitmap(media.getThumbPath(),
								                                  BitmapUtil.getOptions(media.getThumbPath()),
                                                                  CloudTrainingApplication.getScreenWidth(context),
                                                                  CloudTrainingApplication.getScreenHeight(context));
						msgHolder.ivPic.setImageBitmap(bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}else if(!TextUtils.isEmpty(media.getPath())){//加载本地图片
					// The full local image is decoded within one third of the screen size in each
					// direction, so a 1080 by 1920 screen gives bounds of 360 by 640.
					try {
						Bitmap bitmap = BitmapUtil.getLocalBitmap(media.getPath(), 
								                                  BitmapUtil.getOptions(media.getPath()), 
								                                  CloudTrainingApplication.getScreenWidth(context)/3, 
								                                  CloudTrainingApplication.getScreenHeight(context)/3);
						msgHolder.ivPic.setImageBitmap(bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}else{
				// Without a media record, the picture address comes from reserve1. It is skipped
				// when null or equal to the string "-1", and the row then keeps the default image.
				if(msg.getReserve1()!=null && !msg.getReserve1().equals("-1")){
					Bitmap bitmap =  loader.loadBitmapThumb(msgHolder.ivPic, RequestService.getImImgUrl(msg.getReserve1()), new BitmapLoader.ImageCallBack() {
						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {
							if(bitmap!=null){
								imgview.setImageBitmap(bitmap);
							}else{
								imgview.setImageResource(R.drawable.im_message_pic_fail);
							}
						}
					},CloudTrainingApplication.getScreenWidth(context),CloudTrainingApplication.getScreenHeight(context));
					if(bitmap!=null){
						msgHolder.ivPic.setImageBitmap(bitmap);
					}
				}
			}
			break;
		case MESSAGE_TYPE_INVALID:
			// An invalid type returns a bare View, so such a message shows no content.
			convertView = new View(context);
			break;
		default:
			break;
		}
		return convertView;
	}
}
