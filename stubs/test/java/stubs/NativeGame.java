// Stand-in for the game's native code (its libraries are not part of this project): the shadows
// beside this file receive every native call and log it here, under the tag "game".
package stubs;

import android.util.Log;

import java.util.Arrays;

public class NativeGame {
    public static final String TAG = "game";

    static void received(String method, Object... args) {
        Log.i(TAG, method + Arrays.toString(args));
    }
}
