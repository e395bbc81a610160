package com.google.android.gms.common;

/**
 * Stands in for Google Play services' ConnectionResult (play-services-base): the status codes
 * GoogleApiAvailability answers with.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
}
