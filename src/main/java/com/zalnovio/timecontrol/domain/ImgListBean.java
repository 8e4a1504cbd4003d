/*
 * Represents one background image as an id and the image string sent by the server.
 */
package com.zalnovio.timecontrol.domain;

/**
 * 背景图片
 */
public class ImgListBean {
    public String id;
    public String img;
}
