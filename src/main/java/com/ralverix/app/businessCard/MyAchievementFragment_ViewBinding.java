/*
 * Binds the badge grid, the article heading label and the article list of MyAchievementFragment by
 * id. unbind sets them back to null, so the fragment holds no views afterwards.
 */
package com.ralverix.app.businessCard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class MyAchievementFragment_ViewBinding implements Unbinder {
  private MyAchievementFragment target;

  public MyAchievementFragment_ViewBinding(MyAchievementFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view is of another
    // type.
    target.rv_badge = Utils.findRequiredViewAsType(source, R.id.rv_badge, "field 'rv_badge'", RecyclerView.class);
    target.tv_fade = Utils.findRequiredViewAsType(source, R.id.tv_fade, "field 'tv_fade'", TextView.class);
    target.rv_feed = Utils.findRequiredViewAsType(source, R.id.rv_feed, "field 'rv_feed'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyAchievementFragment target = this.target;
    // Calling unbind twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_badge = null;
    target.tv_fade = null;
    target.rv_feed = null;
  }
}
