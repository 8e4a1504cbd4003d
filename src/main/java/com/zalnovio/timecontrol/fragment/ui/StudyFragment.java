/*
 * Manages a user's scheduled phone-lock periods, an immediate "lock now" countdown and a set of
 * study-mode switches. The periods are rows of a greenDAO table filtered by the "openId" stored in
 * SPUtils, and the countdown and switch states are string flags in the same preferences. init
 * builds the add/edit dialog, the lock-now dialog, the study dialog and the member-limit dialog
 * once. onResume reloads the list, recomputes canAdd and syncs each switch with its stored flag
 * and the granted system permission. The field lockPhoneTimeBean decides whether the period
 * dialog's OK edits an existing row or inserts a new one.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.dialog.DatePickerDialogUtil;
import com.common.dialog.MyDialog;
import com.common.dialog.ZDYDialog;
import com.common.mvpbase.BaseFragment;
import com.common.util.DateUtil;
import com.common.util.RecycleViewDivider;
import com.common.util.SPUtils;
import com.common.util.StartActivityUtil;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.adapter.LockPhoneListAdapter;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.domain.LockPhoneTimeBean;
import com.zalnovio.timecontrol.util.MyDialogUtil;
import com.zalnovio.timecontrol.util.RadioGroup;
import com.zalnovio.timecontrol.view.ui.CountDownTimeActivity;
import com.zalnovio.timecontrol.view.ui.LockPhoneActivity;
import com.zalnovio.timecontrol.view.ui.LoginActivity;
import com.zalnovio.timecontrol.view.ui.VipChargeActivity;
import com.suke.widget.SwitchButton;

import greendao.LockPhoneTimeBeanDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * UI state lives in fields that the dialog listeners built in init share, so these listeners must
 * not run before init has assigned them.
 */
public class StudyFragment extends BaseFragment   {

    @BindView(R.id.rect_lock)

    RecyclerView recyclerView;

    /**
     * The adapter is built over this exact list, so every reload clears it and refills it in place
     * instead of assigning a new list.
     */
    private List<LockPhoneTimeBean> lockPhoneTimeBeans = new ArrayList<>();
    private LockPhoneListAdapter adapter;
    private TextView txtStartTime;
    private TextView txtEndTime;
    /**
     * The first picker fills txtStartTime and the second fills txtEndTime; both are built once in
     * init.
     */
    private TimePickerView timePickerView, timePickerView2;//开始结束时间
    Unbinder unbinder;
    private MyDialogUtil aimDialog;
    private LinearLayout aimView;
    private CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7;

    private MyDialogUtil lockNowDialog;
    private LinearLayout lockNowView;
    private EditText lockTimeNowEt;
    private RadioButton now_cb1, now_cb2, now_cb3, now_cb4, now_cb5, now_cb6;
    private RadioGroup pick_time;
    /**
     * Holds the view id last checked in pick_time; 0 means no duration has been picked yet, and
     * the OK handler rejects that case.
     */
    private int checkId = 0;

    private MyDialogUtil studyDialog;
    private LinearLayout studyView;
    private SwitchButton cb_study_one, cb_study_three, cb_study_two, cb_study_four;

    private ZDYDialog zdyDialog;

    private ZDYDialog addDialog;//非会员添加数量上限提示弹窗
    /**
     * Gates the add button: when false, addDialog's upsell is shown instead of the period dialog;
     * it is recomputed after every reload, add or delete.
     */
    private boolean canAdd = true;
    /**
     * Non-null means the period dialog is editing this row; null means its OK inserts a new row.
     */
    private LockPhoneTimeBean lockPhoneTimeBean;

    /**
     * Returns the shared static instance and creates it on the first call; later calls return the
     * same fragment.
     */
    public static StudyFragment getInstance() {
        if (null == indexFragment) {
            synchronized (StudyFragment.class) {
                indexFragment = new StudyFragment();
            }
        }
        return indexFragment;
    }

    private static StudyFragment indexFragment;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(mContext).inflate(R.layout.fragment_study, null);
        // Binding has to happen before init, because init uses the bound recyclerView at once.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        // The adapter reads lockPhoneTimeBeans directly, so notifyDataSetChanged after each
        // in-place change is what refreshes the rows.
        adapter = new LockPhoneListAdapter(R.layout.item_lock_time, lockPhoneTimeBeans);
        recyclerView.setAdapter(adapter);

        /**
         * adapter的点击加删除
         */
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.img_del:
                        // Deletes the database row first, using the same position to find the
                        // bean, then removes it from the list so both stay in step.
                        TimeControlApplication.getmDaoSession().getLockPhoneTimeBeanDao().delete(lockPhoneTimeBeans.get(position));
                        lockPhoneTimeBeans.remove(position);
                        adapter.notifyDataSetChanged();
                        // Group 1 is limited to two periods; for example, deleting one of two
                        // leaves size 1 < 2, so canAdd becomes true. Any other group is always
                        // true.
                        canAdd = TimeControlApplication.getGroup_id() != 1 || lockPhoneTimeBeans.size() < 2;
                        break;
                    case R.id.img_edit:
                        // Remembers the tapped row so that the dialog's OK updates it;
                        // showLockTimeChangeDialog prefills the fields from it.
                        lockPhoneTimeBean = lockPhoneTimeBeans.get(position);
                        showLockTimeChangeDialog();
                        break;
                }
            }
        });


        /**
         * 新增锁机
         */
        aimView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_set_lock_time, null);
        // Built once and reused; its text fields and checkboxes keep their last values between
        // openings, since adding does not reset them.
        aimDialog = new MyDialogUtil(mContext, 0, 0, aimView, R.style.DialogTheme);
        aimDialog.setCancelable(false);
        aimDialog.setCanceledOnTouchOutside(false);

        txtEndTime = aimView.findViewById(R.id.txt_end_time);
        txtStartTime = aimView.findViewById(R.id.txt_start_time);
        cb1 = aimView.findViewById(R.id.cb_time_one);
        cb2 = aimView.findViewById(R.id.cb_time_two);
        cb3 = aimView.findViewById(R.id.cb_time_three);
        cb4 = aimView.findViewById(R.id.cb_time_four);
        cb5 = aimView.findViewById(R.id.cb_time_five);
        cb6 = aimView.findViewById(R.id.cb_time_six);
        cb7 = aimView.findViewById(R.id.cb_time_seven);

//新增锁机开始、结束时间
        timePickerView = DatePickerDialogUtil.getInstance().showRadomTimePicker(mContext, false,
                false,
                true,
                true,
                (ViewGroup) aimView.getParent(),
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Stores only hour and minute as an "HH:mm" string; that string is what
                        // gets saved as the start or end time.
                        txtStartTime.setText(DateUtil.getTime1(date, "HH:mm"));
                        timePickerView.dismiss();
                    }
                }, false, false);

        timePickerView2 = DatePickerDialogUtil.getInstance().showRadomTimePicker(mContext, false,
                false,
                true,
                true,
                (ViewGroup) aimView.getParent(),
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        txtEndTime.setText(DateUtil.getTime1(date, "HH:mm"));
                        timePickerView2.dismiss();
                    }
                }, false, false);


        aimView.findViewById(R.id.ll_start_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerView.show();

            }
        });

        aimView.findViewById(R.id.ll_end_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerView2.show();
            }
        });
        /**
         * 新增弹窗的取消
         */
        aimView.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves edit mode, so the next OK after add creates a new row.
                lockPhoneTimeBean = null;
                aimDialog.dismiss();
            }
        });
        aimView.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: at least one weekday, then a start time, then an end time.
                // Each failure shows a toast and leaves the dialog open.
                if (!cb1.isChecked() && !cb2.isChecked() && !cb3.isChecked() && !cb4.isChecked() && !cb5.isChecked() && !cb6.isChecked() && !cb7.isChecked()) {
                    ToastUtil.getInstance().showErrorMsg("至少选择一个提醒日");
                    return;
                } else if (TextUtils.isEmpty(txtStartTime.getText().toString())) {
                    ToastUtil.getInstance().showErrorMsg("请选择开始时间");
                    return;
                } else if (TextUtils.isEmpty(txtEndTime.getText().toString())) {
                    ToastUtil.getInstance().showErrorMsg("请选择结束时间");
                    return;
                } else {
                    // Edit path: mutates the remembered bean and then calls insertOrReplace, which
                    // overwrites the stored row that has the same key.
                    if (lockPhoneTimeBean != null) {
                        lockPhoneTimeBean.setStarttime(txtStartTime.getText().toString());
                        lockPhoneTimeBean.setEndtime(txtEndTime.getText().toString());
                        // Sets the open flag to its own current value, so editing never turns a
                        // period on or off.
                        lockPhoneTimeBean.setIsopen(lockPhoneTimeBean.getIsopen());
                        // Weekdays are saved as "1" or "0" strings, which showLockTimeChangeDialog
                        // reads back with "1".equals.
                        lockPhoneTimeBean.setMonday(cb1.isChecked() ? "1" : "0");
                        lockPhoneTimeBean.setTudesday(cb2.isChecked() ? "1" : "0");
                        lockPhoneTimeBean.setThreeday(cb3.isChecked() ? "1" : "0");
                        lockPhoneTimeBean.setFourday(cb4.isChecked() ? "1" : "0");
                        lockPhoneTimeBean.setFiveday(cb5.isChecked() ? "1" : "0");
                        lockPhoneTimeBean.setSixday(cb6.isChecked() ? "1" : "0");
                        lockPhoneTimeBean.setSevenday(cb7.isChecked() ? "1" : "0");
                        TimeControlApplication.getmDaoSession().getLockPhoneTimeBeanDao().insertOrReplace(lockPhoneTimeBean);
                        lockPhoneTimeBeans.clear();
                        // Re-queries by the current openId instead of patching the list, so the
                        // list matches exactly what the table holds for this user.
                        lockPhoneTimeBeans.addAll(TimeControlApplication.getmDaoSession().queryBuilder(LockPhoneTimeBean.class).where(LockPhoneTimeBeanDao.Properties.OpenId.eq(SPUtils.get(mContext, "openId", "").toString())).list());
                        adapter.notifyDataSetChanged();
                        // Returns the dialog to add mode after the edit is saved.
                        lockPhoneTimeBean = null;
                    } else {
                        LockPhoneTimeBean bean = new LockPhoneTimeBean();
                        bean.setStarttime(txtStartTime.getText().toString());
                        bean.setEndtime(txtEndTime.getText().toString());
                        // Tagging the row with the current openId is what lets the reload and
                        // onResume queries find it; new periods start enabled with isopen "1".
                        bean.setOpenId(SPUtils.get(mContext, "openId", "").toString());
                        bean.setIsopen("1");
                        bean.setMonday(cb1.isChecked() ? "1" : "0");
                        bean.setTudesday(cb2.isChecked() ? "1" : "0");
                        bean.setThreeday(cb3.isChecked() ? "1" : "0");
                        bean.setFourday(cb4.isChecked() ? "1" : "0");
                        bean.setFiveday(cb5.isChecked() ? "1" : "0");
                        bean.setSixday(cb6.isChecked() ? "1" : "0");
                        bean.setSevenday(cb7.isChecked() ? "1" : "0");
                        TimeControlApplication.getmDaoSession().getLockPhoneTimeBeanDao().insert(bean);
                        lockPhoneTimeBeans.clear();
                        lockPhoneTimeBeans.addAll(TimeControlApplication.getmDaoSession().queryBuilder(LockPhoneTimeBean.class).where(LockPhoneTimeBeanDao.Properties.OpenId.eq(SPUtils.get(mContext, "openId", "").toString())).list());
                        adapter.notifyDataSetChanged();
                        // For example, in group 1, adding a second period gives size 2, so canAdd
                        // becomes false and the next add shows the upsell.
                        canAdd = TimeControlApplication.getGroup_id() != 1 || lockPhoneTimeBeans.size() < 2;
                    }
                    aimDialog.dismiss();
                }
            }
        });


        /**
         * 立即锁机
         */
        lockNowView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_pick_time_to_lock, null);
        lockNowDialog = new MyDialogUtil(mContext, 0, 0, lockNowView, R.style.DialogTheme);
        lockNowDialog.setCancelable(false);
        lockNowDialog.setCanceledOnTouchOutside(false);

        lockTimeNowEt = lockNowView.findViewById(R.id.et_zdy_time);
        now_cb1 = lockNowView.findViewById(R.id.rb_time_one);
        now_cb2 = lockNowView.findViewById(R.id.rb_time_two);
        now_cb3 = lockNowView.findViewById(R.id.rb_time_three);
        now_cb4 = lockNowView.findViewById(R.id.rb_time_four);
        now_cb5 = lockNowView.findViewById(R.id.rb_time_five);
        now_cb6 = lockNowView.findViewById(R.id.rb_time_six);
        pick_time = lockNowView.findViewById(R.id.rg_pick_time);


        // Only the sixth option reveals the custom-minutes field; every other option hides it and
        // uses its own label.
        pick_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkId = checkedId;
                if (checkedId == R.id.rb_time_six) {
                    lockTimeNowEt.setVisibility(View.VISIBLE);
                } else {
                    lockTimeNowEt.setVisibility(View.GONE);
                }

            }
        });

        /**
         * 立即锁机弹窗的取消
         */
        lockNowView.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockNowDialog.dismiss();
            }
        });

        /**
         * 立即锁机
         */
        lockNowView.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checkId of 0 means no radio button has been chosen since the fragment was
                // created.
                if (checkId == 0) {
                    ToastUtil.getInstance().showErrorMsg("请选择锁机时长");
                    return;
                } else if (lockTimeNowEt.getVisibility() == View.VISIBLE) {
                    if ("".equals(lockTimeNowEt.getText().toString())) {
                        ToastUtil.getInstance().showErrorMsg("请输入时长");
                        return;
                    } else {
                        // Stored as typed; showLockDialog parses "lock_time" with Long.valueOf.
                        SPUtils.put(mContext, "lock_time", lockTimeNowEt.getText().toString());
                    }
                } else {
                    RadioButton rb = lockNowView.findViewById(checkId);
                    // Removes the "分钟" suffix from the preset label to leave the number of
                    // minutes, which is stored as the string that showLockDialog parses.
                    SPUtils.put(mContext, "lock_time", rb.getText().toString().replace("分钟", ""));
                }
                lockNowDialog.dismiss();
                // lock_time must be saved before this call, because showLockDialog reads it back
                // from preferences instead of taking a parameter.
                showLockDialog();
            }
        });


        /**
         * 开启学习
         */
        studyView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_open_study, null);
        studyDialog = new MyDialogUtil(mContext, 0, 0, studyView, R.style.DialogTheme);
        studyDialog.setCancelable(false);
        studyDialog.setCanceledOnTouchOutside(false);

        // These four switches map to the preference keys study_open_status, strict_open_status,
        // inform_open_status and self_open_status.
        cb_study_one = studyView.findViewById(R.id.sb_open_study);
        cb_study_two = studyView.findViewById(R.id.sb_open_strict);
        cb_study_three = studyView.findViewById(R.id.sb_open_inform);
        cb_study_four = studyView.findViewById(R.id.sb_open_self);


        //关闭弹窗
        studyView.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studyDialog.dismiss();
            }
        });
        cb_study_one.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Saves "1" before checking the permission; if access is missing, the prompt's
                // cancel unchecks the switch, and onResume shows it off until access is granted.
                if (isChecked) {
                    SPUtils.put(mContext, "study_open_status", "1");
                    if (!hasUsageAccess()) {
                        showSwitchDialog();
                    }
                } else {
                    SPUtils.put(mContext, "study_open_status", "0");
                }
            }
        });

        cb_study_three.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Same pattern as the study switch, except that the permission checked is
                // notification-listener access.
                if (isChecked) {
                    SPUtils.put(mContext, "inform_open_status", "1");
                    if (!notificationListenerEnable()) {
                        showInformPermission();
                    }
                } else {
                    SPUtils.put(mContext, "inform_open_status", "0");
                }
            }
        });

        cb_study_two.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The strict and self switches only persist their flag and need no permission.
                if (isChecked) {
                    SPUtils.put(mContext, "strict_open_status", "1");
                } else {
                    SPUtils.put(mContext, "strict_open_status", "0");
                }
            }
        });

        cb_study_four.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    SPUtils.put(mContext, "self_open_status", "1");
                } else {
                    SPUtils.put(mContext, "self_open_status", "0");
                }
            }
        });


        /**
         * 添加的弹窗，非会员最多只能添加两个
         */
        addDialog = new ZDYDialog(mContext, "温馨提示", "非vip会员最多能添加两个自定义锁机时间段，开通会员可无限添加"
                , "不用了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        },
                "立即开通", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
                // Closes the upsell and opens the membership screen; canAdd is computed again in
                // the next onResume.
                StartActivityUtil.startActivity(mContext, VipChargeActivity.class);
            }
        });

        // The upsell can only be closed through one of its two buttons.
        addDialog.setCancelable(false);
        addDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 开始锁机
     */
    private void showLockDialog() {
        // End time is now plus lock_time minutes × 60 × 1000 ms; for example, 10:00 with "45"
        // shows 10:45. lock_time must be a whole number, or Long.valueOf throws
        // NumberFormatException.
        zdyDialog = new ZDYDialog(mContext, "锁机提示", "手机在 " + DateUtil.getTime1(new Date(), "HH:mm")
                + " 至 " + DateUtil.getTime1(new Date(new Date().getTime() + Long.valueOf(SPUtils.get(mContext, "lock_time", "0").toString()) * 60 * 1000), "HH:mm")
                + " 将进入锁机状态", "放弃", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Giving up resets lock_time to "0", so a stale duration is not left behind.
                SPUtils.put(mContext, "lock_time", "0");
                zdyDialog.dismiss();
            }
        },
                "立刻锁机", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Start and end are computed again when the button is clicked, so the window
                // passed to LockPhoneActivity starts at the click rather than when the dialog
                // opened.
                bundle.putString("startTime", DateUtil.getTime1(new Date(), "HH:mm"));
                bundle.putString("endTime", DateUtil.getTime1(new Date(new Date().getTime() + Long.valueOf(SPUtils.get(mContext, "lock_time", "0").toString()) * 60 * 1000), "HH:mm"));
                StartActivityUtil.startActivity(mContext, LockPhoneActivity.class, bundle);
                zdyDialog.dismiss();
            }
        });
        zdyDialog.setCancelable(false);
        zdyDialog.show();
    }

    /**
     * 修改锁机
     */
    private void showLockTimeChangeDialog() {
        // Prefills the shared period dialog from the remembered bean; a weekday is checked only if
        // its stored value is exactly "1".
        txtStartTime.setText(lockPhoneTimeBean.getStarttime());
        txtEndTime.setText(lockPhoneTimeBean.getEndtime());
        cb1.setChecked("1".equals(lockPhoneTimeBean.getMonday()));
        cb2.setChecked("1".equals(lockPhoneTimeBean.getTudesday()));
        cb3.setChecked("1".equals(lockPhoneTimeBean.getThreeday()));
        cb4.setChecked("1".equals(lockPhoneTimeBean.getFourday()));
        cb5.setChecked("1".equals(lockPhoneTimeBean.getFiveday()));
        cb6.setChecked("1".equals(lockPhoneTimeBean.getSixday()));
        cb7.setChecked("1".equals(lockPhoneTimeBean.getSevenday()));
        aimDialog.show();
    }

    /**
     * 开启 拦截通知 权限弹窗
     */
    private void showInformPermission() {
        MyDialog.showIOSDialog(getFragmentManager(), "开启提示", "拦截通知将请求您打开通知使用权"
                , "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling turns the notification switch back off, so the UI does not show an
                // option whose permission is missing.
                cb_study_three.setChecked(false);
            }
        },
                "去打开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the user returns from settings, onResume checks the permission again and
                // sets the switch from it.
                gotoNotificationAccessSetting(mContext);
            }
        }).show();
    }

    private void showSwitchDialog() {
        MyDialog.showIOSDialog(getFragmentManager(), "开启提示", "学霸模式将请求您先打开该应用查看其他应用权限"
                , "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling turns the study switch back off, because usage access is still
                // missing.
                cb_study_one.setChecked(false);
            }
        },
                "去打开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAndroidSettings();
            }
        }).show();
    }


    @Override
    public void onResume() {
        super.onResume();


        // Reloads on every resume, so periods changed elsewhere and a change of openId both show
        // up.
        lockPhoneTimeBeans.clear();
        lockPhoneTimeBeans.addAll(TimeControlApplication.getmDaoSession().queryBuilder(LockPhoneTimeBean.class).where(LockPhoneTimeBeanDao.Properties.OpenId.eq(SPUtils.get(mContext, "openId", "").toString())).list());
        adapter.notifyDataSetChanged();
        // Group 1 may hold at most two periods; any other group has no limit. canAdd is assigned
        // after each reload, here and after a period is added or deleted.
        if (TimeControlApplication.getGroup_id() == 1) {
            if (lockPhoneTimeBeans.size() >= 2) {
                canAdd = false;
            } else {
                canAdd = true;
            }
        } else {
            canAdd = true;
        }


        // The study switch shows on only when usage access is granted and the saved flag is "1";
        // without access it is forced off whatever the flag says.
        if (!hasUsageAccess()) {
            cb_study_one.setChecked(false);
        } else {
            if ("1".equals(SPUtils.get(mContext, "study_open_status", "0"))) {
                cb_study_one.setChecked(true);
            } else {
                cb_study_one.setChecked(false);
            }
        }

        if ("1".equals(SPUtils.get(mContext, "strict_open_status", "0"))) {
            cb_study_two.setChecked(true);
        } else {
            cb_study_two.setChecked(false);
        }

        if ("1".equals(SPUtils.get(mContext, "self_open_status", "0"))) {
            cb_study_four.setChecked(true);
        } else {
            cb_study_four.setChecked(false);
        }


        // The notification switch is on only when listener access is enabled and the flag is not
        // "0"; the flag's default of "0" keeps it off when nothing has been saved.
        if (notificationListenerEnable()) {
            if ("0".equals(SPUtils.get(mContext, "inform_open_status", "0"))) {
                cb_study_three.setChecked(false);
            }else{
                cb_study_three.setChecked(true);
            }

        } else {
            cb_study_three.setChecked(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings created in initView once the view is destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.txt_add_lock, R.id.txt_lock_now, R.id.txt_study, R.id.test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_add_lock:
                // An empty "token" means the user is not logged in, so adding a period redirects
                // to LoginActivity first.
                if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
                    ToastUtil.getInstance().showErrorMsg("请先登录");
                    StartActivityUtil.startActivity(mContext, LoginActivity.class);
                } else {
                    if (!canAdd) {
                        addDialog.show();
                    } else {
                        aimDialog.show();
                    }
                }
                break;
            case R.id.txt_lock_now:
                // Lock-now and study dialogs open without a login check; only adding a period
                // requires one.
                lockNowDialog.show();
                break;
            case R.id.txt_study:
                studyDialog.show();
                break;
            case R.id.test:
                StartActivityUtil.startActivity(mContext, CountDownTimeActivity.class);
                break;
        }
    }

    /**
     * 打开 监听通知 权限的设置页面
     */
    private void gotoNotificationAccessSetting(Context context) {
        // Both branches of the SDK check build the same intent. If starting it throws, a second
        // attempt launches the settings component explicitly with NEW_TASK, and any failure there
        // is only printed.
        String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                intent = new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS);
            } else {
                intent = new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS);
            }
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity");
                intent.setComponent(cn);
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 判断权限是否存在
     */
    private boolean notificationListenerEnable() {
        boolean enable = false;
        String packageName = mContext.getPackageName();
        // This secure setting lists the enabled listener components as one string; the app counts
        // as enabled if the string contains its package name.
        String flat = Settings.Secure.getString(mContext.getContentResolver(), "enabled_notification_listeners");
        if (flat != null) {
            enable = flat.contains(packageName);
        }
        return enable;
    }

    @Override
    public void errorMsg(String msg) {

    }

    @Override
    protected void lazyload() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    public void goToAndroidSettings() {
        // Opens the system screen where the user grants usage access; hasUsageAccess checks the
        // result.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivity(intent);
    }

    /**
     * 判断是否已获得查看应用使用情况的权限
     */
    private boolean hasUsageAccess() {
        long ts = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
        // Queries usage stats from time 0 up to now; a null or empty result is taken to mean the
        // app has not been granted usage access.
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, ts);
        if (queryUsageStats == null || queryUsageStats.isEmpty()) {
            return false;
        }
        return true;
    }

}
