package com.quavivan.edu.live.teacher.support.http;

/**
 * The -1 defaults are always overwritten by the constructor arguments.
 */
public class PageParams {
	
    public int tag = -1;
    public int type = -1;
    public String cursor;

    public boolean cancelled = false;
    public boolean enabled = true;

    /** Set: the answer's session cookie comes back in ApiResult.cookie. */
    public boolean keepCookie = false;
    /** Set: the answer is saved in the disk cache under this key. */
    public String cacheKey;

    public PageParams(int tag , int type){
    	this.tag = tag;
    	this.type = type;
    }

}
