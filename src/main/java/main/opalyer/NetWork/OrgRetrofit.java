/*
 * Builds Retrofit service clients and bridges RxJava observables to OnNetCallBack listeners.
 * getInstance lazily creates one shared instance. GetOrgServer makes a new OkHttp client and
 * Retrofit on every call, with Gson decoding and Rx call adaptation. callBack runs a request on
 * the io scheduler and delivers the results on the Android main thread.
 */
package main.opalyer.NetWork;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgRetrofit {

    private static OrgRetrofit orgRetrofit;

    private OrgRetrofit() {
    }

    public static OrgRetrofit getInstance() {
        if (orgRetrofit == null) {
            orgRetrofit = new OrgRetrofit();
        }
        return orgRetrofit;
    }

    /**
     * timeOutTime is in seconds and sets only the connect timeout; read and write timeouts keep
     * the OkHttp defaults. Retrofit rejects a baseHostUrl whose path does not end in a slash.
     */
    public OrglHttpServer GetOrgServer(String baseHostUrl, int timeOutTime) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(timeOutTime, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseHostUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(OrglHttpServer.class);
    }


    public void callBack(Observable observable, final OnNetCallBack onNetCallBack) {
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
                onNetCallBack.onCompleted();
            }

            // RxJava delivers either onError or onCompleted, never both. After a failure the
            // listener therefore gets onFailed but no onCompleted call.
            @Override
            public void onError(Throwable e) {
                onNetCallBack.onFailed();
            }

            @Override
            public void onNext(Object o) {
                onNetCallBack.onSuccess(o);
            }
        };

        // Subscribing starts the request off the main thread, and observeOn then moves all three
        // callbacks onto the main thread.
        Observable observable1 = observable.subscribeOn(Schedulers.io());
        observable1.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
