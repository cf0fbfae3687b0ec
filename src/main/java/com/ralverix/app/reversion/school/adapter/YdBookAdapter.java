package com.ralverix.app.reversion.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralverix.app.R;
import com.ralverix.app.reversion.school.bean.YdPeriodHomeBean;

import java.util.ArrayList;

/**
 * Grid of past books. The list is set with setArrayList and shown after notifyDataSetChanged; a
 * history entry carries only its article id, so each cell shows the book placeholder and the
 * caller opens the article by position.
 */
public class YdBookAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<YdPeriodHomeBean.HistoryList> arrayList;

    public YdBookAdapter(Context context) {
        this.context = context;
    }

    public void setArrayList(ArrayList<YdPeriodHomeBean.HistoryList> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public YdPeriodHomeBean.HistoryList getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_study_yd_book, parent, false);
        }
        ImageView ivPic = view.findViewById(R.id.ivPic);
        ivPic.setImageResource(R.mipmap.loading_img);
        view.setTag(getItem(position).articleId);
        return view;
    }
}
