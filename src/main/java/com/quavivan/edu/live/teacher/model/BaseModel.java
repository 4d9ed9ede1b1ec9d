/*
 * Base for models that send requests. It keeps the HttpService and an optional CacheStore for
 * subclasses, plus a per-instance requestId for cancelling their requests. The requestId is fixed
 * at construction, so a subclass that tags its requests with hashCode() can cancel them in one
 * call.
 */
package com.quavivan.edu.live.teacher.model;

import com.quavivan.edu.live.teacher.contract.IModel;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.HttpService;

/**
 * model 基类
 */
public class BaseModel implements IModel {

    private HttpService httpClient;
    private CacheStore cacheStore;
    private int requestId;

    public BaseModel(HttpService httpClient) {
        this(httpClient, null);
    }

    public BaseModel(HttpService httpClient, CacheStore cacheStore) {
        // This is hashCode() of this same object, the value subclasses pass when they tag
        // requests.
        requestId = hashCode();
        setHttpClient(httpClient);
        setCacheStore(cacheStore);
    }

    @Override
    public void cancelRequests() {
        // With no client there is nothing to cancel.
        if (getHttpClient() != null) {
            getHttpClient().cancel(Integer.valueOf(getRequestId()));
        }
    }

    public void setCacheStore(CacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }

    public void setHttpClient(HttpService httpClient) {
        this.httpClient = httpClient;
    }

    public HttpService getHttpClient() {
        return httpClient;
    }

    public CacheStore getCacheStore() {
        return cacheStore;
    }

    public int getRequestId() {
        return requestId;
    }
}
