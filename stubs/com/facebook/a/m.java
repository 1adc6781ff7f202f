// Stand-in for the Audience Network SDK's media cache flags.
package com.facebook.a;

public enum m {
    NONE
}
