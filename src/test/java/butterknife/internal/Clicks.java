/*
 * Lets tests turn debounced clicks back on. The class sits in butterknife.internal, sharing
 * DebouncingOnClickListener's package, so it can set that class's static enabled flag; its private
 * constructor prevents instances.
 */
package butterknife.internal;

/**
 * DebouncingOnClickListener turns every debounced click off until the main looper runs its
 * re-enable task; a test that ends before that task runs would leave clicks off for the tests
 * after it in the same sandbox. Tests that click call enable() first.
 */
public final class Clicks {

    private Clicks() {
    }

    public static void enable() {
        DebouncingOnClickListener.enabled = true;
    }
}
