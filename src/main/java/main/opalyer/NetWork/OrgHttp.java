/*
 * getInstance lazily creates one shared OrgHttp on the first call and returns that same instance
 * afterwards.
 */
package main.opalyer.NetWork;

public class OrgHttp {
    public OrgRetrofit orgRetrofit;
    private static OrgHttp orgHttp;
    private void OrgRetrofit() {
        orgHttp = new OrgHttp();
    }

    public static OrgHttp getInstance() {
        if (orgHttp == null) {
            orgHttp = new OrgHttp();
        }
        return orgHttp;
    }

}
