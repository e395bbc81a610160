/*
 * Default factory: each call returns a new request object, so settings made on one request never
 * carry over to the next.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

public class DefaultHttp extends AbsractWebFactory {

    @Override
    public OrgWebGet createGet() {

        return new OrgWebGet();
    }

    @Override
    public OrgWebPost createPost() {
        return new OrgWebPost();
    }

    @Override
    public OrgWebPostEncrypt createPostEncrypt() {
        return new OrgWebPostEncrypt();
    }
}
