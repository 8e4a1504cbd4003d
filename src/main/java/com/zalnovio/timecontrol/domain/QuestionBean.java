/*
 * Holds one help article as strings named after the server keys, which Gson fills both for the
 * list view and for the detail view.
 */
package com.zalnovio.timecontrol.domain;

/**
 * 常见问题文章
 */
public class QuestionBean {
    public String article_id;
    public String title;
    public String pubtime;
    public String description;
    public String keywords;
    public String clicknum;
    public String bigimg;
    public String content;
}
