/*
 * Asks for Facebook's publish_actions permission before the leaderboard can be shown. The next
 * button calls requestPublishPermission, which starts the login flow and registers a callback.
 * onActivityResult hands the login result to the same callbackManager so that callback runs. On
 * success it opens Leaderboard; on error or cancel it only shows a toast and the user stays here.
 * Both back and the other button return to HomeActivity.
 */
package com.evtavo.likescounter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class Lead_Permission extends AppCompatActivity {

    CallbackManager callbackManager = CallbackManager.Factory.create();
    void requestPublishPermission() {
        // A new manager replaces the field on each request, so onActivityResult always forwards to
        // the manager holding the newest callback.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
        // Registering after the login call still works, because the result only arrives later
        // through onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(getApplicationContext(), R.string.perm_error,Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Leaderboard is started without finish(), so this screen stays below it
                        // on the back stack.
                        Intent leaderboardActivity = new Intent(getApplicationContext(),Leaderboard.class);
                        startActivity(leaderboardActivity);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getApplicationContext(), R.string.permission1,Toast.LENGTH_LONG).show();
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding none of the three callbacks above would run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        // HomeActivity finished itself when opening this screen, so back must restart it
        // explicitly rather than rely on the stack.
        Intent homeActivity = new Intent(getApplicationContext(),HomeActivity.class);
        startActivity(homeActivity);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lead__permission);

        Button buyButton  = (Button) findViewById(R.id.b_buy);
        Button nextButton  = (Button) findViewById(R.id.b_next);

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves for HomeActivity exactly as the back key does.
                Intent homeActivity = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(homeActivity);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPublishPermission();
            }
        });
    }

}
