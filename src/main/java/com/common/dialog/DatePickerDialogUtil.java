/*
 * Creates pickerview time pickers with fixed column sets. Each public method chooses which columns
 * appear and passes them, with the listener and the two flags, to build. The boolean array follows
 * the library's setType order: year, month, day, hour, minute, second. The decorView argument is
 * accepted but never passed on. The shared instance holds no state, so calls need no particular
 * order.
 */
package com.common.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * 时间选择器. 选择器在自己的对话框窗口里显示, 所以 decorView 用不到, 可为 null.
 * 末尾两个参数: outSideCancelable(点外部可取消), cyclic(循环滚动).
 */
public class DatePickerDialogUtil {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static DatePickerDialogUtil instance;

    public static DatePickerDialogUtil getInstance() {
        if (instance == null) {
            instance = new DatePickerDialogUtil();
        }
        return instance;
    }

    //只显示要求的列: 月 日 时 分
    public TimePickerView showRadomTimePicker(Context context, boolean showMonth, boolean showDay, boolean showHour, boolean showMinute,
                                              ViewGroup decorView, OnTimeSelectListener listener, boolean outSideCancelable, boolean cyclic) {
        // Year and second are always off and the other four columns follow the flags. For example,
        // showMonth false with the rest true gives day, hour and minute columns.
        return build(context, new boolean[]{false, showMonth, showDay, showHour, showMinute, false}, listener, outSideCancelable, cyclic);
    }

    //年月日
    public TimePickerView showDatePicker(Context context, ViewGroup decorView, OnTimeSelectListener listener, boolean outSideCancelable, boolean cyclic) {
        return build(context, new boolean[]{true, true, true, false, false, false}, listener, outSideCancelable, cyclic);
    }

    //年月
    public TimePickerView showDateTimePicker(Context context, ViewGroup decorView, OnTimeSelectListener listener, boolean outSideCancelable, boolean cyclic) {
        // Despite the name, only the year and month columns are enabled here.
        return build(context, new boolean[]{true, true, false, false, false, false}, listener, outSideCancelable, cyclic);
    }

    //年月日 时分
    public TimePickerView showDateTimePicker2(Context context, ViewGroup decorView, OnTimeSelectListener listener, boolean outSideCancelable, boolean cyclic) {
        // Every column except seconds is shown.
        return build(context, new boolean[]{true, true, true, true, true, false}, listener, outSideCancelable, cyclic);
    }

    private TimePickerView build(Context context, boolean[] type, OnTimeSelectListener listener, boolean outSideCancelable, boolean cyclic) {
        // The picker is returned unshown. The caller must call show(), and the chosen time arrives
        // through listener.
        return new TimePickerBuilder(context, listener).setType(type).setOutSideCancelable(outSideCancelable).isCyclic(cyclic).build();
    }
}
