/*
 * Receives the success, failure and completion signals of a network call.
 */
package main.opalyer.NetWork;

public interface OnNetCallBack<T> {

    public void onSuccess(T t);

    public void onFailed();

    public void onCompleted();
}
