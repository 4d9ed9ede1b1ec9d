/*
 * Carries one API call's outcome: success flag (false until set), message, data, paging and
 * cookie.
 */
package com.quavivan.edu.live.teacher.support.http;

public class ApiResult {

    public boolean success = false;

    public String message;

    public PageParams paging;

    public Object data;

    public String cookie;

    public ApiResult(PageParams paging){
        this.paging = paging;
    }
}
