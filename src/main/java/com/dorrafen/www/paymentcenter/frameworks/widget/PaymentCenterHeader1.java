/*
 * Header with a title, a left text and a close icon on the right. initViews inflates the layout
 * into this view and gives both the left text and the close icon a default click that finishes the
 * hosting Activity; setLeftClickListener and setCloseClickListener replace those defaults. Hiding
 * either side uses INVISIBLE, so the title keeps its position.
 */
package com.dorrafen.www.paymentcenter.frameworks.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrafen.www.paymentcenter.R;

public class PaymentCenterHeader1 extends BasePaymentCenterHeader {

    private TextView titleTv;
    private ImageView closeIv;
    private TextView leftTitleTv;

    public PaymentCenterHeader1(Context context) {
        this(context, null);
    }

    public PaymentCenterHeader1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the default finish-on-tap listener on the close icon.
     */
    public void setCloseClickListener(OnClickListener onClickListener) {
        closeIv.setOnClickListener(onClickListener);
    }

    @Override
    public void setLeftClickListener(OnClickListener onClickListener) {
        leftTitleTv.setOnClickListener(onClickListener);
    }

    @Override
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setLeftTitle(String title) {
        leftTitleTv.setText(title);
    }

    @Override
    public void setLeftShown(boolean leftShown) {
        leftTitleTv.setVisibility(leftShown ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setRightShown(boolean rightShown) {
        closeIv.setVisibility(rightShown ? VISIBLE : INVISIBLE);
    }

    @Override
    void initViews() {
        // Inflating with this as root attaches the layout's views directly, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.paymentcenter_widget_header1,this);
        closeIv = (ImageView) findViewById(R.id.paymentcenter_header1_close_iv);
        titleTv = (TextView) findViewById(R.id.paymentcenter_header1_title_tv);
        leftTitleTv = (TextView) findViewById(R.id.paymentcenter_header1_leftTitle_tv);

        leftTitleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an Activity context can be finished; with any other context, such as a
                // wrapping one, the tap does nothing.
                if(getContext() instanceof Activity){
                    ((Activity)getContext()).finish();
                }
            }
        });
        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getContext() instanceof Activity){
                    ((Activity)getContext()).finish();
                }
            }
        });
    }
}
