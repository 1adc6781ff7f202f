// Stand-in for the Audience Network SDK's ad type: what a load listener receives.
package com.facebook.a;

public abstract class a_2 {

    /** Loads the ad. */
    public abstract void a();

    /** Destroys the ad. */
    public abstract void b();
}
