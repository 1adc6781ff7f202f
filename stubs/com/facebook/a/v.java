// Stand-in for the Audience Network SDK's native ads manager listener: loaded, failed.
package com.facebook.a;

public interface v {
    void b();

    void b(c error);
}
