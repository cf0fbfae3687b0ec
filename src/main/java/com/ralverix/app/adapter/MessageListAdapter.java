/*
 * Renders a customer-service chat as a RecyclerView list, picking one of two row layouts per
 * message by whether its sender id contains the stored user id. Binding first resets the shared
 * text and image views, then fills them according to whether the message is an evaluation request,
 * text, image or video. Image, video and evaluation-prompt taps go to listeners the host sets. The
 * agent name and avatar found while binding incoming rows are kept in fields and handed over when
 * the evaluation prompt is tapped, so they reflect the agent row bound most recently that carried
 * them.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.SmileUtils;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;

import java.util.LinkedList;

public class MessageListAdapter extends BaseLoadMoreAdapter<Message> {
	private static final String TAG = MessageListAdapter.class.getSimpleName();
	/**
	 * Media kinds passed to OnImageItemClickListener so the receiver can tell a tapped image from
	 * a tapped video.
	 */
	public static final int MEDIA_TYPE_IMAGE = 110;
	public static final int MEDIA_TYPE_VIDEO = 111;
	private Context mContext;
	/**
	 * Agent avatar and name cached by setAgentNickAndAvatar; both stay null until an agent row
	 * with a non-empty value has been bound, and are then overwritten by each later one.
	 */
	private String mSupportAvatar;
	private String mSupportName;
	/**
	 * View types returned by getItemViewType and switched on in onCreateViewHolder.
	 */
	private static final int TYPE_MINE = 100;
	private static final int TYPE_OTHER = 101;
	private OnImageItemClickListener mImageClickListener;
	private OnEvaluationItemClickListener mEvaluationClickListener;
	/**
	 * Padding in pixels computed once in the constructor and applied to the evaluation prompt
	 * text.
	 */
	private int contentPadding;

	/**
	 * Gets MEDIA_TYPE_IMAGE with the shown image's URL, or MEDIA_TYPE_VIDEO with the video URL
	 * (remote for agent rows, local for the user's own rows), not the thumbnail.
	 */
	public interface OnImageItemClickListener {
		void onImageClick(int mediaType, String url);
	}

	/**
	 * Gets the prompt message's id plus the cached agent avatar and name, either of which may be
	 * null.
	 */
	public interface OnEvaluationItemClickListener {
		void onEvaluationClick(String msgId, String supportAvatar, String supportName);
	}

	public MessageListAdapter(Context context) {
		mContext = context;
		// The list starts empty; addMessage inserts at the head, which a LinkedList does cheaply,
		// while get(position) walks the list.
		mData = new LinkedList<Message>();
		contentPadding = DensityUtil.dip2px(context,10);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LogUtils.d(TAG,"onCreateViewHolder viewType:"+viewType);
		// TYPE_MINE rows use the plain BaseHolder, TYPE_OTHER rows use OtherHolder, which also
		// finds the user-name view; any other type throws.
		switch (viewType) {
			case TYPE_MINE:
				View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_service_mine, parent, false);
				return new BaseHolder(view);
			case TYPE_OTHER:
				View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_customer_service_other, parent, false);
				return new OtherHolder(view2);
			default:
				throw new IllegalArgumentException("error type");
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The whole bind sits in a try/catch, so a failing cast or lookup only prints a stack
		// trace and leaves the row partly bound instead of crashing the list.
		try {
			LogUtils.d(TAG,"onBindViewHolder :"+position);
			final Message message = mData.get(position);
			BaseHolder baseHolder = (BaseHolder) viewHolder;
			baseHolder.createTime.setText(AppUtils.formatTime(message.messageTime(),"yyyy-M-d HH:mm:ss"));
			Message.Type type = message.getType();
			TextView msgTextView = baseHolder.content;
			ImageView msgImageView = baseHolder.imgContent;
			// Holders are recycled, so every row is reset to text-only before branching; without
			// this a text row could keep a previous image or video badge.
			msgImageView.setVisibility(View.GONE);
			msgTextView.setVisibility(View.VISIBLE);
			baseHolder.imgVideoFlag.setVisibility(View.GONE);
			if (MessageHelper.getEvalRequest(message) != null) { // The current message is message for evaluate the service.
				msgTextView.setText(R.string.to_mark);
				msgTextView.setBackgroundColor(0xff3f4db6);
				msgTextView.setTextColor(Color.WHITE);
				msgTextView.setPadding(contentPadding,contentPadding,contentPadding,contentPadding);
				// The lambda captures the final message, so the tap reports this row's id even
				// after the holder is reused.
				msgTextView.setOnClickListener((v)->{
					if (mEvaluationClickListener != null) {
						mEvaluationClickListener.onEvaluationClick(message.messageId(), mSupportAvatar, mSupportName);
					}
				});
			} else if (Message.Type.TXT == type) {// The message type is text.
				// Escaping "<" makes tags show as literal text, while entities such as &amp; are
				// still decoded.
				Spanned span = Html.fromHtml(((EMTextMessageBody) message.body()).getMessage().replace("<", "&lt;"));
				// The escaped HTML span passes through SmileUtils.getSmiledText and is stored as
				// spannable text.
				msgTextView.setText(SmileUtils.getSmiledText(mContext, span), TextView.BufferType.SPANNABLE);
				// Agent text gets the other-side bubble and dark text; the user's own text gets
				// the own-side bubble and white text.
				if (viewHolder instanceof OtherHolder) {
					msgTextView.setBackgroundResource(R.mipmap.msg_bg_other_kefu);
					msgTextView.setTextColor(mContext.getResources().getColor(R.color.color_444));
				} else {
					msgTextView.setBackgroundResource(R.mipmap.msg_bg_mine_kefu);
					msgTextView.setTextColor(Color.WHITE);
				}
				// Drops any click listener left on a recycled holder by an evaluation prompt.
				msgTextView.setOnClickListener(null);
			} else if (Message.Type.IMAGE == type) {// The message type is Image.
				msgTextView.setVisibility(View.GONE);
				msgImageView.setVisibility(View.VISIBLE);

				EMImageMessageBody imageBody = (EMImageMessageBody) message.body();
				String url;
				// Agent images are loaded from the remote URL, the user's own images from the
				// local path.
				if (viewHolder instanceof OtherHolder) {
					url = imageBody.getRemoteUrl();
				} else {
					url = imageBody.getLocalUrl();
				}
				AppUtils.loadImgWithGlide(mContext,url,msgImageView);
				msgImageView.setOnClickListener((v)->{
					if (mImageClickListener != null) {
						mImageClickListener.onImageClick(MEDIA_TYPE_IMAGE, url);
					}
				});
			} else if (Message.Type.VIDEO == type) {// The message type is Video.
				msgTextView.setVisibility(View.GONE);
				msgImageView.setVisibility(View.VISIBLE);
				baseHolder.imgVideoFlag.setVisibility(View.VISIBLE);

				EMVideoMessageBody videoBody = (EMVideoMessageBody) message.body();
				String url;
				String remoteUrl;
				// Agent video rows show the remote thumbnail and report the remote video URL; own
				// rows use the local thumbnail and local file.
				if (viewHolder instanceof OtherHolder) {
					url = videoBody.getThumbnailUrl();
					remoteUrl = videoBody.getRemoteUrl();
				} else {
					url = videoBody.getLocalThumb();
					remoteUrl = videoBody.getLocalUrl();
				}
				AppUtils.loadImgWithGlide(mContext,url,msgImageView);
				msgImageView.setOnClickListener((v)->{
					if (mImageClickListener != null) {
						mImageClickListener.onImageClick(MEDIA_TYPE_VIDEO, remoteUrl);
					}
				});
			}

			// Agent rows get nickname and avatar from the message; own rows load the avatar URL
			// stored under "avatar" and show the send status icon.
			if (viewHolder instanceof OtherHolder) {
				setAgentNickAndAvatar(mContext, message, baseHolder.avatar, ((OtherHolder) viewHolder).userName);
			} else {
				String headImgUrl  = SpUtil.getString("avatar");
				AppUtils.loadImgWithGlide(mContext,headImgUrl,baseHolder.avatar);
				setSendStatus(mContext, message, viewHolder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 消息发送出去后，设置发送状态。成功 失败 发送中
	 */
	private void setSendStatus(Context mContext, Message message, RecyclerView.ViewHolder holder) {
		// Maps send status to the status icon: CREATE and INPROGRESS show a rotating loading icon,
		// SUCCESS hides it, FAIL stops the rotation and shows an error icon; other statuses leave
		// the icon as it was.
		LogUtils.i("Chat_Log", "setSendStatus-status=" + message.status());
		if ((holder instanceof BaseHolder) == false) return;
		BaseHolder baseHolder = (BaseHolder) holder;
		// The icon view is found by id and may be absent from a layout, so a missing view skips
		// status display.
		if (baseHolder.ivSendStatus == null) return;
		ImageView imageView = baseHolder.ivSendStatus;
		switch (message.status()) {
			case CREATE:
			case INPROGRESS:
				imageView.setImageResource(R.mipmap.ic_net_load);
				Animation loadAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_circle_rotate);
				imageView.startAnimation(loadAnim);
				imageView.setVisibility(View.VISIBLE);
				break;
			case SUCCESS:
				imageView.clearAnimation();
				imageView.setVisibility(View.GONE);
				break;
			case FAIL:
				imageView.clearAnimation();
				imageView.setImageResource(R.mipmap.ic_net_err);
				imageView.setVisibility(View.VISIBLE);
				break;
		}

	}


	/**
	 * Sets the agent nickname and avatar, caching both for the evaluation callback; any exception
	 * is printed and swallowed.
	 */
	private void setAgentNickAndAvatar(Context context, Message message, ImageView headView, TextView nickView) {
		try {
			AgentInfo agentInfo = MessageHelper.getAgentInfo(message);

			if (nickView != null) {
				// Defaults are set first so a recycled row never keeps the previous agent's name
				// or picture when this message has none.
				nickView.setText("VMS");
				if (agentInfo != null && !TextUtils.isEmpty(agentInfo.getNickname())) {
					nickView.setText(agentInfo.getNickname());
					mSupportName = agentInfo.getNickname();
				}
			}

			if (headView != null) {

				headView.setImageResource(R.drawable.hd_default_avatar);
				if (agentInfo != null && !TextUtils.isEmpty(agentInfo.getAvatar())) {
					String avatar = agentInfo.getAvatar();
					if (!TextUtils.isEmpty(avatar)) {
						if (!avatar.startsWith("http")) {
							avatar = "http:" + avatar;
						}
						mSupportAvatar = avatar;
						// Glide shows the default avatar as placeholder while loading and caches
						// the result on disk.
						Glide.with(context).load(avatar).apply(RequestOptions.placeholderOf(R.drawable.hd_default_avatar).diskCacheStrategy(DiskCacheStrategy.ALL)).into(headView);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * New messages go to index 0, so position 0 always holds the most recently added message.
	 */
	public void addMessage(Message message) {
		mData.add(0, message);
		notifyItemInserted(0);
	}

	public void setImageClickListener(OnImageItemClickListener listener) {
		mImageClickListener = listener;
	}

	public void setEvaluationClickListener(OnEvaluationItemClickListener listener) {
		mEvaluationClickListener = listener;
	}

	/**
	 * Views shared by both row layouts; ivSendStatus may be null when the layout lacks it, which
	 * setSendStatus checks.
	 */
	private class BaseHolder extends RecyclerView.ViewHolder {
		public ImageView avatar;
		public TextView createTime;
		public TextView content;
		public ImageView imgContent;
		public ImageView imgVideoFlag;
		public ImageView ivSendStatus;
		BaseHolder(View itemView) {
			super(itemView);
			avatar = itemView.findViewById(R.id.avatar);
			createTime = itemView.findViewById(R.id.create_time);
			content = itemView.findViewById(R.id.content);
			imgContent = itemView.findViewById(R.id.img_content);
			imgVideoFlag =  itemView.findViewById(R.id.img_video_flag);
			ivSendStatus = itemView.findViewById(R.id.iv_send_status);
		}
	}

	/**
	 * Agent rows add the nickname view on top of the shared views.
	 */
	private class OtherHolder extends BaseHolder {
		TextView userName;
		OtherHolder(View itemView) {
			super(itemView);
			userName = itemView.findViewById(R.id.user_name);
		}
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		LogUtils.d(TAG,"getItemViewType :"+position);

		Message msg = mData.get(position);
		if(msg.from().contains(SpUtil.getString("userId"))){
			return TYPE_MINE;
		}

		return TYPE_OTHER;
	}
}
