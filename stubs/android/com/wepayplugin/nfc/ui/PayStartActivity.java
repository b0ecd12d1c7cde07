/*
 * Stand-in for the NFC payment plug-in's card-reading screen (com.wepayplugin.nfc.ui), a billing
 * device no registry serves. It reads no card and pays nothing: it finishes at once with the
 * result the caller reads as cancelled, "code" 100, and no card number in "data".
 */
package com.wepayplugin.nfc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("code", 100);
        data.putExtra("data", "{}");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
