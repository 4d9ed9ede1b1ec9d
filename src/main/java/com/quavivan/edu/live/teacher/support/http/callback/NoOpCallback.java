package com.quavivan.edu.live.teacher.support.http.callback;

import org.xutils.b.d;
import org.xutils.b.g;

/**
 * Every method of g has an empty body, so subclasses override only the callbacks they need.
 */
public class NoOpCallback<ResultType> implements g<ResultType> {

	
	@Override
	public void a() {
		
	}

	@Override
	public void a(long total, long current, boolean isDownloading) {
		
	}

	@Override
	public void a(ResultType result) {
		
	}

	@Override
	public void a(Throwable ex, boolean isOnCallback) {
		
	}

	@Override
	public void a(d cex) {
		
	}

	@Override
	public void b() {
		
	}

	@Override
	public void c() {
		
	}

}
