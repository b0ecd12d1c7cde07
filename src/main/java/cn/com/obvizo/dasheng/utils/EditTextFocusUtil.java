/*
 * Makes an EditText hide its hint while focused and restore it afterwards, using the view's tag as
 * the saved hint text.
 */
package cn.com.obvizo.dasheng.utils;

import android.view.View;
import android.widget.EditText;

public class EditTextFocusUtil {

    public static void editTextFocus(EditText et) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            private String tag;
            private String hint;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if( v instanceof  EditText ) {
                    // The tag and the hint must both be set, or toString throws a
                    // NullPointerException.
                    tag = v.getTag().toString();
                    hint = ((EditText) v).getHint().toString();
                    if (!hasFocus) {
                        // A custom hint different from the tag is left alone; only an empty hint
                        // or one equal to the tag is switched.
                        if (tag.equals(hint) || "".equals(hint)) {
                            ((EditText) v).setHint(tag);
                        }
                    } else {
                        if (tag.equals(hint) || "".equals(hint)) {
                            ((EditText) v).setHint("");
                        }
                    }
                }
            }
        });
    }
}
