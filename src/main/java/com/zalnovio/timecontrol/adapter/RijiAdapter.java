/*
 * Fills each diary row with the entry's title, creation time and content, passing each string to
 * its text view unchanged; nothing else is bound and no clicks are registered.
 */
package com.zalnovio.timecontrol.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.domain.RijiBean;

import java.util.List;

public class RijiAdapter extends BaseQuickAdapter<RijiBean.Item, BaseViewHolder> {
    public RijiAdapter(int layoutResId, @Nullable List<RijiBean.Item> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RijiBean.Item item) {
        helper.setText(R.id.txt_title,item.title);
        helper.setText(R.id.txt_time,item.create_time);
        helper.setText(R.id.txt_content,item.content);
    }
}
