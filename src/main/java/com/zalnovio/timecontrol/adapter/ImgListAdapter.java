/*
 * Each row loads an image whose URL is the image base address plus the item's img path, through
 * GlideUtils, with the app logo drawable passed alongside the URL.
 */
package com.zalnovio.timecontrol.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.glide.GlideUtils;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.domain.ImgListBean;

import java.util.List;

public class ImgListAdapter extends BaseQuickAdapter<ImgListBean, BaseViewHolder> {

    public ImgListAdapter(int layoutResId, @Nullable List<ImgListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ImgListBean item) {
        GlideUtils.showImageView(mContext,mContext.getResources().getDrawable(R.mipmap.app_logo),"http://images.example/"+item.img,helper.getView(R.id.img));

    }


}
