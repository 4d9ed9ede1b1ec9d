/* Stand-in for the org.xutils db exception: a database read or write failed. */
package org.xutils.e;

public class b_2 extends Exception {
    public b_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
