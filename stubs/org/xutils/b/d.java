/* Stand-in for the org.xutils exception a callback gets when its task was cancelled. */
package org.xutils.b;

public class d extends RuntimeException {
}
