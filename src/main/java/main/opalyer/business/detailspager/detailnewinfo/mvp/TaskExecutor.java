/*
 * Lazily created, process-wide holder of a two-thread fixed pool for the presenter's Runnable
 * loaders. shutdown calls shutdownNow, which interrupts running tasks, and clears both fields, so
 * the next getInstance builds a fresh pool.
 */
package main.opalyer.business.detailspager.detailnewinfo.mvp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    public ExecutorService executor = Executors.newFixedThreadPool(2);

    private static TaskExecutor instance;

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    public synchronized void execute(Runnable runnable){
        if (executor!=null)
        executor.execute(runnable);
    }

    public void shutdown(){
        if (executor!=null) {
            executor.shutdownNow();
            executor=null;
            instance=null;
        }
    }

}
