/*
 * Turns a list of image URL strings into banner pages. Each page is a RoundImageView made in code
 * that fills the page, with four corner radii fixed when the adapter is built. Glide loads the URL
 * into the page's image view on every bind.
 */
package com.ralverix.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralverix.app.widget.RoundImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<String, BannerImageAdapter.ImageHolder> {

    public BannerImageAdapter(List<String> datas) {
        super(datas);
    }

    /**
     * Each radius is 24 unless a radius constructor is used. Field initializers run before
     * constructor bodies, so values passed in override these.
     */
    private int leftTopRadius = 24;
    private int rightTopRadius = 24;
    private int rightBottomRadius = 24;
    private int leftBottomRadius = 24;

    public BannerImageAdapter(List<String> datas, int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius) {
        super(datas);
        this.leftTopRadius = leftTopRadius;
        this.rightTopRadius = rightTopRadius;
        this.rightBottomRadius = rightBottomRadius;
        this.leftBottomRadius = leftBottomRadius;
    }

    /**
     * 同时设置4个圆角半径
     */
    public BannerImageAdapter(List<String> datas, int radius) {
        this(datas, radius, radius, radius, radius);
    }


    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // No layout file is used: the page view is this RoundImageView, and ImageHolder relies on
        // that.
        RoundImageView imageView = new RoundImageView(
                parent.getContext(), leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP scales the image to fill the page, cropping whatever overflows at the
        // edges.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        // Ties the Glide request to the page view, so recycling the holder replaces any earlier
        // load.
        Glide.with(holder.itemView)
                .load(data)
                .into(holder.imageView);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {

        private RoundImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            // This cast is valid only because onCreateHolder always passes a RoundImageView.
            this.imageView = (RoundImageView) view;
        }
    }
}
