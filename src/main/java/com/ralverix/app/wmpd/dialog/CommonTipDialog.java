/*
 * Shows one of six tip variants in a single dialog layout, chosen by the integer type given to the
 * constructor. The constructor inflates the layout, then initViews hides every message view,
 * reveals only those of the chosen type and sets the confirm button label. The close icon and the
 * confirm button both read the same type: for types 2 and 3 they first call the listener's finish
 * callback. The confirm button dismisses for types 1, 3, 4, 5 and 6, and for type 5 it opens the
 * customer service screen first. Any other type value leaves every message hidden.
 */
package com.ralverix.app.wmpd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverix.app.R;
import com.ralverix.app.activity.CustomerServiceActivity;

public abstract class CommonTipDialog extends Dialog {

    private TextView tv_type1_msg1;
    private TextView tv_type1_msg2;

    private TextView tv_type2_msg1;
    private TextView tv_type2_msg2;

    private TextView tv_type3_msg;

    private TextView tv_type4_msg1;
    private TextView tv_type4_msg2;
    private TextView tv_type4_msg3;

    private TextView tv_type5_msg1;
    private TextView tv_type5_msg2;

    private TextView tv_type6_msg;

    private TextView tv_ok;
    private ImageView iv_close;

    /**
     * Selects the variant; it is read while building the views and again inside the click
     * handlers, so it must be set before initViews runs.
     */
    private int type = 0;

    private DialogOnClickListener listener;
    private Context context;

    /**
     * setContentView has to come before initViews because findViewById searches the inflated
     * layout, and type and listener are stored first because initViews and its handlers read them.
     */
    public CommonTipDialog(Context context, int styleId, int type, DialogOnClickListener listener) {
        super(context, styleId);
        setContentView(R.layout.dialog_common_tip);
        this.type = type;
        this.listener = listener;
        this.context = context;
        initViews();
    }

    /**
     * Uses the ZCustomDialog style.
     */
    public CommonTipDialog(Context context, int type, DialogOnClickListener listener) {
        this(context, R.style.ZCustomDialog, type, listener);
    }

    private void initViews() {
        tv_type1_msg1 = findViewById(R.id.tv_type1_msg1);
        tv_type1_msg2 = findViewById(R.id.tv_type1_msg2);

        tv_type2_msg1 = findViewById(R.id.tv_type2_msg1);
        tv_type2_msg2 = findViewById(R.id.tv_type2_msg2);

        tv_type3_msg = findViewById(R.id.tv_type3_msg);

        tv_type4_msg1 = findViewById(R.id.tv_type4_msg1);
        tv_type4_msg2 = findViewById(R.id.tv_type4_msg2);
        tv_type4_msg3 = findViewById(R.id.tv_type4_msg3);

        tv_type5_msg1 = findViewById(R.id.tv_type5_msg1);
        tv_type5_msg2 = findViewById(R.id.tv_type5_msg2);

        tv_type6_msg = findViewById(R.id.tv_type6_msg);

        // Hiding all eleven message views first lets each branch below turn on only its own views;
        // an unmatched type leaves them all hidden.
        tv_type1_msg1.setVisibility(View.GONE);
        tv_type1_msg2.setVisibility(View.GONE);
        tv_type2_msg1.setVisibility(View.GONE);
        tv_type2_msg2.setVisibility(View.GONE);
        tv_type3_msg.setVisibility(View.GONE);
        tv_type4_msg1.setVisibility(View.GONE);
        tv_type4_msg2.setVisibility(View.GONE);
        tv_type4_msg3.setVisibility(View.GONE);
        tv_type5_msg1.setVisibility(View.GONE);
        tv_type5_msg2.setVisibility(View.GONE);
        tv_type6_msg.setVisibility(View.GONE);

        tv_ok = findViewById(R.id.tv_ok);
        iv_close = findViewById(R.id.iv_close);

        if (type == 1) {
            tv_type1_msg1.setVisibility(View.VISIBLE);
            tv_type1_msg2.setVisibility(View.VISIBLE);

            tv_ok.setText("确定");
        } else if (type == 2) {
            tv_type2_msg1.setVisibility(View.VISIBLE);
            tv_type2_msg2.setVisibility(View.VISIBLE);

            tv_ok.setText("去生成评价链接");
        } else if (type == 3) {
            tv_type3_msg.setVisibility(View.VISIBLE);

            tv_ok.setText("确定");
        } else if (type == 4) {
            tv_type4_msg1.setVisibility(View.VISIBLE);
            tv_type4_msg2.setVisibility(View.VISIBLE);
            tv_type4_msg3.setVisibility(View.VISIBLE);

            tv_ok.setText("去绑定银行卡信息");
        } else if (type == 5) {
            tv_type5_msg1.setVisibility(View.VISIBLE);
            tv_type5_msg2.setVisibility(View.VISIBLE);

            tv_ok.setText("联系客服");
        } else if (type == 6) {
            tv_type6_msg.setVisibility(View.VISIBLE);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For types 2 and 3 the listener is notified before the dialog closes; every type
                // dismisses here.
                if (type == 2 || type == 3) {
                    listener.finish();
                }
                dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are independent checks rather than an else-if chain. For type 2 the button
                // calls finish but does not dismiss, while type 3 calls finish and then dismisses.
                if (type == 2 || type == 3) {
                    listener.finish();
                }

                if (type == 1) {
                    dismiss();
                }

                if (type == 3) {
                    dismiss();
                }

                if (type == 4) {// 去绑定银行卡信息
                    dismiss();
                }

                if (type == 5) {// 联系客服
                    // The screen is started with the dialog's context before the dialog is
                    // dismissed.
                    context.startActivity(new Intent(context, CustomerServiceActivity.class));

                    dismiss();
                }

                if (type == 6) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Callback fired for types 2 and 3 from either the close icon or the confirm button.
     */
    public interface DialogOnClickListener {
        void finish();
    }

}
