/*
 * Tests the Google account login, chosen with platform 2. doSdkLogin opens the system account
 * chooser for com.google accounts with request code 1000, and the picked account's stored auth
 * token goes to the native side. Setup adds one account holding token-1 under the SDK's auth token
 * type.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.peldenia.ddtank.mmog.Launch;
import com.peldenia.ddtank.mmog.ddtank_mmog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GoogleAccountTest {
    private final Account account = new Account("ann@example.com", "com.google");
    private ddtank_mmog game;

    @Before
    public void launch() {
        game = Launch.game(null).get();
        shadowOf(AccountManager.get(game)).addAccount(account);
        AccountManager.get(game).setAuthToken(account, GooglePlusGameSdkActivity.AUTH_TOKEN_TYPE, "token-1");
        ddtank_mmog.setSelectSdkPlatform(2);
    }

    @Test
    public void pickedAccountLogsIn() {
        pick(Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name));
        assertEquals("nativeLoginCallback[true, ann@example.com, token-1]", lastCall());
    }

    @Test
    public void cancelledPickFailsTheLogin() {
        pick(Activity.RESULT_CANCELED, null);
        // A cancelled pick reports failure with an empty name and token.
        assertEquals("nativeLoginCallback[false, , ]", lastCall());
    }

    @Test
    public void logoutInvalidatesTheToken() {
        pick(Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name));
        ddtank_mmog.doLogout();
        assertEquals("nativeLogoutSdkCallback[true]", lastCall());
        // Logout invalidates the cached token, so peekAuthToken finds none.
        assertNull(AccountManager.get(game).peekAuthToken(account, GooglePlusGameSdkActivity.AUTH_TOKEN_TYPE));
    }

    private void pick(int resultCode, Intent result) {
        ddtank_mmog.doSdkLogin();
        // Idles so any work doSdkLogin posted to the main thread has run.
        Launch.idle();
        ShadowActivity.IntentForResult picker = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1000, picker.requestCode);
        // Only the chooser's component is compared, not its extras.
        assertEquals(AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, null, null, null, null)
                .getComponent(), picker.intent.getComponent());
        shadowOf(game).receiveResult(picker.intent, resultCode, result);
    }

    private static String lastCall() {
        List<String> calls = Launch.received();
        // Throws if the native side received nothing.
        return calls.get(calls.size() - 1);
    }
}
