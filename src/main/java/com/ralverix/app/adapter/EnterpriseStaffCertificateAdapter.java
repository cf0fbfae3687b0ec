package com.ralverix.app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.StaffCertificate;

import java.util.List;

public class EnterpriseStaffCertificateAdapter extends BaseQuickAdapter<StaffCertificate, BaseViewHolder> {


    public EnterpriseStaffCertificateAdapter( List<StaffCertificate> data) {
        super(R.layout.adapter_grid_pic_staff_certificate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffCertificate item) {
        ImageView iv = (ImageView) helper.getView(R.id.iv);
        // Only the first comma-separated entry is loaded: "x.png,y.png" shows x.png. A null source
        // shows the upload icon instead.
        if(item.getShowSource()!=null){
            Glide.with(mContext).load(item.getShowSource().split(",")[0]).into(iv);
        }else{
            iv.setImageResource(R.mipmap.icon_upload);
        }
        helper.setText(R.id.txt_name,"员工："+item.getName());
    }
}
