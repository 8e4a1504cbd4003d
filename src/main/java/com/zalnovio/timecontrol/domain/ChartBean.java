/*
 * Holds a chart series with one Item per day, each pairing a date string with a float value.
 */
package com.zalnovio.timecontrol.domain;

import java.util.List;

/**
 * 统计折线图数据，每天一项
 */
public class ChartBean {
    public List<Item> list;

    public static class Item {
        public String date;
        public float num;
    }
}
