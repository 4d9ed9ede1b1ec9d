/*
 * Volley filter that selects requests whose tag matches a stored tag.
 */
package com.quavivan.edu.live.teacher.support.http;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Request删除过滤器
 */
class TagFilter implements RequestQueue.RequestFilter{
	
	final Object tag;
	final RequestManager owner;
	
	TagFilter(RequestManager owner , Object tag){
		this.owner = owner;
		this.tag = tag;
	}
	
	@Override
	public boolean apply(Request<?> request) {
		
		Object rTag = request.getTag();
		
		// Integer tags compare by value, because equal boxed values can be distinct objects. Other
		// tags compare by reference, so equal but separate strings never match.
		if(rTag instanceof Integer && tag instanceof Integer){
			Integer rTagInt = (Integer) rTag;
			Integer tagInt = (Integer) tag;
			if(rTagInt.intValue() == tagInt.intValue()){
				return true;
			}
		}else{
			if(rTag == tag){
				return true;
			}
		}
			
		return false;
	}

}
