/*
 * Marks the "广场" page as started and ended in MobclickAgent analytics on resume and pause, and
 * returns "广场" from witchType.
 */
package com.ralverix.app.fragment;

import com.umeng.analytics.MobclickAgent;

public class MainSubAquareFragment extends MainBaseFrFragment {

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("广场");
    MobclickAgent.onResume(getActivity());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("广场");
    MobclickAgent.onPause(getActivity());
  }

  @Override
  String witchType() {
    return "广场";
  }
}
