/*
 * Callback contract with one failure hook and one success hook, each receiving a typed response.
 */
package main.opalyer.NetWork.OrgOkhttp.impcallback;

/********************************************************
 *Desc: 网页接口
 ********************************************************/
public interface OrgWebOnListener<T>
{
    void onFailed(T response);

    void onSuccess(T response);
}
