/*
 * Lets the user pick a text color and a background image on a live preview and returns the choice
 * to the activity that launched it. A radio group switches between a five-column grid of colors
 * from Config.FONTCOLORS and a list of background images fetched from the server. A color click
 * recolors the four preview TextViews, and an image click paints the llBg container. Every choice
 * is written into backIntent as the extras color, id and img, which start from the launching
 * intent when it carries a color. Confirming hands backIntent back with RESULT_OK, but only once
 * an id has been set.
 */
package com.zalnovio.timecontrol.view.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.net.entity.SubjectPost;
import com.common.net.listener.HttpOnNextListener;
import com.common.net.subscribers.ProgressSubscriber;
import com.common.net.util.JSONUtils;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.adapter.ImgListAdapter;
import com.zalnovio.timecontrol.adapter.VisionSetColorAdapter;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.common.Config;
import com.zalnovio.timecontrol.domain.ImgListBean;
import com.zalnovio.timecontrol.http.HttpManager;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetVisionStyleActivity extends BaseActivity {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right)
    DrawableCenterTextView txtRight;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rg_style)
    RadioGroup rgStyle;
    @BindView(R.id.recy_font_color)
    RecyclerView recyFontColor;
    @BindView(R.id.recy_bg_img)
    RecyclerView recyBgImg;
    @BindView(R.id.txt_one)
    TextView txtOne;
    @BindView(R.id.txt_two)
    TextView txtTwo;
    @BindView(R.id.txt_three)
    TextView txtThree;
    @BindView(R.id.txt_four)
    TextView txtFour;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    /**
     * Adapter for the color grid, built over Config.FONTCOLORS so a clicked position indexes that
     * same list.
     */
    private VisionSetColorAdapter visionSetColorAdapter;
    @Override
    protected void createPresenter() {

    }

    /**
     * Backing list shared with the image adapter; getImgList appends to it and then notifies the
     * adapter, so the list must stay this same instance.
     */
    private List<ImgListBean> imgListBeanList = new ArrayList<>();
    private ImgListAdapter adapter;
    /**
     * Result built up across clicks and returned on confirm; it holds the string extras color, id
     * and img, and later clicks overwrite earlier ones.
     */
    Intent backIntent = new Intent();

    @Override
    protected int getLayout() {
        return R.layout.activity_set_style_vision;
    }

    @Override
    protected void initEventAndData() {
        txtTitle.setText("视觉样式");
        txtRight.setVisibility(View.VISIBLE);
        recyFontColor.setLayoutManager(new GridLayoutManager(this,5));
        visionSetColorAdapter = new VisionSetColorAdapter(R.layout.item_color,Config.FONTCOLORS);
        recyFontColor.setAdapter(visionSetColorAdapter);
        // The rb_one check shows the color grid and hides the image list, and any other checked id
        // does the reverse, so only one picker is visible at a time.
        rgStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.rb_one){
                    recyFontColor.setVisibility(View.VISIBLE);
                    recyBgImg.setVisibility(View.GONE);
                }else {
                    recyFontColor.setVisibility(View.GONE);
                    recyBgImg.setVisibility(View.VISIBLE);
                }
            }
        });
        visionSetColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on anything else, so every FONTCOLORS entry must be in
                // such a form; the raw string is what goes into the result.
                txtOne.setTextColor(Color.parseColor(Config.FONTCOLORS.get(position)));
                txtTwo.setTextColor(Color.parseColor(Config.FONTCOLORS.get(position)));
                txtThree.setTextColor(Color.parseColor(Config.FONTCOLORS.get(position)));
                txtFour.setTextColor(Color.parseColor(Config.FONTCOLORS.get(position)));
                backIntent.putExtra("color",Config.FONTCOLORS.get(position));
            }
        });
        // When the caller passes a color, the prior color, id and img are copied into the result,
        // so confirming without changes returns them as they were. The preview is also restyled to
        // match.
        if (getIntent().getExtras().getString("color")!=null){
            backIntent.putExtra("color",getIntent().getExtras().getString("color"));
            txtOne.setTextColor(Color.parseColor(getIntent().getExtras().getString("color")));
            txtTwo.setTextColor(Color.parseColor(getIntent().getExtras().getString("color")));
            txtThree.setTextColor(Color.parseColor(getIntent().getExtras().getString("color")));
            txtFour.setTextColor(Color.parseColor(getIntent().getExtras().getString("color")));
            backIntent.putExtra("id",getIntent().getExtras().getString("id"));
            backIntent.putExtra("img",getIntent().getExtras().getString("img"));
            // Glide fetches the image asynchronously and decodes it to a Bitmap, and
            // onResourceReady runs later on the main thread. If the load fails, the background
            // simply stays as it was.
            Glide.with(SetVisionStyleActivity.this)
                    .load("http://time.example/"+getIntent().getExtras().getString("img"))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable bd = new BitmapDrawable(resource);
                            // View.setBackground exists only from API 16, so on older devices the
                            // preview keeps its old background while the extras are still
                            // recorded.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                llBg.setBackground(bd);
                            }
                        }
                    });

        }else {
            // With no incoming color, the result defaults to the first palette entry, so color is
            // always present, while id stays unset until a background is picked.
            backIntent.putExtra("color",Config.FONTCOLORS.get(0));
        }

        recyBgImg.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImgListAdapter(R.layout.item_img_list,imgListBeanList);
        recyBgImg.setAdapter(adapter);
        // The id and img extras are stored right away, before the image finishes loading, so the
        // result reflects the tap even if the download fails or is slow.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Glide.with(SetVisionStyleActivity.this)
                        .load("http://time.example/"+imgListBeanList.get(position).img)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                BitmapDrawable bd = new BitmapDrawable(resource);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    llBg.setBackground(bd);
                                }
                            }
                        });
                backIntent.putExtra("id",imgListBeanList.get(position).id);
                backIntent.putExtra("img",imgListBeanList.get(position).img);
            }
        });
        // The request starts only after the image adapter is attached, because onNext calls
        // notifyDataSetChanged on it.
        getImgList();
    }

    /**
     * Requests the list of background images with an empty parameter map. On success each JSON
     * array element becomes an ImgListBean in imgListBeanList; on failure a toast shows the error.
     */
    private void getImgList() {
        HashMap<String,Object> map = new HashMap<>();
        //用subscribe加载 参数一 观察者（哪里来） 参数二 上下文 参数三是否显示dialog 参数四 是否可以取消请求 参数五 提示语
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber<>(
                new HttpOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // Each element is turned back into a JSON string and parsed by Gson into
                        // an ImgListBean. An empty array adds nothing, and because items are
                        // appended, a second call would list each image again.
                        JsonArray jsonArray = JSONUtils.getAsJsonArray(o); //不需要再次解析
                        for (int i=0;i<jsonArray.size();i++){
                            imgListBeanList.add(new Gson().fromJson(jsonArray.get(i).getAsJsonObject().toString(),ImgListBean.class));
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(Object o) {
                        // The list is left untouched on failure, so the picker shows whatever was
                        // loaded before, which is nothing on the first call.
                        ToastUtil.getInstance().showErrorMsg(o.toString());
                    }



                }, this, true, false, "登录中..."), map);
        // Passes the post to HttpManager.getImgList; results come back through the listener above.
        HttpManager.getInstance().getImgList(subjectPost);
    }
    @OnClick({R.id.txt_back, R.id.txt_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.txt_right:
                // Only a background pick, or an incoming id, sets id, so the user is prompted to
                // choose a background image until one exists, even if a color was picked.
                if (backIntent.getStringExtra("id")==null){
                    ToastUtil.getInstance().showErrorMsg("请选择背景图片");
                } else {
                    // RESULT_OK with backIntent gives the caller the color, id and img extras;
                    // leaving by txt_back returns no data.
                    setResult(RESULT_OK,backIntent);
                    finish();
                }
                break;
        }
    }
}
