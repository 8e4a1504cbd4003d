/*
 * Fills each question row with three plain text fields, title, publication time and description,
 * set exactly as received with no formatting, parsing or click handling.
 */
package com.zalnovio.timecontrol.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.domain.QuestionBean;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {
    public QuestionAdapter(int layoutResId, @Nullable List<QuestionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean item) {
        helper.setText(R.id.txt_title,item.title);
        helper.setText(R.id.txt_date,item.pubtime);
        helper.setText(R.id.txt_content,item.description);

    }
}
