// Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here): it does what the
// game's Java side needs from it and logs under the tag "Facebook" what the real SDK would send.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /** Logs the request it would send and completes the callback on the main thread. */
    public void executeAsync() {
        Log.i(FacebookSdk.TAG, httpMethod + " /" + graphPath + " " + parameters
                + (accessToken == null ? " without a token" : " as " + accessToken.getUserId()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(new GraphResponse());
                }
            }
        });
    }
}
