/*
 * Sends POST requests whose body is the parameter map rendered by OrgWeb.hashMap2UrlPs, with a
 * response cache in front of the network. Every request method first checks that url and hashMap
 * are set and applies the timeout. It then builds a cache key from url plus the parameters and
 * asks readUrlCache for a stored body. Only when that lookup is empty is the request built with
 * setHttpHeaders and sent through client. A successful body goes to ComUOfflineManager and is then
 * written back under the same key; the network path of getOkHttpResponse does neither and returns
 * the raw Response.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.NetWork.OrgOkhttp.OrgWebUtility;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;
import main.opalyer.util.StringUtil;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The setters only delegate to OrgWebBase; url and hashMap must be set before any request method
 * runs, or that method returns null or does nothing.
 */
public class OrgWebPost extends OrgWebBase {

	@Override
	public ImpOrgWebBase url(String rs) {
		return super.url( rs );
	}

	@Override
	public ImpOrgWebBase setParam( HashMap<String, String> hashMap) {
		return super.setParam( hashMap );
	}

	@Override
	public ImpOrgWebBase setTimeout(int time) {
		return super.setTimeout( time );
	}

	@Override
	public ImpOrgWebBase setExpress(String urlExpress) {
		return super.setExpress( urlExpress );
	}

	/**
	 * Blocking call returning the raw body text. Returns null when url or hashMap is missing or
	 * the server answers with a non-success status; a non-empty cached string is returned as is,
	 * without touching the network or ComUOfflineManager.
	 */
	@Override
	public String getResultSynBeString() throws Exception {
		String result=null;
		if (url==null||hashMap==null){
			return result;
		}
		setTimeout();
		boolean szUrl= true;
		// The cache key always encodes parameters with true, while the body uses isUrlEncode, so
		// toggling isUrlEncode does not change which cache entry is used. Example: url U and
		// parameter string P give the key U?P.
		String cpas = OrgWeb.hashMap2UrlPs(hashMap, szUrl);
		String turl =String.format( "%s?%s" ,url,cpas );

		result= readUrlCache( turl );
		if ( StringUtil.isEmpty(result) ) {
			// The URL sent carries no query string; the parameters travel only in the body,
			// labelled with OrgWebUtility.MEDIA_TYPE_JSON.
			RequestBody body = RequestBody.create( OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs( hashMap, isUrlEncode ) );
			// An empty string goes where OrgWebPostEncrypt passes its computed sign.
			Request request = setHttpHeaders( new Request.Builder().cacheControl( getCacheControl( true) ).url( url ).post( body ), "" ).build();
			Response response = client.newCall( request ).execute();
			if ( response.isSuccessful() ) {
				result = response.body().string();
				// The body is dispatched before it is cached; a failed response is neither
				// dispatched nor cached.
				ComUOfflineManager.getInstance().dispatchResponse(result);
				wtiteCache( turl, result );
			} else {
				result = null;
			}
		}

		return result;
	}

	/**
	 * useCache is ignored; the no-arg overload always does the cache lookup first.
	 */
	@Override
	public String getResultSynBeString(boolean useCache) throws Exception {
		return getResultSynBeString();
	}

	/**
	 * Blocking call that parses the body, cached or fresh, into DResult with Gson and runs check()
	 * on it. Returns null if url or hashMap is missing, if the status is not successful, or if
	 * Gson yields null for the text.
	 */
	@Override
	public DResult getResultSyn()throws Exception {
		DResult result =null;
		if (url==null||hashMap==null){
					return result;
				}
		setTimeout();
		String reString=null;
		boolean szUrl= true;
		String cpas = OrgWeb.hashMap2UrlPs(hashMap, szUrl);
		String turl =String.format( "%s?%s" ,url,cpas );
		reString = readUrlCache( turl );
		if ( !StringUtil.isEmpty(reString) ) {
			result = new Gson().fromJson(reString,DResult.class);
			if (result!=null)
			result.check();
		}else{
			RequestBody body = RequestBody.create( OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs( hashMap, isUrlEncode ) );
			Request request = setHttpHeaders( new Request.Builder().url( url ).cacheControl( getCacheControl( true ) ).post( body ), "" ).build();
			Response response = client.newCall( request ).execute();
			if ( response.isSuccessful() ) {
				reString = response.body().string();
				result = new Gson().fromJson(reString,DResult.class);
				if (result!=null)
					result.check();
				// check() has already run, but it is the raw text, not the checked object, that is
				// dispatched and stored in the cache.
				ComUOfflineManager.getInstance().dispatchResponse(reString);
				wtiteCache( turl, reString );
			}
		}
		return result;
	}

	/**
	 * Returns null for any argument; no request is made.
	 */
	@Override
	public DResult getResultSyn(boolean useCache) throws Exception {
		return null;
	}

	/**
	 * Asynchronous variant. On a cache hit onSuccess runs synchronously on the calling thread
	 * before execute returns. If url or hashMap is missing the listener is never called, and an
	 * exception while building the request is only printed, which also leaves the listener
	 * uncalled.
	 */
	@Override
	public void execute(final OrgWebOnListener<DResult> listener) {
		try {
			if (url==null||hashMap==null){
				return ;
			}
			setTimeout();
			boolean szUrl= true;
			String cpas = OrgWeb.hashMap2UrlPs(hashMap, szUrl);
			final String urlAll =String.format( "%s?%s" ,url,cpas );
			String reString = readUrlCache( urlAll );

			if ( !StringUtil.isEmpty(reString) ) {
				DResult result = new Gson().fromJson(reString,DResult.class);
				if (result!=null)
					result.check();
				listener.onSuccess(result);
			}else {
				RequestBody body = RequestBody.create( OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs( hashMap, isUrlEncode ) );
				Request request = setHttpHeaders( new Request.Builder().cacheControl( getCacheControl( true ) ).url( url ).post( body ), "" ).build();
				Call call = client.newCall( request );
				// onResponse runs on an OkHttp worker thread, so the listener is called off the
				// caller's thread. HTTP error statuses also land here and are reported as
				// failures without being cached.
				call.enqueue( new Callback() {
					@Override
					public void onFailure( Call call, IOException e ) {
						// The IOException is dropped; both failure paths in this callback pass
						// null to onFailed.
						listener.onFailed( null );
					}

					@Override
					public void onResponse( Call call, Response response ) throws IOException {
						if ( !response.isSuccessful() ) {
							response.close();
							listener.onFailed( null );
							return;
						}
						Gson gson =new Gson();
						String reString = response.body().string();
						DResult result = gson.fromJson(reString,DResult.class);
						if (result!=null)
							result.check();
						// Dispatch, cache write and onSuccess run in that order on the worker
						// thread.
						ComUOfflineManager.getInstance().dispatchResponse(reString);
						wtiteCache( urlAll, reString );
						listener.onSuccess( result );
					}
				} );
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as execute, but the listener gets the raw body string with no Gson parsing, so a
	 * cache hit hands back the stored text unchanged.
	 */
	@Override
	public void executeGetS( final OrgWebOnListener<String> listener ) {
		try {
			if (url==null||hashMap==null){
				return ;
			}
			setTimeout();
			boolean szUrl= true;
			String cpas = OrgWeb.hashMap2UrlPs(hashMap, szUrl);
                final String urlAll =String.format( "%s?%s" ,url,cpas );
			String reString = readUrlCache( urlAll );
			if ( !StringUtil.isEmpty(reString) ) {
				listener.onSuccess(reString);
			}else {
				RequestBody body = RequestBody.create( OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs( hashMap, isUrlEncode ) );
				Request request = setHttpHeaders( new Request.Builder().cacheControl( getCacheControl( true ) ).url( url ).post( body ), "" ).build();
				Call call = client.newCall( request );
				call.enqueue( new Callback() {
					@Override
					public void onFailure( Call call, IOException e ) {
						listener.onFailed( null );
					}

					@Override
					public void onResponse( Call call, Response response ) throws IOException {
						if ( !response.isSuccessful() ) {
							response.close();
							listener.onFailed( null );
							return;
						}
						String reString = response.body().string();
                        ComUOfflineManager.getInstance().dispatchResponse(reString);
						wtiteCache( urlAll, reString );
						listener.onSuccess( reString );
					}
				} );
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live OkHttp Response, which the caller must read and close. Null comes back both
	 * when url or hashMap is missing and when the cache already holds a body, so null does not
	 * mean failure; non-success statuses are returned as is.
	 */
	@Override
	public Response getOkHttpResponse()throws Exception {

		Response response = null;
		if (url==null||hashMap==null){
			return response;
		}
		setTimeout();

		boolean szUrl= true;
		String cpas = OrgWeb.hashMap2UrlPs(hashMap, szUrl);
		String reString = readUrlCache( String.format( "%s?%s" ,url,cpas ) );
		if (StringUtil.isEmpty(reString)){
			RequestBody body = RequestBody.create( OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs( hashMap, isUrlEncode ) );
			Request request = setHttpHeaders( new Request.Builder().cacheControl( getCacheControl( true ) ).url( url ).post( body ), "" ).build();
			response = client.newCall( request ).execute();
		}
		return  response;
	}

}
