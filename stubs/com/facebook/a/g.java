// Stand-in for the Audience Network SDK's impression listener.
package com.facebook.a;

public interface g {
    void a();
}
