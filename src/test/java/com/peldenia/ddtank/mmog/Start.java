package com.peldenia.ddtank.mmog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.StandInServer;

/** The start command (see README): launches the game as Android does and prints what it sent and received. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        Launch.game(null);
        Launch.idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.matches("game|AppsFlyer|Facebook|TrackManager")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        server.stop();
    }
}
