package red.green.game.journeybyrocket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Hosts GameView as the whole content. The static fa holds the most recently created instance.
 */
public class GameActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private InterstitialAd mInterstitialAd;
    private int yAxis;
    private int xAxis;
    public static Activity fa;
    private GameView gameView; // the view that represents our gameplay


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display display = getWindowManager().getDefaultDisplay();

        fa = GameActivity.this;

        // Get intent and extras
        Intent startGame = getIntent();
        // The starting intent must carry extras. getExtras() returns null otherwise, and
        // getBoolean would then throw.
        Bundle extras = startGame.getExtras();
        boolean directStart = extras.getBoolean("isDirectStart", false);


        Point size = new Point();

        // Display.getSize exists from API 13. Older devices use the deprecated getWidth and
        // getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            display.getSize(size);
            // Use the specific device size.
            xAxis = size.x;
            yAxis = size.y;
        } else {
            xAxis = display.getWidth();
            yAxis = display.getHeight();
        }

        // Initialize the game view
        gameView = new GameView(this);

        // Initialize gameView and set it as the view
        gameView = new GameView(this, xAxis, yAxis, directStart);

        setContentView(gameView);

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    // This method executes when the activity resumes
    @Override
    protected void onResume() {
        super.onResume();

        // Tell the gameView resume method to execute
        gameView.resume();
    }

    // This method executes when the activity pauses
    @Override
    protected void onPause() {
        super.onPause();

        // Tell the gameView pause method to execute
        gameView.pause();

    }

    // This method executes when the activity is destroyed
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The sound players go with the screen; the game thread has ended in onPause. The static
        // music player belongs to the newest screen, so only that one releases it.
        if (fa == this) {
            GameView.gameOnsound.release();
        }
        gameView.gameOversound.release();
        gameView.killedEnemysound.release();
    }

    @Override
    public void onBackPressed() {
        // During a game, back opens PauseActivity instead of leaving. Otherwise the activity
        // finishes.
        if (gameView.startGame == true) {

            Intent startPause = new Intent(GameActivity.this, PauseActivity.class);
            startActivity(startPause);
        } else if (gameView.startGame == false) {
            finish();
        }
    }
}
