/*
 * Connects FNMeetingMainActivity's annotated fields to views found under a root view and routes
 * taps on five views to its onClick through debouncing listeners. Construction must happen after
 * the activity's layout is set, since each lookup is required and fails when the view is absent.
 * unbind reverses both steps and may run only once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;
import com.youth.banner.Banner;

public class FNMeetingMainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards marks the bindings as released.
     */
    private FNMeetingMainActivity target;

    /**
     * Each of these fields holds one clicked view so unbind can remove its listener.
     */
    private View view7f090321;

    private View view7f090320;

    private View view7f09031e;

    private View view7f090325;

    private View view7f090326;

    /**
     * Uses the window's decor view as the root, so every id is searched in the whole window.
     */
    public FNMeetingMainActivity_ViewBinding(FNMeetingMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FNMeetingMainActivity_ViewBinding(final FNMeetingMainActivity target, View source) {
        this.target = target;

        View view;
        // Each field lookup also checks the view's type against the given class; the string names
        // the field in the error raised on a miss or mismatch.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mRefresh'", VerticalSwipeRefreshLayout.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mSearch'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.imgFaGw = Utils.findRequiredViewAsType(source, R.id.img_faGw, "field 'imgFaGw'", AppCompatImageView.class);
        // The five click targets share one onClick and the activity tells them apart by view id;
        // the debouncing listener drops repeated taps that arrive in quick succession.
        view = Utils.findRequiredView(source, R.id.layout_join, "method 'onClick'");
        view7f090325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_creat, "method 'onClick'");
        view7f09031e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_fq, "method 'onClick'");
        view7f090326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_nd, "method 'onClick'");
        view7f090321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_fnzx, "method 'onClick'");
        view7f090320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FNMeetingMainActivity target = this.target;
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the activity after teardown.
        target.ivBack = null;
        target.mRefresh = null;
        target.mSearch = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.banner = null;
        target.appBarLayout = null;
        target.imgFaGw = null;

        // Removing each listener breaks the link from the view back to the activity before the
        // reference is dropped.
        view7f090325.setOnClickListener(null);
        view7f090325 = null;
        view7f09031e.setOnClickListener(null);
        view7f09031e = null;
        view7f090326.setOnClickListener(null);
        view7f090326 = null;
        view7f090321.setOnClickListener(null);
        view7f090321 = null;
        view7f090320.setOnClickListener(null);
        view7f090320 = null;
    }
}
