// Stand-in for the Audience Network SDK's ad image: url, height, width.
package com.facebook.a;

public final class l {
    public final String a;
    public final int b;
    public final int c;

    public l(String url, int width, int height) {
        this.a = url;
        this.b = height;
        this.c = width;
    }
}
