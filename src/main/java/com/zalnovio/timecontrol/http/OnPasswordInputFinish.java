/*
 * Callback interface with three no-argument methods: inputFinish, forgetPwd and outfo.
 */
package com.zalnovio.timecontrol.http;

public interface OnPasswordInputFinish {
    void inputFinish();
    void forgetPwd();
    void outfo();
}
