/*
 * Reuses the uCrop cropping screen, giving it a black status bar and toolbar and a smaller title.
 */
package com.ralverix.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.yalantis.ucrop.UCropActivity;

public class MyCropActivity extends UCropActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lookups below rely on the superclass having set its layout first. The toolbar and
        // its title are searched for inside the photo box layout, and 17 is in scaled pixels.
        super.onCreate(savedInstanceState);

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.ucrop_photobox);
        StatusBarUtil.setColor(this, Color.BLACK);
        rl.findViewById(R.id.toolbar).setBackgroundColor(Color.BLACK);
        TextView tvTitle = rl.findViewById(R.id.toolbar_title);
        tvTitle.setTextSize(17);
    }
}
