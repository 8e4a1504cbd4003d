/*
 * Shows a screen titled with a statistics heading that hosts a StatisticsFragment in
 * fragment_container. Its back button finishes the activity.
 */
package com.zalnovio.timecontrol.view.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.fragment.ui.StatisticsFragment;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;

public class TongjiActivity extends BaseActivity {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right)
    DrawableCenterTextView txtRight;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected void createPresenter() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tongji;
    }

    @Override
    protected void initEventAndData() {
        txtTitle.setText("综合统计");
        // Empties the right-hand slot of the title bar, since this screen puts nothing there.
        txtRight.setText("");
        StatisticsFragment statisticsFragment = new StatisticsFragment();
        // Uses add, not replace, so only when the container is empty: a recreated activity gets
        // its fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,statisticsFragment).commit();
        }

    }

    /**
     * txt_back is the only view bound to this handler, so the switch has a single case.
     */
    @OnClick(R.id.txt_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
        }
    }
}
