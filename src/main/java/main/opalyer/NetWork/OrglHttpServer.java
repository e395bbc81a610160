/*
 * Declares a GET of m/cfg.php, relative to the base URL, with device and andriod_ver query
 * parameters, decoded into DBasePathUrl.
 */
package main.opalyer.NetWork;

import main.opalyer.NetWork.Data.DBasePathUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface OrglHttpServer {

    @GET("m/cfg.php")
    public Observable<DBasePathUrl> getString(@Query("device") String device, @Query("andriod_ver") String andriod_ver);
}
