/*
 * Binds event rows that count down to an end date or up from a start date. A section header
 * appears on the first row and on the first finished item after an unfinished one, which relies on
 * unfinished items coming first. The remaining or elapsed text depends on timely_type and
 * view_unit and is computed through DateUtil; finished rows show "已完成" in grey instead. The
 * thumbnail is loaded with Glide and rounded, and for finished items turned grey by
 * convertToBlackWhite.
 */
package com.zalnovio.timecontrol.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.glide.GlideUtils;
import com.common.glide.transformer.GlideRoundTransform;
import com.common.util.DateUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.domain.EventListBean;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class EventListAdapter extends BaseQuickAdapter<EventListBean.Item, BaseViewHolder> {
    public EventListAdapter(int layoutResId, @Nullable List<EventListBean.Item> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventListBean.Item item) {
        helper.setText(R.id.txt_name,item.title);
        TextView nameView = helper.getView(R.id.txt_name);
        // Finished items are drawn in grey, others in white; the same colour is reused for the
        // name, time and remaining text.
        String view_color;
        if(item.is_complete.equals("true")){
            view_color = "#999999";
        }else{
            view_color = "#ffffff";
        }

        nameView.setTextColor(Color.parseColor(view_color));



        final TextView mTxtStatus = helper.getView(R.id.txt_status);
        // The first row always shows a header naming its own state.
        if(helper.getAdapterPosition()==0){//设置第一个item的状态
            if(item.is_complete.equals("true")){
                mTxtStatus.setText("—— 已完成 ——");
            }else{
                mTxtStatus.setText("—— 进行中 ——");
            }
            mTxtStatus.setVisibility(View.VISIBLE);
        }else if(item.is_complete.equals("true")&&mData.get(helper.getAdapterPosition()-1).is_complete.equals("false")){//当前item已完成，上一个未完成
            mTxtStatus.setVisibility(View.VISIBLE);
            mTxtStatus.setText("—— 已完成 ——");
        }else{
            mTxtStatus.setVisibility(View.GONE);
        }

        TextView timeView = helper.getView(R.id.txt_time);

        try {
            if(item.is_complete.equals("true")){
                // Every "00:00" is removed from both times, so values carrying a midnight time
                // display as bare dates.
                helper.setText(R.id.txt_time,(item.stime.replace("00:00",""))+" - "+item.etime.replace("00:00",""));
                helper.setText(R.id.txt_left,"已完成");

                TextView leftView = helper.getView(R.id.txt_left);
                // The "还剩"/"已过去" prefix is hidden for finished rows and made visible again in the
                // other branch, since rows are recycled.
                helper.getView(R.id.txt_left2).setVisibility(View.GONE);
                leftView.setTextColor(Color.parseColor(view_color));
            }else{
                helper.setText(R.id.txt_time,(item.stime.replace("00:00",""))+" - "+item.etime.replace("00:00",""));

                helper.getView(R.id.txt_left2).setVisibility(View.VISIBLE);
                TextView  leftView = helper.getView(R.id.txt_left);
                leftView.setTextColor(Color.parseColor(view_color));
                if(item.timely_type.equals("1")){//倒计时
                    // Countdown figures are anchored on etime, parsed as a date only.
                    Date date = DateUtil.convertStringToDate("yyyy-MM-dd",item.etime);
                    if(item.view_unit.equals("6")){
                        // Unit "6" displays DateUtil.daysBetween from now to the end date as
                        // returned.
                        helper.setText(R.id.txt_left,DateUtil.daysBetween(new Date(),date));
                    }else if(item.view_unit.equals("5")){
                        // Unit "5" shows the ratio b/a of two getMargin2 results with at least two
                        // decimals, so b=3 and a=12 gives 25.00% in a locale that writes
                        // percentages that way; a zero a skips the division and shows "100%".
                        int a = DateUtil.getMargin2(date,DateUtil.convertStringToDate("yyyy-MM-dd",item.stime));
                        int b = DateUtil.getMargin2(date,new Date());
                        if(a==0){
                            helper.setText(R.id.txt_left,"100%");
                        }else{
                            NumberFormat percent = NumberFormat.getPercentInstance();
                            percent.setMinimumFractionDigits(2);
                            helper.setText(R.id.txt_left,percent.format(b*1.0/a)+"");
                        }
                    }else if(item.view_unit.equals("3")){//小时
                        // Unit "3" reparses etime with hours and minutes, so this path needs the
                        // "yyyy-MM-dd HH:mm" form or a ParseException ends the text binding.
                        Date endTime = DateUtil.convertStringToDate("yyyy-MM-dd HH:mm",item.etime);
                        long a = DateUtil.getMargin3(new Date(),endTime);
                        helper.setText(R.id.txt_left,a+"小时");
                    }else{
                        // Any other unit shows the getMargin2 day count with a "天" suffix.
                        int a = DateUtil.getMargin2(date,new Date());
                        helper.setText(R.id.txt_left,a+"天");
                    }
                    helper.setText(R.id.txt_left2,"还剩");
                }else{
                    // Counting up mirrors the countdown branch, anchored on stime with each
                    // DateUtil call's arguments reversed.
                    Date date = DateUtil.convertStringToDate("yyyy-MM-dd",item.stime);
                    if(item.view_unit.equals("6")){
                        helper.setText(R.id.txt_left,DateUtil.daysBetween(date,new Date()));
                    }else if(item.view_unit.equals("5")){
                        int a = DateUtil.getMargin2(DateUtil.convertStringToDate("yyyy-MM-dd",item.etime),date);
                        int b = DateUtil.getMargin2(new Date(),date);
                        if(a==0){
                            helper.setText(R.id.txt_left,"100%");
                        }else{
                            NumberFormat percent = NumberFormat.getPercentInstance();
                            percent.setMinimumFractionDigits(2);
                            helper.setText(R.id.txt_left,percent.format(b*1.0/a)+"");
                        }
                    }else if(item.view_unit.equals("3")){
                        long a = DateUtil.getMargin3(DateUtil.convertStringToDate("yyyy-MM-dd HH:mm",item.stime),new Date());
                        helper.setText(R.id.txt_left,a+"小时");
                    }else{
                        int a = DateUtil.getMargin2(new Date(),date);
                        helper.setText(R.id.txt_left,a+"天");
                    }
                    helper.setText(R.id.txt_left2,"已过去");
                }
            }
        } catch (ParseException e) {
            // A parse failure is only logged; binding goes on, so the colours and image below are
            // still applied.
            e.printStackTrace();
        }


        timeView.setTextColor(Color.parseColor(view_color));

        // Finished rows round the image with radius 5, bypass Glide's memory cache and skip
        // animation, then swap in a grey copy; unfinished rows go through GlideUtils with a radius
        // argument of 8.
        final ImageView imgBg  = helper.getView(R.id.img_bg);
        //获取背景view
        if(item.is_complete.equals("true")){
            //加载网络图片,转为黑白后设置背景
            Glide.with(mContext)
                    .load("http://images.example/" + mData.get(helper.getAdapterPosition()).view_img_url)
                    .asBitmap()
                    .transform(new GlideRoundTransform(mContext,5))
                    .skipMemoryCache(true)
                    .dontAnimate()
                    // A target on the ImageView lets Glide cancel this load when the row is
                    // bound again.
                    .into(new BitmapImageViewTarget(imgBg) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imgBg.setImageBitmap(convertToBlackWhite(resource));

                        }
                    });
        }else{

            GlideUtils.showImageViewToRound(mContext, null,
                    "http://images.example/" + mData.get(helper.getAdapterPosition()).view_img_url, helper.getView(R.id.img_bg),8);
        }
    }

    /**
     * Returns a new grey copy that keeps each pixel's alpha. It uses weights 0.3/0.59/0.11, so pure
     * red (255,0,0) gives 76 (0x4C) in each channel.
     */
    private Bitmap convertToBlackWhite(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // One int per pixel in row-major order; index width*i+j addresses row i, column j.
        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组

        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        // 0xFF << 24 is 0xFF000000, a mask that keeps only the alpha byte.
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                // Each channel is masked before shifting, so the sign bit of the packed int cannot
                // leak into the value.
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // The weights sum to 1, so the truncated result stays within 0..255 and the shifts
                // below never overlap channels.
                grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                // The source alpha is kept, and the grey value is copied into R, G and B.
                grey = (pixels[width * i + j] & alpha) | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        // ARGB_8888 keeps the alpha, so transparent rounded corners stay transparent.
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return newBmp;
    }

}
