// Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here): it does what the
// game's Java side needs from it and logs under the tag "Facebook" what the real SDK would send.
// A request starts the request screen for result; an OK result carries "request" and the
// recipients' ids as the string list "to".
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog {
    public static final int REQUEST_CODE = 5002;
    public static final String ACTION_GAME_REQUEST = "com.facebook.GAME_REQUEST";

    public static class Result {
        private final String requestId;
        private final List<String> recipients;

        Result(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }

    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        ((CallbackManager.Registry) callbackManager).registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String requestId = data == null ? null : data.getStringExtra("request");
                if (resultCode == Activity.RESULT_OK && requestId != null) {
                    callback.onSuccess(new Result(requestId, data.getStringArrayListExtra("to")));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("game request failed with result " + resultCode));
                }
            }
        });
    }

    public static void show(Activity activity, GameRequestContent content) {
        Log.i("Facebook", "game request to " + content.to + ": " + content.title + " / " + content.message + " / " + content.data);
        Intent intent = new Intent(ACTION_GAME_REQUEST);
        intent.putExtra("title", content.title);
        intent.putExtra("message", content.message);
        intent.putExtra("data", content.data);
        intent.putExtra("to", content.to);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
