/*
 * Shows activity statistics as a line chart and three monthly minute totals, fetched from the
 * server with the token kept in shared preferences. initView inflates and binds the layout, fills
 * the three-item type spinner, sets up the chart and today's dates, and builds three date pickers
 * that write each choice back into its date text view. onResume and the OK button call
 * getChartData, which posts the type and date range and passes the returned list to showLineChart.
 * Resuming or picking a month calls getMonthTotals. The shared charts list holds the last result
 * and also feeds the x-axis labels.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.common.dialog.DatePickerDialogUtil;
import com.common.mvpbase.BaseFragment;
import com.common.net.entity.SubjectPost;
import com.common.net.listener.HttpOnNextListener;
import com.common.net.subscribers.ProgressSubscriber;
import com.common.net.util.JSONUtils;
import com.common.util.DateUtil;
import com.common.util.LogUtil;
import com.common.util.SPUtils;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.domain.ChartBean;
import com.zalnovio.timecontrol.http.HttpManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 统计
 * */
public class StatisticsFragment extends BaseFragment {
    @BindView(R.id.line_chart)
    LineChart lineChart;
    /**
     * Axis and legend handles taken from lineChart in initChart, and refreshed on each call of it.
     */
    private YAxis leftYAxis;
    private LimitLine limitLine;
    private XAxis xAxis;
    private YAxis rightYaxis;
    private Legend legend;

    /**
     * Holds the instance handed out by getInstance; onDestroy clears it only when it points at the
     * fragment being destroyed.
     */
    private static StatisticsFragment indexFragment;
    /**
     * Items of the latest statistics query, in server order. Index i is both the x value of its
     * chart entry and the key for that x position's label. Cleared and refilled on each successful
     * chart response.
     */
    private List<ChartBean.Item> charts = new ArrayList<>();
    /**
     * One shared description object; initChart sets its text and size on every call and attaches
     * it to the chart again.
     */
    Description description = new Description();
    @BindView(R.id.nice_spinner)
    NiceSpinner niceSpinner;
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.txt_date)
    TextView txtDate;
    @BindView(R.id.txt_end_date)
    TextView txtEndDate;
    @BindView(R.id.txt_month)
    TextView txtMonth;

    /**
     * Returns the one instance kept in a static field, creating it on the first call only; later
     * calls hand back the same fragment object until it is destroyed.
     */
    public static StatisticsFragment getInstance() {
        if (indexFragment == null) {
            synchronized (StatisticsFragment.class) {
                indexFragment = new StatisticsFragment();
            }
        }
        return indexFragment;
    }

    @Override
    protected void lazyload() {

    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the root gets no layout params from a container. The
        // bind call below finds every annotated view inside this tree.
        view = LayoutInflater.from(mContext).inflate(R.layout.fragment_tongji, null);
        unbinder = ButterKnife.bind(this, view);
        // Order matters: getChartData sends index + 1 as "type" (习惯 → 1, 目标 → 2, 专注 → 3), and the
        // legend name in getChartData is picked by the same index.
        ArrayList<String> dataset = new ArrayList<>(Arrays.asList("习惯", "目标", "专注"));
        niceSpinner.attachDataSource(dataset);
        initChart(lineChart);
        // Both dates default to today and the month to the current one. getChartData and
        // getMonthTotals send these texts unchanged, so the display format is also the query
        // format.
        txtDate.setText(DateUtil.getDate());
        txtMonth.setText(DateUtil.getDateTime("yyyy-MM", new Date()));
        txtEndDate.setText(DateUtil.getDate());


        // Each picker is built once here and only shown on click, attached to the parent of
        // ll_root. Picking a start or end date only updates the text; the chart reloads when OK is
        // pressed.
        startDatePicker = DatePickerDialogUtil.getInstance().showDatePicker(mContext, (ViewGroup) view.findViewById(R.id.ll_root).getParent(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                txtDate.setText(DateUtil.getDate(date));

            }
        }, true, false);

        endDatePicker = DatePickerDialogUtil.getInstance().showDatePicker(mContext, (ViewGroup) view.findViewById(R.id.ll_root).getParent(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                txtEndDate.setText(DateUtil.getDate(date));

            }
        }, true, false);

        // Unlike the two date pickers, picking a month reloads the month totals at once.
        monthDatePicker = DatePickerDialogUtil.getInstance().showDateTimePicker(mContext, (ViewGroup) view.findViewById(R.id.ll_root).getParent(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                txtMonth.setText(DateUtil.getDateTime("yyyy-MM", date));
                getMonthTotals();
            }
        }, true, false);
        return view;
    }


    /**
     * Posts the type (spinner index + 1) and the start and end texts to the statistics endpoint.
     * The reply's list replaces charts and is drawn; an empty list clears the chart and shows a
     * toast.
     */
    private void getChartData() {

        // With no saved token the method stops before building a request, so no dialog or toast
        // appears.
        if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", SPUtils.get(mContext, "token", "").toString());
        map.put("type", niceSpinner.getSelectedIndex() + 1);
        map.put("start_date", txtDate.getText().toString());
        map.put("end_date", txtEndDate.getText().toString());
        // The ProgressSubscriber carries the listener and the loading text 加载中...; the SubjectPost
        // pairs it with the parameter map for HttpManager.
        SubjectPost subscription = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.d("dsfasdf", o.toString());
                // The reply object is written back to JSON with nulls kept, then read into
                // ChartBean, and only its list field is used.
                GsonBuilder gb = new GsonBuilder();
                Gson gson = gb.serializeNulls().create();
                // Because the list is cleared first, a JSONException leaves charts empty, which
                // then takes the no-record branch below.
                charts.clear();
                try {
                    charts.addAll(new Gson().fromJson(new JSONObject(gson.toJson(o)).toString(), ChartBean.class).list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Empties the chart, so no curve drawn for an earlier query stays on show.
                if (charts.size() == 0) {
                    lineChart.setData(null);
                    lineChart.invalidate();
                    ToastUtil.getInstance().showErrorMsg("此时间段无记录");
                    return;
                }
                // The legend name follows the spinner index: 0 gives 习惯, 1 gives 目标, and any other
                // index gives 专注. The line uses the app's primary colour.
                showLineChart(charts, niceSpinner.getSelectedIndex() == 0 ? "习惯" : (niceSpinner.getSelectedIndex() == 1 ? "目标" : "专注"), mContext.getResources().getColor(R.color.colorPrimary));
            }

            @Override
            public void onFail(Object o) {
                // Toasts the failure object's text; the chart and charts keep what they had
                // before.
                ToastUtil.getInstance().showErrorMsg(o.toString());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        }, mContext, true, false, "加载中..."), map);
        HttpManager.getInstance().statistics(subscription);
    }

    /**
     * Posts the month text (yyyy-MM) to the second statistics endpoint and writes three minute
     * totals into txt_one to txt_three. Like getChartData, it sends nothing without a saved token.
     */
    private void getMonthTotals() {

        if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", SPUtils.get(mContext, "token", "").toString());
        map.put("date", txtMonth.getText().toString());
        SubjectPost subscription = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {

                // The reply is expected to hold num1, num2 and num3.
                JsonObject jsonObject = JSONUtils.getAsJsonObject(o);
                // The server keys map in reverse: num3 → txt_one, num2 → txt_two, num1 →
                // txt_three. A trailing ".0" is stripped so a value like 45.0 shows as "45分钟".
                txt_one.setText(jsonObject.get("num3").getAsString().replaceAll("\\.0$", "") + "分钟");
                txt_two.setText(jsonObject.get("num2").getAsString().replaceAll("\\.0$", "") + "分钟");
                txt_three.setText(jsonObject.get("num1").getAsString().replaceAll("\\.0$", "") + "分钟");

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
        }, mContext, true, false, "加载中..."), map);
        HttpManager.getInstance().statistics2(subscription);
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

    @Override
    public void errorMsg(String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in initView, setting the bound view fields back to null and
        // removing their click listeners.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets go of the closed screen's context and views the static field would keep.
        if (indexFragment == this) {
            indexFragment = null;
        }
    }

    /**
     * 初始化图表
     *
     * @param mLineChart
     */
    private void initChart(LineChart mLineChart) {
        // Runs once from initView and again before each draw in showLineChart. Every new data set
        // therefore replays the 2500 ms Y and 1500 ms X animations and reapplies the same axis,
        // legend and formatter settings.
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);

        // disable touch gestures
        mLineChart.setDragEnabled(false);

        // With touch off, the chart takes no taps, drags or zooms.
        mLineChart.setTouchEnabled(false);
        // 设置动画效果
        mLineChart.animateY(2500);
        mLineChart.animateX(1500);
        description.setEnabled(true);
        description.setText("日志记录");
        description.setTextSize(14f);
        mLineChart.setDescription(description);

        xAxis = mLineChart.getXAxis();
        //左侧Y轴
        leftYAxis = mLineChart.getAxisLeft();
        //右侧Y轴
        rightYaxis = mLineChart.getAxisRight();
        //x轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //X轴设置显示位置在底部
        xAxis.setAxisMinimum(0f);
        // A granularity of 1 keeps x labels on whole steps, matching the integer entry indices
        // from showLineChart.
        xAxis.setGranularity(1f);
        //设置左侧Y轴最小值0
        leftYAxis.setAxisMinimum(0f);
        //设置右侧Y轴最小值0
        rightYaxis.setAxisMinimum(0f);

        rightYaxis.setDrawGridLines(false);
        // The right axis is hidden. Only the left axis is drawn, with dashed horizontal grid lines
        // of 10 on and 10 off.
        rightYaxis.setEnabled(false);
        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        //设置 注释
        legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        //修改文字 ...
        legend.setTextSize(14f);
        //显示位置 左下方
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // Maps an x value to its item's date. The value is cast to int, made non-negative, wrapped
        // by charts.size(), and the date loses its first five characters. For example, with three
        // items x = 4 gives index 1, and a yyyy-MM-dd date comes out as its MM-dd part.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels can be asked for before any data arrives or after an empty reply;
                // returning early avoids a modulo by zero.
                if (charts.isEmpty()) {
                    return "";
                }
                String date = charts.get(Math.abs((int) value) % charts.size()).date;
                return date.substring(5, date.length());
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Both queries run on every resume, so coming back to the screen refreshes the chart and
        // totals with the values currently in the fields.
        getChartData();
        getMonthTotals();
    }

    /**
     * 设置线条样式
     *
     * @param dataSet
     * @param color
     * @param mode
     */
    private void initLineDataSet(LineDataSet dataSet, int color, LineDataSet.Mode mode) {
        dataSet.setColor(color);
        dataSet.setCircleColor(color);

        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(3f);

        dataSet.setDrawCircleHole(false);
        //显示的值字体大小
        dataSet.setValueTextSize(10f);
        //进行填充
        dataSet.setDrawFilled(true);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormSize(15.f);
        // A null mode falls back to cubic Bézier; the only call here, in showLineChart, passes
        // LINEAR.
        if (mode == null) {
            //设置折线模式
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            //设置折线模式
            dataSet.setMode(mode);
        }
    }

    /**
     * Turns each item into an entry with x = its position in the list and y = its num, so the x
     * axis counts items, not days. For example, three items give points at x 0, 1 and 2. The chart
     * is set up again before the new data set replaces the old one.
     */
    public void showLineChart(List<ChartBean.Item> dataList, String name, int color) {
        List<Entry> entries = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            // turn your data into Entry objects
            ChartBean.Item data = dataList.get(i);
            entries.add(new Entry(i, data.num));
        }
        LogUtil.d("qweqewq", name);
        initChart(lineChart);
        // 在此可以对曲线的显示进行设置，例如颜色、宽度、大小、样式等
        LineDataSet dataSet = new LineDataSet(entries, name);
        initLineDataSet(dataSet, color, LineDataSet.Mode.LINEAR);


        LineData lineData = new LineData(dataSet);

        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Created in initView and shown from onViewClicked.
     */
    TimePickerView startDatePicker;
    TimePickerView endDatePicker;
    TimePickerView monthDatePicker;

    @OnClick({R.id.txt_date, R.id.txt_end_date, R.id.btn_ok, R.id.txt_month})
    public void onViewClicked(View view) {
        // Only OK reloads the chart; the three date texts just open their pickers.
        switch (view.getId()) {
            case R.id.txt_date:
                startDatePicker.show();
                break;
            case R.id.txt_end_date:
                endDatePicker.show();
                break;
            case R.id.txt_month:
                monthDatePicker.show();
                break;
            case R.id.btn_ok:
                getChartData();
                break;
        }
    }

    /**
     * Show the three month totals written by getMonthTotals.
     */
    @BindView(R.id.txt_one)
    TextView txt_one;
    @BindView(R.id.txt_two)
    TextView txt_two;
    @BindView(R.id.txt_three)
    TextView txt_three;
}
