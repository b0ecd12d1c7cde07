package com.yj.www.frameworks.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.yj.www.frameworks.R;

/**
 * EditText that checks its own text against the rules set in the layout: describeName (the
 * field's name in messages), notEmpty, and up to two regular expressions, each with its message.
 */
public class CusEditText extends EditText {

    private String describeName;
    private boolean notEmpty;
    private String regular1;
    private String regular1Message;
    private String regular2;
    private String regular2Message;

    public CusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CusEditText);
        describeName = a.getString(R.styleable.CusEditText_describeName);
        notEmpty = a.getBoolean(R.styleable.CusEditText_notEmpty, false);
        regular1 = a.getString(R.styleable.CusEditText_regular1);
        regular1Message = a.getString(R.styleable.CusEditText_regular1Message);
        regular2 = a.getString(R.styleable.CusEditText_regular2);
        regular2Message = a.getString(R.styleable.CusEditText_regular2Message);
        a.recycle();
        if (describeName == null) {
            describeName = "";
        }
    }

    /**
     * True when the text passes every rule. Otherwise the reason is shown in a toast, the field
     * takes the focus and false is returned. Empty text that is allowed to be empty skips the
     * regular expressions.
     */
    public boolean isValid() {
        String text = getText().toString();
        if (TextUtils.isEmpty(text)) {
            if (notEmpty) {
                return fail("请输入" + describeName);
            }
            return true;
        }
        if (!TextUtils.isEmpty(regular1) && !text.matches(regular1)) {
            return fail(regular1Message != null ? regular1Message : describeName + "格式不正确");
        }
        if (!TextUtils.isEmpty(regular2) && !text.matches(regular2)) {
            return fail(regular2Message != null ? regular2Message : describeName + "格式不正确");
        }
        return true;
    }

    private boolean fail(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        requestFocus();
        return false;
    }
}
