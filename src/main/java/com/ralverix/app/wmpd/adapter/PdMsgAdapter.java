/*
 * Shows the content text of each PdMsgBean in its own item_pd_msg row, reading straight from the
 * list given to the constructor.
 */
package com.ralverix.app.wmpd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.wmpd.bean.PdMsgBean;

import java.util.List;

public class PdMsgAdapter extends RecyclerView.Adapter<PdMsgAdapter.PdMsgHolder> {
    private List<PdMsgBean> dataList;
    private Context context;

    /**
     * Keeps the caller's list by reference. It must not be null, since getItemCount calls size on
     * it, and later edits show only after the caller notifies the adapter.
     */
    public PdMsgAdapter(Context context, List<PdMsgBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public PdMsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PdMsgHolder(LayoutInflater.from(context).inflate(R.layout.item_pd_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(PdMsgHolder holder, int position) {
        PdMsgBean pdMsgBean = dataList.get(position);
        holder.tv_content.setText(pdMsgBean.content);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class PdMsgHolder extends RecyclerView.ViewHolder {

        public TextView tv_content;

        public PdMsgHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
