/*
 * Lazily created singleton that loads files bundled in the app's assets. getTemplate reads a text
 * asset once and then serves the cached text. getCityList deserializes the city list shipped at
 * config/CityList.dat. readAssetsFile copies an asset into memory in 256-byte chunks and decodes
 * it with the platform default charset.
 */
package cn.com.obvizo.dasheng.utils;

import android.content.Context;

import cn.com.obvizo.dasheng.model.pojo.CityList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TempManager {
    private static TempManager tempManager = null;
    private static final String CONFIG = "config";
    private static final String CITY_LIST = "CityList.dat";
    private String mTemplate = null;

    private TempManager() {

    }

    public static synchronized TempManager getManager() {
        if (tempManager == null) {
            tempManager = new TempManager();
        }
        LogUtil.i("TempManager", "tempManager:" + tempManager.toString());
        return tempManager;
    }

    private String readAssetsFile(Context context, String file) {
        ByteArrayOutputStream outStream = null;
        InputStream in = null;
        try {
            outStream = new ByteArrayOutputStream();
            in = context.getApplicationContext().getAssets().open(file);
            // Writing only len bytes of each read keeps a partial last chunk exact: a 600-byte
            // file is copied as 256, 256 and 88 bytes.
            byte[] buffer = new byte[256];

            while (true) {
                int len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                outStream.write(buffer, 0, len);
                buffer = new byte[256];
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 读取出错时返回已读到的内容
        return outStream == null ? null : new String(outStream.toByteArray());
    }

    public String getTemplate(Context context, String file) {
        if (mTemplate == null) {
            // The file argument matters only on the first call; after that the cached text of that
            // first file is returned for any name. A missing asset leaves an empty string, and
            // that is cached too.
            mTemplate = readAssetsFile(context, file);
        }
        LogUtil.i("TempManager", "mTemplate:" + mTemplate.hashCode());
        return mTemplate;
    }

    public CityList getCityList(Context context) {
        CityList cityList = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG + File.separator + CITY_LIST);
            // Only IOException is caught, so a missing asset yields null while a failed cast of
            // the deserialized object propagates to the caller.
            cityList = (CityList) FileUtil.readSerObjectFromInStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cityList;
    }
}
