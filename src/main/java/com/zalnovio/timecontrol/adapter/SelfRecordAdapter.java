/*
 * Shows each self-record row: the title as given, num with a "分钟" suffix, so num=25 reads "25分钟",
 * and finish_time after the "记录时间:" prefix.
 */
package com.zalnovio.timecontrol.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.domain.SelfRecordBean;

import java.util.List;

public class SelfRecordAdapter extends BaseQuickAdapter<SelfRecordBean.Item, BaseViewHolder> {
    public SelfRecordAdapter(int layoutResId, @Nullable List<SelfRecordBean.Item> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfRecordBean.Item item) {
        helper.setText(R.id.txt_title,item.sd_title);
        helper.setText(R.id.txt_num,item.num+"分钟");
        helper.setText(R.id.txt_time,"记录时间:"+item.finish_time);

    }
}
