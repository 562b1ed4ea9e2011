/*
 * Game-over screen. It reads the last run's results from the "SHAR_PREF_NAME" preferences and
 * writes the high score, total coins and country code for a signed-in user to Firebase. It then
 * counts the score and coin totals up on screen and shows three fragment tabs. init must run
 * before the uploads and animations, because it fills the fields and finds the views they use.
 * Play starts a new game directly; home and back show an interstitial if loaded and close.
 */
package red.green.game.journeybyrocket;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import red.green.game.ads.AdRequests;
import red.green.game.fragment.HighScoreListFragment;
import red.green.game.fragment.ProfileFragment;
import red.green.game.fragment.TotalCoinsListFragment;

public class ScoreActivity extends BaseActivity implements View.OnClickListener,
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

    private void init() {
        // Run results live in a private file, while settings such as game_country come from the
        // default preferences.
        sharedPreferences = getApplicationContext().getSharedPreferences("SHAR_PREF_NAME", MODE_PRIVATE);
        sharedConfig = PreferenceManager.getDefaultSharedPreferences(this);

        // game_country holds an index as text; "18" is used when it is unset.
        String initCountry = sharedConfig.getString("game_country", "18");
        int initCountryDrawble = Integer.parseInt(initCountry);
        String[] countryCodeList = getResources().getStringArray(R.array.pref_country_code_list);
        // The index selects a code from pref_country_code_list, so "3" gives the fourth entry. A
        // non-numeric value makes parseInt throw, and an index past the array's end throws too.
        countryCode = countryCodeList[initCountryDrawble];

        buttonPlay = findViewById(R.id.buttonPlay);
        buttonHome = findViewById(R.id.buttonHome);
        buttonSettings = findViewById(R.id.buttonSettings);

        buttonHome.setOnClickListener(this);
        buttonPlay.setOnClickListener(this);
        buttonSettings.setOnClickListener(this);

        // Keys are GameView's constants, so these read whatever GameView stored for the finished
        // run. Each value defaults to 0 when absent.
        heighScore = sharedPreferences.getInt(GameView.HEIGH_SCORE, 0);
        totalCoin = sharedPreferences.getInt(GameView.TOTAL_COIN, 0);
        score = sharedPreferences.getInt(GameView.SCORE, 0);
        coin = sharedPreferences.getInt(GameView.COIN, 0);
        topScorecountry = sharedPreferences.getString("topScoreCountry", "bd");


        // The flag drawable is looked up by the lowercased country string, with "ie" used when it
        // is empty. getIdentifier returns 0 when no drawable has that name.
        if (topScorecountry == null || topScorecountry.isEmpty()) {
            resId = getResources().getIdentifier("ie", "drawable", getPackageName());
        } else {
            resId = getResources().getIdentifier(topScorecountry.toLowerCase(), "drawable", getPackageName());
        }

        scoreText = findViewById(R.id.score);
        scoreLable = findViewById(R.id.scorelabel);
        coinText = findViewById(R.id.final_coin);
        totalCoinText = findViewById(R.id.total_coin);

    }

    private void requestNewInterstitial() {
        // The request comes from the shared AdRequests helper instead of being built here.
        AdRequest adRequest = AdRequests.adrRequest();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Closes the screen whether or not the ad was ready.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        finish();
    }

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
        // Back also finishes the game activity through GameActivity.fa, unlike the home button
        // below.
        GameActivity.fa.finish();
        showInterstitial();
    }

    @Override
    public void onClick(View v) {
        if (v == buttonPlay) {
            Intent intent = new Intent(this, GameActivity.class);
            // true marks a replay started from this screen. This screen finishes, so back from the
            // new game does not return here.
            intent.putExtra("isDirectStart", true);
            startActivity(intent);
            finish();
        }
        if (v == buttonSettings) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
            }
        }
        if (v == buttonHome) {
            showInterstitial();
        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        // Created before init, but used only after init has filled heighScore, totalCoin and
        // countryCode.
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.home_interstitial));
        requestNewInterstitial();

        init();
        // getUid comes from BaseActivity. Uploads happen only when it returns a user id.
        if (getUid() != null) {
            // Each field is set as its own child, so username and the other fields seeded by
            // MainActivity stay in place. The stored score is replaced by the local value, with no
            // comparison.
            mDatabase.child("highscores").child(getUid()).child("score").setValue(heighScore);
            mDatabase.child("totalcoins").child(getUid()).child("score").setValue(totalCoin);
            mDatabase.child("totalcoins").child(getUid()).child("country_code").setValue(countryCode);
            mDatabase.child("highscores").child(getUid()).child("country_code").setValue(countryCode);

        }

        // The score counts up by the coin bonus. For example, score 120 with 5 coins and a
        // multiplier of 10 counts from 120 to 170.
        startCountAnimation(scoreText, score, score + (coin * GameView.coinMultiplyScore));
        // totalCoin already includes this run's coins, so starting at totalCoin minus coin shows
        // the gain. For example, 200 total with 5 coins counts 195 to 200.
        startCountAnimation(totalCoinText, totalCoin - coin, totalCoin);

        coinText.setText("" + coin);
        // Puts the coin icon to the left of both coin counts.
        coinText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.coin, 0, 0, 0);
        totalCoinText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.coin, 0, 0, 0);

        // Loads the font from assets each time the screen is created, then applies it to all four
        // texts.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/ROCKEB.TTF");
        coinText.setTypeface(myTypeface);
        scoreText.setTypeface(myTypeface);
        scoreLable.setTypeface(myTypeface);
        totalCoinText.setTypeface(myTypeface);
        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.

        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            // Each fragment is created once per adapter. Its position matches the title at the
            // same index in mFragmentNames.
            private final Fragment[] mFragments = new Fragment[]{
                    new ProfileFragment(),
                    new TotalCoinsListFragment(),
                    new HighScoreListFragment(),
            };
            private final String[] mFragmentNames = new String[]{

                    getString(R.string.heading_high_score),
                    getString(R.string.heading_top_run),
                    getString(R.string.heading_top_heigh_score)
            };

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                SpannableStringBuilder sb;
                sb = new SpannableStringBuilder(" " + mFragmentNames[position]);
                // Loads the flag from resId for every title request, including tabs that do not
                // show it.
                myDrawable = ContextCompat.getDrawable(ScoreActivity.this, resId);
                // An ImageSpan draws nothing useful without bounds, so the intrinsic size is
                // applied first.
                myDrawable.setBounds(0, 0, myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(myDrawable, ImageSpan.ALIGN_BASELINE);
                // Only the middle tab shows the country flag.
                if (position == 0 || position == 2) {
                    sb.setSpan(null, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // The leading space added to the title is the character this span draws the
                    // flag over.
                    sb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                return sb;
            }
        };

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Builds the tabs from the adapter, with page titles taken from getPageTitle, and keeps
        // tab selection in sync with swipes.
        tabLayout.setupWithViewPager(mViewPager);
    }


}
