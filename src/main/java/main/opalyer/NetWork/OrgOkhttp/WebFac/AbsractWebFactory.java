/*
 * Abstract factory with one creator per request kind: GET, POST, encrypted POST.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

public abstract class AbsractWebFactory {
    public abstract OrgWebGet createGet();
    public abstract OrgWebPost createPost();
    public abstract OrgWebPostEncrypt createPostEncrypt();

}
