/*
 * Static constants: the server base address, which a JVM system property can override and which
 * otherwise falls back to a built-in default, and the list of font colours offered for styling.
 */
package com.zalnovio.timecontrol.common;

import java.util.Arrays;
import java.util.List;

public class Config {
    /**
     * 服务器地址，运行和测试时用 JVM 系统属性 timecontrol.server 指定
     */
    public static final String SERVER_URL = System.getProperty("timecontrol.server", "https://time.example/");

    /**
     * 视觉样式可选的字体颜色，第一个是默认颜色
     */
    public static final List<String> FONTCOLORS = Arrays.asList("#FFFFFF", "#000000", "#F44336", "#FF9800", "#FFEB3B",
            "#4CAF50", "#00BCD4", "#2196F3", "#9C27B0", "#E91E63");
}
