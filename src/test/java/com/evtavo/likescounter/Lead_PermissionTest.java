/*
 * Robolectric tests of the screen that asks for the publish permission. Leaving it returns to
 * HomeActivity, each sign-in result gets its own answer, and a result that reaches a recreated
 * instance is handled without crashing.
 */
package com.evtavo.likescounter;

import static com.evtavo.likescounter.HomeActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Lead_PermissionTest {

    static Lead_Permission open() {
        return Robolectric.buildActivity(Lead_Permission.class).setup().get();
    }

    @Test
    public void homeButtonAndBackGoHome() {
        Lead_Permission screen = open();
        // The b_buy button and the back key both start HomeActivity and finish this screen.
        screen.findViewById(R.id.b_buy).performClick();
        assertEquals(".HomeActivity", started(screen));
        assertTrue(screen.isFinishing());
        screen = open();
        screen.onBackPressed();
        assertEquals(".HomeActivity", started(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void askingThePublishPermissionAnswersEachSignInResult() {
        Lead_Permission screen = open();
        int[] results = {Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER, Activity.RESULT_OK};
        String[] toasts = {screen.getString(R.string.permission1), screen.getString(R.string.perm_error)};
        // The sign-in is requested three times. Cancelled toasts permission1, a user-defined
        // result toasts perm_error, and OK goes on to the leaderboard.
        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.b_next).performClick();
            Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
            // receiveResult delivers the result for that request to the activity, as
            // onActivityResult would be called.
            shadowOf(screen).receiveResult(signIn, results[i], null);
            if (i < 2) {
                assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals(".Leaderboard", started(screen));
        // After the OK result, the current token holds publish_actions.
        assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));
    }

    @Test
    public void aSignInResultAfterTheScreenIsRecreatedDoesNotCrash() {
        ActivityController<Lead_Permission> controller = Robolectric.buildActivity(Lead_Permission.class).setup();
        controller.get().findViewById(R.id.b_next).performClick();
        // recreate destroys the instance that started the sign-in. The result is then delivered to
        // the new instance with null data.
        controller.recreate();
        controller.get().onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_OK, null);
        assertFalse(controller.get().isFinishing());
    }
}
