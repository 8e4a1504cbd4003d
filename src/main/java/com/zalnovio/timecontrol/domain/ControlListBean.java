/*
 * Carries a list of self-discipline events that Gson fills by matching each public field to the
 * server key with the same name, so renaming a field silently leaves it null. Every value is a
 * String, counts and times included, and callers parse them. Item implements Serializable, so a
 * whole entry can be put into a Bundle or Intent.
 */
package com.zalnovio.timecontrol.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 自律事件列表，Gson 按服务器字段名填充
 */
public class ControlListBean {
    public List<Item> list;

    public static class Item implements Serializable {
        public String id;
        public String title;
        public String type;
        public String timely_type;
        public String count_down;
        public String complete_num;
        public String complete_unit;
        public String num;
        public String record_num;
        public String stime;
        public String etime;
        public String view_color;
        public String view_img;
        public String view_img_url;
        public String remind_type;
        public String remind_minute;
        public String remind_hour;
        public String remind_week;
        public String remind_day;
        public String remind_month;
    }
}
