/*
 * Checks whether NFC can be used right now. When the hardware exists but is switched off, it shows
 * a dialog offering to open the system settings. The result reflects only the state at the time of
 * the call, and the user's choice in the dialog does not change it.
 */
package com.yj.www.frameworks.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;

import com.yj.www.frameworks.app.CustomDialog;

public class NfcUtil {

    public static boolean checkNFCEnabled(final Context context) {
        boolean isEnabled = false;
        
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // No adapter means no NFC hardware, and false is returned without any dialog.
        if (nfcAdapter == null) {
            // "设备没有NFC硬件"

        } else {
            if (!nfcAdapter.isEnabled()) {
                // "设备有NFC硬件，但是用户没有开启此功能"
                CustomDialog.Builder b = new CustomDialog.Builder(context);
                b.setTitle("提示");
                b.setMessage("检测到您并没有开启NFC设置，是否打开NFC？");
                b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String action = Settings.ACTION_WIRELESS_SETTINGS;
                        try {
                            // ACTION_NFC_SETTINGS is looked up by reflection. If the field is
                            // missing or null, the catch keeps the general wireless-settings
                            // action.
                            String ACTION_NFC_SETTINGS = (String) Settings.class.getDeclaredField("ACTION_NFC_SETTINGS").get(null);
                            if (ACTION_NFC_SETTINGS != null) {
                                action = ACTION_NFC_SETTINGS;
                            } else {
                                throw new IllegalStateException();
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                        
                        Intent intent = new Intent(action);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                // show returns at once, so the method returns false while the dialog is still on
                // screen.
                b.create().show();
            } else {
                // Only this branch, with hardware present and switched on, yields true.
                isEnabled = true;
            }
        }
        
        return isEnabled;
    }
}
