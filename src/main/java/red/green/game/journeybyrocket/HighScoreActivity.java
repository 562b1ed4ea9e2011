package red.green.game.journeybyrocket;

import android.app.Activity;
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
 * Hosts GameView2 at the display size. The static fa holds the most recently created instance.
 */
public class HighScoreActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private InterstitialAd mInterstitialAd;
    private GameView2 highScoreView; // the view shown by this activity
    private int yAxis;
    private int xAxis;
    public static Activity fa;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get a Display object to access screen details
        Display display = getWindowManager().getDefaultDisplay();

        fa = HighScoreActivity.this;

        // Get the screen size in pixels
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

        highScoreView = new GameView2(this);

        highScoreView = new GameView2(this, xAxis, yAxis);

        // Only the view built with the screen size is set as content.
        setContentView(highScoreView);

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    // This method executes when the activity resumes
    @Override
    protected void onResume() {
        super.onResume();

        // Tell the highScoreView resume method to execute
        highScoreView.resume();
    }

    // This method executes when the activity pauses
    @Override
    protected void onPause() {
        super.onPause();

        // Tell the highScoreView pause method to execute
        highScoreView.pause();

    }

    // This method executes when the activity is destroyed
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The sound players go with the screen. The static music player and fa belong to the
        // newest screen, so only that one releases the player and clears fa.
        highScoreView.gameOversound.release();
        highScoreView.killedEnemysound.release();
        if (fa == this) {
            GameView2.gameOnsound.release();
            fa = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes here, with no pause screen in between.
        finish();
    }
}
