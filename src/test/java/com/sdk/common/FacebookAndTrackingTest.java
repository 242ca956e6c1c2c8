/*
 * Tests the Facebook and tracking bridges the game calls. Login hands the token and user id to the
 * native side, sharing starts an ACTION_SEND, and game requests report their recipients and can be
 * deleted. doSdkTrackEvent routes to AppsFlyer or Facebook by its first argument. SDK calls are
 * observed as log lines under the AppsFlyer and Facebook tags. Login and requests go through
 * activities started for result, which the tests answer with receiveResult.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.peldenia.ddtank.mmog.Launch;
import com.facebook.AccessToken;
import com.peldenia.ddtank.mmog.ddtank_mmog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookAndTrackingTest {
    private ddtank_mmog game;

    @Before
    public void launch() {
        AccessToken.setCurrentAccessToken(null); // a sign-in outlives the activity, and so an earlier test
        game = Launch.game(null).get();
    }

    @Test
    public void facebookLoginGivesTheGameTokenAndUser() {
        login(Activity.RESULT_CANCELED, null);
        // A cancelled login sends nothing to the native side.
        assertTrue(Launch.received().isEmpty());
        login(Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token").putExtra("user_id", "42"));
        assertEquals(Arrays.asList("nativeGetAccessTokenAndUserId[fb-token, 42]"), Launch.received());
    }

    @Test
    public void sharingHandsTheLinkToTheShareScreen() {
        ddtank_mmog.doSdkSharing("https://example.com/game", "Play with me", "caption", "description", "https://example.com/a.png");
        Launch.idle();
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://example.com/game", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Play with me", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void gameRequestReportsItsRecipientsAndCanBeDeleted() {
        FacebookSocialService.sendRequest("a,b", "", null, null);
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals("Gunny", request.getStringExtra("title"));
        shadowOf(game).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("request", "12").putStringArrayListExtra("to", new ArrayList<>(Arrays.asList("a", "b"))));
        // The callback flattens the result: request_id from the request extra, then each recipient
        // as [index]='id', each entry followed by a comma.
        assertEquals(Arrays.asList("nativeSendRequestCallback[request_id='12',[0]='a',[1]='b',]"), Launch.received());

        FacebookSocialService.deleteRequest("12");
        // Deletion is logged as an HTTP DELETE on the request id.
        assertTrue(Launch.logged("Facebook").stream().anyMatch(line -> line.startsWith("DELETE /12 ")));
    }

    @Test
    public void trackingRules() {
        ShadowLog.clear();
        // Parameters are ||-separated [name]value fields; allKeys and allValues are ;-separated
        // lists that are paired by position.
        ddtank_mmog.doSdkTrackEvent("AF", "Buy", "[sumValue]9.99||[allKeys]a;b||[allValues]1;2");
        ddtank_mmog.doSdkTrackEvent("AF", "Purchase", "[sumValue]4.99||[currency]USD");
        ddtank_mmog.doSdkTrackEvent("AF", "Lv.12", "");
        ddtank_mmog.doSdkTrackEvent("AF", "Odd", "[allKeys]a;b||[allValues]1");
        // Buy pairs a=1 and b=2 and sends sumValue as af_price. Purchase becomes af_purchase with
        // revenue and currency plus the fixed content fields. A name Lv.N becomes
        // af_level_achieved with af_level N. Odd has two keys but one value, so it sends no
        // parameters.
        assertEquals(Arrays.asList("trackEvent Buy {a=1, af_price=9.99, b=2}",
                "trackEvent af_purchase {af_content_id=2, af_content_type=0, af_currency=USD, af_revenue=4.99}",
                "trackEvent af_level_achieved {af_level=12}", "trackEvent Odd {}"), tracked("AppsFlyer", "trackEvent .*"));

        ddtank_mmog.doSdkTrackEvent("FB", "Open", "");
        // Before a Facebook login nothing is logged. After it, plain events log their name, a
        // sumValue is logged as the event's value with the keys in a Bundle, and Purchase becomes
        // logPurchase with its amount and currency.
        assertTrue(tracked("Facebook", "log(Event|Purchase) .*").isEmpty());
        login(Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token").putExtra("user_id", "42"));
        ddtank_mmog.doSdkTrackEvent("FB", "Open", "");
        ddtank_mmog.doSdkTrackEvent("FB", "Buy", "[sumValue]9.99||[allKeys]a||[allValues]1");
        ddtank_mmog.doSdkTrackEvent("FB", "Purchase", "[sumValue]4.99||[currency]USD");
        assertEquals(Arrays.asList("logEvent Open", "logEvent Buy 9.99 Bundle[{a=1}]", "logPurchase 4.99 USD"),
                tracked("Facebook", "log(Event|Purchase) .*"));
    }

    private void login(int resultCode, Intent result) {
        FacebookSocialService.getAccessTokenAndUserId();
        // Answers the login activity started for result with the given code and data.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, resultCode, result);
    }

    /**
     * Keeps only the lines under tag that match pattern in full.
     */
    private static List<String> tracked(String tag, String pattern) {
        List<String> calls = new ArrayList<>();
        for (String line : Launch.logged(tag)) {
            if (line.matches(pattern)) {
                calls.add(line);
            }
        }
        return calls;
    }
}
