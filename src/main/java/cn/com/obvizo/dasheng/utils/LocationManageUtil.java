/*
 * Wraps the Baidu location client as a process-wide singleton that takes one location fix per
 * start and hands the result to a single listener. startLocation creates or reuses the client with
 * the options set in the constructor, and starts it only when NetStatusReceiver reports a network.
 * Without a network it calls the listener at once with nulls. The internal BDLocationListener
 * stops the client as soon as the first result arrives and stores the raw location. For successful
 * fix types it also stores the city name, then forwards both to the listener. Callers can read the
 * last result later through getBDLocation and getCityName.
 */
package cn.com.obvizo.dasheng.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.obvizo.dasheng.receiver.NetStatusReceiver;
import cn.com.syratia.jiahaoyou.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位管理
 */
public class LocationManageUtil {
    public static boolean isLocationOK = false;

    private static LocationManageUtil instance = null;

    private LocationClientOption mClientOption = null;

    private LocationClient mLocationClient = null;

    private BDLocation mBDLocation = null;

    private OnLocationListener mListener = null;

    private BDLocationListener mBDLocationListener = new MyLocationListenner();

    /**
     * True whenever no client is running: set when startLocation finds no network or when
     * endLocation stops the client, and cleared when a client is started.
     */
    private boolean isStop = true;

    // 定位到的城市
    private String mCityName = null;

    private LocationManageUtil() {
        setClientOption();
    }

    public static synchronized LocationManageUtil getInstance() {
        if (instance == null) {
            instance = new LocationManageUtil();
        }

        return instance;
    }

    public BDLocation getBDLocation() {
        return mBDLocation;
    }

    public String getCityName() {
        return mCityName;
    }

    public boolean isStop() {
        return isStop;
    }

    private void setClientOption() {
        mClientOption = new LocationClientOption();
        mClientOption.setOpenGps(true);
        mClientOption.setCoorType("bd09ll");
        mClientOption.setPriority(2);
        mClientOption.setPoiExtraInfo(false);
        mClientOption.setProdName(DaShengGasApplication.getInstance()
                .getPackageName());
        // A scan span of 5 * 1000 = 5000 ms would repeat fixes every 5 s, but the listener ends
        // location after the first result, so each start gives one fix; the timeout is 10 * 1000 =
        // 10000 ms.
        mClientOption.setScanSpan(5 * 1000);
        mClientOption.setTimeOut(10 * 1000);
        mClientOption.setAddrType("all");
    }

    /**
     * 开始定位
     */
    public void startLocation(OnLocationListener l) {
        // The listener is replaced on every start, so only whoever called startLocation or
        // setOnLocationListener last is notified.
        mListener = l;
        // 0 表示无网络
        if (NetStatusReceiver.netStatus != 0) {
            if (mLocationClient == null) {
                mLocationClient = new LocationClient(DaShengGasApplication.getInstance().getApplicationContext());
            }
            // Options and the listener are applied on every start because endLocation unregisters
            // the listener and discards the client after each fix.
            mLocationClient.setLocOption(mClientOption);
            mLocationClient.registerLocationListener(mBDLocationListener);
            mLocationClient.start();
            isStop = false;
        } else {
            // Without a network the listener is still called, synchronously and with a null
            // location and city, so a caller always gets a callback even when no fix is attempted.
            dispatchListener(null, null);
            isStop = true;
        }
    }

    /**
     * 停止定位
     */
    public void endLocation() {
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
            // The client is dropped so the next startLocation creates a fresh one; a client that
            // exists but is not started is left in place, and isStop stays unchanged.
            mLocationClient = null;
            isStop = true;
        }
    }

    private void dispatchListener(BDLocation location, String cityName) {
        if (mListener != null) {
            mListener.onReceiveLocation(location, cityName);
        }
    }

    public void setOnLocationListener(OnLocationListener l) {
        mListener = l;
    }

    public boolean locationIsOK(Context context) {
        // The context argument is not used; the result depends only on whether NetStatusReceiver
        // reports a network status other than 0.
        if (NetStatusReceiver.netStatus != 0) {
            return true;
        } else {
            return false;
        }
    }

    class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceivePoi(BDLocation location) {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping first makes each start deliver exactly one result, even though the scan
            // span would otherwise keep reporting.
            endLocation();

            mBDLocation = location;
            if (location != null) {
                int errorCode = location.getLocType();
                // 61: GPS定位, 65: 缓存定位, 161: 网络定位
                if(errorCode == 61 || errorCode == 65 || errorCode == 161) {
                    // mCityName changes only for the fix types listed above and is never cleared,
                    // so an unsuccessful fix still dispatches the city from the last successful
                    // one.
                    mCityName = location.getCity();
                    if (!TextUtils.isEmpty(mCityName)) {
                        // Removes every occurrence of the near_city string resource from the city
                        // name before it is stored and dispatched.
                        mCityName = mCityName.replace(DaShengGasApplication.getInstance().getString(R.string.near_city), "");
                    }
                }
            }

            dispatchListener(location, mCityName);
        }
    }

    public interface OnLocationListener {
        void onReceiveLocation(BDLocation location, String city);
    }
}
