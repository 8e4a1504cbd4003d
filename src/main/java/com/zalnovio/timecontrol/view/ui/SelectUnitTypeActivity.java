/*
 * Lets the user choose one of seven display units and returns the choice to the caller. The
 * buttons are tagged "0" to "6", and the button matching the incoming "type" extra is checked on
 * start. The right title button returns RESULT_OK with the checked button's tag and label; back
 * just finishes, leaving the caller with RESULT_CANCELED. The flow is the same as the
 * reminder-type picker, with one more option.
 */
package com.zalnovio.timecontrol.view.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;

public class SelectUnitTypeActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right)
    DrawableCenterTextView txtRight;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rb_three)
    RadioButton rbThree;
    @BindView(R.id.rb_four)
    RadioButton rbFour;
    @BindView(R.id.rb_five)
    RadioButton rbFive;
    @BindView(R.id.rb_six)
    RadioButton rbSix;
    @BindView(R.id.rb_seven)
    RadioButton rbSeven;
    @BindView(R.id.rg_check)
    RadioGroup rgCheck;

    @Override
    protected int getLayout() {
        return R.layout.activity_pick_unit;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initEventAndData() {
        txtTitle.setText("选择显示单位");
        txtRight.setVisibility(View.VISIBLE);
        // These tag strings are returned as "type" exactly as written, and they must agree with
        // the switch cases below.
        rbOne.setTag("0");
        rbTwo.setTag("1");
        rbThree.setTag("2");
        rbFour.setTag("3");
        rbFive.setTag("4");
        rbSix.setTag("5");
        rbSeven.setTag("6");
        // Extras holding a "type" string are required: null extras or a null value throw a
        // NullPointerException. Any value other than "0" to "6" leaves the buttons as the layout
        // set them.
        String type = getIntent().getExtras().getString("type");
        switch (type) {
            case "0":
                rbOne.setChecked(true);
                break;
            case "1":
                rbTwo.setChecked(true);
                break;
            case "2":
                rbThree.setChecked(true);
                break;
            case "3":
                rbFour.setChecked(true);
                break;
            case "4":
                rbFive.setChecked(true);
                break;
            case "5":
                rbSix.setChecked(true);
                break;
            case "6":
                rbSeven.setChecked(true);
                break;
        }
    }

    @OnClick({R.id.txt_back, R.id.txt_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                // Closing without setResult returns RESULT_CANCELED, so the caller keeps its
                // previous choice.
                finish();
                break;
            case R.id.txt_right:
                Intent intent = new Intent();
                // The tag is passed through as a string with no numeric conversion, so a checked
                // rbSeven returns "6". A checked button is required, because id -1 finds no view.
                intent.putExtra("type", findViewById(rgCheck.getCheckedRadioButtonId()).getTag().toString());
                // The label of the same checked button is returned as "name", next to its code.
                intent.putExtra("name", ((RadioButton) findViewById(rgCheck.getCheckedRadioButtonId())).getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
