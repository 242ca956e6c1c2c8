/*
 * Helpers the tests share to start the game activity from the app's launcher intent, drain the
 * main looper and read back log lines. Lines logged under NativeGame.TAG stand for the calls the
 * native side received, so received idles first to run any posted work that would log more.
 */
package com.peldenia.ddtank.mmog;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.NativeGame;

/** Starts the game as Android does and reads what its native side received. */
public class Launch {
    public static ActivityController<ddtank_mmog> game(String data) {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A non-null data string becomes the intent's URI, as a deep link would arrive.
        if (data != null) {
            launcher.setData(Uri.parse(data));
        }
        // setup drives the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(ddtank_mmog.class, launcher).setup();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> received() {
        idle();
        return logged(NativeGame.TAG);
    }

    public static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main looper until done holds, for work that a background thread hands back. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, 25 ms apart, so it gives up after about five seconds without
        // failing; callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
