// Stand-in for CustomLDialog's BottomTextListDialog: a support DialogFragment at the bottom of the
// screen listing texts through BottomTextListAdapter; the caller's listener gets the tapped position.
package top.limuyang2.customldialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import top.limuyang2.customldialog.adapter.BottomTextListAdapter;

public class BottomTextListDialog extends DialogFragment {
    private FragmentManager fm;
    private BottomTextListAdapter adapter;

    public BottomTextListDialog() {
    }

    public BottomTextListDialog(FragmentManager fm, BottomTextListAdapter adapter) {
        this.fm = fm;
        this.adapter = adapter;
    }

    public void show() {
        show(fm, getClass().getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < adapter.getCount(); i++) {
            root.addView(adapter.getView(i, null, root));
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
