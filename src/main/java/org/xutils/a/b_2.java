package org.xutils.a;

import java.io.Closeable;
import java.io.File;

import org.xutils.b.b.h;

public final class b_2 extends File implements Closeable {

    h b;
    a_2 a;

    b_2(a_2 entity, String path, h resource) {
        super(path);
        this.a = entity;
        this.b = resource;
    }

    public b_2 a() throws org.xutils.e.c {
        return this.b().a(this);
    }

    public c b() {
        // Derived from the parent directory's name: for /cache/img/abc it passes "img".
        return c.a(this.getParentFile().getName());
    }

    public a_2 c() {
        return a;
    }

    @Override
    public void close() {
        org.xutils.b.b.c.a(b);
    }

    /**
     * Closes the resource as a fallback if the caller never did, so close may run twice.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }
}
