package org.xutils.a;

class d implements Runnable {

    final c b;
    final a_2 a;

    d(c cache, a_2 entity) {
        this.b = cache;
        this.a = entity;
    }

    @Override
    public void run() {
        // Example: hits 4 becomes 5 and lastAccess becomes now. Only these two columns are
        // written, and failures are logged, not thrown.
        a.b(a.f() + 1);
        a.c(System.currentTimeMillis());
        try {
            b.c_3.a(a, "hits", "lastAccess");
        } catch (Throwable ex) {
            org.xutils.b.b.e.b(ex.getMessage(), ex);
        }
    }
}
