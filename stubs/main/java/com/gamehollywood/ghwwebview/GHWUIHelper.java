// Stand-in for the outside web view helper library (not served by any registry): it keeps the
// activity it is given and lets it go, which is all the game's Java side asks of it.
package com.gamehollywood.ghwwebview;

import android.app.Activity;

public class GHWUIHelper {
    private static final GHWUIHelper instance = new GHWUIHelper();

    private Activity activity;

    public static GHWUIHelper getInstances() {
        return instance;
    }

    public void initWebViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void onDestory() {
        activity = null;
    }
}
