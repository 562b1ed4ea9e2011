/*
 * Signs the user into Firebase with a Facebook account and shows the result on screen. onCreate
 * registers a callback on the Facebook LoginButton through mCallbackManager, and onActivityResult
 * passes activity results to that manager so the callback fires. On success,
 * handleFacebookAccessToken turns the Facebook token into a Firebase credential and signs in
 * asynchronously. Every outcome then ends in updateUI, which switches the text and the login or
 * sign-out button. mAuth and mCallbackManager are set in onCreate, so the other methods rely on it
 * having run first.
 */
package red.green.game.journeybyrocket;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class FacebookLoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FacebookLogin";


    private TextView mStatusTextView;
    private TextView mDetailTextView;


    /**
     * Shared Firebase auth instance; it holds the current user read by onStart and the sign-in
     * listener.
     */
    private FirebaseAuth mAuth;


    /**
     * Receives the login flow's activity results and routes them to the callback registered on the
     * login button.
     */
    private CallbackManager mCallbackManager;

    /**
     * Shows the progress dialog, then asks Firebase to sign in with a credential built from the
     * Facebook token. The listener is bound to this activity, so it is dropped if the activity
     * stops before the task completes.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        Log.d(TAG, "handleFacebookAccessToken:" + token);

        showProgressDialog();
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            updateUI(user);
                        } else {
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            Toast.makeText(FacebookLoginActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                            // On failure the screen goes back to the signed-out state after the
                            // toast.
                            updateUI(null);
                        }

                        hideProgressDialog();
                    }
                });
    }


    /**
     * A non-null user shows the display name and uid and leaves only the sign-out button visible.
     * Null clears the detail text and leaves only the login button visible. It also hides any
     * progress dialog.
     */
    private void updateUI(FirebaseUser user) {
        hideProgressDialog();
        if (user != null) {
            mStatusTextView.setText(getString(R.string.facebook_status_fmt, user.getDisplayName()));
            mDetailTextView.setText(getString(R.string.firebase_status_fmt, user.getUid()));

            findViewById(R.id.buttonFacebookLogin).setVisibility(View.GONE);
            findViewById(R.id.buttonFacebookSignout).setVisibility(View.VISIBLE);
        } else {
            mStatusTextView.setText(R.string.signed_out);
            mDetailTextView.setText(null);

            findViewById(R.id.buttonFacebookLogin).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonFacebookSignout).setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this call the Facebook login result never reaches the LoginButton callback, and
        // sign-in never continues.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();

        // Only the sign-out button uses this listener; the LoginButton handles its own clicks.
        if (i == R.id.buttonFacebookSignout) {
            signOut();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);

        mStatusTextView = findViewById(R.id.status);
        mDetailTextView = findViewById(R.id.detail);

        findViewById(R.id.buttonFacebookSignout).setOnClickListener(this);


        mAuth = FirebaseAuth.getInstance();



        mCallbackManager = CallbackManager.Factory.create();

        LoginButton loginButton = findViewById(R.id.buttonFacebookLogin);
        // Requests the email and public_profile read permissions from Facebook at login.
        loginButton.setReadPermissions("email", "public_profile");
        loginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "facebook:onSuccess:" + loginResult);
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "facebook:onCancel");
                // A cancelled login leaves the screen in the signed-out state.
                updateUI(null);
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "facebook:onError", error);
                // A login error also leaves the screen signed out; the error is only logged.
                updateUI(null);
            }
        });

    }


    @Override
    public void onStart() {
        // The value from mAuth.getCurrentUser() goes to updateUI on every start, so the screen matches it. Null
        // shows the signed-out state.
        super.onStart();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        updateUI(currentUser);
    }

    /**
     * Signs out of Firebase and also logs out of the Facebook session, then shows the signed-out
     * state.
     */
    public void signOut() {
        mAuth.signOut();
        LoginManager.getInstance().logOut();
        updateUI(null);
    }

}
