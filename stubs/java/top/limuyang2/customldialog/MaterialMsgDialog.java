// Stand-in for CustomLDialog's MaterialMsgDialog: a support DialogFragment built in code with a title,
// a message and up to two buttons (empty text = no button); a button closes the dialog, then runs its listener.
package top.limuyang2.customldialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialMsgDialog extends DialogFragment {
    private FragmentManager fm;
    private String title, message, negativeText, positiveText;
    private View.OnClickListener negativeListener, positiveListener;

    public MaterialMsgDialog() {
    }

    public MaterialMsgDialog(FragmentManager fm, String title, String message, String negativeText, View.OnClickListener negativeListener,
                             String positiveText, View.OnClickListener positiveListener) {
        this.fm = fm;
        this.title = title;
        this.message = message;
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
    }

    public void show() {
        show(fm, getClass().getSimpleName());
    }

    /**
     * Text and button alignment: Material puts the buttons at the end, the iOS style centres everything.
     */
    protected boolean centered() {
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        root.setBackgroundColor(0xFFFFFFFF);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(context, title, 18);
            titleView.setPadding(0, 0, 0, pad / 2);
            root.addView(titleView);
        }
        root.addView(text(context, message, 15));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(centered() ? Gravity.CENTER : Gravity.END);
        buttons.setPadding(0, pad / 2, 0, 0);
        addButton(buttons, negativeText, negativeListener);
        addButton(buttons, positiveText, positiveListener);
        root.addView(buttons);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return dialog;
    }

    private TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(0xFF333333);
        view.setGravity(centered() ? Gravity.CENTER : Gravity.START);
        return view;
    }

    private void addButton(LinearLayout buttons, String text, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView button = text(buttons.getContext(), text, 16);
        int pad = dp(buttons.getContext(), 12);
        button.setPadding(pad, pad, pad, pad);
        button.setTextColor(centered() ? 0xFF007AFF : 0xFF009688);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
        buttons.addView(button, centered() ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
