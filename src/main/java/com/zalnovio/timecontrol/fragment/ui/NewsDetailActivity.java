/*
 * Shows one article in detail. The id comes from the intent extras and is passed to
 * QuestionPresenter.getDetail, which answers through showDetail on success or errorMsg on failure.
 * showDetail fills the title, date and read-count line, keywords, an optional rounded image and
 * the HTML body. The list callbacks of QuestionView are empty here, and the back button simply
 * finishes the activity.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.glide.GlideUtils;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.domain.QuestionBean;
import com.zalnovio.timecontrol.fragment.contract.QuestionContract;
import com.zalnovio.timecontrol.fragment.presenter.QuestionPresenter;

import java.util.List;

public class NewsDetailActivity extends BaseActivity<QuestionPresenter> implements QuestionContract.QuestionView {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.titleOne)
    TextView titleOne;
    @BindView(R.id.read_data_v)
    TextView readDataV;
    @BindView(R.id.read_small_title)
    TextView readSmallTitle;
    @BindView(R.id.read_img)
    ImageView readImg;
    @BindView(R.id.read_content)
    TextView readContent;

    @Override
    protected int getLayout() {
        return R.layout.activity_new_detail;
    }

    @Override
    protected void initEventAndData() {
        ((TextView)findViewById(R.id.txt_right2)).setText("");
        ((TextView)findViewById(R.id.txt_right)).setText("");
        // Requires intent extras containing "id"; QuestionActivity supplies an article_id under
        // this key.
        mPresenter.getDetail(getIntent().getExtras().getString("id"));
    }

    @Override
    protected void createPresenter() {
        mPresenter = new QuestionPresenter(this,this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void errorMsg(String msg) {
        ToastUtil.getInstance().showErrorMsg(msg);
    }

    @Override
    public void showList(List<QuestionBean> beans) {

    }

    @Override
    public void showDetail(QuestionBean bean) {
        titleOne.setText(bean.title);
        txtTitle.setText(bean.title);
        // Shows the publish time and click count on one line, separated by " | ".
        readDataV.setText(bean.pubtime + " | " + bean.clicknum + " 次阅读");
        readSmallTitle.setText(bean.keywords);
        // The image is loaded only when bigimg is non-null and non-empty. The value is treated as
        // a relative path and appended to a fixed base address; otherwise the view keeps its
        // layout default.
        if (bean.bigimg != null && !"".equals(bean.bigimg)) {
            GlideUtils.showImageViewToRound(this, null, "http://app.example/" + bean.bigimg, readImg, 5);
        }
        // The content field holds HTML, so it is rendered through Html.fromHtml rather than shown
        // as raw markup.
        readContent.setText(Html.fromHtml(bean.content));
    }

    @OnClick(R.id.txt_back)
    public void onViewClicked() {
        finish();
    }
}
