package com.quavivan.edu.live.teacher.support.http;

import com.android.volley.s;

public class RequestQueueFactory {
	
    /**
     * Same as passing null to the overload below.
     */
    public static s createQueue() {
        return createQueue(null);
    }
    
    /**
     * Builds a queue over the given stack, or over a default stack when none is given.
     */
    public static s createQueue(com.android.volley.toolbox.e stack) {

        // A null stack is replaced with a new default f instance.
        if (stack == null) {
        	stack = new com.android.volley.toolbox.f();
        }
        
        com.android.volley.toolbox.a_2 network = new com.android.volley.toolbox.a_2(stack);
        
        // The queue is built and a() is called on it before it is returned.
        s queue = new s(new com.android.volley.toolbox.s(), network);
        queue.a();
        return queue;
    }

}
