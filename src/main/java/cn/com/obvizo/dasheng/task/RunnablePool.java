package cn.com.obvizo.dasheng.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 线程池: runs short background jobs (image file reads) on a few daemon threads.
 */
public class RunnablePool {
    private static final int POOL_SIZE = 3;

    private static RunnablePool instance = null;

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(POOL_SIZE, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "RunnablePool");
            t.setDaemon(true);
            return t;
        }
    });

    private RunnablePool() {
    }

    public static synchronized RunnablePool getInstance() {
        if (instance == null) {
            instance = new RunnablePool();
        }
        return instance;
    }

    public void addTaskIntoPool(Runnable task) {
        mExecutor.execute(task);
    }
}
