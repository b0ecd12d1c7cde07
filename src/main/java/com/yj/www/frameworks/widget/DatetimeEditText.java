package com.yj.www.frameworks.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date field: a tap opens a date picker instead of the keyboard, and the text holds the date as
 * yyyy-MM-dd.
 */
public class DatetimeEditText extends EditText {

    private static final String FORMAT = "yyyy-MM-dd";

    private OnDateSetListener onDateSetListener;
    private OnCancelListener onCancelListener;
    private int cancelTextResId;

    public DatetimeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }

    /**
     * Called with the picked date as yyyy-MM-dd; the listener sets the text. Without a listener
     * the field sets it itself.
     */
    public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    /**
     * Adds a button with this text to the picker; pressing it calls the listener.
     */
    public void setOnCancelListener(int buttonTextResId, OnCancelListener onCancelListener) {
        this.cancelTextResId = buttonTextResId;
        this.onCancelListener = onCancelListener;
    }

    /**
     * The date of the text, written with pattern.
     */
    public String getValueByFormatter(String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(getDateValue());
    }

    public Date getDateValue() throws ParseException {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(getText().toString());
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(getDateValue());
        } catch (ParseException e) {
            // no date yet: start from today
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, monthOfYear, dayOfMonth);
                String dateText = new SimpleDateFormat(FORMAT, Locale.CHINA).format(picked.getTime());
                if (onDateSetListener != null) {
                    onDateSetListener.onDateSet(dateText);
                } else {
                    setText(dateText);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (onCancelListener != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getContext().getText(cancelTextResId),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            onCancelListener.onCancel();
                        }
                    });
        }
        dialog.show();
    }

    public interface OnDateSetListener {
        public void onDateSet(String dateText);
    }

    public interface OnCancelListener {
        public void onCancel();
    }
}
