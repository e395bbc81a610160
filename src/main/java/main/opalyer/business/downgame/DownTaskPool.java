/*
 * Starts download work and holds a fixed thread pool sized to the device's processor count.
 * `start` runs a `DownTask` on its own new thread, not on the pool. `stop` shuts the pool down at
 * once and drops the reference. `md5Hex` is a standalone helper that turns a byte array into a
 * lowercase hex MD5 string.
 */
package main.opalyer.business.downgame;

import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownTaskPool
{
    public ExecutorService   executorService;
    public int                         threadCount;
    public boolean                   running;
    public byte[]                      regLock;
    private Thread                   downMgrThread;                  //下载任务管理线程

    public  DownTaskPool()
    {
        // This value of 4 is replaced a few lines later by the processor count, so it only matters
        // if that later line is removed.
        threadCount = 4;
        regLock = new byte[1];
        regLock[0] = 0;
        running = false;
        // The pool size comes from the processor count, so it varies by device; for example, an
        // 8-core device gets 8 worker threads.
        threadCount = Runtime.getRuntime().availableProcessors();
        executorService = Executors.newFixedThreadPool(threadCount);
    }

    public  void  start(int  type,String  path)
    {
        // A negative type is ignored, and no thread is created.
        if(type>=0){
            // Each call creates and starts a fresh thread and overwrites `downMgrThread`, so the
            // pool keeps a reference only to the most recently started one.
            downMgrThread = new Thread(new DownTask(type,path));
            downMgrThread.start();
        }
    }
    //立即停止线程池
    public void stop(){
     // `shutdownNow` interrupts running tasks and discards queued ones. The field is then set to
     // null, so any later use of `executorService` on this instance needs a new pool.
     executorService.shutdownNow();
        executorService = null;
    }
    /**
     * 计算byte数组的MD5摘要，并转换为表示16进制值的字符串
     *
     * @param md5
     *            需要计算摘要的byte数组
     * @return 转换后的MD5摘要字符串
     */
    public static String md5Hex(byte[] md5) {
        // Stays null when the input is null or when `MessageDigest` throws, so callers must handle
        // a null result.
        String hs = null;
        if (md5 != null) {
            StringBuffer sb = new StringBuffer("");
            MessageDigest md;
            try {
                md = MessageDigest.getInstance("MD5");
                md.update(md5, 0, md5.length);
                byte[] b = md.digest();

                // The MD5 digest is 16 bytes, which gives a 32-character string.
                for (int i = 0; i < b.length; i++) {
                    int v = b[i];
                    // Java bytes are signed, so negative values are shifted into 0..255; for
                    // example, byte -1 becomes 255 and prints as "ff".
                    if (v < 0) {
                        v += 256;
                    }
                    // Pads single-digit values so every byte takes two characters; for example, 10
                    // becomes "0a" rather than "a".
                    if (v < 16) {
                        sb.append("0");
                    }
                    sb.append(Integer.toHexString(v));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return hs;
            }
            hs = sb.toString();
        }
        return hs;
    }

}
