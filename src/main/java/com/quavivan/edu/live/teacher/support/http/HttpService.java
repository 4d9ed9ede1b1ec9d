/*
 * Declares HTTP calls that deliver an ApiResult with PageParams to a ResultListener, and
 * cancellation by tag object or string tag.
 */
package com.quavivan.edu.live.teacher.support.http;

import java.util.Map;

/**
 *
 * 执行HTTP接口访问服务对象
 */
public interface HttpService {
	
    public void get(String path ,Map<String, String> map ,ResultListener<ApiResult> listener, PageParams page);

    public void request(int method , String path ,Map<String, String> map ,ResultListener<ApiResult> listener, PageParams page);
    
    /**
     * Unlike request, takes separate body and header maps.
     */
    public void requestWithBody(int method , String path , Map<String , String> body , Map<String, String> headers ,ResultListener<ApiResult> listener, PageParams page);
    
    public void cancel(Object tag);
    
    public void cancelByTag(String tag);

}
