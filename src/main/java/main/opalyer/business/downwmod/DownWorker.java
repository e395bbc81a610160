/*
 * Runs one DownGroupTask on a new thread and holds a fixed pool sized to the processor count.
 * startTask launches the thread only while the pool is not null. stop shuts the pool down and sets
 * it to null, so a stopped worker starts no further task. stop does not interrupt the launched
 * thread itself; the group task leaves through its own polling.
 */
package main.opalyer.business.downwmod;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
具体执行某个beGindex 的组合下载任务
 */
public class DownWorker {

    public int threadCount = 4;//下载线程数
    public ExecutorService executor;
    public boolean running = false;
    public byte[] lock = new byte[1];
    private Thread thread;

    public DownWorker(){
        lock[0] = 0;
        threadCount = Runtime.getRuntime().availableProcessors();
        executor = Executors.newFixedThreadPool(threadCount);
    }

    public void startTask(String beGindex, String groupId, String guid){
        if (executor != null){

            thread = new Thread(new DownGroupTask(beGindex, groupId, guid));
            thread.start();

        }
    }


    public void stop(){
        if (executor != null){
            executor.shutdownNow();
            executor = null;
        }
    }
}
