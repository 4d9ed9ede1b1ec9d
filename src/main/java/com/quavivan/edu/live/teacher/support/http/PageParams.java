package com.quavivan.edu.live.teacher.support.http;

/**
 * The -1 defaults are always overwritten by the constructor arguments.
 */
public class PageParams {
	
    public int page = -1;
    public int pageSize = -1;
    public String cursor;

    public boolean cancelled = false;
    public boolean enabled = true;

    public PageParams(int page , int pageSize){
    	this.page = page;
    	this.pageSize = pageSize;
    }

}
