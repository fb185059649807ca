package d;

import javax.net.ssl.SSLSocket;

/**
 * Implementation of d.a.b_2 that forwards each call to the given object.
 */
public final class F extends d.a.b_2 {
    /**
     * Every method here passes its arguments straight to the given object and adds no checks of
     * its own.
     */
    @Override
    public d.a.c.a_2 a(n pool, a_2 address, d.a.b.w streamAllocation) {
        return pool.a(address, streamAllocation);
    }

    @Override
    public d.a.c_2 a(G client) {
        return client.o();
    }

    @Override
    public d.a.g a(n pool) {
        // Returns the pool's field f as is, not through a method.
        return pool.f;
    }

    @Override
    public void a(A.a_2 builder, String line) {
        builder.a(line);
    }

    @Override
    public void a(p config, SSLSocket socket, boolean tlsVersion) {
        config.a(socket, tlsVersion);
    }

    @Override
    public boolean a(n pool, d.a.c.a_2 connection) {
        return pool.a(connection);
    }

    @Override
    public void b(n pool, d.a.c.a_2 connection) {
        pool.b(connection);
    }
}
