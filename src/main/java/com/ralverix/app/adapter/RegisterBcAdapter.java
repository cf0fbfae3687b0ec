/*
 * Shows one order line per product version, with a picture and title picked from the version
 * number, a quantity field, plus and minus buttons, and the price. The adapter changes no
 * quantities itself: add, minus and typed edits are forwarded with the bean or position to
 * OnRegisterBcListener, and the adapter only displays num and price. The text watcher kept on each
 * holder is attached only while its quantity field has focus, so onEdit reports changes made while
 * the field is focused.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.RegisterBcBean;

import java.util.List;

public class RegisterBcAdapter extends RecyclerView.Adapter<RegisterBcAdapter.RegisterBcHolder> {

    private Context mContext;
    private List<RegisterBcBean> dataList;
    private OnRegisterBcListener onRegisterBcListener;

    public void setOnRegisterBcListener(OnRegisterBcListener onRegisterBcListener) {
        this.onRegisterBcListener = onRegisterBcListener;
    }

    public RegisterBcAdapter(Context mContext, List<RegisterBcBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RegisterBcHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RegisterBcHolder(LayoutInflater.from(mContext).inflate(R.layout.item_register_bc, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RegisterBcHolder viewHolder, final int i) {
        final RegisterBcBean registerBcBean = dataList.get(i);
        final int version = registerBcBean.version;
        // Versions 1 to 6 each select a fixed image and title; any other value sets neither view
        // in this call.
        if (version == 1) {
            viewHolder.iv.setImageResource(R.mipmap.ic_z_bc_1);
            viewHolder.tvTitle.setText("唯蜜瘦V1.0经典版本（箱）");
        } else if (version == 2) {
            viewHolder.iv.setImageResource(R.mipmap.ic_z_bc_2);
            viewHolder.tvTitle.setText("唯蜜瘦V2.0全新版本（箱）");
        } else if (version == 3) {
            viewHolder.iv.setImageResource(R.mipmap.ic_z_bc_3);
            viewHolder.tvTitle.setText("唯蜜瘦V3.0经典版本（箱）");
        } else if (version == 4) {
            viewHolder.iv.setImageResource(R.mipmap.ic_z_bc_4);
            viewHolder.tvTitle.setText("唯蜜瘦V3.0旗舰版本（箱）");
        } else if (version == 6) {
            viewHolder.iv.setImageResource(R.mipmap.ic_z_bc_6);
            viewHolder.tvTitle.setText("唯蜜瘦V3.0青春版本（箱）");
        } else if (version == 5) {
            viewHolder.iv.setImageResource(R.mipmap.ic_z_bc_5);
            viewHolder.tvTitle.setText("温灸片（盒）");
        }
        final int num = registerBcBean.num;
        final int price = registerBcBean.price;
        // The previous bind's watcher is detached before setText. Otherwise, writing the bound
        // quantity would fire onEdit, possibly for the position the recycled row showed before.
        if (viewHolder.textWatcher != null) {
            viewHolder.tvNum.removeTextChangedListener(viewHolder.textWatcher);
        }
        viewHolder.tvNum.setText(num + "");
        // Price is shown as an integer after ¥, so 128 becomes ¥128.
        viewHolder.tvMoney.setText("¥" + price);
        viewHolder.flAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRegisterBcListener != null) {
                    onRegisterBcListener.onAdd(registerBcBean, i);
                }
            }
        });
        viewHolder.flMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRegisterBcListener != null) {
                    onRegisterBcListener.onMinus(registerBcBean, i);
                }
            }
        });
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is passed unparsed, so it may be empty or partial while the user is
                // editing.
                String numStr = editable.toString();
                if (onRegisterBcListener != null) {
                    onRegisterBcListener.onEdit(numStr, i);
                }
            }
        };
        // Stored on the holder so the next bind of this row can detach it. If the field already
        // has focus during the bind, the watcher is attached at once, because no focus change will
        // occur to add it.
        viewHolder.textWatcher = textWatcher;
        if (viewHolder.tvNum.hasFocus()) {
            viewHolder.tvNum.addTextChangedListener(textWatcher);
        }
        // Gaining focus attaches the watcher and moves the cursor to the end of the number. Losing
        // focus detaches it, so text set while the field is unfocused is not reported.
        viewHolder.tvNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewHolder.tvNum.addTextChangedListener(textWatcher);
                    viewHolder.tvNum.setSelection(viewHolder.tvNum.getText().toString().length());
                } else {
                    viewHolder.tvNum.removeTextChangedListener(textWatcher);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class RegisterBcHolder extends RecyclerView.ViewHolder {

        public ImageView iv;
        public FrameLayout flMinus, flAdd;
        public EditText tvNum;
        public TextView tvMoney, tvTitle;
        /**
         * The watcher created by the latest bind of this row, kept so it can be removed on the
         * next bind.
         */
        public TextWatcher textWatcher;

        public RegisterBcHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            flMinus = itemView.findViewById(R.id.fl_minus);
            flAdd = itemView.findViewById(R.id.fl_add);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnRegisterBcListener {
        void onEdit(String numStr, int i);

        void onMinus(RegisterBcBean registerBcBean, int i);

        void onAdd(RegisterBcBean registerBcBean, int i);
    }
}
