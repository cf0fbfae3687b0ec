/*
 * Binds the three display views of MyKnowledgeStarActivity and sends clicks on the back button and
 * the learning-record icon to its onViewClicked. The two clickable views are kept in fields so
 * unbind can detach their listeners; the other views are only cleared on the activity. Lookups are
 * required and fail with the quoted name if a view is missing or of the wrong type.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class MyKnowledgeStarActivity_ViewBinding implements Unbinder {
  private MyKnowledgeStarActivity target;

  private View backView;

  private View learningRecordView;

  public MyKnowledgeStarActivity_ViewBinding(MyKnowledgeStarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyKnowledgeStarActivity_ViewBinding(MyKnowledgeStarActivity target, View source) {
    this.target = target;

    View view;
    target.tvStudyTimeDay = Utils.findRequiredViewAsType(source, R.id.tvStudyTimeDay, "field 'tvStudyTimeDay'", TextView.class);
    target.tvStudyTimeMonth = Utils.findRequiredViewAsType(source, R.id.tvStudyTimeMonth, "field 'tvStudyTimeMonth'", TextView.class);
    target.rvMedal = Utils.findRequiredViewAsType(source, R.id.rvMedal, "field 'rvMedal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLearningRecord, "method 'onViewClicked'");
    learningRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MyKnowledgeStarActivity target = this.target;
    // A second unbind throws here. Listeners are removed before the view references are dropped,
    // so the views no longer call back into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStudyTimeDay = null;
    target.tvStudyTimeMonth = null;
    target.rvMedal = null;

    backView.setOnClickListener(null);
    backView = null;
    learningRecordView.setOnClickListener(null);
    learningRecordView = null;
  }
}
