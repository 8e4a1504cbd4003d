/*
 * Carries a list of diary entries, each with an id, title, content and creation time as Strings;
 * Item is Serializable.
 */
package com.zalnovio.timecontrol.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 日记列表
 */
public class RijiBean {
    public List<Item> list;

    public static class Item implements Serializable {
        public String diary_id;
        public String title;
        public String content;
        public String create_time;
    }
}
