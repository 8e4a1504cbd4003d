// Stand-in for CustomLDialog's iOS-style message dialog: MaterialMsgDialog with centred text and
// equal-width buttons.
package top.limuyang2.customldialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

public class IOSMsgDialog extends MaterialMsgDialog {

    public IOSMsgDialog() {
    }

    public IOSMsgDialog(FragmentManager fm, String title, String message, String negativeText, View.OnClickListener negativeListener,
                        String positiveText, View.OnClickListener positiveListener) {
        super(fm, title, message, negativeText, negativeListener, positiveText, positiveListener);
    }

    @Override
    protected boolean centered() {
        return true;
    }
}
