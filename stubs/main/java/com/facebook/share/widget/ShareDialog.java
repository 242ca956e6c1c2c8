// Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here): it does what the
// game's Java side needs from it and logs under the tag "Facebook" what the real SDK would send.
// Sharing hands the link to the system's share screen.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static void show(Activity activity, ShareLinkContent content) {
        Log.i("Facebook", "share " + content.contentUrl + " " + content.contentTitle);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.contentTitle);
        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(content.contentUrl));
        activity.startActivity(intent);
    }
}
