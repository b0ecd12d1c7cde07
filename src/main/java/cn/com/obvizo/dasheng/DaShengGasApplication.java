/*
 * Application subclass that prepares process-wide state when the app starts. The constructor
 * stores the instance in a static field that getInstance reads. onCreate then seeds the network
 * status and storage-mounted flags held in static fields of NetStatusReceiver and
 * ExternalStorageReceiver, and registers those receivers so later broadcasts can update the flags.
 * After that it initializes the map SDK, the push setup and the payment AppContext. It also
 * exposes static login and pre-order fields, a main-thread Handler for posting work and a
 * replaceable map of pay listeners, and it clears the image cache through TaskManager when memory
 * runs low.
 */
package cn.com.obvizo.dasheng;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;

import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.PreOrder;
import cn.com.obvizo.dasheng.model.pojo.PushMessage;
import cn.com.obvizo.dasheng.receiver.ExternalStorageReceiver;
import cn.com.obvizo.dasheng.receiver.NetStatusReceiver;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.utils.JPushInitUtil;
import cn.com.obvizo.dasheng.utils.LogUtil;

import com.baidu.mapapi.SDKInitializer;
import com.dorrafen.www.paymentcenter.AppContext;

import java.util.HashMap;

public class DaShengGasApplication extends Application {
    /**
     * Set in the constructor rather than in onCreate, so it is already non-null while onCreate
     * runs the initialization steps below.
     */
    private static DaShengGasApplication instance;

    /**
     * An instance field, unlike the static login and pre-order fields; nothing in this class reads
     * or writes it.
     */
    public PushMessage mPushMessage;

    /**
     * Static and shared by the whole process; this class never assigns or clears these fields, so
     * their contents and lifetime are up to the callers.
     */
    public static LoginInfo mLoginInfo;
    public static PreOrder mPreOrder;

    public static final int GUIDE_VERSION = 1;
    public static final int SPLASH_VERSION = 1;

    /**
     * Created during construction without an explicit Looper, so it binds to the looper of the
     * thread that constructs the Application, which on Android is the main thread; runOnUIThread
     * relies on that.
     */
    private Handler mObservableHandler = new Handler();

    // 定义一个map，保存每个请求的回调函数
    private HashMap<String, Object> mWxPayListener = new HashMap<String, Object>();

    public DaShengGasApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the SDK setup below, so the network and storage flags are seeded and their
        // receivers registered first.
        setNetAndSDCard();

        SDKInitializer.initialize(this);

        JPushInitUtil.init(this);

        /*
            初始化易极付
         */
        AppContext.setInstance(this);
        AppContext.setDebugMode(false);
        AppContext.setLog(true);
    }

    /**
     * The lock guards only a read of a field that is set once, in the constructor.
     */
    public synchronized static DaShengGasApplication getInstance() {
        return instance;
    }

    /**
     * 在UI线程执行任务
     */
    public void runOnUIThread(Runnable r) {
        // post always queues r, even when called on the main thread, so r runs after the current
        // message finishes rather than immediately.
        mObservableHandler.post(r);
    }

    /**
     * 获取监听支付的注册的反馈事件
     */
    public HashMap<String, Object> getPayListener() {
        return mWxPayListener;
    }

    /**
     * 注册监听支付的事件
     */
    public void setPayListener(HashMap<String, Object> data) {
        // Replaces the whole map instead of merging entries, so callers that still hold the map
        // returned earlier by getPayListener keep a reference that no longer matches.
        mWxPayListener = data;
    }

    /**
     * 功能：网络检测，并注册网络与存储卡监听
     */
    public void setNetAndSDCard() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // When there is no active network, the per-type infos decide, with mobile checked before
        // wifi. When there is an active network, it counts as mobile if the mobile info is
        // connected or connecting, and as wifi (1) otherwise. Example: active info null, mobile
        // disconnected and wifi connecting gives 1.
        NetworkInfo allNetInfo = manager.getActiveNetworkInfo();
        // netStatus：0 无网络，1 wifi，2 移动网络
        if (null == allNetInfo) {
            // isConnectedOrConnecting also covers isConnected, so a network that is still
            // connecting counts as up.
            if (mobileNetInfo != null && (mobileNetInfo.isConnected() || mobileNetInfo.isConnectedOrConnecting())) {
                NetStatusReceiver.netStatus = 2;
            } else {
                if (wifiNetInfo != null && (wifiNetInfo.isConnected() || wifiNetInfo.isConnectedOrConnecting())) {
                    NetStatusReceiver.netStatus = 1;
                } else {
                    NetStatusReceiver.netStatus = 0;
                }
            }
        } else {
            if (allNetInfo.isConnected() || allNetInfo.isConnectedOrConnecting()) {
                if (mobileNetInfo != null && (mobileNetInfo.isConnected() || mobileNetInfo.isConnectedOrConnecting())) {
                    NetStatusReceiver.netStatus = 2;
                } else {
                    NetStatusReceiver.netStatus = 1;
                }
            } else {
                // An active network that is neither connected nor connecting gives 0 whatever the
                // per-type infos report.
                NetStatusReceiver.netStatus = 0;
            }
        }

        String status = Environment.getExternalStorageState();
        // Only the exact mounted state gives true; read-only mounts, removal and all other states
        // give false.
        ExternalStorageReceiver.isSDCardMounted = Environment.MEDIA_MOUNTED.equals(status);
        // 注册网络监听器
        IntentFilter filterNet = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        NetStatusReceiver netRecerver = new NetStatusReceiver();
        registerReceiver(netRecerver, filterNet);

        // 设置一个外部事件监听
        IntentFilter filterStorage = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        // Media broadcasts carry a file URI for the volume, so without the file data scheme this
        // filter would not match them.
        filterStorage.addDataScheme("file");
        filterStorage.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filterStorage.addAction(Intent.ACTION_MEDIA_REMOVED);
        filterStorage.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        ExternalStorageReceiver storageReceiver = new ExternalStorageReceiver();
        registerReceiver(storageReceiver, filterStorage);
    }

    /**
     * 功能：当内存吃紧的时候清理图片缓存
     */
    @Override
    public void onLowMemory() {
        LogUtil.d("smallImageCache", "JiaYouBaoApplication-》内存吃紧！");
        // The cache is cleared before the call is passed on to the framework's default handling.
        TaskManager.clearImageCache();
        super.onLowMemory();
    }
}
