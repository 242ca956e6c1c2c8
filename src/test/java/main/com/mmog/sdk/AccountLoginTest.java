/*
 * Drives the game's own account dialog, chosen with platform 1, against a StandInServer. Logging
 * in and registering pass a user id and a UUID-shaped token to the native side. Field checks and
 * server errors appear as EditText errors, and the dialog's other links open the reset page or
 * hand back to the game's login. Setup launches the game, inits the SDK, calls doSdkLogin and
 * keeps the latest dialog; the server is stopped after each test. Server round trips finish off
 * the main thread, so submit waits with idleUntil for an error or for the dialog to close.
 */
package main.com.mmog.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.mmog.mddt.R;
import com.peldenia.ddtank.mmog.Launch;
import com.peldenia.ddtank.mmog.ddtank_mmog;

import java.util.List;

import main.com.mmog.sdk.service.Controller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    private ActivityController<ddtank_mmog> launched;
    private ddtank_mmog game;
    private StandInServer server;
    private Dialog dialog;

    @Before
    public void openTheAccountDialog() throws Exception {
        server = StandInServer.start();
        launched = Launch.game(null);
        game = launched.get();
        ddtank_mmog.setSelectSdkPlatform(1);
        ddtank_mmog.doSdkInit();
        ddtank_mmog.doSdkLogin();
        Launch.idle();
        dialog = ShadowDialog.getLatestDialog();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginGivesTheGameTheUser() throws Exception {
        register("ann", "password1");
        type(R.id.mmog_username_et, "ann", R.id.mmog_password_et, "password1");
        submit(R.id.mmog_login_submit_btn);
        // Both account tests expect user id 100001 from a fresh server, with a token of 36 hex
        // digits and dashes, the UUID text form.
        assertTrue(lastCall().matches("nativeLoginCallback\\[true, 100001, [0-9a-f-]{36}\\]"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void registerGivesTheGameTheNewUser() throws Exception {
        click(R.id.mmog_register_header);
        type(R.id.mmog_username_et_r, "bob", R.id.mmog_password_et_r, "password2", R.id.mmog_reconfirm_password_et_r, "password2");
        submit(R.id.mmog_login_submit_btn_r);
        assertTrue(lastCall().matches("nativeLoginCallback\\[true, 100001, [0-9a-f-]{36}\\]"));
    }

    @Test
    public void fieldChecksAndServerErrorsMarkTheirField() throws Exception {
        // A blank username and a five-character password fail on the client, so a click is enough,
        // with no wait for the server.
        type(R.id.mmog_username_et, " ", R.id.mmog_password_et, "short");
        click(R.id.mmog_login_submit_btn);
        assertEquals(game.getString(R.string.empty_email_field_error_msg), error(R.id.mmog_username_et));
        assertEquals(game.getString(R.string.empty_password_field_error_msg), error(R.id.mmog_password_et));

        type(R.id.mmog_username_et, "nobody", R.id.mmog_password_et, "password1");
        submit(R.id.mmog_login_submit_btn);
        assertEquals("This username does not exist", error(R.id.mmog_username_et));
        // A server error marks only the field it concerns, and the earlier password error is
        // cleared.
        assertNull(error(R.id.mmog_password_et));

        click(R.id.mmog_register_header);
        type(R.id.mmog_username_et_r, "cat", R.id.mmog_password_et_r, "password3", R.id.mmog_reconfirm_password_et_r, "password4");
        click(R.id.mmog_login_submit_btn_r);
        // A mismatched confirmation is caught locally.
        assertEquals(game.getString(R.string.reconfirm_password_error_msg), error(R.id.mmog_reconfirm_password_et_r));
        // Registers cat directly, so the form's own registration then meets a name that is taken.
        register("cat", "password3");
        type(R.id.mmog_reconfirm_password_et_r, "password3");
        submit(R.id.mmog_login_submit_btn_r);
        assertEquals("This username is already taken", error(R.id.mmog_username_et_r));

        click(R.id.mmog_login_header_r);
        type(R.id.mmog_username_et, "cat", R.id.mmog_password_et, "password4");
        submit(R.id.mmog_login_submit_btn);
        assertEquals("Wrong password", error(R.id.mmog_password_et));
        // After all these failures the dialog is still open and the game was told nothing.
        assertTrue(dialog.isShowing());
        assertTrue(Launch.received().isEmpty());
    }

    @Test
    public void forgotPasswordOpensTheResetPage() {
        click(R.id.mmog_forget_password);
        Intent reset = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, reset.getAction());
        assertEquals(game.getString(R.string.mmog_reset_password_url), reset.getDataString());
        // Forgot password closes the dialog after opening the reset URL in a view intent.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginHeaderLeavesForTheGamesOwnLogin() {
        click(R.id.mmog_login_header);
        // The login header hands control back to the game with a failed login callback.
        assertEquals("nativeLoginCallback[false, , ]", lastCall());
    }

    @Test
    public void gameRestoredWithTheDialogOpenClosesIt() {
        Bundle saved = new Bundle();
        // State is saved with the dialog open; the activity rebuilt from it keeps no mmog_login
        // fragment.
        launched.saveInstanceState(saved);
        ddtank_mmog restored = Robolectric.buildActivity(ddtank_mmog.class, game.getIntent()).setup(saved).get();
        Launch.idle();
        assertNull(restored.getFragmentManager().findFragmentByTag("mmog_login"));
    }

    @Test
    public void logoutTellsTheGame() {
        ddtank_mmog.doLogout();
        assertEquals("nativeLogoutSdkCallback[true]", lastCall());
    }

    @Test
    public void floatingIconShowsAndHides() {
        ddtank_mmog.doShowFloatButton(true);
        Launch.idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The float icon is the last child of the content view.
        View icon = content.getChildAt(content.getChildCount() - 1);
        assertTrue(icon instanceof ImageView && icon.getVisibility() == View.VISIBLE);
        ddtank_mmog.doShowFloatButton(false);
        Launch.idle();
        assertEquals(View.GONE, icon.getVisibility());
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
        Launch.idle();
    }

    private void register(String name, String password) throws Exception {
        boolean[] registered = {false};
        // Calls the registration back end directly, with the password doubling as its
        // confirmation; the callback sets the flag that idleUntil polls.
        Controller.getInstance(game).mpassRegister(name, password, password, "mddt", "x", (result, flag) -> registered[0] = true);
        Launch.idleUntil(() -> registered[0]);
    }

    /**
     * Arguments alternate field id and text, so an odd count fails on the missing text.
     */
    private void type(Object... fieldsAndTexts) {
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
        }
    }

    /** Submits a valid form and waits for the back-end's answer: an error shown or the dialog closed. */
    private void submit(int button) throws Exception {
        click(button);
        Launch.idleUntil(() -> !dialog.isShowing() || !errors(dialog.getWindow().getDecorView()).isEmpty());
    }

    /**
     * Concatenates the error texts of every EditText under view, depth first; an empty result
     * means no field shows an error.
     */
    private static String errors(View view) {
        if (view instanceof EditText) {
            CharSequence error = ((EditText) view).getError();
            return error == null ? "" : error.toString();
        }
        StringBuilder errors = new StringBuilder();
        // The ViewGroup check in the loop condition makes any other view contribute nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            errors.append(errors(((ViewGroup) view).getChildAt(i)));
        }
        return errors.toString();
    }

    /**
     * Returns null when the field shows no error.
     */
    private String error(int field) {
        CharSequence error = ((EditText) dialog.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    private String lastCall() {
        List<String> calls = Launch.received();
        return calls.get(calls.size() - 1);
    }
}
