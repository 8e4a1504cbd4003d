// Stand-in for NiceSpinner (org.angmarch.views), which no Maven registry serves: a TextView showing
// the chosen item; a tap opens a list dialog to choose another.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {

    private List<String> items = new ArrayList<>();
    private int selectedIndex;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a dialog in place of NiceSpinner's drop-down list under the view, and no
                // arrow is drawn.
                new AlertDialog.Builder(getContext())
                        .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                select(which);
                            }
                        })
                        .show();
            }
        });
    }

    public void attachDataSource(List<String> list) {
        items = list;
        select(0);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void select(int index) {
        selectedIndex = index;
        setText(items.isEmpty() ? "" : items.get(index));
    }
}
