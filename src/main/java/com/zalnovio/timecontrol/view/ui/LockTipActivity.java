/*
 * Shows a static tip layout whose one button closes the screen; it loads no data, so
 * createPresenter stays empty.
 */
package com.zalnovio.timecontrol.view.ui;

import android.view.View;

import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.base.BaseActivity;

/**
 * 学霸模式下计时时切到其他应用会打开这里，按钮关闭本页回到计时页
 */
public class LockTipActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_lock_tip;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initEventAndData() {
        findViewById(R.id.btn_back_timer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing hands the display back to whichever activity sits beneath this one on
                // the back stack.
                finish();
            }
        });
    }
}
