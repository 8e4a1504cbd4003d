/*
 * Lets the user create a new timed event, or edit one passed in the launching intent, and submits
 * it to the server. The screen keeps its choices in the tags of its views: reminder type, display
 * unit, count direction, voice id and visual style. Sub-screens started for a result, and the
 * pickers and sheet built in initEventAndData, write those tags and texts. When the user saves,
 * saveInfo reads them back, converts the zero-based codes to one-based ones and parses the
 * reminder text into numeric fields. Because parsing depends on the formats the picker callback
 * writes, changes to those formats must be matched in saveInfo.
 */
package com.zalnovio.timecontrol.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalnovio.timecontrol.domain.EventListBean;
import com.zalnovio.timecontrol.http.HttpManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import top.limuyang2.customldialog.BottomTextListDialog;
import top.limuyang2.customldialog.adapter.BottomTextListAdapter;

public class AddEventActivity extends BaseActivity {
    /**
     * The tag is the zero-based reminder type as a string, "0" to "5"; "0" means no reminder. The
     * server's remind_type is one higher.
     */
    @BindView(R.id.txt_pick_notify_type)
    TextView txtPickNotifyType;
    @BindView(R.id.txt_unit)
    TextView txtUnit;
    /**
     * The text holds the chosen reminder time in the layout used for the current type; saveInfo
     * splits that text, so it must keep those separators.
     */
    @BindView(R.id.txt_pick_time)
    TextView txtPickTime;
    @BindView(R.id.ll_notify_time)
    LinearLayout llNotifyTime;
    /**
     * The tag holds the selected voice id and is sent unchanged as voice_id.
     */
    @BindView(R.id.txt_voice)
    TextView txtVoice;
    /**
     * The tag is either "" (no style chosen yet) or "color,id,img". Both the vision click handler
     * and saveInfo split it on commas and index 0 to 2.
     */
    @BindView(R.id.ll_vision)
    LinearLayout llVision;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.txt_start_date)
    TextView txtStartDate;
    @BindView(R.id.txt_end_date)
    TextView txtEndDate;
    /**
     * The tag is the timely_type sent to the server: "1" for the first sheet entry, shown as the
     * default countdown, or "2" for the other.
     */
    @BindView(R.id.txt_count_type)
    TextView txt_count_type;
    @BindView(R.id.img)
    ImageView img;
    /**
     * Rebuilt on every showTimePicker call, so its visible columns always match the reminder type
     * current at that moment.
     */
    TimePickerView notifyTimePicker;
    TimePickerView startDatePicker;
    TimePickerView endDatePicker;
    /**
     * Non-null only when editing. saveInfo uses it to choose editEvent with the item's id over
     * addEvent.
     */
    private EventListBean.Item item;
    BottomTextListDialog bottomTextListDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_event;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initEventAndData() {
        // Set the add-mode defaults first; the extras branch below overwrites them when an
        // existing event is being edited. The unit tag "6" matches the last case of the unit
        // switch.
        txtTitle.setText("添加事件");
        txtVoice.setTag("");
        txtPickNotifyType.setTag("0");
        txtUnit.setTag("6");
        llVision.setTag("");
        txt_count_type.setTag("1");//默认倒计时
        if (getIntent().getExtras() != null) {
            // Reads the "bean" extra as the item to edit and fills every field from it.
            item = (EventListBean.Item) getIntent().getExtras().get("bean");
            txtTitle.setText("编辑事件");
            txtVoice.setTag(item.voice_id);
            // view_unit is one-based on the server, for example "3", and becomes tag "2", which
            // the switch below shows as the hours unit.
            txtUnit.setTag((Integer.valueOf(item.view_unit) - 1) + "");
            etTitle.setText(item.title);
            if (item.timely_type.equals("1")) {
                txt_count_type.setText("倒计时");
            } else {
                txt_count_type.setText("正向计时");
            }
            txt_count_type.setTag(item.timely_type);
            txtStartDate.setText(item.stime);
            txtEndDate.setText(item.etime);
            switch (txtUnit.getTag().toString()) {
                case "0":
                    txtUnit.setText("秒");
                    break;
                case "1":
                    txtUnit.setText("分");
                    break;
                case "2":
                    txtUnit.setText("时");
                    break;
                case "3":
                    txtUnit.setText("天");
                    break;
                case "4":
                    txtUnit.setText("百分百");
                    break;
                case "5":
                    txtUnit.setText("天时分秒");
                    break;
                case "6":
                    txtUnit.setText("智能");
                    break;
            }
            // Rebuilds the comma-joined vision tag so that editing without reopening the style
            // screen still sends the item's color, image id and image path.
            llVision.setTag(item.view_color + "," + item.view_img + "," + item.view_img_url);
            GlideUtils.showImageViewToCircle(this, getResources().getDrawable(R.mipmap.app_logo), "http://server.example/" + item.view_img_url, img);
            // remind_type is one-based, for example "3" (daily), and becomes tag "2". The switch
            // below uses the raw remind_type, while showTimePicker and saveInfo use the tag.
            txtPickNotifyType.setTag((Integer.valueOf(item.remind_type) - 1) + "");
            // Shown by default, and hidden again only for "1", the no-reminder type.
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
                    txtPickTime.setText(item.remind_hour + ":" + item.remind_minute);
                    break;
                case "4":
                    txtPickNotifyType.setText("每周");
                    switch (item.remind_week) {
                        case "1":
                            // The weekday prefix written here must be one of the labels that
                            // saveInfo's weekday switch turns back into 1 to 7.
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
        }
        // Both date pickers are built once and only shown on click. Each writes "yyyy-MM-dd HH:mm"
        // text that saveInfo sends as stime or etime without parsing it.
        startDatePicker = DatePickerDialogUtil.getInstance().showDateTimePicker2(this, (ViewGroup) findViewById(R.id.ll_root).getParent(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                txtStartDate.setText(DateUtil.getDateTime("yyyy-MM-dd HH:mm", date));
            }
        }, true, false);

        endDatePicker = DatePickerDialogUtil.getInstance().showDateTimePicker2(this, (ViewGroup) findViewById(R.id.ll_root).getParent(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                txtEndDate.setText(DateUtil.getDateTime("yyyy-MM-dd HH:mm", date));
            }
        }, true, false);

        // Sheet position 0 sets tag "1" and any other position sets "2". The dismiss inside the
        // callback reaches the field assigned by this same statement, which is set before any
        // click can arrive.
        bottomTextListDialog = MyDialog.showSheetDialog(getSupportFragmentManager(), new BottomTextListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position == 0) {
                    txt_count_type.setTag("1");
                    txt_count_type.setText("倒计时");
                } else {
                    txt_count_type.setTag("2");
                    txt_count_type.setText("正向计时");
                }
                bottomTextListDialog.dismiss();
            }
        }, new ArrayList<>(Arrays.asList("倒计时", "正向计时")));
    }

    @OnClick({R.id.txt_unit, R.id.ll_vision, R.id.txt_pick_time, R.id.txt_voice, R.id.txt_back, R.id.txt_pick_notify_type, R.id.txt_right, R.id.txt_start_date, R.id.txt_end_date, R.id.txt_count_type})
    public void onViewClicked(View view) {
        // A fresh bundle is made per click; only the branches that start a sub-screen fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.txt_count_type:
                bottomTextListDialog.show();
                break;
            case R.id.txt_start_date:
                startDatePicker.show();
                break;
            case R.id.txt_end_date:
                endDatePicker.show();
                break;
            case R.id.txt_right:
                // Checks run in order and only the first failure is shown: title, start date, end
                // date, visual style, then reminder time. saveInfo runs only when all of them
                // pass.
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    ToastUtil.getInstance().showErrorMsg("请输入事件标题");
                } else if ("".equals(txtStartDate.getText().toString())) {
                    ToastUtil.getInstance().showErrorMsg("请填写开始日期");
                } else if ("".equals(txtEndDate.getText().toString())) {
                    ToastUtil.getInstance().showErrorMsg("请填写结束日期");
                } else if ("".equals(llVision.getTag().toString())) {
                    ToastUtil.getInstance().showErrorMsg("请设置视觉样式");
                } else if (!"0".equals(txtPickNotifyType.getTag().toString()) && "".equals(txtPickTime.getText().toString())) {
                    // A reminder other than "0" (none) needs its time; saveInfo splits that text.
                    ToastUtil.getInstance().showErrorMsg("请选择提醒时间");
                } else {
                    saveInfo();
                }
                break;
            case R.id.txt_back:
                finish();
                break;
            case R.id.txt_pick_notify_type:
                // Passes the current zero-based type so the selection screen can mark it; the
                // result returns through request code 1.
                bundle.putString("type", txtPickNotifyType.getTag().toString());
                StartActivityUtil.startActivityForResultByA(this, SelectNotifyTypeActivity.class, bundle, 1);
                break;
            case R.id.txt_unit:
                bundle.putString("type", txtUnit.getTag().toString());
                StartActivityUtil.startActivityForResultByA(this, SelectUnitTypeActivity.class, bundle, 2);
                break;
            case R.id.txt_pick_time:
                showTimePicker();
                break;
            case R.id.ll_vision:
                // Only splits the tag when a style exists, so the first visit opens the style
                // screen with an empty bundle instead of failing on the split.
                if (!"".equals(llVision.getTag().toString())) {
                    bundle.putString("color", llVision.getTag().toString().split(",")[0]);
                    bundle.putString("id", llVision.getTag().toString().split(",")[1]);
                    bundle.putString("img", llVision.getTag().toString().split(",")[2]);
                }
                StartActivityUtil.startActivityForResultByA(this, SetVisionStyleActivity.class, bundle, 3);
                break;
            case R.id.txt_voice:
                bundle.putString("id", txtVoice.getTag().toString());
                StartActivityUtil.startActivityForResultByA(this, SelectVoiceTypeActivity.class, bundle, 4);
                break;
        }
    }

    /**
     * Builds the request body from the view tags and texts, then sends it through HttpManager. The
     * ProgressSubscriber's listener shows a toast and closes the screen on success, or shows the
     * failure text and stays open.
     */
    private void saveInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("title", etTitle.getText().toString());
        map.put("stime", txtStartDate.getText().toString());
        map.put("etime", txtEndDate.getText().toString());
        map.put("timely_type", txt_count_type.getTag().toString());
        map.put("count_down", "1");
        // Converts the zero-based tag back to the server's one-based code, for example tag "2"
        // becomes "3".
        map.put("remind_type", (Integer.valueOf(txtPickNotifyType.getTag().toString()) + 1) + "");
        if ("0".equals(txtPickNotifyType.getTag().toString())) {
            // With no reminder, only remind_minute is sent, as the integer 0; the other reminder
            // fields are left out.
            map.put("remind_minute", 0);
        } else if ("1".equals(txtPickNotifyType.getTag().toString())) {
            // Hourly text looks like "05分". Removing the unit gives "05", and the leading-zero
            // strip gives "5".
            String minute = txtPickTime.getText().toString().replace("分", "");
            // Strips at most one leading zero and never empties a single digit, so "0" stays "0"
            // and "09" becomes "9". The same rule is used for every field below.
            if (minute.length() > 1 && minute.startsWith("0")) {
                minute = minute.substring(1);
            }
            map.put("remind_minute", minute);
        } else if ("2".equals(txtPickNotifyType.getTag().toString())) {
            // Daily text is "HH:mm", so index 1 is the minute and index 0 the hour, for example
            // "09:30" gives hour "9" and minute "30".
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
            // Weekly text is "<weekday> HH:mm". The part after the space is the time and the part
            // before it is the day label.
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
            // Labels other than the seven listed leave remind_week out of the map.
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
            // Monthly text is "dd日 HH:mm", for example "07日 09:05" gives day "7", hour "9" and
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
            // Yearly text is "MM月dd日 HH:mm". The first word split on the month mark gives month
            // and day, for example "03月08日 14:00" gives month "3", day "8", hour "14" and minute
            // "0".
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

        // These two values, and count_down above, are fixed constants rather than values taken
        // from any view.
        map.put("complete_num", 5);
        map.put("complete_unit", 1);
        map.put("view_color", llVision.getTag().toString().split(",")[0]);
        map.put("view_img", llVision.getTag().toString().split(",")[1]);
        // The display unit goes back to one-based, so the default tag "6" is sent as "7".
        map.put("view_unit", (Integer.valueOf(txtUnit.getTag().toString()) + 1) + "");
        map.put("img", llVision.getTag().toString().split(",")[2]);
        map.put("voice_id", txtVoice.getTag().toString());
        if (item != null) {
            map.put("id", item.id);
            // Edit path: the item's id is added so the server updates that event instead of
            // creating a new one.
            SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
                @Override
                public void onNext(Object o) {
                    ToastUtil.getInstance().showSuccessMsg("编辑成功");
                    finish();
                }

                @Override
                public void onFail(Object o) {
                    ToastUtil.getInstance().showErrorMsg(o.toString());

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onStart() {

                }
            }, this, true, false, "登录中..."), map);
            HttpManager.getInstance().editEvent(subjectPost);
        } else {
            // Add path: same body without an id, sent to addEvent.
            SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
                @Override
                public void onNext(Object o) {
                    ToastUtil.getInstance().showSuccessMsg("添加成功");
                    finish();
                }

                @Override
                public void onFail(Object o) {
                    ToastUtil.getInstance().showErrorMsg(o.toString());

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onStart() {

                }
            }, this, true, false, "登录中..."), map);
            HttpManager.getInstance().addEvent(subjectPost);
        }
    }

    private void showTimePicker() {
        // Maps the zero-based reminder type to a column layout in reverse order, from 0 (month,
        // day, hour and minute) to 4 (minute only). Type "0", or any unknown tag, stays at -1 and
        // shows no columns.
        int index = -1;
        String type = txtPickNotifyType.getTag().toString();
        switch (type) {
            case "0":
                index = -1;
                break;
            case "1":
                index = 4;
                break;
            case "2":
                index = 3;
                break;
            case "3":
                index = 2;
                break;
            case "4":
                index = 1;
                break;
            case "5":
                index = 0;
                break;
        }
        boolean isShowMonth = false;
        boolean isShowDay = false;
        boolean isShowHour = false;
        boolean isShowMinute = false;
        switch (index) {
            case -1:
                break;
            case 0:
                isShowMonth = true;
                isShowDay = true;
                isShowHour = true;
                isShowMinute = true;
                break;
            // Cases 1 and 2 both show day, hour and minute; they are reached from the monthly and
            // weekly types.
            case 1:
                isShowDay = true;
                isShowHour = true;
                isShowMinute = true;
                break;
            case 2:
                isShowDay = true;
                isShowHour = true;
                isShowMinute = true;
                break;
            case 3:
                isShowHour = true;
                isShowMinute = true;
                break;
            case 4:
                isShowMinute = true;
                break;
        }
        notifyTimePicker = DatePickerDialogUtil.getInstance().showRadomTimePicker(this, isShowMonth, isShowDay, isShowHour, isShowMinute, (ViewGroup) findViewById(R.id.ll_root).getParent(),
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The format written here must match the one saveInfo expects for the same
                        // tag. Tag "0" writes nothing, which is fine because that case has no time
                        // row.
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
        notifyTimePicker.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the reminder type screen, 2 the display unit, 3 the visual style and 4
        // the voice; results that are not RESULT_OK are ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Changing the type clears the old time text, whose layout no longer matches. The save
            // check then asks for a new time instead of letting saveInfo split the wrong format.
            if (!data.getStringExtra("type").equals(txtPickNotifyType.getTag().toString())) {
                txtPickTime.setText("");
            }
            txtPickNotifyType.setTag(data.getStringExtra("type"));
            txtPickNotifyType.setText(data.getStringExtra("name"));
            int index = -1;
            switch (txtPickNotifyType.getTag().toString()) {
                case "0":
                    index = 0;
                    break;
                case "1":
                    index = 1;
                    break;
                case "2":
                    index = 2;
                    break;
                case "3":
                    index = 3;
                    break;
                case "4":
                    index = 4;
                    break;
                case "5":
                    index = 5;
                    break;
            }
            // Hides the time row for type "0" and shows it for "1" to "5". An unrecognised type
            // leaves index at -1, so the row keeps its previous visibility.
            switch (index) {
                case 0:
                    llNotifyTime.setVisibility(View.GONE);
                    break;
                case 1:
                    llNotifyTime.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    llNotifyTime.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    llNotifyTime.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    llNotifyTime.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    llNotifyTime.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            txtUnit.setTag(data.getStringExtra("type"));
            txtUnit.setText(data.getStringExtra("name"));
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            // Stores the style as "color,id,img" in the order the click handler and saveInfo read
            // it, and loads the image as a circle with the app logo as its placeholder.
            llVision.setTag(data.getStringExtra("color") + "," + data.getStringExtra("id") + "," + data.getStringExtra("img"));
            GlideUtils.showImageViewToCircle(this, getResources().getDrawable(R.mipmap.app_logo), "http://server.example/" + data.getStringExtra("img"), img);
        } else if (resultCode == RESULT_OK && requestCode == 4) {
            // The label shows the voice name while the tag keeps the id that saveInfo sends.
            txtVoice.setText(data.getStringExtra("name"));
            txtVoice.setTag(data.getStringExtra("id"));
        }
    }
}
