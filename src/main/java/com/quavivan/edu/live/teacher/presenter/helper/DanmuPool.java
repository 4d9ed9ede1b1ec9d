/*
 * Holds danmu views that could not be shown yet, in two queues by priority; acquire drains
 * priority 1 before priority 2, and within a queue returns items in the order they were recycled.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import com.quavivan.edu.live.teacher.view.custom.danmu.Danmu;

import java.util.Stack;

public class DanmuPool {

    private Stack<Danmu> priorityOneStack = new Stack<>();
    private Stack<Danmu> priorityTwoStack = new Stack<>();

    DanmuPool() {
    }

    // Takes the oldest item (index 0) out of the stack
    private Danmu popFrom(Stack<Danmu> stack) {
        Danmu item = null;
        if (!isStackEmpty(stack)) {
            // push appends at the end, so recycling A then B makes acquire return A, then B, then
            // null once both queues are empty.
            item = stack.get(0);
            stack.remove(0);
        }

        return item;
    }

    public Danmu acquire() {
        Danmu item = popFrom(priorityOneStack);
        if (null == item ) {
            item = popFrom(priorityTwoStack);
        }
        return item;
    }

    public void recycle(Danmu danmu) {
        if (null != danmu) {
            int priority = danmu.getPoriority();
            // Priorities other than 1 and 2 are dropped and never returned by acquire.
            switch (priority) {
                case 1:
                    if (null != priorityOneStack) {
                        priorityOneStack.push(danmu);
                    }
                    break;
                case 2:
                    if (null != priorityTwoStack) {
                        priorityTwoStack.push(danmu);
                    }
                    break;
            }
        }
    }

    public boolean isStackEmpty(Stack<Danmu> stack) {
        return null == stack ? true : stack.isEmpty();
    }
}
