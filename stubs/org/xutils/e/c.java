/* Stand-in for the org.xutils disk cache exception: a cache file could not be committed. */
package org.xutils.e;

public class c extends Exception {
    public c(String message) {
        super(message);
    }
}
