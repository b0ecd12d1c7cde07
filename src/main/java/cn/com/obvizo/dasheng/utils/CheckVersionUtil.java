/*
 * Checks the server for a newer app version, asks the user whether to upgrade, downloads the APK
 * with resume support and hands it to the installer. checkVersion shows a loading box and starts
 * the HTTP request; onHttpRecvOK stores the reply in mNewVersion and posts a code to mHandler,
 * whose handler calls versionUpgrade to show the upgrade dialog. The dialog's OK button calls
 * downLoadApk, which either installs an already complete file or runs getFileFromServer on a
 * worker thread and posts the result back to mHandler. Resume state lives outside the object: the
 * bytes written so far in SpUpdate and the expected size in InfoConfigUtil, keyed by version
 * number. getInstance must be called first, because it sets the static activity that every dialog
 * and toast uses.
 */
package cn.com.obvizo.dasheng.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpDataResponse;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.config.CachePathConstants;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.NewVersion;
import cn.com.obvizo.dasheng.model.pojo.NewVersionInfo;
import cn.com.obvizo.dasheng.receiver.NetStatusReceiver;
import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APP版本更新工具类
 */
public class CheckVersionUtil implements HttpDataResponse {
	/**
	 * Set by onHttpRecvOK and read by versionUpgrade, the dialogs and the size lookups, which
	 * dereference it, so it must hold a reply before any of them run.
	 */
	public NewVersion		mNewVersion; 
	
	/**
	 * These four values are also the message codes that onHttpRecvOK posts to mHandler.
	 */
	public static final int	NO_NEED_UPGRADE = 3;	//不需要版本更新
	public static final int NEED_UPGRADE 	= 4;	//需要版本更新
	public static final int FORCE_UPGRADE 	= 5;	//	强制版本升级
	public static final int WIFI_UPGRADE 	= 6;	//Wifi下强制版本升级
	
	/**
	 * These values equal the literal cases 0, 1 and 2 in mHandler.
	 */
	private static final int DOWNLOAD_FAILED = 0;	//下载失败
	private static final int DOWNLOAD_SUCC = 1;		//下载成功
	private static final int SERVER_ERROR = 2;
	
	private static CheckVersionUtil mInstance = null;
	/**
	 * Static and overwritten by every getInstance call, so all later dialogs and toasts attach to
	 * the most recently passed activity.
	 */
	private static Activity 		mContext = null;
	
	private ProgressDialog 			mDownloadProgressDialog;
	private LoadingDialog 			mLoadingDialog;
	
	private boolean 				isBackground = false; 
	/**
	 * Written by the progress dialog's cancel listener on the UI thread and read by the download
	 * loop on the worker thread.
	 */
	private volatile boolean 		isCancelDownload = false;
	/**
	 * Set by the worker thread or by isFileDone, and read when message 1 installs the file.
	 */
	private File 					mFile = null;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the single instance;
	 * the download thread posts here so that toasts, the install and the dialogs run on that
	 * thread.
	 */
	Handler mHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				TipsToast.getInstance().showTipsError(
								mContext.getString(R.string.msg_upgrade_failed));
				break;
			case 1:
				if(mFile != null){
					ApkUtil.installApk(mContext, mFile.getAbsolutePath());
				}
				
				//强制安装时下载完成后结束当前的Activity
				if(mNewVersion != null && mNewVersion.getForcedupdate() == 1){
					mContext.finish();
				}
				
				break;
			case 2:
				// Background checks stay silent on server errors and on "no update", but cases 4
				// to 6 are not gated, so a background check still shows the upgrade dialog.
				if(isBackground == false){
					mHandler.sendEmptyMessage(1002);
					TipsToast.getInstance().showTipsError(
									mContext.getString(R.string.string_http_service_error));
				}
				break;
			case 3:
				if(isBackground == false){
					mHandler.sendEmptyMessage(1002);
					TipsToast.getInstance().showTipsSuccess(
									mContext.getString(R.string.msg_no_need_upgrade));
				}
				break;
			case 4:
				versionUpgrade(NEED_UPGRADE);
				break;
			case 5:
				versionUpgrade(FORCE_UPGRADE);
				break;
			case 6:
				versionUpgrade(WIFI_UPGRADE);
				break;
			//显示Loading框
			case 1001:
				if(isBackground == false){
					if(mLoadingDialog != null && mLoadingDialog.isShowing() == false){
						mLoadingDialog.showDlg(mContext.getString(R.string.dialog_wait_msg));
					}
				}
				break;
			//关闭Loading框
			case 1002:
				if(isBackground == false){
					if(mLoadingDialog != null){
						mLoadingDialog.closeDlg();
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private CheckVersionUtil(){
	}
	
	public static synchronized CheckVersionUtil getInstance(Activity context) {
		// Replaced even when the instance already exists.
		mContext = context;
		if (mInstance == null) {
			mInstance = new CheckVersionUtil();
		}
		
		return mInstance;
	}
	
	/*
	 *  检测是否需要版本更新
	 *  
	 *  isBack ：是否是后台检测（不显示对话框）
	 */
	public void checkVersion(boolean isBack){
		isBackground = isBack;
		
		if(isBackground == false){
			// A new loading box is made only for foreground checks; messages 1001 and 1002 are
			// ignored while isBackground is true.
			mLoadingDialog = new LoadingDialog(mContext);
		}
		
		// Handled later on the handler's thread, after the request below has been queued.
		mHandler.sendEmptyMessage(1001);
		
		HttpDataRequest httpItem = DaShengGas.getInstance().getVersionUpgrade();
		TaskManager.startHttpDataRequset(httpItem, this);
	}
	
	/*
	 *  版本更新(后台回调函数处理)
	 *  
	 *  upgradeType ： 版本更新
	 */
	public void versionUpgrade(int upgradeType){
		String apkUrl = mNewVersion.getLink();
		
		// An empty link is treated like "no update"; a foreground check then shows the no-upgrade
		// toast.
		if(TextUtils.isEmpty(apkUrl)){
			mHandler.sendEmptyMessage(NO_NEED_UPGRADE);
		}else{
			// No dialog is shown on an activity that is already closing.
			if(mContext.isFinishing()){
				return;
			}
			
			//记录版本信息
			InfoConfigUtil.WriteNewVersion(mNewVersion);
			
			switch (upgradeType) {
			case NEED_UPGRADE: //手动更新提示
				showUpdateDialog(false, apkUrl);
				break;
			case FORCE_UPGRADE:	//强制更新提示
				showUpdateDialog(true, apkUrl);
				break;
			case WIFI_UPGRADE: //wifi下强制更新提示
				// A netStatus of 1 gives the forced dialog, and any other value the optional one.
				if(NetStatusReceiver.netStatus == 1){
					showUpdateDialog(true, apkUrl);	
				}else{
					showUpdateDialog(false, apkUrl);
				}
				break;

			default:
				break;
			}
		}
	}
	
	/*
	 *  版本更新提示对话框
	 */
	public void showUpdateDialog(final boolean isForce, final String path){
		//关闭Loading框
		mHandler.sendEmptyMessage(1002);
		
		final AlertDialog dlg = new AlertDialog(mContext);
		dlg.setTitle(mNewVersion.getVersionname());
		dlg.setMessage(mNewVersion.getContent());
		dlg.setMessageGravity(0);
		
		// A forced dialog has no "later" button and cannot be dismissed, so OK is the only way
		// out.
		if(isForce){
			dlg.setCancelable(false);
		}else{
			dlg.setCancelBtn(mContext.getString(R.string.dialog_later_upgrade), new View.OnClickListener() {
				public void onClick(View v) {
					dlg.closeDlg();
				}
			});
		}
		
		dlg.setOkBtn(mContext.getString(R.string.dialog_now_upgrade), new View.OnClickListener() {
			public void onClick(View v) {
				dlg.closeDlg();
				// On OK the dialog closes and the same forced flag decides whether the download
				// can be cancelled.
				downLoadApk(isForce, path);
			}
		});
		
		dlg.show();
	}
	
	/*
	 * 下载新版本
	 */
	private void downLoadApk(final boolean isForce, final String url){
		LogUtil.i("devtag","downLoadApk: "+url);
		
		//从SP中获取并从磁盘中查找是否已经存在目标文件
		if(isFileDone(url)){
			mHandler.sendEmptyMessage(1);
		}else{
			showDownloadProgressDialog(isForce, url);
			
			//启动下载任务
			new Thread() {
				public void run() {
					try {
						// Runs on the worker thread and updates the progress dialog from there.
						mFile = getFileFromServer(url, mDownloadProgressDialog);
						mDownloadProgressDialog.dismiss();
						if (mFile == null) {
							// A user cancel has already posted message 0 from onCancel, so no
							// second failure toast is sent.
							if (!isCancelDownload) {
								mHandler.sendEmptyMessage(0);
							}
						} else {
							mHandler.sendEmptyMessage(1);
						}
					} catch (Exception e) {
						LogUtil.i("devtag","Exception e");
						e.printStackTrace();
						mDownloadProgressDialog.dismiss();
						mHandler.sendEmptyMessage(0);
					}
				}
			}.start();
		}
	}
	
	/**
	 *显示下载进度框
	 */
	private void showDownloadProgressDialog(boolean isForce, String path){
		//获取版本大小和下载起点
		long versionSize = getVersionSize();
		long downloadStart = getDownloadStart(createNewVersionFile(path));
		
		mDownloadProgressDialog = new ProgressDialog(mContext);
		mDownloadProgressDialog.setCanceledOnTouchOutside(false);
		mDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDownloadProgressDialog.setMessage(mContext.getString(R.string.msg_upgrade_downloading));	
		
		if(isForce){
			mDownloadProgressDialog.setCancelable(false);
		}
		
		mDownloadProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isCancelDownload = true;
				mHandler.sendEmptyMessage(0);
			}
		});	
		
		// The first display is in bytes: a stored size of 2,000,000 with 500,000 bytes on disk
		// shows 500,000 of 2,000,000, and getFileFromServer later switches it to a 0 to 100
		// percentage.
		if(versionSize > 0){
			mDownloadProgressDialog.setMax((int)versionSize);
			mDownloadProgressDialog.setProgress((int)downloadStart);
		}
		
		mDownloadProgressDialog.show();
	}
	
	/**
	 *获取更新版本文件
	 */
	private File getFileFromServer(String path, ProgressDialog progressDialog) throws Exception {
		// Without mounted external storage the method returns null, which the caller reports as a
		// failed download.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
		LogUtil.i("devtag","sdCardExist : "+sdCardExist);
		
		if (!sdCardExist) {
			return null;
		} 
		
		// Cleared here so that a cancel from an earlier attempt does not stop this one.
		isCancelDownload = false;
		
		long startPosition = 0;		//断点续传起始位置
		long curPosition = 0;		//当前位置
		long fileLength = 0;		//文件大小
		
		//下载和保存文件
		File file = createNewVersionFile(path);
		
		//获取下载起点
		startPosition = getDownloadStart(file);
		LogUtil.i("devtag","startPosition : "+startPosition);
		
		curPosition = startPosition;
		
		LogUtil.i("devtag","path: "+path);
        
		//下载路径  
		URL url = new URL(path); 
		
		//打开连接  
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();  
		
		//设置连接超时
		conn.setConnectTimeout(5 * 1000);
		
		//设置下载起点和终点
		conn.setRequestProperty("Range", "bytes=" + startPosition + "-");
		
		//起点没有记录，则先测试网络
		if(startPosition == 0){
			LogUtil.i("devtag","startPosition == 0 start");
			fileLength = setVersionSize(conn);
			LogUtil.i("devtag","startPosition == 0 end");
		}else{
			//检测已下载版本大小是否有效
			fileLength=getVersionSize();
			// A resume point with no recorded size cannot be checked, so the partial file is
			// deleted and the download starts again from byte 0.
			if(fileLength == 0){
				file.delete();
				startPosition = 0;
				curPosition = 0;
				conn.setRequestProperty("Range", "bytes=" + startPosition + "-");
				fileLength = setVersionSize(conn);
			}else{
				LogUtil.i("devtag","conn.connect(); start");
				conn.connect();
				LogUtil.i("devtag","conn.connect(); end");
				// Any answer other than 206 means the range was not honoured and the body starts
				// at byte 0, so writing also restarts at offset 0.
				if(conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL){
					file.delete();
					startPosition = 0;
					curPosition = 0;
				}
			}
		}
		
		//没有文件直接返回空
		if(fileLength == 0){
			LogUtil.i("devtag","fileLength == 0");
			return null;
		}
		
		//如果已下载的文件大小和目标文件大小相等，则文件已下载,直接返回
		if((startPosition != 0) && (startPosition == fileLength)){
			return file;
		}
		
		//显示进度条
		progressDialog.setMax(100);
		// Percentage of the file already on disk, e.g. 500,000 of 2,000,000 bytes gives 25.
		progressDialog.setProgress((int)(((double)curPosition/fileLength)*100));
		
		//下载
        RandomAccessFile fos = new RandomAccessFile(file, "rw");   
        BufferedInputStream bis = null;
        try {
        
        //定位起点
        fos.seek(startPosition);
        
        //读取下载文件流  
        bis = new BufferedInputStream(conn.getInputStream());  
        
        byte[] buffer = new byte[1024]; 
        int len;
        
        //循环将一部分数据写入文件
        while((isCancelDownload==false) && ((len=bis.read(buffer)) != -1)){
        	fos.write(buffer, 0, len);
        	curPosition += len;
			
        	// Saved after every chunk so that an interrupted download can resume from here.
        	SpUpdate.setNewVersionDownloadSize(curPosition);
        	
        	//显示进度条
        	progressDialog.setProgress((int)(((double)curPosition/fileLength)*100));
        }  
        
        } finally {
        if (bis != null) {
        	bis.close(); 
        }
        fos.close(); 
        conn.disconnect();  
        }
        
        //如果下载的大小和版本大小不等，则下载失败。
        if(fileLength != curPosition){
        	LogUtil.i("devtag","fileLength != downloadSize");
        	return null;
        }
        
        // Reset only after a complete download.
        SpUpdate.setNewVersionDownloadSize(0L);
        
        return file;  
    }
	
	/*
	 * 获取下载起始位置
	 */
	private long getDownloadStart(File file){
		//读取配置的下载起始点
		long startPosition = SpUpdate.getNewVersionDownloadSize();
		
		//文件不存在直接从零开始下载
		if(file.exists() == false){
			startPosition = 0;
		}else{
			//如果起始点和文件大小不等，则从文件末尾开始下载
			if(startPosition != file.length()){
				startPosition = file.length();
			}
		} 
		
		return startPosition;
	}
	
	/*
	 * 判断目标文件是否已经下载
	 */
	private boolean isFileDone(String path){
		//创建下载文件
		File file = createNewVersionFile(path);
		
		//读取配置信息
		NewVersionInfo versionInfo = InfoConfigUtil.ReadNewsVersionInfo(mNewVersion.getVersionno());
		// Complete only when the file exists and its length equals the size stored for this
		// version number.
		if(file.exists() && (versionInfo != null) && (file.length() == versionInfo.getVersionSize())){
			mFile = file;
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 *获取新版本文件（不存在时创建缓存目录）
	 */
	private File createNewVersionFile(String path){
		String newVersionName = "DaShengGas.apk";
		// The substring keeps the leading slash, so ".../app.apk" gives "/app.apk", which is
		// joined straight onto the folder path.
		int pos = path.lastIndexOf("/");
		
		if(pos != -1){
			newVersionName = path.substring(pos);	
		}
		
		File catchFolder = new File(CachePathConstants.VERSION_CACHE_PATH);
		if (catchFolder.exists() == false) {
			catchFolder.mkdirs();
		}
		
		//文件
		File file = new File(catchFolder.getPath() + newVersionName);
		
		return file;
	}
	
	/*
	 * 记录版本文件大小
	 * 
	 * 返回文件大小
	 */
	private long setVersionSize(HttpURLConnection conn){
		// The int from getContentLength is widened to long and stored under the version number
		// together with the size.
		long fileLength = conn.getContentLength();
		
		NewVersionInfo versionInfo = new NewVersionInfo();
		versionInfo.setVersionName(mNewVersion.getVersionno());
		versionInfo.setVersionSize(fileLength);
		InfoConfigUtil.WriteNewsVersionInfo(versionInfo.getVersionName(), versionInfo);
		
		return fileLength;
	}
	
	/**
	 *获得版本文件大小
	 */
	private long getVersionSize(){
		// Returns 0 when no size has been stored for this version.
		long versionSize = 0;
		
		NewVersionInfo versionInfo = InfoConfigUtil.ReadNewsVersionInfo(mNewVersion.getVersionno());
		if(versionInfo != null){
			versionSize = versionInfo.getVersionSize();
		}
		
		return versionSize;
	}
	
	@Override
	public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extInfo, Object httpInfo) {
		if(tag.equals(HttpTagDispatch.HttpTag.VERSION_UPGRADE)){
			mNewVersion = (NewVersion)httpInfo;
			// Only a msgcode of 100 is handled as a valid reply; anything else, or a null reply,
			// is reported as a server error.
			if((mNewVersion != null) && (mNewVersion.getMsgcode() == 100)){
				//如果线上版本和当前版本相同，则不需要更新
				if(mNewVersion.getVersionno().equals(MobileUtil.getVersionName())){
					LogUtil.i("devtag","version equals!!!");
					mHandler.sendEmptyMessage(NO_NEED_UPGRADE);
				}else{
					// Values 0 to 3 map to optional, forced, none and network-dependent upgrades;
					// any other value posts no message.
					switch (mNewVersion.getForcedupdate()) {
					case 0:		//手动不强制更新
						mHandler.sendEmptyMessage(NEED_UPGRADE);
						break;
					case 1:		//全部强制更新
						mHandler.sendEmptyMessage(FORCE_UPGRADE);
						break;
					case 2:		//全部无需更新
						mHandler.sendEmptyMessage(NO_NEED_UPGRADE);
						break;
					case 3:		//3G/4G弹出对话框,Wifi直接强制更新
						mHandler.sendEmptyMessage(WIFI_UPGRADE);
						break;
					
					default:
						break;
					}
				}
			}else{
				mHandler.sendEmptyMessage(SERVER_ERROR);
			}
		}
	}

	@Override
	public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode httpRetCode,
			String strCodeInfo) {
		// Request errors and cancellations both end as a server error message.
		if(tag.equals(HttpTagDispatch.HttpTag.VERSION_UPGRADE)){
			mHandler.sendEmptyMessage(SERVER_ERROR);
		}
	}
	
	@Override
	public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {
		if(tag.equals(HttpTagDispatch.HttpTag.VERSION_UPGRADE)){
			mHandler.sendEmptyMessage(SERVER_ERROR);
		}
	}
}
