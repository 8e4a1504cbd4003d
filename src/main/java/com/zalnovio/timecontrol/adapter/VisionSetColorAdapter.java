/*
 * Shows a palette of colour swatches, one per colour string, by tinting each row's background
 * shape.
 */
package com.zalnovio.timecontrol.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovio.timecontrol.R;

import java.util.List;

public class VisionSetColorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public VisionSetColorAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // mutate() gives this row its own drawable state, so tinting it leaves other swatches
        // sharing the background alone; the background must be a GradientDrawable and each item a
        // string Color.parseColor accepts, such as "#ff0000".
        GradientDrawable drawable = (GradientDrawable) helper.getView(R.id.item_view).getBackground().mutate();
        drawable.setColor(Color.parseColor(item));
    }
}
