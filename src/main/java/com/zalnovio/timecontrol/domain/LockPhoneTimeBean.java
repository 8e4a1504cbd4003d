/*
 * Represents one lock period: a start and end time, a flag for each of the seven days and an
 * on/off flag. Each value is a String, and the class only stores them, with no parsing or checks.
 */
package com.zalnovio.timecontrol.domain;

/**
 * 锁机时间段，表 LOCK_PHONE_TIME_BEAN 的实体，由 greendao.LockPhoneTimeBeanDao 读写。
 * 星期和开关都存 "1" 或 "0"。
 */
public class LockPhoneTimeBean {
    /**
     * Boxed Long rather than long, so a row can carry null as its key.
     */
    private Long id;
    private String openId;
    /**
     * Kept as plain text; nothing here checks the format or that starttime comes before endtime.
     */
    private String starttime;
    private String endtime;
    /**
     * Day flags run monday, tudesday, threeday, fourday, fiveday, sixday, sevenday, and the
     * accessors below use the same spellings.
     */
    private String monday;
    private String tudesday;
    private String threeday;
    private String fourday;
    private String fiveday;
    private String sixday;
    private String sevenday;
    /**
     * On/off switch for the whole period, stored as a String like the day flags.
     */
    private String isopen;

    /**
     * Takes every column in declaration order. All but id are Strings, so swapping two arguments
     * still compiles and quietly moves a value to another day or to another time.
     */
    public LockPhoneTimeBean(Long id, String openId, String starttime, String endtime, String monday, String tudesday, String threeday, String fourday, String fiveday, String sixday, String sevenday, String isopen) {
        this.id = id;
        this.openId = openId;
        this.starttime = starttime;
        this.endtime = endtime;
        this.monday = monday;
        this.tudesday = tudesday;
        this.threeday = threeday;
        this.fourday = fourday;
        this.fiveday = fiveday;
        this.sixday = sixday;
        this.sevenday = sevenday;
        this.isopen = isopen;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public LockPhoneTimeBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOpenId() {
        return this.openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getStarttime() {
        return this.starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return this.endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getMonday() {
        return this.monday;
    }

    public void setMonday(String monday) {
        this.monday = monday;
    }

    public String getTudesday() {
        return this.tudesday;
    }

    public void setTudesday(String tudesday) {
        this.tudesday = tudesday;
    }

    public String getThreeday() {
        return this.threeday;
    }

    public void setThreeday(String threeday) {
        this.threeday = threeday;
    }

    public String getFourday() {
        return this.fourday;
    }

    public void setFourday(String fourday) {
        this.fourday = fourday;
    }

    public String getFiveday() {
        return this.fiveday;
    }

    public void setFiveday(String fiveday) {
        this.fiveday = fiveday;
    }

    public String getSixday() {
        return this.sixday;
    }

    public void setSixday(String sixday) {
        this.sixday = sixday;
    }

    public String getSevenday() {
        return this.sevenday;
    }

    public void setSevenday(String sevenday) {
        this.sevenday = sevenday;
    }

    public String getIsopen() {
        return this.isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }
}
