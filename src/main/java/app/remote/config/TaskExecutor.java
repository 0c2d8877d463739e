/*
 * Lazily created shared ThreadPoolExecutor with five threads, a 120-second keep-alive and a work
 * queue bounded at five tasks. With the default rejection policy, five running tasks and five
 * queued ones fill it, so an eleventh execute throws RejectedExecutionException.
 */
package app.remote.config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    public static TaskExecutor instance = null;

    public int CORE_POOL_SIZE = 5;
    public int MAXIMUM_POOL_SIZE = 5;
    public long KEEP_ALIVE_SECONDS = 120L;
    public ThreadPoolExecutor executor = null;

    /**
     * Field initializers run in declaration order, so CORE_POOL_SIZE is already 5 here; declaring
     * the queue above it would give a capacity of 0, and the constructor would throw.
     */
    public final ArrayBlockingQueue<Runnable> workQueue =
            new ArrayBlockingQueue<Runnable>(CORE_POOL_SIZE);

    public TaskExecutor() {
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, workQueue);
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }
}
