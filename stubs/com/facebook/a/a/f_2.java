// Stand-in for the Audience Network SDK's native ad template type.
package com.facebook.a.a;

public enum f_2 {
    NATIVE_UNKNOWN
}
