/*
 * Holds one lazily created, shared single-thread pool. Every Runnable passed to execute runs on
 * that one worker, one at a time, in the order it was submitted.
 */
package main.opalyer.Root.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    public ExecutorService executor;

   private static TaskExecutor instance;
   private TaskExecutor(){
       executor = Executors.newFixedThreadPool(1);
   }

    public static TaskExecutor getInstance(){


        if (instance == null) {
            synchronized (TaskExecutor.class) {
                // The second check under the lock keeps racing callers from building two pools.
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public synchronized void execute(Runnable r){
        executor.execute(r);
    }

}
