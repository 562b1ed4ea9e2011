/*
 * Pause screen shown over a running game. Play closes this screen, so the GameActivity underneath
 * resumes. Home and back finish that game through its static fa field, then show an interstitial
 * if one has loaded, and close. The ad is requested in onCreate so it can load while the screen is
 * open. The settings button is hidden.
 */
package red.green.game.journeybyrocket;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.database.DatabaseReference;

public class PauseActivity extends BaseActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "MainActivity";
    private Drawable myDrawable;
    private ImageButton buttonPlay, buttonHome, buttonSettings;
    private FragmentPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private TextView coinText, totalCoinText, scoreText, scoreLable;
    private DatabaseReference mDatabase;
    private DatabaseReference mPostReference;
    private InterstitialAd mInterstitialAd;
    private String countryCode;
    private int heighScore;
    private int totalCoin;
    private int score;
    private int coin;
    private int resId;
    private String topScorecountry;
    private SharedPreferences sharedPreferences;
    private SharedPreferences sharedConfig;

    /**
     * The settings button is set to GONE but still gets a listener, so it works only if something
     * makes it visible again.
     */
    private void init() {
        buttonPlay = findViewById(R.id.buttonPlay);
        buttonHome = findViewById(R.id.buttonHome);
        buttonSettings = findViewById(R.id.buttonSettings);
        buttonSettings.setVisibility(View.GONE);

        buttonHome.setOnClickListener(this);
        buttonPlay.setOnClickListener(this);
        buttonSettings.setOnClickListener(this);

    }

    /**
     * Devices added here receive test ads instead of live ones. loadAd runs asynchronously, so
     * isLoaded stays false until the load completes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("D264E622AFB3EA75F00F7984BF579811")
                .addTestDevice("EE200F7DCD52AA1316C7C21464E9D3BB")
                .addTestDevice("33152F89F4762C54116031A0257F8D3E")
                .addTestDevice("84BE58FF55E32624F57425D27D852DF5")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * If the ad has not finished loading, nothing is shown, but finish still runs, so the screen
     * always closes.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        finish();
    }

    /**
     * Counts the text from startValue to endVale over one second. Integer object values are
     * interpolated as ints, which the cast in the listener relies on. For example, 10 to 30 shows
     * 10, then intermediate values, then 30. Below API 14 it sets the end value at once.
     */
    private void startCountAnimation(final TextView textView, int startValue, int endVale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ValueAnimator animator = new ValueAnimator();
            animator.setObjectValues(startValue, endVale);
            animator.setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    textView.setText("" + (int) animation.getAnimatedValue());
                }
            });
            animator.start();
        } else {
            textView.setText("" + endVale);
        }
    }

    @Override
    public void onBackPressed() {
        // GameActivity.fa must reference the running game, so this screen assumes it was opened
        // from GameActivity.
        GameActivity.fa.finish();
        showInterstitial();
    }

    @Override
    public void onClick(View v) {
        if (v == buttonPlay) {
            // Finishing only this screen resumes the game below it.
            finish();
        }
        if (v == buttonSettings) {
            // SettingsActivity is only started on API 11 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
            }
        }
        if (v == buttonHome) {
            GameActivity.fa.finish();
            showInterstitial();
        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pause);

        init();

        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from string resources, the same one ScoreActivity uses.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.home_interstitial));
        requestNewInterstitial();
    }


}
