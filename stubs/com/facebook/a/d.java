// Stand-in for the Audience Network SDK's ad listener: error, loaded, clicked.
package com.facebook.a;

public interface d {
    void a(c error);

    void a(a_2 ad);

    void a();
}
