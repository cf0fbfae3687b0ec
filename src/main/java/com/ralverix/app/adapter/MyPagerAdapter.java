/*
 * Builds one page per entry of a list of strings shaped "url@WIDTHxHEIGHT" and hands the pages to
 * a ViewPager. All pages are inflated and their Glide loads started in the constructor. Each load
 * goes into a VImageViewTarget wired to the page's progress and reload views. Tapping a page opens
 * ImagePagerActivity with that page's index and the list of URLs with their size suffix removed.
 * instantiateItem and destroyItem only attach and detach the cached views, so every page stays in
 * memory for the adapter's lifetime.
 */
package com.ralverix.app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.lib.utils.MyGlideUrl;
import com.ralverix.app.widget.VImageViewTarget;

import java.util.ArrayList;

/**
 * ImageView填充的加载Adapter
 *
 */
public class MyPagerAdapter extends PagerAdapter {

    private ArrayList<String> mList;
    /**
     * Holds only the part of each entry before "@". The same list object goes to every click
     * listener, so a tap sends the full list built by the end of the constructor.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<View> mViews;

    public MyPagerAdapter(ImgDetailActivity context, ArrayList<String> datas) {
        mList = datas;
        mViews = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // Inflated with a null parent because the ViewPager attaches the view later in
            // instantiateItem.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_image_details_header, null, false);
            ImageView imageView = view.findViewById(R.id.image);
            String imgUrl = datas.get(i);
            // Every entry must contain "@" followed by "WIDTHxHEIGHT", or split[1] and strings[1]
            // throw. For example, "a.jpg@600x900" gives the URL "a.jpg" and the size {"600",
            // "900"}.
            String[] split = imgUrl.split("@");
            String[] strings = split[1].split("x");
            imgList.add(split[0]);
            // The loop index is copied into a final local so the click listener sees this page's
            // position.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    intent.putExtra("image_index", index);
                    intent.putExtra("image_urls", imgList);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                }
            });
            //高度大于宽度的4/3时裁剪铺满，否则完整显示
            if (Integer.parseInt(strings[1]) > (Integer.parseInt(strings[0]) * 4/3)) {
                // Integer math multiplies before dividing. For 600x900, 600*4/3 = 800 and 900 >
                // 800, so the image is cropped; for 600x800 it is fitted whole.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            VImageViewTarget target = new VImageViewTarget(imageView);
            target.setProgressView(view.findViewById(R.id.progress_view));
            target.setContext(context);
            target.setReloadView(view.findViewById(R.id.img_reload));
            // 设置图片路径
            MyGlideUrl myGlideUrl = new MyGlideUrl(split[0]);
            target.setUrl(myGlideUrl);
            Glide
                    .with(context)
                    .load(myGlideUrl)
                    .placeholder(R.mipmap.loading_img)
                    .error(R.mipmap.defeat)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(target);
            mViews.add(view);
        }
    }

    @Override
    public int getCount() {
        // The views are built from the same list, so this count matches mViews whenever the list
        // is non-null.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        // Only detaches the cached view; instantiateItem reattaches the same instance.
        container.removeView(mViews.get(pos));
    }

    @Override
    public View instantiateItem(ViewGroup container, int pos) {
        container.addView(mViews.get(pos));
        return mViews.get(pos);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }
}
