/*
 * Covers the game activity's shell duties: launch tracking and deep-link parsing, exit
 * confirmation, the loading dialog, swapping native libraries, starting the APK installer and
 * reporting native crashes. Each test starts a StandInServer before launching with a deep link and
 * stops it afterwards, so crash reports have somewhere to go. Dialogs are read with ShadowDialog
 * only after the main looper is idled, so that posted work has run.
 */
package com.peldenia.ddtank.mmog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mmog.mddt.R;
import com.sdk.common.FacebookSocialService;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;
import utils.common.AppHelper;
import utils.common.CrashActivity;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    private ddtank_mmog game;
    private StandInServer server;

    @Before
    public void launch() throws Exception {
        server = StandInServer.start();
        // The query ref=home&x=1 is what the launch test expects to see parsed back.
        game = Launch.game("mddt://open?ref=home&x=1").get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launchResumesAndReportsTheLaunch() {
        assertTrue(game.getWindow().getDecorView().isAttachedToWindow());
        assertTrue(Launch.logged("AppsFlyer").contains("trackEvent AppLaunch {}"));
        // Each query pair comes back as key='value' followed by a comma, in the link's order.
        assertEquals("ref='home',x='1',", FacebookSocialService.getAnalysicSoruceURL());
    }

    @Test
    public void exitAsksFirst() {
        game.exitGame();
        AlertDialog dialog = showing();
        assertEquals(game.getString(R.string.confirm_exit), shadowOf(dialog).getMessage().toString());
        assertEquals(game.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        // Negative dismisses the dialog and leaves the activity running; positive, below, finishes
        // it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.idle();
        assertFalse(game.isFinishing());

        game.exitGame();
        showing().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertTrue(game.isFinishing());
    }

    private AlertDialog showing() {
        Launch.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void loadingShowsUntilTheGameHasLoaded() {
        ddtank_mmog.sendMessage(99999);
        Launch.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The loading dialog takes the app name as its title and the loading string as its
        // message; doLoadedComplete hides it.
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        assertEquals(game.getString(R.string.app_name), shadowOf((ProgressDialog) dialog).getTitle().toString());
        assertEquals(game.getString(R.string.loading), shadowOf((ProgressDialog) dialog).getMessage().toString());

        ddtank_mmog.doLoadedComplete();
        Launch.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updatedLibrariesReplaceTheOldAndRestart() throws Exception {
        AlarmManager alarms = game.getSystemService(AlarmManager.class);
        // An empty path list stores an empty library path and schedules no restart alarm.
        game.updateCLib("", "7");
        assertEquals("", AppHelper.getInstance().getClibPath(game));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        File a = File.createTempFile("liba", ".so");
        File b = File.createTempFile("libb", ".so");
        // a gets two bytes and b stays empty, so the copy's length shows that the content moved.
        Files.write(a.toPath(), new byte[] {1, 2});
        game.updateCLib(a.getPath() + ";" + b.getPath(), "7");

        String dir = Cocos2dxHelper.getCocos2dxWritablePath() + AppHelper.getInstance().getClibAdddir();
        // Each library gets the version inserted before .so, so liba123.so with version 7 becomes
        // liba1237.so under the writable path plus the library subdirectory.
        String newA = dir + a.getName().replace(".so", "") + "7.so";
        String newB = dir + b.getName().replace(".so", "") + "7.so";
        assertEquals(newA + ";" + newB, AppHelper.getInstance().getClibPath(game));
        assertEquals(2, new File(newA).length());
        // The originals are gone, and an alarm is set to restart the game with the new libraries.
        assertFalse(a.exists() || b.exists());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void installApkStartsTheInstaller() {
        game.installApk("/sdcard/update.apk");
        Intent installer = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.parse("file:///sdcard/update.apk"), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void nativeCrashSendsTheReport() throws Exception {
        assertEquals(game.getString(R.string.crash_sent), crashScreenStatus());
        assertEquals(1, server.crashReports.size());
        // The first crash report reaches the server, with the device model among its fields.
        assertTrue(server.crashReports.get(0).contains("model="));

        // With the server stopped, the second report fails and the screen says so.
        server.stop();
        assertEquals(game.getString(R.string.crash_not_sent), crashScreenStatus());
    }

    private String crashScreenStatus() throws Exception {
        game.onNativeCrashed();
        Intent crash = shadowOf(game).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());
        CrashActivity screen = Robolectric.buildActivity(CrashActivity.class, crash).setup().get();
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // The status line is the second child of the crash screen's root layout.
        TextView status = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        String sending = game.getString(R.string.crash_sending);
        // The report is sent off the main thread, so the looper is pumped until the status leaves
        // the sending text.
        Launch.idleUntil(() -> !status.getText().toString().equals(sending));
        return status.getText().toString();
    }
}
