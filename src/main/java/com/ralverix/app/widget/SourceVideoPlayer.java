package com.ralverix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralverix.app.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Player of the material detail list. It carries a cover image (id iv_ThumbImage, hidden until the
 * list shows it) above the video; setUiToClear() hides every control for a locked video, and setUp
 * shows them again for the next video bound to the row.
 */
public class SourceVideoPlayer extends StandardGSYVideoPlayer {

    private ImageView mCoverImage;

    public SourceVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        addCover(context);
    }

    public SourceVideoPlayer(Context context) {
        super(context);
        addCover(context);
    }

    public SourceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        addCover(context);
    }

    private void addCover(Context context) {
        mCoverImage = new ImageView(context);
        mCoverImage.setId(R.id.iv_ThumbImage);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCoverImage.setVisibility(View.GONE);
        addView(mCoverImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        setControlsVisibility(View.VISIBLE);
        return super.setUp(url, cacheWithPlay, title);
    }

    /** Hides the play button, progress, times and fullscreen button, so the video cannot be played. */
    public void setUiToClear() {
        setControlsVisibility(View.GONE);
    }

    private void setControlsVisibility(int visibility) {
        View[] controls = {mStartButton, mFullscreenButton, mProgressBar, mCurrentTimeTextView, mTotalTimeTextView};
        for (View control : controls) {
            if (control != null) {
                control.setVisibility(visibility);
            }
        }
    }
}
