/*
 * Declares a list adapter for voice items whose convert binds nothing, so each row shows its
 * inflated layout unchanged whatever the item holds.
 */
package com.zalnovio.timecontrol.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovio.timecontrol.domain.VoiceBean;

import java.util.List;

public class VoiceAdapter extends BaseQuickAdapter<VoiceBean.Item, BaseViewHolder> {
    public VoiceAdapter(int layoutResId, @Nullable List<VoiceBean.Item> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceBean.Item item) {

    }
}
