/*
 * Timer task that moves a ListView by one pixel each time it runs; run executes on the timer
 * thread and only posts a message, so the scroll itself happens on the handler's thread.
 */
package cn.com.obvizo.dasheng.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import java.util.TimerTask;

public class TimeTaskScroll extends TimerTask{
	private ListView listView = null;
	public TimeTaskScroll(ListView listView){
		this.listView = listView;
	}
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this task, so it
	 * must be created on the UI thread for the scroll to run there.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			listView.smoothScrollBy(1, 0);
		}
	};
	
	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}

}
