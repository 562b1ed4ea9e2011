/*
 * Home screen of the game. onCreate builds a Google sign-in client and a Firebase auth listener.
 * Between onStart and onStop, each auth change that has a signed-in user seeds that user's
 * database entries and loads their photo into the player image. The play button opens GameActivity
 * with isDirectStart false. Pressing back shows a rating dialog until the user picks Rate Now.
 * googleConfigAuth has to run in onCreate before onStart, because onStart uses mAuth and
 * mAuthListener, which are only assigned there.
 */
package red.green.game.journeybyrocket;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import red.green.game.model.Player2;
import red.green.game.model.User;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Root reference of the Firebase database. writeNewUser's callbacks write through it, so it
     * must be set before the first auth callback arrives.
     */
    private DatabaseReference mDatabase;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Assigned in onCreate and again in onBackPressed, so writeNewUser reads game_country from
     * whichever file was assigned last.
     */
    private SharedPreferences sharedConfig;
    private GoogleApiClient mGoogleApiClient;
    private ImageView playerImageView;

    private ImageButton buttonPlay, buttonScore;

    /**
     * Requests an ID token and the email in the sign-in options. The client is auto-managed by
     * this activity, so it connects and disconnects with the activity's lifecycle and reports
     * failures to onConnectionFailed. The method also creates mDatabase, mAuth and mAuthListener.
     */
    private void googleConfigAuth() {
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build();

        mDatabase = FirebaseDatabase.getInstance().getReference();
        mAuth = FirebaseAuth.getInstance();
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                // getCurrentUser is null when signed out, and updateUI ignores that case.
                FirebaseUser user = firebaseAuth.getCurrentUser();
                updateUI(user);
            }
        };
    }

    /**
     * Shows ic_contact until photoUrl loads. The callback animates only fresh downloads, so an
     * image served from the cache appears without the pop-in.
     */
    private void setDrawableImage(ImageView imageView, String photoUrl){

        UrlImageViewHelper.setUrlDrawable(imageView, photoUrl, R.drawable.ic_contact, new UrlImageViewCallback() {
            @Override
            public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
                if (!loadedFromCache) {
                    // Scales from 0 to full size on both axes around the view's centre, with
                    // pivots at half the width and half the height.
                    ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
                    scale.setDuration(100);
                    // The overshoot interpolator makes the image grow slightly past full size
                    // before it settles, within the 100 ms run.
                    scale.setInterpolator(new OvershootInterpolator());
                    imageView.startAnimation(scale);
                }
            }
        });
    }

    /**
     * A null user changes nothing, so playerImageView keeps whatever it showed before. The same
     * value is passed as photoUrl both to writeNewUser and to setDrawableImage; an account without
     * a photo passes null.
     */
    private void updateUI(FirebaseUser user) {
        if (user != null) {
            // getPhotoUrl returns a Uri, which is turned into a String once so both calls get the
            // same text.
            String photoUrl = user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString();
            writeNewUser(user.getUid(), user.getDisplayName(), user.getEmail(),
                    photoUrl);
            setDrawableImage(playerImageView, photoUrl);
        }
    }

    /**
     * The two reads are independent. Each callback writes only when its own dataSnapshot.getValue() is
     * null, and a cancelled read is ignored without retry.
     */
    private void writeNewUser(final String userId, final String name, final String email, final String photoUrl) {

        // Entries are only created when none exist yet for this user.
        FirebaseDatabase.getInstance().getReference().child("users")
                .child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Uses "bd" when game_country is absent from the current sharedConfig file.
                String gameCountries = sharedConfig.getString("game_country", "bd");
                Player2 player2 = new Player2(name, email, photoUrl, gameCountries);

                User user = new User(name, email);

                // setValue replaces the whole users/userId node, here with just name and email.
                if (dataSnapshot.getValue() == null) mDatabase.child("users").child(userId).setValue(user);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The existence check looks at highscores/userId/username, not at the node itself. If
        // ScoreActivity has already written score and country_code without a username, the node is
        // rewritten in full and those fields are replaced.
        FirebaseDatabase.getInstance().getReference().child("highscores").child(userId).child("username").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Player2 player2 = new Player2(name, email, photoUrl);
                if (dataSnapshot.getValue() == null) {
                    mDatabase.child("highscores").child(userId).setValue(player2);
                    // The totalcoins entry is seeded only under the highscores check, so it is not
                    // re-created on its own.
                    mDatabase.child("totalcoins").child(userId).setValue(player2);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The market scheme opens the store listing for this app's own package name.
        final String app_uri = "market://details?id=" + this.getPackageName();
        // Reads from a private file named "test", not the default preferences.
        sharedConfig = getSharedPreferences("test", MODE_PRIVATE);

        // launch_count is 0 until Rate Now stores 1. Choosing Later leaves it at 0, so the dialog
        // returns on every later back press.
        if (sharedConfig.getLong("launch_count", 0) == 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Rate 5 Stars for Us");
            builder.setMessage("Dear user, your 5 stars ratings will encourage us to better improve the product. Best wishes");
            builder.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor pEditor = sharedConfig.edit();
                    pEditor.putLong("launch_count", 1);
                    // commit writes synchronously, so the flag is saved before the activity
                    // finishes.
                    pEditor.commit();

                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(app_uri));
                    startActivity(intent);
                    // Finishing after starting the store means returning from the store does not
                    // land back on this screen.
                    finish();
                }
            });
            builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // The activity closes whichever button is chosen.
                    finish();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();

        } else {
            // Once the user has rated, back just closes the screen.
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        // Only buttonPlay has this listener, so other views never reach here.
        if (v == buttonPlay) {
            Intent intent = new Intent(this, GameActivity.class);
            // false tells GameActivity this start comes from the home screen, unlike
            // ScoreActivity's replay, which passes true.
            intent.putExtra("isDirectStart", false);
            startActivity(intent);
        }

    }



    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Assigned before googleConfigAuth so the database callbacks in writeNewUser can read it.
        sharedConfig = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        googleConfigAuth();
        buttonPlay = findViewById(R.id.buttonPlay);
        playerImageView = findViewById(R.id.player_photo);

        buttonPlay.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here and removing in onStop limits updateUI to the time the activity is
        // started.
        mAuth.addAuthStateListener(mAuthListener);

    }

    @Override
    public void onStop() {
        super.onStop();

        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }

    }

}
