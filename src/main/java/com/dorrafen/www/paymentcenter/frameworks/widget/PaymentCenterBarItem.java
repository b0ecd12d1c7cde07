/*
 * Settings-style row with a left icon and text, right text, a right arrow and a loading spinner,
 * built from an inflated layout and configured from XML attributes. initViews runs first and fills
 * the view fields; the attribute block then calls the same public setters a caller would use
 * later. setLoading swaps the right text for the spinner.
 */
package com.dorrafen.www.paymentcenter.frameworks.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrafen.www.paymentcenter.R;

public class PaymentCenterBarItem extends RelativeLayout {
    TextView leftTv, rightTv;
    ImageView rightArrowIv, leftDrawableIv;
    ProgressBar loadingPb;

    public PaymentCenterBarItem(Context context) {
        this(context, null);
    }

    public PaymentCenterBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PaymentCenterBarItem);
            try {
                Drawable leftDrawable = arr.getDrawable(R.styleable.PaymentCenterBarItem_leftDrawable);
                // Without a leftDrawable attribute, the icon keeps the visibility set in the
                // layout.
                if (leftDrawable!=null) {
                    setLeftDrawable(leftDrawable);
                }

                String leftText = arr.getString(R.styleable.PaymentCenterBarItem_leftTitle);
                setLeftText(leftText);

                String rightText = arr.getString(R.styleable.PaymentCenterBarItem_rightTitle);
                setRightText(rightText);

                // -1 is the default returned when rightTitleColor is absent; in that case the
                // layout's own text color stays.
                int rightTextColor = arr.getColor(R.styleable.PaymentCenterBarItem_rightTitleColor, -1);
                if (-1 != rightTextColor) {
                    setRightTextColor(rightTextColor);
                }

                // The arrow shows by default, and the spinner stays hidden by default.
                boolean rightArrowShown = arr.getBoolean(R.styleable.PaymentCenterBarItem_showRightArrow, true);
                setRightArrowShown(rightArrowShown);

                boolean rightLoadingShown = arr.getBoolean(R.styleable.PaymentCenterBarItem_showRightLoading, false);
                setLoading(rightLoadingShown);
            } finally {
                arr.recycle();
            }
        }
    }

    public void setRightTextColor(int color) {
        rightTv.setTextColor(color);
    }

    /**
     * The text becomes INVISIBLE rather than GONE, so it keeps its space and the row does not
     * shift while loading.
     */
    public void setLoading(boolean loading) {
        loadingPb.setVisibility(loading ? View.VISIBLE : View.GONE);
        rightTv.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    public void setLeftDrawable(Drawable drawable) {
        // A null drawable is ignored, leaving any current icon and its visibility unchanged.
        if (drawable!=null) {
            leftDrawableIv.setImageDrawable(drawable);
            leftDrawableIv.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftText(CharSequence text) {
        leftTv.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightTv.setText(text);
    }


    public void setRightArrowShown(boolean shown) {
        rightArrowIv.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    private void initViews() {
        // Inflating with attachToRoot false and then adding the view with MATCH_PARENT params
        // makes the child fill this row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.paymentcenter_widget_baritem, this, false);
        addView(view, new LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // These lookups search the child added above, so they must come after addView.
        leftTv = (TextView) findViewById(R.id.paymentcenter_widget_baritem_left_tv);
        rightTv = (TextView) findViewById(R.id.paymentcenter_widget_baritem_right_tv);
        rightArrowIv = (ImageView) findViewById(R.id.paymentcenter_widget_baritem_arrow_iv);
        leftDrawableIv = (ImageView) findViewById(R.id.paymentcenter_widget_baritem_left_iv);
        loadingPb = (ProgressBar) findViewById(R.id.paymentcenter_widget_baritem_loading_pb);
    }
}
