/*
 * TextView that, after each layout pass, right-aligns its text when the text fits in the view on
 * one line and left-aligns it otherwise.
 */
package com.dorrafen.www.paymentcenter.frameworks.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class SmartLeftRightTextView extends TextView {

    public SmartLeftRightTextView(Context context) {
        super(context);
    }

    public SmartLeftRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Paint paint = new Paint();
        Log.d("","textSize:"+getTextSize());
        paint.setTextSize(getTextSize());
        // Measures the whole text as one line using a fresh Paint that carries only the text size.
        float width = paint.measureText(getText().toString());
        Log.d("","width:"+width);
        // Example: 200 px of text with 10 + 10 padding gives 220; a 300 px view right-aligns,
        // while a 220 px view left-aligns because the test is strict.
        width+=getPaddingLeft()+getPaddingRight();
        Log.d("","width:"+width);
        Log.d("","getMeasuredWidth:"+getMeasuredWidth());
        // right-align text that fits, otherwise left-align
        if(width < getMeasuredWidth()){
            Log.d("","gravity:right");
            setGravity(Gravity.RIGHT);
        }else{
            Log.d("","gravity:left");
            setGravity(Gravity.LEFT);
        }
    }
}
