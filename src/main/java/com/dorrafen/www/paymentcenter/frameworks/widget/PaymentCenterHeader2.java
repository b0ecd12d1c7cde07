/*
 * Header with only a title and a left text. Tapping the left text finishes the hosting Activity
 * until setLeftClickListener replaces that listener.
 */
package com.dorrafen.www.paymentcenter.frameworks.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorrafen.www.paymentcenter.R;

public class PaymentCenterHeader2 extends BasePaymentCenterHeader {

    /**
     * Package-private fields, assigned in initViews while the base constructor runs.
     */
    TextView titleTv, leftTv;

    public PaymentCenterHeader2(Context context) {
        this(context, null);
    }

    public PaymentCenterHeader2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLeftClickListener(OnClickListener onClickListener) {
        leftTv.setOnClickListener(onClickListener);
    }

    @Override
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setLeftTitle(String title) {
        leftTv.setText(title);
    }

    @Override
    public void setLeftShown(boolean leftShown) {
        // INVISIBLE keeps the left text's space, so the title does not shift.
        leftTv.setVisibility(leftShown ? VISIBLE : INVISIBLE);
    }

    /**
     * There is no right-side view, so this call and the headerHideRight attribute change nothing.
     */
    @Override
    public void setRightShown(boolean rightShown) {

    }

    @Override
    void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.paymentcenter_widget_header2, this);
        titleTv = (TextView) findViewById(R.id.paymentcenter_header2_title_tv);
        leftTv = (TextView) findViewById(R.id.paymentcenter_header2_left_tv);
        leftTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a context that is not an Activity, the tap has no effect.
                if(getContext() instanceof Activity){
                    ((Activity)getContext()).finish();
                }
            }
        });
    }
}
