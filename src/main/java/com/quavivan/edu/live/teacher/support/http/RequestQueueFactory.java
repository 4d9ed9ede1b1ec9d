package com.quavivan.edu.live.teacher.support.http;

import com.android.volley.RequestQueue;

public class RequestQueueFactory {
	
    /**
     * Same as passing null to the overload below.
     */
    public static RequestQueue createQueue() {
        return createQueue(null);
    }
    
    /**
     * Builds a queue over the given stack, or over a default stack when none is given.
     */
    public static RequestQueue createQueue(com.android.volley.toolbox.BaseHttpStack stack) {

        // A null stack is replaced with a new default HurlStack instance.
        if (stack == null) {
        	stack = new com.android.volley.toolbox.HurlStack();
        }
        
        com.android.volley.toolbox.BasicNetwork network = new com.android.volley.toolbox.BasicNetwork(stack);
        
        // The queue is built and start() is called on it before it is returned.
        RequestQueue queue = new RequestQueue(new com.android.volley.toolbox.NoCache(), network);
        queue.start();
        return queue;
    }

}
