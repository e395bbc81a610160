/*
 * Callbacks a download task uses to report a failure (with an error code, a message and the
 * affected file path), its progress value, and its completion.
 */
package main.opalyer.business.downgame;

public interface  DownTaskListener
{
    public abstract void  onFail(int  errorCode,String msg, String   filePath);
    public abstract void  onProgress(int  progressValue);
    public abstract void  onFinish();
}
