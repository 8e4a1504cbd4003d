/*
 * Carries the list of reminder sounds, each with an id, a title and the sound's address string.
 */
package com.zalnovio.timecontrol.domain;

import java.util.List;

/**
 * 提醒铃声列表
 */
public class VoiceBean {
    public List<Item> list;

    public static class Item {
        public String id;
        public String title;
        public String voice;
    }
}
