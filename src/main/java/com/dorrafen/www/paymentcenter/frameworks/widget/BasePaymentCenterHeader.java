/*
 * Abstract header bar. A subclass builds its child views in initViews, and this base then reads
 * the title, left-title, show-left and hide-right XML attributes and passes each one to the
 * subclass's setters. Views are built before attributes are applied, so each setter can rely on
 * the views existing.
 */
package com.dorrafen.www.paymentcenter.frameworks.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrafen.www.paymentcenter.R;

abstract public class BasePaymentCenterHeader extends RelativeLayout {
    public BasePaymentCenterHeader(Context context) {
        this(context, null);
    }

    public BasePaymentCenterHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs inside the superclass constructor, before subclass field initializers; a subclass
        // field given an initializer would overwrite what initViews assigned.
        initViews();
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.BasePaymentCenterHeader);
            try {
                String title = arr.getString(R.styleable.BasePaymentCenterHeader_headerTitle);
                setTitle(title);

                String leftTitle = arr.getString(R.styleable.BasePaymentCenterHeader_headerLeftTitle);
                setLeftTitle(leftTitle);
                // The left title is hidden unless headerShowLeft is true; the right side is shown
                // unless headerHideRight is true.
                boolean leftShown = arr.getBoolean(R.styleable.BasePaymentCenterHeader_headerShowLeft, false);
                setLeftShown(leftShown);

                boolean rightShown = !arr.getBoolean(R.styleable.BasePaymentCenterHeader_headerHideRight, false);
                setRightShown(rightShown);
            } finally {
                arr.recycle();
            }
        }
    }

    abstract void initViews();

    abstract public void setTitle(String title);

    abstract public void setLeftTitle(String title);

    abstract public void setLeftShown(boolean leftShown);
    abstract public void setLeftClickListener(View.OnClickListener listener);

    abstract public void setRightShown(boolean rightShown);

}
