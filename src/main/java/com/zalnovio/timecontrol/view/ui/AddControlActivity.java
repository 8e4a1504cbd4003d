/*
 * Builds a screen that creates or edits one self-discipline item: its title, type, date range,
 * completion target, timing mode, visual style and reminder schedule. It then posts them through
 * HttpManager. Each choice is held as an encoded string in a view's tag beside its display text,
 * and saveInfo reads those tags and parses the reminder text back into separate fields.
 * initEventAndData builds the dialogs and pickers, and when the intent carries a "bean" item it
 * prefills the rows from it. onViewClicked opens the pickers or validates and submits, and
 * onActivityResult takes the notify type, unit and style results by request code. The reminder
 * text written by showTimePicker and by the edit prefill must keep the exact formats that saveInfo
 * splits on.
 */
package com.zalnovio.timecontrol.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.common.dialog.DatePickerDialogUtil;
import com.common.dialog.MyDialog;
import com.common.glide.GlideUtils;
import com.common.net.entity.SubjectPost;
import com.common.net.listener.HttpOnNextListener;
import com.common.net.subscribers.ProgressSubscriber;
import com.common.util.DateUtil;
import com.common.util.StartActivityUtil;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.domain.ControlListBean;
import com.zalnovio.timecontrol.http.HttpManager;
import com.zalnovio.timecontrol.util.MyDialogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.limuyang2.customldialog.BottomTextListDialog;
import top.limuyang2.customldialog.adapter.BottomTextListAdapter;

public class AddControlActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.txt_pick_notify_type)
    TextView txtPickNotifyType;
    @BindView(R.id.ll_notify_time)
    LinearLayout llNotifyTime;
    @BindView(R.id.txt_pick_time)
    TextView txtPickTime;
    @BindView(R.id.txt_control_type)
    TextView txtControlType;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.txt_aim)
    TextView txtAim;
    @BindView(R.id.txt_unit)
    TextView txtUnit;
    @BindView(R.id.ll_vision)
    LinearLayout llVision;
    @BindView(R.id.txt_start_date)
    TextView txtStartDate;
    @BindView(R.id.txt_end_date)
    TextView txtEndDate;
    private BottomTextListDialog controlTypeDialog;
    private LinearLayout aimView;
    private MyDialogUtil aimDialog;
    private Spinner aimTimeTypeSpinner;
    private EditText aimEt;
    private LinearLayout timeCountView;
    private EditText countEt;
    private MyDialogUtil timeCountDialog;
    private RadioGroup rgCountType;
    private RadioGroup rgCountTime;

    private RadioButton rbOne;
    private RadioButton rbTwo;
    private RadioButton rbTimeOne;
    private RadioButton rbTimeTwo;

    private RadioButton rbTimeThree;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.ll_control_notify)
    LinearLayout llControlNotify;
    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    /**
     * Sheet labels for the three control types; a type's tag is its index plus one, so "1".."3"
     * map to positions 0..2 both when picking and when prefilling from an item.
     */
    private List<String> contypeList = new ArrayList<>(Arrays.asList("习惯", "目标", "专注"));
    TimePickerView startDatePicker;
    TimePickerView endDatePicker;
    TimePickerView notifyTimePicker;
    /**
     * Null when adding and set from the intent when editing; saveInfo uses it to choose editSelf
     * with the item's id over addSelf.
     */
    private ControlListBean.Item item;

    /**
     * Wires every dialog and picker once, seeds the empty tags the submit checks depend on, then
     * fills the fields from the passed item or sets the add-mode default tags.
     */
    @Override
    protected void initEventAndData() {
        txtTitle.setText("添加自律");
        // 自律类型选择
        controlTypeDialog = MyDialog.showSheetDialog(getSupportFragmentManager(), new BottomTextListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Position 0 shows the reminder, start and end rows, and shows the reminder-time
                // row only when a reminder type other than "0" is set; position 1 shows only the
                // date rows; position 2 changes no visibility. This handler only ever makes rows
                // visible.
                if (position == 0) {
                    llControlNotify.setVisibility(View.VISIBLE);
                    llStartTime.setVisibility(View.VISIBLE);
                    llEndTime.setVisibility(View.VISIBLE);
                    if (!"0".equals(txtPickNotifyType.getTag().toString())) {
                        llNotifyTime.setVisibility(View.VISIBLE);
                    }
                } else if (position == 1) {
                    llStartTime.setVisibility(View.VISIBLE);
                    llEndTime.setVisibility(View.VISIBLE);
                }
                txtControlType.setText(contypeList.get(position));
                // The tag stores position plus one, for example position 2 becomes "3", which the
                // submit check reads as the type that needs no dates.
                txtControlType.setTag("" + (position + 1));
                controlTypeDialog.dismiss();
            }
        }, contypeList);
        // 目标设置
        aimView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_set_aim, null);
        aimTimeTypeSpinner = aimView.findViewById(R.id.nice_spinner);
        aimEt = aimView.findViewById(R.id.et_aim);
        // Both dialogs are built once here and reshown on each click, so the entered values and
        // radio choices persist between openings.
        aimDialog = new MyDialogUtil(this, 0, 0, aimView, R.style.DialogTheme);
        aimDialog.setCancelable(false);
        aimDialog.setCanceledOnTouchOutside(false);
        aimView.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aimDialog.dismiss();
            }
        });
        aimView.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty number keeps the dialog open, as the empty custom time below does.
                if ("".equals(aimEt.getText().toString())) {
                    ToastUtil.getInstance().showErrorMsg("请填写完成总量");
                    return;
                }
                // The label joins the number and the spinner text, while the tag stores
                // "number,unit" with a 1-based unit; for example 30 with the first unit selected
                // gives tag "30,1", which saveInfo splits at the comma.
                txtAim.setText(aimEt.getText().toString() + aimTimeTypeSpinner.getSelectedItem().toString());
                txtAim.setTag(aimEt.getText().toString() + "," + (aimTimeTypeSpinner.getSelectedItemPosition() + 1));
                aimDialog.dismiss();
            }
        });
        timeCountView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_set_time_count, null);
        countEt = timeCountView.findViewById(R.id.et_count_time);
        rgCountType = timeCountView.findViewById(R.id.rg_count);
        rgCountTime = timeCountView.findViewById(R.id.rg_time);
        rbOne = timeCountView.findViewById(R.id.rb_one);
        rbTwo = timeCountView.findViewById(R.id.rb_two);
        rbTimeOne = timeCountView.findViewById(R.id.rb_time_one);
        rbTimeTwo = timeCountView.findViewById(R.id.rb_time_two);
        rbTimeThree = timeCountView.findViewById(R.id.rb_time_three);
        timeCountDialog = new MyDialogUtil(this, 0, 0, timeCountView, R.style.DialogTheme);
        timeCountDialog.setCancelable(false);
        timeCountDialog.setCanceledOnTouchOutside(false);
        rgCountType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only the first count type offers preset durations; switching back to it re-shows
                // the custom input only if the third duration was already checked, and any other
                // type hides both.
                if (checkedId == R.id.rb_one) {
                    rgCountTime.setVisibility(View.VISIBLE);
                    if (rbTimeThree.isChecked()) {
                        countEt.setVisibility(View.VISIBLE);
                    }
                } else {
                    rgCountTime.setVisibility(View.GONE);
                    countEt.setVisibility(View.GONE);
                }
            }
        });
        // An empty tag marks "no style chosen yet"; the submit check and the style-screen bundle
        // both test for it, and edit mode overwrites it.
        llVision.setTag("");
        rgCountTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_time_three) {
                    countEt.setVisibility(View.VISIBLE);
                } else {
                    countEt.setVisibility(View.GONE);
                }
            }
        });
        timeCountView.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeCountDialog.dismiss();
            }
        });
        // An empty tag means no timing mode is chosen yet; after that, "1" is a countdown and "2"
        // is forward counting.
        txtCount.setTag("");
        timeCountView.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown text always has the form "倒计时:" plus a value; saveInfo strips that
                // prefix and "分钟" to get count_down, so a preset button's label yields whatever
                // remains after that stripping.
                if (rbOne.isChecked()) {
                    if (rbTimeOne.isChecked()) {
                        txtCount.setText("倒计时:" + rbTimeOne.getText().toString());
                    } else if (rbTimeTwo.isChecked()) {
                        txtCount.setText("倒计时:" + rbTimeTwo.getText().toString());
                    } else {
                        // An empty custom value keeps the dialog open and leaves the tag and the
                        // label as they were.
                        if ("".equals(countEt.getText().toString())) {
                            ToastUtil.getInstance().showErrorMsg("请输入自定义时间");
                            return;
                        }
                        txtCount.setText("倒计时:" + countEt.getText().toString() + "分钟");
                    }
                    txtCount.setTag("1");
                } else {
                    txtCount.setText("正向计时");
                    txtCount.setTag("2");
                }
                timeCountDialog.dismiss();
            }
        });
        // The date pickers are created up front and attached to the parent of the root layout; a
        // selection only rewrites the date text, which saveInfo sends unchanged.
        startDatePicker = DatePickerDialogUtil.getInstance().showDatePicker(this, (ViewGroup) findViewById(R.id.ll_root).getParent(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                txtStartDate.setText(DateUtil.getDate(date));
            }
        }, true, false);
        endDatePicker = DatePickerDialogUtil.getInstance().showDatePicker(this, (ViewGroup) findViewById(R.id.ll_root).getParent(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                txtEndDate.setText(DateUtil.getDate(date));
            }
        }, true, false);
        // Any extras switch the screen into edit mode, so "bean" must then hold a
        // ControlListBean.Item.
        if (getIntent().getExtras() != null) {
            item = (ControlListBean.Item) getIntent().getExtras().get("bean");
            // The reminder tag is remind_type minus one, for example remind_type "3" gives tag
            // "2", the daily type. remind_type must be a numeric string, or Integer.valueOf
            // throws.
            txtPickNotifyType.setTag((Integer.valueOf(item.remind_type) - 1) + "");
            // The row is made visible first so that only the no-reminder case "1" needs to hide it
            // again.
            llNotifyTime.setVisibility(View.VISIBLE);
            switch (item.remind_type) {
                case "1":
                    txtPickNotifyType.setText("不提醒");
                    llNotifyTime.setVisibility(View.GONE);
                    break;
                case "2":
                    txtPickNotifyType.setText("每小时");
                    txtPickTime.setText(item.remind_minute + "分");
                    break;
                case "3":
                    txtPickNotifyType.setText("每天");
                    // Hour and minute are written unpadded, so a stored 8 and 0 show as "8:0";
                    // saveInfo's zero trimming leaves such values as they are.
                    txtPickTime.setText(item.remind_hour + ":" + item.remind_minute);
                    break;
                case "4":
                    txtPickNotifyType.setText("每周");
                    // A remind_week outside "1".."7" matches no case and leaves the time text
                    // empty, which the submit check then rejects.
                    switch (item.remind_week) {
                        case "1":
                            txtPickTime.setText("周一 " + item.remind_hour + ":" + item.remind_minute);
                            break;
                        case "2":
                            txtPickTime.setText("周二 " + item.remind_hour + ":" + item.remind_minute);
                            break;
                        case "3":
                            txtPickTime.setText("周三 " + item.remind_hour + ":" + item.remind_minute);
                            break;
                        case "4":
                            txtPickTime.setText("周四 " + item.remind_hour + ":" + item.remind_minute);
                            break;
                        case "5":
                            txtPickTime.setText("周五 " + item.remind_hour + ":" + item.remind_minute);
                            break;
                        case "6":
                            txtPickTime.setText("周六 " + item.remind_hour + ":" + item.remind_minute);
                            break;
                        case "7":
                            txtPickTime.setText("周日 " + item.remind_hour + ":" + item.remind_minute);
                            break;
                    }
                    break;
                case "5":
                    txtPickNotifyType.setText("每月");
                    txtPickTime.setText(item.remind_day + "日 " + item.remind_hour + ":" + item.remind_minute);
                    break;
                case "6":
                    txtPickNotifyType.setText("每年");
                    txtPickTime.setText(item.remind_month + "月" + item.remind_day + "日 " + item.remind_hour + ":" + item.remind_minute);
                    break;
            }

            // The item carries no unit, so the unit row keeps its layout default "智能" ("6").
            txtUnit.setTag("6");
            etTitle.setText(item.title);
            txtStartDate.setText(item.stime);
            txtEndDate.setText(item.etime);
            txtControlType.setTag(item.type);
            // item.type must be "1".."3", or the list lookup throws.
            txtControlType.setText(contypeList.get(Integer.valueOf(item.type) - 1));
            // Packs the style as "color,id,url" in the same comma layout that onActivityResult
            // writes and that saveInfo and the style-screen bundle split.
            llVision.setTag(item.view_color + "," + item.view_img + "," + item.view_img_url);
            GlideUtils.showImageViewToCircle(this, getResources().getDrawable(R.mipmap.app_logo),
                    "http://time.example/" + item.view_img_url, img);
            // The spinner must be positioned before the next two lines read its selected item;
            // complete_unit is 1-based, for example "2" selects index 1.
            aimTimeTypeSpinner.setSelection(Integer.valueOf(item.complete_unit) - 1);
            txtAim.setText(item.complete_num + aimTimeTypeSpinner.getSelectedItem().toString());
            txtAim.setTag(item.complete_num + "," + (aimTimeTypeSpinner.getSelectedItemPosition() + 1));
            txtCount.setTag(item.timely_type);
            if (item.timely_type.equals("1")) {
                txtCount.setText("倒计时:" + item.count_down + "分钟");
            } else {
                txtCount.setText("正向计时");
            }
        } else {
            // Add-mode defaults: tag "0" means no reminder, "6" is the default unit and "1" is the
            // first control type.
            txtPickNotifyType.setTag("0");
            txtUnit.setTag("6");
            txtControlType.setTag("1");
        }
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_control;
    }

    @OnClick({R.id.txt_back, R.id.txt_right, R.id.txt_pick_notify_type, R.id.txt_control_type, R.id.txt_aim
            , R.id.ll_vision, R.id.txt_start_date, R.id.txt_end_date, R.id.txt_count, R.id.txt_unit
            , R.id.txt_pick_time})
    public void onViewClicked(View view) {
        // One bundle is created for every click, but only the notify-type, style and unit cases
        // fill it before starting a screen for a result.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.txt_right:
                // Checks run in order and the first failure shows a toast and stops; start and end
                // dates are only required when the type tag is not "3".
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    ToastUtil.getInstance().showErrorMsg("请输入自律标题");
                    return;
                }
                if (!"3".equals(txtControlType.getTag().toString())) {
                    if ("".equals(txtStartDate.getText().toString())) {
                        ToastUtil.getInstance().showErrorMsg("请填写开始日期");
                        return;
                    }
                    if ("".equals(txtEndDate.getText().toString())) {
                        ToastUtil.getInstance().showErrorMsg("请填写结束日期");
                        return;
                    }
                }
                if ("".equals(txtAim.getText().toString())) {
                    ToastUtil.getInstance().showErrorMsg("请填写完成总量");
                    return;
                }
                // Tests the tag rather than the text, because the tag stays "" until the count
                // dialog is confirmed.
                if ("".equals(txtCount.getTag().toString())) {
                    ToastUtil.getInstance().showErrorMsg("请选择计时类型");
                    return;
                }
                if ("".equals(llVision.getTag().toString())) {
                    ToastUtil.getInstance().showErrorMsg("请设置视觉样式");
                    return;
                }
                // A reminder other than "0" (none) needs its time; saveInfo splits that text.
                if (!"0".equals(txtPickNotifyType.getTag().toString()) && "".equals(txtPickTime.getText().toString())) {
                    ToastUtil.getInstance().showErrorMsg("请选择提醒时间");
                    return;
                }
                saveInfo();
                break;
            case R.id.txt_pick_notify_type:
                // Sends the current reminder type so the chooser receives it; the result comes
                // back to onActivityResult as request 1.
                bundle.putString("type", txtPickNotifyType.getTag().toString());
                StartActivityUtil.startActivityForResultByA(this, SelectNotifyTypeActivity.class, bundle, 1);
                break;
            case R.id.txt_control_type:
                controlTypeDialog.show();
                break;
            case R.id.txt_aim:
                aimDialog.show();
                break;
            case R.id.ll_vision:
                // Splits the stored "color,id,img" only when a style exists; otherwise the style
                // screen gets an empty bundle.
                if (!"".equals(llVision.getTag().toString())) {
                    bundle.putString("color", llVision.getTag().toString().split(",")[0]);
                    bundle.putString("id", llVision.getTag().toString().split(",")[1]);
                    bundle.putString("img", llVision.getTag().toString().split(",")[2]);
                }
                StartActivityUtil.startActivityForResultByA(this, SetVisionStyleActivity.class, bundle, 3);
                break;
            case R.id.txt_start_date:
                startDatePicker.show();
                break;
            case R.id.txt_end_date:
                endDatePicker.show();
                break;
            case R.id.txt_count:
                timeCountDialog.show();
                break;
            case R.id.txt_unit:
                bundle.putString("type", txtUnit.getTag().toString());
                // The unit chooser answers as request 2, which updates only the unit row's tag and
                // text.
                StartActivityUtil.startActivityForResultByA(this, SelectUnitTypeActivity.class, bundle, 2);
                break;
            case R.id.txt_pick_time:
                showTimePicker();
                break;
        }
    }

    /**
     * Builds the request map from the tags and texts, turning the reminder text back into numeric
     * parts according to the reminder tag, then calls editSelf or addSelf; each closes the screen
     * on success and toasts the error text on failure.
     */
    private void saveInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("title", etTitle.getText().toString());
        map.put("type", txtControlType.getTag().toString());
        map.put("stime", txtStartDate.getText().toString());
        map.put("etime", txtEndDate.getText().toString());
        // The aim tag is always "number,unit" by this point, since the submit check requires aim
        // text, which is set together with that tag.
        map.put("complete_num", txtAim.getTag().toString().split(",")[0]);
        map.put("complete_unit", txtAim.getTag().toString().split(",")[1]);
        map.put("timely_type", txtCount.getTag().toString());
        if ("1".equals(txtCount.getTag().toString())) {
            map.put("count_down", txtCount.getText().toString().replace("倒计时:", "").replace("分钟", ""));
        }
        // The server type is the tag plus one, for example tag "3" (weekly) is sent as "4",
        // reversing the subtraction in the edit prefill.
        map.put("remind_type", (Integer.valueOf(txtPickNotifyType.getTag().toString()) + 1) + "");
        if ("0".equals(txtPickNotifyType.getTag().toString())) {
            // With no reminder, only a minute of 0 is sent and no other reminder fields.
            map.put("remind_minute", 0);
        } else if ("1".equals(txtPickNotifyType.getTag().toString())) {
            // Hourly text is "mm分", for example "05分" becomes "05" and then "5".
            String minute = txtPickTime.getText().toString().replace("分", "");
            // Only one leading zero is removed, so "05" becomes "5" and "00" becomes "0"; a lone "0"
            // (the edit prefill writes "8:0") stays.
            if (minute.length() > 1 && minute.startsWith("0")) {
                minute = minute.substring(1);
            }
            map.put("remind_minute", minute);
        } else if ("2".equals(txtPickNotifyType.getTag().toString())) {
            // Daily text is "HH:mm", for example "09:05" gives minute "5" and hour "9".
            String minute = txtPickTime.getText().toString().split(":")[1];
            if (minute.length() > 1 && minute.startsWith("0")) {
                minute = minute.substring(1);
            }
            map.put("remind_minute", minute);
            String hour = txtPickTime.getText().toString().split(":")[0];
            if (hour.length() > 1 && hour.startsWith("0")) {
                hour = hour.substring(1);
            }
            map.put("remind_hour", hour);
        } else if ("3".equals(txtPickNotifyType.getTag().toString())) {
            // Weekly text is "<weekday> HH:mm", for example "周三 08:30" gives time "08:30", hour
            // "8", minute "30" and weekday "三", which the switch maps to 3.
            String time = txtPickTime.getText().toString().split(" ")[1];
            String minute = time.split(":")[1];
            if (minute.length() > 1 && minute.startsWith("0")) {
                minute = minute.substring(1);
            }
            map.put("remind_minute", minute);
            String hour = time.split(":")[0];
            if (hour.length() > 1 && hour.startsWith("0")) {
                hour = hour.substring(1);
            }
            map.put("remind_hour", hour);
            String weekStr = txtPickTime.getText().toString().split(" ")[0].replace("周", "");
            // Weekday characters map Monday to 1 through Sunday to 7, matching the prefill switch.
            switch (weekStr) {
                case "一":
                    map.put("remind_week", 1);
                    break;
                case "二":
                    map.put("remind_week", 2);
                    break;
                case "三":
                    map.put("remind_week", 3);
                    break;
                case "四":
                    map.put("remind_week", 4);
                    break;
                case "五":
                    map.put("remind_week", 5);
                    break;
                case "六":
                    map.put("remind_week", 6);
                    break;
                case "日":
                    map.put("remind_week", 7);
                    break;
            }
        } else if ("4".equals(txtPickNotifyType.getTag().toString())) {
            // Monthly text is "dd日 HH:mm", for example "07日 21:05" gives day "7", hour "21" and
            // minute "5".
            String time = txtPickTime.getText().toString().split(" ")[1];
            String minute = time.split(":")[1];
            if (minute.length() > 1 && minute.startsWith("0")) {
                minute = minute.substring(1);
            }
            map.put("remind_minute", minute);
            String hour = time.split(":")[0];
            if (hour.length() > 1 && hour.startsWith("0")) {
                hour = hour.substring(1);
            }
            map.put("remind_hour", hour);
            String dayStr = txtPickTime.getText().toString().split(" ")[0].replace("日", "");
            if (dayStr.length() > 1 && dayStr.startsWith("0")) {
                dayStr = dayStr.substring(1);
            }
            map.put("remind_day", dayStr);
        } else if ("5".equals(txtPickNotifyType.getTag().toString())) {
            // Yearly text is "MM月dd日 HH:mm", for example "03月07日 09:30" gives month "3", day "7",
            // hour "9" and minute "30".
            String time = txtPickTime.getText().toString().split(" ")[1];
            String minute = time.split(":")[1];
            if (minute.length() > 1 && minute.startsWith("0")) {
                minute = minute.substring(1);
            }
            map.put("remind_minute", minute);
            String hour = time.split(":")[0];
            if (hour.length() > 1 && hour.startsWith("0")) {
                hour = hour.substring(1);
            }
            map.put("remind_hour", hour);

            String month = txtPickTime.getText().toString().split(" ")[0].split("月")[0];
            if (month.length() > 1 && month.startsWith("0")) {
                month = month.substring(1);
            }
            map.put("remind_month", month);

            String day = txtPickTime.getText().toString().split(" ")[0].split("月")[1].replace("日", "");
            if (day.length() > 1 && day.startsWith("0")) {
                day = day.substring(1);
            }
            map.put("remind_day", day);
        }
        // The third part of the style tag is sent under the key "img".
        map.put("view_color", llVision.getTag().toString().split(",")[0]);
        map.put("view_img", llVision.getTag().toString().split(",")[1]);
        map.put("img", llVision.getTag().toString().split(",")[2]);
        // Edit mode adds the item's id and calls editSelf; both branches differ only in the
        // success toast and the endpoint.
        if (item != null) {
            map.put("id", item.id);
            HttpOnNextListener httpOnNextListener = new HttpOnNextListener() {
                @Override
                public void onNext(Object o) {
                    ToastUtil.getInstance().showSuccessMsg("编辑成功");
                    finish();
                }

                @Override
                public void onFail(Object e) {
                    ToastUtil.getInstance().showErrorMsg(e.toString());
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onStart() {

                }
            };
            ProgressSubscriber subscriber = new ProgressSubscriber(httpOnNextListener, this, true, false, "登录中...");
            // SubjectPost pairs the progress subscriber with the parameter map for HttpManager.
            SubjectPost subjectPost = new SubjectPost(subscriber, map);
            HttpManager.getInstance().editSelf(subjectPost);
        } else {
            HttpOnNextListener httpOnNextListener = new HttpOnNextListener() {
                @Override
                public void onNext(Object o) {
                    ToastUtil.getInstance().showSuccessMsg("添加成功");
                    finish();
                }

                @Override
                public void onFail(Object e) {
                    ToastUtil.getInstance().showErrorMsg(e.toString());
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onStart() {

                }
            };
            ProgressSubscriber subscriber = new ProgressSubscriber(httpOnNextListener, this, true, false, "登录中...");
            SubjectPost subjectPost = new SubjectPost(subscriber, map);
            HttpManager.getInstance().addSelf(subjectPost);
        }
    }

    /**
     * Sets four flags by reminder type and passes them in order to showRadomTimePicker: hourly
     * sets only the last, daily the last two, weekly and monthly the last three, and yearly all
     * four. Any other tag leaves all four false.
     */
    private void showTimePicker() {
        boolean[] type = new boolean[4];
        switch (txtPickNotifyType.getTag().toString()) {
            case "1":// 每小时
                type[3] = true;
                break;
            case "2":// 每天
                type[2] = true;
                type[3] = true;
                break;
            case "3":// 每周
                type[1] = true;
                type[2] = true;
                type[3] = true;
                break;
            case "4":// 每月
                type[1] = true;
                type[2] = true;
                type[3] = true;
                break;
            case "5":// 每年
                type[0] = true;
                type[1] = true;
                type[2] = true;
                type[3] = true;
                break;
        }
        notifyTimePicker = DatePickerDialogUtil.getInstance().showRadomTimePicker(this, type[0], type[1], type[2]
                , type[3], (ViewGroup) findViewById(R.id.ll_root).getParent(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Formats the pick by the current reminder type, so the text always has
                        // one of the formats saveInfo parses; weekly uses DateUtil.getWeek for the
                        // weekday part.
                        switch (txtPickNotifyType.getTag().toString()) {
                            case "1":
                                txtPickTime.setText(DateUtil.getTime1(date, "mm分"));
                                break;
                            case "2":
                                txtPickTime.setText(DateUtil.getTime1(date, "HH:mm"));
                                break;
                            case "3":
                                txtPickTime.setText(DateUtil.getWeek(date) + " " + DateUtil.getTime1(date, "HH:mm"));
                                break;
                            case "4":
                                txtPickTime.setText(DateUtil.getTime1(date, "dd日 HH:mm"));
                                break;
                            case "5":
                                txtPickTime.setText(DateUtil.getTime1(date, "MM月dd日 HH:mm"));
                                break;
                        }
                    }
                }, true, false);
        // A new picker is built on each click, so it always reflects the reminder type chosen at
        // that moment.
        notifyTimePicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the notify type, 2 the unit and 3 the style; a result other than RESULT_OK
        // is ignored, and data is read without a null check when the result is OK.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // A different type clears the old reminder text, because its format would not match
            // what saveInfo splits for the new type; the submit check then asks for a new time.
            if (!data.getStringExtra("type").equals(txtPickNotifyType.getTag().toString())) {
                txtPickTime.setText("");
            }
            txtPickNotifyType.setTag(data.getStringExtra("type"));
            txtPickNotifyType.setText(data.getStringExtra("name"));
            // Type "0" hides the reminder-time row, and types "1" through "5" show it.
            switch (txtPickNotifyType.getTag().toString()) {
                case "0":
                    llNotifyTime.setVisibility(View.GONE);
                    break;
                case "1":
                    llNotifyTime.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    llNotifyTime.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    llNotifyTime.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    llNotifyTime.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    llNotifyTime.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            txtUnit.setTag(data.getStringExtra("type"));
            txtUnit.setText(data.getStringExtra("name"));
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            // Stores the style as "color,id,img", the layout that saveInfo and the style bundle
            // split at the commas, and shows the image from a fixed base address.
            llVision.setTag(data.getStringExtra("color") + "," + data.getStringExtra("id") + "," + data.getStringExtra("img"));
            GlideUtils.showImageViewToCircle(this, getResources().getDrawable(R.mipmap.app_logo), "http://time.example/" + data.getStringExtra("img"), img);
        }
    }
}
