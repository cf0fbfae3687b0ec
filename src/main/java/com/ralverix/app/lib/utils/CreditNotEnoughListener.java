/*
 * Handles clicks for three buttons, each of which opens a different activity from the stored
 * context. A click from any other view id does nothing. One instance can serve as the listener for
 * all three buttons.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralverix.app.R;
import com.ralverix.app.activity.ChosePublishPicOrVideoActivity;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.activity.VclassActivity;

public class CreditNotEnoughListener implements View.OnClickListener {

    private Context mContext;

    public CreditNotEnoughListener(Context context) {
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Routing depends only on the clicked view's id, so the listener must be attached to views
        // carrying these ids.
        switch (v.getId()) {
            case R.id.btn_to_study:
                intent = new Intent(mContext, VclassActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.btn_to_watch:
                intent = new Intent(mContext, MainActivity.class);
                // Adds the ll_main view id under the key viewId; it is the only extra that any of
                // the three routes sets.
                intent.putExtra("viewId", R.id.ll_main);
                mContext.startActivity(intent);
                break;
            case R.id.btn_to_publish:
                intent = new Intent(mContext, ChosePublishPicOrVideoActivity.class);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

}
