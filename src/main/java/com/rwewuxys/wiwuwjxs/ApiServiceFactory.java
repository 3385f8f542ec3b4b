package com.rwewuxys.wiwuwjxs;

import com.jj.battery.followspot.R;
import com.yeteiss.kieysk.AppContextHolder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the backend service. Its base URL is the api_base_url setting; the system property
 * api.base.url, when set, overrides it (tests and the start command point it at the stand-in
 * they start). The service is built once per base URL and shared.
 */
public class ApiServiceFactory {
    public static final String BASE_URL_PROPERTY = "api.base.url";

    private static String serviceUrl;
    private static ApiService service;

    /** Every caller passes 1: the app has one backend. */
    public ApiServiceFactory(int type) {
    }

    public ApiService getService() {
        // The property is read on every call, so a test can repoint the service between calls. The
        // string resource is only the default.
        String url = System.getProperty(BASE_URL_PROPERTY,
                AppContextHolder.Companion.getCONTEXT().getString(R.string.api_base_url));
        // The lock keeps serviceUrl and service in step when two threads ask at once.
        synchronized (ApiServiceFactory.class) {
            // The service is rebuilt only when the URL changed; a repeat call with the same URL
            // returns the cached instance.
            if (!url.equals(serviceUrl)) {
                service = new Retrofit.Builder()
                        .baseUrl(url)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(ApiService.class);
                serviceUrl = url;
            }
            return service;
        }
    }
}
