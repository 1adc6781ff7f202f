// Stand-in for the Audience Network SDK's ad choices view: a small "AdChoices" label.
package com.facebook.a;

import android.content.Context;
import android.widget.TextView;

public final class b_2 extends TextView {

    public b_2(Context context, k ad, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
