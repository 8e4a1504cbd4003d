/*
 * Binds plan items (habit, goal or focus) into list rows: convert fills title, timing mode and
 * type, resets text colours to white, then for non-focus types shows an overdue marker and a
 * progress percentage with a done/target line. The row background is loaded asynchronously with
 * Glide from a base URL plus the item's image path. The percentage text just written is then read
 * back to choose a struck-through "已完成" state or a clickable "开始" button, so that check must stay
 * after the progress branch.
 */
package com.zalnovio.timecontrol.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.domain.ControlListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ControlListAdapter extends BaseQuickAdapter<ControlListBean.Item, BaseViewHolder>{

    public ControlListAdapter(int layoutResId, @Nullable List<ControlListBean.Item> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ControlListBean.Item item) {
        helper.setText(R.id.txt_name, item.title);
        // timely_type "1" shows the countdown length in minutes followed by a dash; any other
        // value marks forward counting.
        helper.setText(R.id.txt_time, item.timely_type.equals("1")?item.count_down+"分钟-":"正向计时-");
        // Type "1" and "2" map to habit and goal labels; every other value, "3" included, is shown
        // as focus.
        helper.setText(R.id.txt_type,item.type.equals("1")?"习惯":item.type.equals("2")?"目标":"专注");

        TextView titleView = helper.getView(R.id.txt_name);
        String view_color = "#ffffff";
        // Colours are set on every bind so a recycled row never keeps a colour from an earlier
        // item.
        titleView.setTextColor(Color.parseColor(view_color));
        ((TextView)helper.getView(R.id.txt_time)).setTextColor(Color.parseColor(view_color));
        ((TextView)helper.getView(R.id.txt_type)).setTextColor(Color.parseColor(view_color));
        ((TextView)helper.getView(R.id.txt_percent)).setTextColor(Color.parseColor(view_color));
        ((TextView)helper.getView(R.id.txt_today)).setTextColor(Color.parseColor(view_color));

        helper.getView(R.id.txt_left).setVisibility(View.GONE);
        //专注类型不设置完成度
        if(!"3".equals(item.type)){
            // A recycled row may come from a focus item, which hid these two.
            helper.getView(R.id.txt_today).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_percent).setVisibility(View.VISIBLE);

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // etime is parsed as a date only, meaning midnight at the start of that day in the
                // default time zone, so the row counts as overdue from that moment, the end day
                // included; an unparsable etime leaves the marker hidden.
                java.util.Date date = sdf.parse(item.etime);
                if(new Date().getTime()>date.getTime()){
                    helper.getView(R.id.txt_left).setVisibility(View.VISIBLE);
                }
            } catch (ParseException e) {
            }

            // The 1.00 factor makes the arithmetic double so nothing truncates before "%.0f"
            // rounds it. Unit "1" treats complete_num as hours: num=30, complete_num=1 gives
            // 30*100/1/60 = 50, so "50%" and "30/60分钟".
            if("1".equals(item.complete_unit)){//小时
                helper.setText(R.id.txt_percent,String.format("%.0f", 1.00* Integer.valueOf(item.num)*100/ Integer.valueOf(item.complete_num)/60)+"%");
                helper.setText(R.id.txt_today, item.num+"/"+ Integer.valueOf(item.complete_num)*60+"分钟");
            }else if("2".equals(item.complete_unit)){//分钟
                // Unit "2" treats complete_num as minutes: num=45, complete_num=90 gives "50%" and
                // "45/90分钟".
                helper.setText(R.id.txt_percent,String.format("%.0f", 1.00* Integer.valueOf(item.num)*100/ Integer.valueOf(item.complete_num))+"%");
                helper.setText(R.id.txt_today, item.num+"/"+item.complete_num+"分钟");
            }else{
                // Any other unit counts sessions from record_num: 3 of 4 gives "75%" and "3/4次".
                helper.setText(R.id.txt_percent,String.format("%.0f", 1.00*Integer.valueOf(item.record_num)*100/ Integer.valueOf(item.complete_num))+"%");
                helper.setText(R.id.txt_today, item.record_num+"/"+item.complete_num+"次");
            }
        }else{//专注类型不设置完成度
            helper.getView(R.id.txt_today).setVisibility(View.GONE);
            helper.getView(R.id.txt_percent).setVisibility(View.GONE);
        }

        //获取背景view
        final LinearLayout llBg = helper.getView(R.id.ll_bg);

        //加载网络图片,转化为drawable并设置背景
        Glide.with(mContext)
                .load("http://images.example/" + item.view_img_url)
                .asBitmap()
                .into(new ViewTarget<LinearLayout, Bitmap>(llBg) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The Glide callback arrives asynchronously; a target on the row's view
                        // lets Glide cancel it when the row is bound again. setBackground exists
                        // only from API 16, so older devices keep the existing background.
                        BitmapDrawable bd = new BitmapDrawable(resource);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            llBg.setBackground(bd);
                        }
                    }
                });


        //完成效果
        if("100%".equals(((TextView)helper.getView(R.id.txt_percent)).getText().toString())&&!"3".equals(item.type)){
            ((TextView)helper.getView(R.id.txt_start)).setText("已完成");
            // Only the exact text "100%" counts as done, so rounding decides it: 199 of 200
            // minutes is 99.5, which "%.0f" rounds to "100%", while 150% does not count.
            TextView nameView = helper.getView(R.id.txt_name);
            nameView.getPaint().setAntiAlias(true);//抗锯齿
            // setFlags replaces every paint flag, so anti-aliasing is passed again together with
            // strike-through.
            nameView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG |Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            ((TextView)helper.getView(R.id.txt_start)).setText("开始");
            // The start button reports clicks through the adapter's child-click listener only in
            // the unfinished state.
            helper.addOnClickListener(R.id.txt_start);

            ((TextView)helper.getView(R.id.txt_name)).getPaint().setFlags(0);
        }

    }


}
