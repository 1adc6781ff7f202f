// Stand-in for the AdMob SDK's listener type the app's own ad listeners extend.
package com.google.android.gms.ads;

public abstract class a_2 extends AdListener {
}
