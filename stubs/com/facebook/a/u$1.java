// Stand-in for the Audience Network SDK's native ads manager callback: hands the loader's result to
// the manager u and its listener.
package com.facebook.a;

import com.facebook.a.a.p;

import java.util.EnumSet;
import java.util.List;

public final class u$1 implements p.Listener {
    private final u manager;

    public u$1(u manager, EnumSet<m> cacheFlags) {
        this.manager = manager;
    }

    @Override
    public void a(List<k> ads) {
        manager.e = ads;
        if (manager.g != null) {
            manager.g.b();
        }
    }

    @Override
    public void a(c error) {
        if (manager.g != null) {
            manager.g.b(error);
        }
    }
}
