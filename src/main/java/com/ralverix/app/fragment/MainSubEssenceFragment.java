/*
 * Reports this page to Umeng analytics between onResume and onPause under one fixed label, and
 * gives the base fragment that same label from witchType.
 */
package com.ralverix.app.fragment;

import com.umeng.analytics.MobclickAgent;

public class MainSubEssenceFragment extends MainBaseFrFragment {
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("精华");
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("精华");
        MobclickAgent.onPause(getActivity());
    }
    @Override
    String witchType() {
        return "精华";
    }
}
