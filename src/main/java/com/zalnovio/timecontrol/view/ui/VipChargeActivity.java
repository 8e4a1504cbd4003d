/*
 * Shows a membership recharge screen with a title bar. The confirm button opens
 * OrderPayMoneyActivity, and the back button finishes this screen.
 */
package com.zalnovio.timecontrol.view.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.util.StartActivityUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;

public class VipChargeActivity extends BaseActivity {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right)
    DrawableCenterTextView txtRight;
    @BindView(R.id.txt_right2)
    DrawableCenterTextView txtRight2;

    @Override
    protected void createPresenter() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_vip_charge;
    }

    @Override
    protected void initEventAndData() {
        txtTitle.setText("会员充值");
        // Blanks the right-hand title-bar text; txtRight2 is left as the layout defines it.
        txtRight.setText("");
    }

    @OnClick({R.id.txt_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            // Starts the payment screen without finishing this one, so going back from payment
            // returns here.
            case R.id.btn_ok:
                StartActivityUtil.startActivity(this,OrderPayMoneyActivity.class);
                break;
        }
    }
}
