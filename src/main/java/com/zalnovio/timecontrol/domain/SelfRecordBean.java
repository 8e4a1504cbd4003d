/*
 * Carries completion records, each with a title, an amount and a finish time, all kept as Strings.
 */
package com.zalnovio.timecontrol.domain;

import java.util.List;

/**
 * 自律完成记录
 */
public class SelfRecordBean {
    public List<Item> list;

    public static class Item {
        public String sd_title;
        public String num;
        public String finish_time;
    }
}
