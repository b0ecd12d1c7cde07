package com.yj.www.frameworks.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.yj.www.frameworks.tools.ChooseItemDialogUtil;

/**
 * Shows one entry of a text array; a tap opens the list to pick another. getValue gives the entry
 * of the parallel value array.
 */
public class ShowDialogTextView extends TextView {

    private int textArrayRes;
    private int valueArrayRes;
    private int selection;

    public ShowDialogTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the arrays and the list title and selects the first entry.
     */
    public void init(int textArrayRes, int valueArrayRes, final String title) {
        this.textArrayRes = textArrayRes;
        this.valueArrayRes = valueArrayRes;
        setSelection(0);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseItemDialogUtil.createDialog(getContext(), title, ShowDialogTextView.this.textArrayRes,
                        ShowDialogTextView.this.valueArrayRes, new ChooseItemDialogUtil.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, String name, String value) {
                                setSelection(which);
                            }
                        }).show();
            }
        });
    }

    public void setSelection(int index) {
        selection = index;
        setText(getResources().getStringArray(textArrayRes)[index]);
    }

    public String getValue() {
        return getResources().getStringArray(valueArrayRes)[selection];
    }
}
