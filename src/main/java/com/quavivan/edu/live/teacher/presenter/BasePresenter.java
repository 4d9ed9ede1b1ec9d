/*
 * Supplies the shared plumbing for the presenters: a weakly held view, a model, and the HTTP
 * service and cache store given at construction. Subclasses attach a model, the UI attaches and
 * detaches its view, and callbacks ask isViewAttached before every view call. onDestroy tears
 * these down in a fixed order.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.model.BaseModel;
import com.quavivan.edu.live.teacher.contract.BaseView;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.HttpService;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {

    /**
     * Weak, so the presenter does not keep the view alive. A collected view counts as detached
     * even while this field is non-null.
     */
    private WeakReference<V> viewRef;

    private M model;

    private HttpService httpClient;

    private CacheStore cacheStore;

    /**
     * Chains to the two-argument constructor with null for both collaborators.
     */
    public BasePresenter() {
        this(null);
    }

    public BasePresenter(HttpService httpClient) {
        this(httpClient, null);
    }

    public BasePresenter(HttpService httpClient, CacheStore cacheStore) {
        this.httpClient = httpClient;
        this.cacheStore = cacheStore;
    }

    public void attachModel(M model) {
        // Only the first model sticks: a later attach is ignored until detachModel clears the
        // field.
        if (!isModelAttached()) {
            this.model = model;
        }
    }

    public void attachView(V view) {
        // A live view is never replaced; call detachView first to swap views. A collected view
        // counts as detached, so a new one is accepted and overwrites the old reference.
        if (!isViewAttached()) {
            viewRef = new WeakReference<V>(view);
        }
    }

    /**
     * Remove reference of View.
     */
    public void detachView() {
        // When the referent is already collected, isViewAttached is false and viewRef is left
        // non-null until the next attachView overwrites it.
        if (isViewAttached()) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public V getView() {
        return isViewAttached() ? viewRef.get() : null;
    }

    /**
     * Remove reference of Model.
     */
    public void detachModel() {
        if (isModelAttached()) {
            model = null;
        }
    }

    public boolean isModelAttached() {
        return model != null;
    }

    /**
     * Returns null after detachModel or onDestroy, which is why subclasses check before use.
     */
    public M getModel() {
        return model;
    }

    /**
     * Detach View, release and detach Model.
     */
    public void onDestroy() {
        // The view goes first so no answer reaches it during teardown; cancelRequests runs before the
        // model reference is dropped.
        detachView();
        if (isModelAttached())
            getModel().cancelRequests();
        detachModel();
    }
}
