/*
 * A full-screen viewer for one image, whose URL comes in the "url" argument set by newInstance.
 * The URL is read in onCreate and loaded into a BigImageView in onActivityCreated. Meanwhile the
 * loader callback drives a fan-style progress view, which is hidden when loading finishes,
 * succeeds or fails. A tap closes the host activity with an exit animation. A long press opens a
 * dialog to save the image or share it to WeChat, as an image or a mini-program card. The dialog
 * is kept in mDialog so onDestroy can dismiss it.
 */
package com.ralverix.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.view.BigImageView;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.DownLoadUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MomentFragmentHelper;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.widget.VProgressView;

import java.io.File;
import java.util.List;

/**
 * Create this fragment through newInstance, because onActivityCreated calls startsWith on the URL
 * read from the arguments.
 */
public class ImageDetailFragment extends Fragment {

	private String mImageUrl;
	private BigImageView bigImageView;
	private CustomProgressDialog mProgressDialog;
	Dialog mDialog;
	/**
	 * The host activity, captured in onAttach; the tap handler finishes it.
	 */
	private Activity mActivity;
	private VProgressView vProgressView;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
		mProgressDialog = new CustomProgressDialog(getActivity(), R.style.MyDialog);
	}

	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mImageUrl is null when no arguments were set.
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
		vProgressView = v.findViewById(R.id.progress_view);

		vProgressView.setStartArc(270);
		vProgressView.setInnerPadding(2);
		vProgressView.setOuterColor(0xE5FFFFFF);
		vProgressView.setOuterSize(1);
		vProgressView.setNormalBarColor(0);
		vProgressView.setReachBarColor(0xE5FFFFFF);
		vProgressView.setProgressStyle(VProgressView.STYLE_FAN);

		bigImageView = v.findViewById(R.id.biv);
		bigImageView.setImageLoaderCallback(new ImageLoader.Callback() {
			@Override
			public void onStart() {
			    vProgressView.setVisibility(View.VISIBLE);
				// Starts at 10 rather than 0 so a visible slice shows as soon as loading begins.
				vProgressView.setProgress(10);
			}

			@Override
			public void onProgress(int progress) {
				// Clamps the reported value into 10..100. For example, 4 shows as 10 and 120 shows
				// as 100, which matches the starting value set in onStart.
				if(progress<10){
					progress=10;
				}
				if(progress>100){
					progress=100;
				}
				vProgressView.setProgress(progress);

			}

			@Override
			public void onFinish() {
			    // onFinish, onSuccess and onFail all hide the view, so it disappears whichever of
			    // these the loader calls.
			    vProgressView.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(File image) {
				vProgressView.setVisibility(View.GONE);
			}

			@Override
			public void onFail(Exception error) {
				vProgressView.setVisibility(View.GONE);
			}

			@Override
			public void onCacheHit(int imageType, File image) {

			}

			@Override
			public void onCacheMiss(int imageType, File image) {

			}
		});

		// A tap closes the whole host activity, not just this fragment, and swaps in its own
		// transition.
		bigImageView.setOnClickListener((v1) -> {
			mActivity.finish();
			mActivity.overridePendingTransition(R.anim.alpha_in, R.anim.zoomout);//开启动画，退出去
		});
		bigImageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The handler returns early when the URL is empty, and the dialog then stays open.
				mDialog = new DialogUtil().shareReportDialog(getContext(), view -> {
					if (TextUtils.isEmpty(mImageUrl)) return;
					String shareUrl = mImageUrl;
					switch (view.getId()) {
						case R.id.layout1:// 保存
							// The image is saved only when the URL contains "/d/0", with that
							// segment swapped for "/d/1". For other URLs nothing is saved and the
							// dialog just closes.
							if (mImageUrl.contains("/d/0")) {
								DownLoadUtil.saveImg(getContext(), mImageUrl.replace("/d/0", "/d/1"));
							}
							break;
						case R.id.layout2:// 朋友圈
							// Without a usable WeChat the handler shows a toast and returns before
							// the dismiss at the end, so the dialog stays open.
							if (!MomentFragmentHelper.isWxAppInstalledAndSupported(getActivity())) {
								ToastUtil.showLong("请先安装微信");
								return;
							}
							// Shares use the "/d/1" variant when the URL has "/d/0", and the URL
							// as loaded otherwise.
							if (mImageUrl.contains("/d/0")) {
								shareUrl = mImageUrl.replace("/d/0", "/d/1");
							}
							shareWx(shareUrl, WechatMoments.NAME);

							break;
						case R.id.layout3:// 朋友
							if (!MomentFragmentHelper.isWxAppInstalledAndSupported(getActivity())) {
								ToastUtil.showLong("请先安装微信");
								return;
							}
							if (mImageUrl.contains("/d/0")) {
								shareUrl = mImageUrl.replace("/d/0", "/d/1");
							}
							shareWx(shareUrl, Wechat.NAME);
							break;
						case R.id.layout4:// 小程序
							if (!MomentFragmentHelper.isWxAppInstalledAndSupported(getActivity())) {
								ToastUtil.showLong("请先安装微信");
								return;
							}
							if (mImageUrl.contains("/d/0")) {
								shareUrl = mImageUrl.replace("/d/0", "/d/1");
							}
							shareWxXcx(shareUrl, Wechat.NAME);
							break;
					}
					// Runs after any button, recognized or not, unless a case returned early.
					mDialog.dismiss();
				});
				mDialog.show();
				return true;
			}
		});
		return v;
	}

	//分享图片
	private void shareWx(String path, String pName) {
		// Shares as an image: the app name as text and the URL as the image, sent through the
		// platform named by pName.
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_IMAGE);
		sp.setText(getString(R.string.app_name));
		sp.setImageUrl(path);

		Platform plat = ShareSDK.getPlatform(pName);
		plat.share(sp);
	}

	//分享小程序
	private void shareWxXcx(String path, String pName) {
		// Builds a mini-program card with fixed text, id, page path and type. Only the passed
		// image URL changes between calls.
		Platform plat = ShareSDK.getPlatform(pName);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText("分享的内容");
		sp.setTitle(getString(R.string.app_name));
		sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
		/**小程序页面路径*/
		sp.setWxPath("pages/index/share?articleId=" + 494
				+ "&userId=" + 999);
		/**小程序类型*/
		sp.setWxMiniProgramType(0);
		/**小程序旧版本的预览图*/
		sp.setImageUrl(path);
		sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
		plat.share(sp);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i("zoomself", "url:" + mImageUrl);
		// Both branches parse the URL the same way, and a null URL throws here.
		if (mImageUrl.startsWith("http")) {
			bigImageView.showImage(Uri.parse(mImageUrl));
		} else {
			bigImageView.showImage(Uri.parse(mImageUrl));
		}
	}

	@Override
	public void onDestroy() {
		// Dismisses a dialog that is still showing so it does not outlive the fragment.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Scans every installed package for an exact match on the WeChat package name. Returns false
	 * when the list is null or nothing matches.
	 */
	private boolean isWxAppInstalledAndSupported(Context context) {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}
}
