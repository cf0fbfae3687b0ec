/*
 * Shows a five-mark rating screen for a helpdesk evaluation request and sends the user's score and
 * comment back through the Hyphenate helpdesk SDK. onCreate runs initValues first, which looks up
 * the chat message named by the "extra_message_id" extra and its evaluation request. initViews
 * then routes the five marks, the back button and the submit button to the single onClick handler,
 * and shows the agent's avatar and name. Tapping a mark sets mScore, the label, mCurrentDegree and
 * the mark images. submit refuses a score of 0, shows a progress dialog and sends the evaluation,
 * and the SDK callbacks close the dialog on the UI thread.
 */
package com.ralverix.app.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.smssdk.ui.companent.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.model.EvaluationInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：满意度评价
 */

public class SatisfactionActivity extends BaseActivity implements View.OnClickListener
{
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.txt_submit)
	TextView txtSubmit;
	@BindView(R.id.avatar)
	CircleImageView avatar;
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.mark1)
	ImageView mark1;
	@BindView(R.id.mark2)
	ImageView mark2;
	@BindView(R.id.mark3)
	ImageView mark3;
	@BindView(R.id.mark4)
	ImageView mark4;
	@BindView(R.id.mark5)
	ImageView mark5;
	@BindView(R.id.mark_layout)
	LinearLayout markLayout;
	@BindView(R.id.comment_auto)
	TextView mCommentAuto;
	@BindView(R.id.content)
	EditText content;
	/**
	 * Stays 0 until a mark is tapped, then holds 1 to 5. submit refuses to send while it is 0.
	 */
	private int mScore;
	/**
	 * Marks in order, so index i holds mark i+1. onClick and updateMarkUI rely on this order.
	 */
	private List<ImageView> marks = new ArrayList<>();
	/**
	 * Tags sent along with the evaluation.
	 */
	private List<EvaluationInfo.TagInfo> selectedTags = Collections.synchronizedList(new ArrayList<EvaluationInfo.TagInfo>());
	private Message mCurrentMessage;
	private EvaluationInfo mEvaluationInfo;
	/**
	 * Degree sent with the evaluation. It is replaced whenever a mark is tapped.
	 */
	private EvaluationInfo.Degree mCurrentDegree;
	/**
	 * A new dialog is created for each submit. It is dismissed by either callback or in onDestroy.
	 */
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppUtils.setStatusBar(this, false);
		initValues();
		initViews();
	}

	private void initValues()
	{
		// The message id comes from the launching intent, and the evaluation request is read from
		// that message.
		String messageId = getIntent().getStringExtra("extra_message_id");
		mCurrentMessage = ChatClient.getInstance().chatManager().getMessage(messageId);
		mEvaluationInfo = MessageHelper.getEvalRequest(mCurrentMessage);
		// The degree starts at the one for score 5, but submit still requires a mark to be tapped
		// first.
		mCurrentDegree = mEvaluationInfo.getDegree(5);
	}

	private void initViews()
	{
		marks.add(mark1);
		marks.add(mark2);
		marks.add(mark3);
		marks.add(mark4);
		marks.add(mark5);
		// Every mark uses this activity as its listener, and onClick tells them apart by id.
		for (ImageView image : marks)
		{
			image.setOnClickListener(this);
		}
		txtSubmit.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		tvTitle.setText(R.string.mark);
		String imageUrl = getIntent().getStringExtra("extra_image_url");
		if (!TextUtils.isEmpty(imageUrl))
		{
			// Disk caching is turned off, so the avatar is fetched again on each visit. A
			// placeholder shows while it loads and an error image shows if loading fails.
			Glide.with(this)
					.load(imageUrl)
					.placeholder(R.mipmap.loading_img)
					.error(R.mipmap.defeat)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(avatar);
		} else
		{
			// The default avatar is used when the intent carries no image URL.
			avatar.setImageResource(R.drawable.hd_default_avatar);
		}
		name.setText(getIntent().getStringExtra("extra_name"));

	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The dialog is dismissed so it is not left attached to a window that is going away.
		if (mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}


	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.mark1:
				mScore = 1;
				mCommentAuto.setText(R.string.comment_bad);
				break;
			case R.id.mark2:
				mScore = 2;
				mCommentAuto.setText(R.string.comment_normal);
				break;
			case R.id.mark3:
				mScore = 3;
				mCommentAuto.setText(R.string.comment_good);
				break;
			case R.id.mark4:
				mScore = 4;
				mCommentAuto.setText(R.string.comment_better);
				break;
			case R.id.mark5:
				mScore = 5;
				mCommentAuto.setText(R.string.comment_best);
				break;
			case R.id.txt_submit:
				submit();
				break;
		}
		// This branch runs for any ImageView once a score exists, including the back button, but
		// not for the text submit button. For example, after tapping mark3, mScore is 3, the
		// degree for 3 is looked up, and marks 1 to 3 are drawn as marked.
		if (view instanceof ImageView && mScore != 0)
		{
			mCurrentDegree = mEvaluationInfo.getDegree(mScore);
			updateMarkUI(marks, mScore);
		}
	}


	private void submit()
	{
		if (mScore == 0)
		{
			ToastUtil.showShort(R.string.no_score_tips);
			return;
		}
		// The dialog blocks the screen until a callback dismisses it.
		mProgressDialog = new ProgressDialog(SatisfactionActivity.this);
		mProgressDialog.setMessage("提交中...");
		mProgressDialog.show();
		// The typed comment is sent as entered, without trimming, and may be empty.
		MessageHelper.sendEvalMessage(mCurrentMessage
				, content.getText().toString()
				, mCurrentDegree
				, selectedTags,
				new Callback()
				{
					@Override
					public void onSuccess()
					{
						// Dialog and toast work is posted to the UI thread, because views may only
						// be touched there.
						SatisfactionActivity.this.runOnUiThread(() ->
						{
							if (mProgressDialog != null && mProgressDialog.isShowing())
							{
								mProgressDialog.dismiss();
							}
							ToastUtil.showShort(R.string.comment_success);
							// On success the screen closes. On error it stays open so the user can
							// submit again.
							finish();
						});

					}

					@Override
					public void onError(int i, String s)
					{
						SatisfactionActivity.this.runOnUiThread(() ->
						{
							if (mProgressDialog != null && mProgressDialog.isShowing())
							{
								mProgressDialog.dismiss();
							}
							ToastUtil.showShort(R.string.request_failed);
						});
					}

					// Progress updates from the SDK are ignored.
					@Override
					public void onProgress(int i, String s)
					{

					}
				});
	}


	private void updateMarkUI(List<ImageView> markList, int score)
	{
		for (int i = 0; i < markList.size(); i++)
		{
			// With score 3, indexes 0 to 2 show as marked and indexes 3 and 4 as unmarked. A score
			// of 0 would leave every mark unmarked.
			if (i <= score - 1)
			{
				markList.get(i).setImageResource(R.mipmap.marked);
			} else
			{
				markList.get(i).setImageResource(R.mipmap.unmarked);
			}
		}
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_satisfication;
	}
}
