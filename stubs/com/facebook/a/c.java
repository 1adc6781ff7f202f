// Stand-in for the Audience Network SDK's load error: a code and a message.
package com.facebook.a;

public final class c {
    public final int g;
    public final String h;

    public c(int code, String message) {
        this.g = code;
        this.h = message;
    }
}
