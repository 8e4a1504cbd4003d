/*
 * Static factories over customldialog. Each method builds a dialog bound to the given
 * FragmentManager and returns it without showing it. The two message dialogs take the same
 * arguments in the same order (title, message, negative text and listener, positive text and
 * listener) and differ only in the dialog class. The sheet dialog wraps the string list in an
 * adapter. No state is kept between calls.
 */
package com.common.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.List;

import top.limuyang2.customldialog.BottomTextListDialog;
import top.limuyang2.customldialog.IOSMsgDialog;
import top.limuyang2.customldialog.MaterialMsgDialog;
import top.limuyang2.customldialog.adapter.BottomTextListAdapter;

/**
 * 在给定的 FragmentManager 上建对话框, 调用方自己 show(). 按钮文字为空则不显示该按钮, 点按钮先关闭再调用监听.
 */
public class MyDialog {

    public static MaterialMsgDialog showMaterialDialog(FragmentManager fm, String title, String message,
                                                       String negativeText, View.OnClickListener negativeListener,
                                                       String positiveText, View.OnClickListener positiveListener) {
        return new MaterialMsgDialog(fm, title, message, negativeText, negativeListener, positiveText, positiveListener);
    }

    public static IOSMsgDialog showIOSDialog(FragmentManager fm, String title, String message,
                                             String negativeText, View.OnClickListener negativeListener,
                                             String positiveText, View.OnClickListener positiveListener) {
        return new IOSMsgDialog(fm, title, message, negativeText, negativeListener, positiveText, positiveListener);
    }

    //底部文字列表, 点击把位置交给 listener
    public static BottomTextListDialog showSheetDialog(FragmentManager fm, BottomTextListAdapter.OnItemClickListener listener, List<String> list) {
        // The list goes to the adapter as given, so its order sets both the rows and the positions
        // reported to listener.
        return new BottomTextListDialog(fm, new BottomTextListAdapter(list, listener));
    }
}
