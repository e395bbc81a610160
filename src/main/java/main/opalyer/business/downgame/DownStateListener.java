/*
 * Callback pair through which a download reports that it has started or stopped.
 */
package main.opalyer.business.downgame;

public interface  DownStateListener
{
    public abstract void  onStop();
    public abstract void  onStart();
}
