/*
 * Runs a scrolling high-score screen on a SurfaceView, driven by a background thread that resume()
 * starts and pause() joins. Each pass of run() moves the small and large stars by starSpeed, then
 * draws the star field, the stored high score, a continue prompt and the player bitmap, and sleeps
 * about 17 ms, so at most roughly 60 frames a second. The three-argument constructor must run
 * before resume(), because it reads preferences and builds the stars, media players and
 * interstitial ad that the loop and sound helpers use. Swipes toggle the player's boosting, and
 * the start swipe shows an ad and then finishes the hosting activity.
 */
package red.green.game.journeybyrocket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import red.green.game.model.Boom;
import red.green.game.model.Circle;
import red.green.game.model.Enemy;
import red.green.game.model.Explosion;
import red.green.game.model.Planet;
import red.green.game.model.Player;
import red.green.game.model.Star;
import red.green.game.ads.AdRequests;
import red.green.game.ads.SwipeListener;

public class GameView2 extends SurfaceView implements Runnable {

    /**
     * Static, so each three-argument constructor replaces it and stopMusic() acts on the most
     * recently created player.
     */
    static MediaPlayer gameOnsound;
    /**
     * Keys in the "SHAR_PREF_NAME" preferences file, read in the constructor and written by
     * gameBreak().
     */
    public static String COIN = "coin";
    public static String HEIGH_SCORE = "heigh_score";
    public static String SCORE = "score";
    public static String TOTAL_COIN = "total_coin";
    /**
     * Each coin is worth four points in gameBreak(), e.g. score 100 and 5 coins give 120.
     */
    public static int coinMultiplyScore = 4;
    boolean[] flag;
    /**
     * These five divisors are filled by setSpeedConstant() and stay 0 until it runs.
     */
    int playerSpeedContstant;
    int friendSpeedConstant;
    int enemySpeedContstant;
    int starSpeedConstant;
    int enemyCountConstant;
    /**
     * Volatile so the loop thread sees the false written by pause() and leaves run().
     */
    volatile boolean playing;
    /**
     * Whole seconds left, written on each tick by the timer from CountDownTimeralert() and cleared
     * by pause().
     */
    private String countDown;
    private Thread gameThread = null;
    int screenX;
    int screenY;
    int coin;
    int scoreMultiple;
    int coinMultiple;
    private boolean isgameonsoundChange = false;
    private int boostercountdown = 0;
    private boolean endExpliosonFriend;
    private boolean startExpliosonFriend;
    private boolean isBoostrunning = false;
    private boolean expliosonComplete;
    private ArrayList<Star> stars = new ArrayList<Star>();
    //Make list of largeStars to view on a high score screen
    private ArrayList<Star> largeStars = new ArrayList<Star>();
    private Enemy[] enemies;
    private Planet[] friend;
    boolean[] friendflag;
    private Explosion booster;
    private Player player;
    private Boom boom;
    private Paint textPaint;
    private Paint starPaint;
    private Paint bacgrounPaint;
    private Paint largeStarpaint;
    int playerSpeed = 15;
    int freindSpeed = 15;
    int enemySpeed = 8;
    int starSpeed = 15;
    private boolean isGameComplete;
    private int enemyCount = 5;
    private int friendCount = 1;

    int countMisses;
    int countColaps;
    int score;
    int highScore;
    int totalCoin;
    private SurfaceHolder surfaceHolder;
    private Canvas canvas;
    SharedPreferences sharedPreferences;
    Context context;
    private InterstitialAd mInterstitialAd;
    Movie explodeGif;

    SharedPreferences sharedConfig;
    boolean isSoundOn;
    InputStream is;
    MediaPlayer killedEnemysound;
    MediaPlayer gameOversound;
    boolean countFlag;
    /**
     * Playback position in ms saved by gameSoundPause() so gameStartSoundResume() can continue
     * from it.
     */
    int soundLength;

    /**
     * Builds only the player, holder and two paints; the sound players, preferences and large-star
     * paint are set only by the other constructor.
     */
    public GameView2(Context context) {
        super(context);
        friendflag = new boolean[friendCount];
        player = new Player(context);
        surfaceHolder = getHolder();
        starPaint = new Paint();
        textPaint = new Paint();
    }

    public GameView2(Context context, int screenX, int screenY) {
        super(context);
        friendflag = new boolean[friendCount];
        player = new Player(context, screenX, screenY);
        expliosonComplete = false;

        is = context.getResources().openRawResource(R.raw.explosion);
        explodeGif = Movie.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
        }
        sharedConfig = PreferenceManager.getDefaultSharedPreferences(context);
        isSoundOn = sharedConfig.getBoolean("sound_switch", true);

        // Must come before the speed lines below, which divide by these constants; left at 0 they
        // would throw an ArithmeticException.
        setSpeedConstant(1);

        // E.g. screenX 1080 and a 180 px wide bitmap give (1080 - 180) / 5 = 180.
        playerSpeed = (screenX - player.getBitmap().getWidth()) / playerSpeedContstant;
        // E.g. screenY 1920 and a 200 px tall bitmap give 1720 * 3 / 4 = 1290, then 1290 / 44 = 29
        // with integer division.
        freindSpeed = (screenY - player.getBitmap().getHeight()) * 3 / 4 / friendSpeedConstant;
        // At level 1 a 1920 px screen gives enemySpeed 1920 / 150 = 12 and starSpeed 1920 / 85 =
        // 22.
        enemySpeed = screenY / enemySpeedContstant;
        starSpeed = screenY / starSpeedConstant;

        // One enemy per 120 px of width, e.g. 1080 / 120 = 9, and flag gets one slot per enemy.
        enemyCount = screenX / enemyCountConstant;
        flag = new boolean[enemyCount];

        surfaceHolder = getHolder();
        starPaint = new Paint();
        textPaint = new Paint();
        bacgrounPaint = new Paint();
        largeStarpaint = new Paint();
        // Twice the screen height in small stars, e.g. 3840 for a 1920 px screen; large stars get
        // one per 48 px of width, e.g. 22 for 1080.
        int starCount = screenY*2;
        for (int i = 0; i < starCount; i++) {
            Star star = new Star(screenX, screenY);
            stars.add(star);
        }

        int largeStarCount = screenX/48;
        for (int i = 0; i < largeStarCount; i++) {
            Star star = new Star(screenX, screenY);
            largeStars.add(star);
        }
        boom = new Boom(context);
        friend = new Planet[friendCount];
        for (int j = 0; j < friendCount; j++) {
            friend[j] = new Planet(context, screenX, screenY);

        }

        booster = new Explosion(context, screenX, screenY);


        this.screenX = screenX;
        this.screenY = screenY;
        countMisses = 0;
        countColaps = 0;
        isGameComplete = false;

        gameOnsound = MediaPlayer.create(context, R.raw.new_high_score);
        killedEnemysound = MediaPlayer.create(context, R.raw.killedenemy);
        gameOversound = MediaPlayer.create(context, R.raw.gameover);

        // Restarting on completion makes the track loop; it only plays when gameonSoundStart()
        // found sound switched on.
        gameOnsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                gameOnsound.start();
            }
        });
        gameonSoundStart();
        score = 0;
        // Scores live in their own private file, apart from the default preferences that hold the
        // sound switch.
        sharedPreferences = context.getSharedPreferences("SHAR_PREF_NAME",
                Context.MODE_PRIVATE);
        highScore = sharedPreferences.getInt(HEIGH_SCORE, 0);
        totalCoin = sharedPreferences.getInt(TOTAL_COIN, 0);
        this.context = context;
        // The listener goes on the root view, so swipes are detected for the whole window.
        getRootView().setOnTouchListener(new SwipeListener(context) {
            @Override
            public void onSwipeRight() {
                stopBoost();
            }

            @Override
            public void onSwipeLeft() {
                startBoost();
            }

            @Override
            public void onSwipeTop() {
            }

            @Override
            public void onSwipeBottom() {
            }

            @Override
            public void onSwipeStart() {
                // The ad is requested first; closing it, or its absence, leads to ScoreActivity
                // through the ad listener or doShowInterstitial().
                showInterstitial();
                ((Activity) GameView2.this.getContext()).finish();
            }
        });

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.home_interstitial));
        requestNewInterstitial();
        // After each close a fresh ad is loaded so the next show has one ready, then the score
        // screen opens.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                getContext().startActivity(new Intent(getContext(), ScoreActivity.class));
            }
        });

    }



    /**
     * Each tick stores the remaining whole seconds, e.g. 4500 ms left gives "4"; nothing happens
     * on finish.
     */
    private void CountDownTimeralert(long totalTime, long interval) {
        new CountDownTimer(totalTime, interval) {
            @Override
            public void onTick(long miliSecond) {
                countDown = miliSecond / 1000 + "";
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Rotates about the origin; createBitmap with filtering returns a new bitmap sized to the
     * rotated bounds.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    @Override
    public void run() {
        // Update, draw and sleep repeat in this order until pause() clears playing.
        while (playing) {
            update();
            draw();
            control();

        }
    }

    /**
     * Both star lists scroll at the same starSpeed; the friend loop has no body, so no planets
     * move.
     */
    private void update() {
        for (Star star : stars) {
            star.updateForHighscore(starSpeed);
        }
        for (Star star : largeStars) {
            star.updateForHighscore(starSpeed);
        }

        for (int j = 0; j < friendCount; j++) {

        }

    }

    private void control() {
        try {
            // Thread.sleep is static, so this pauses the calling game thread; an interrupt is
            // printed and the loop continues.
            gameThread.sleep(17);

        } catch (InterruptedException e) {
            e.printStackTrace();

        }
    }

    private void draw() {

        // With no valid surface the frame is skipped, though update() has already moved the stars.
        if (surfaceHolder.getSurface().isValid()) {

            // The canvas stays locked until unlockCanvasAndPost posts it, so every draw goes
            // between the two calls.
            canvas = surfaceHolder.lockCanvas();
            canvas.drawColor(Color.BLUE);
            largeStarpaint.setColor(Color.YELLOW);
            starPaint.setColor(Color.YELLOW);
            textPaint.setColor(Color.WHITE);
            textPaint.setStyle(Paint.Style.FILL);
            bacgrounPaint.setColor(ContextCompat.getColor(context,R.color.rectcolor));
            textPaint.setTextAlign(Paint.Align.LEFT);


            for (Star star : stars) {
                starPaint.setStrokeWidth(star.getStarWidth());
                canvas.drawPoint(star.getX(), star.getY(), starPaint);
            }

            float highScoreTextHeight = getResources().getDimension(R.dimen.high_score_view_text_height);
            textPaint.setTextSize(highScoreTextHeight);
            float SpaceHightScoreBeetweenTextValue = getResources().getDimension(R.dimen.space_between_text_and_value);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The value line sits below the label by the text height plus a spacing dimension,
            // both from resources.
            canvas.drawText("New High score ", screenX / 2, screenY / 8, textPaint);
            canvas.drawText(""+highScore, screenX / 2, (screenY / 8) + highScoreTextHeight + SpaceHightScoreBeetweenTextValue, textPaint);
            for (Star star : largeStars) {
                canvas.drawCircle(star.getX(), star.getY(), star.getStarRadius(), largeStarpaint);
            }

            textPaint.setTextSize(getResources().getDimension(R.dimen.game_view_score_text_size));
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The prompt is lifted from the bottom edge by a dimension resource.
            canvas.drawText("Tap to continue ", screenX / 2, (screenY - getResources().getDimension(R.dimen.game_view_coin_rect_top)), textPaint);

            Bitmap img;
            // Chooses between the player's two bitmaps on each frame from player.ziczacplayer().
            if (player.ziczacplayer()) {
                img = player.getBitmap();
            } else {
                img = player.getsecondBitmap();
            }
            canvas.drawBitmap(img, player.getX(), player.getY(), starPaint);

            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Circle-rectangle test from centre distances: reject when beyond half-size plus radius,
     * accept when within half-size, otherwise compare distance to the nearest corner. E.g. a 20x20
     * rect at centre (50,50) and a radius 8 circle at (65,65): dx = dy = 15, not above 18 and not
     * within 10, corner offsets 5 and 5 give 50 <= 64, so true.
     */
    private boolean intersects(Circle circle, Rect rect) {

        int circleDistanceX = Math.abs(circle.getX() - rect.centerX());
        int circleDistanceY = Math.abs(circle.getY() - rect.centerY());

        if (circleDistanceX > (rect.width() / 2 + circle.getRadius())) {
            return false;
        }
        if (circleDistanceY > (rect.height() / 2 + circle.getRadius())) {
            return false;
        }

        if (circleDistanceX <= (rect.width() / 2)) {
            return true;
        }
        if (circleDistanceY <= (rect.height() / 2)) {
            return true;
        }

        int cornerDistanceX = circleDistanceX - rect.width() / 2;
        int cornerDistanceY = circleDistanceY - rect.height() / 2;
        int cornerDistance_sq = cornerDistanceX * cornerDistanceX + cornerDistanceY * cornerDistanceY;

        return (cornerDistance_sq <= (circle.getRadius() * circle.getRadius()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Consumes every touch on this view without acting on it.
        return true;
    }

    /**
     * Acts only once expliosonComplete is set; the final result is score plus coins times
     * coinMultiplyScore, and the high score also updates when they are equal.
     */
    private void gameBreak() {
        if (expliosonComplete) {
            if (highScore <= score + coin * coinMultiplyScore) {
                highScore = score + coin * coinMultiplyScore;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(HEIGH_SCORE, highScore);
            editor.putInt(SCORE, score);
            // Coins accumulate across games, while SCORE and COIN hold only this game's values.
            editor.putInt(TOTAL_COIN, totalCoin + coin);
            editor.putInt(COIN, coin);

            // apply() writes in the background, so the activity can switch at once.
            editor.apply();
            Intent intent = new Intent(getContext(), ScoreActivity.class);
            getContext().startActivity(intent);
            ((Activity) getContext()).finish();
        }
    }

    /**
     * playing is cleared before join so the loop exits after its current frame, at most one draw
     * and sleep later; an interrupted join is ignored.
     */
    public void pause() {
        playing = false;
        countDown = null;
        gameSoundPause();
        try {
            gameThread.join();
        } catch (InterruptedException e) {

        }
    }

    /**
     * The sound switch is re-read, and a new Thread is made each time because a thread can only be
     * started once.
     */
    public void resume() {
        isSoundOn = sharedConfig.getBoolean("sound_switch", true);
        playing = true;
        gameThread = new Thread(this);
        gameThread.start();
        gameStartSoundResume();

    }


    public static void stopMusic() {
        gameOnsound.stop();
    }

    /**
     * Levels at or below 1 are clamped to 1; level 2 gives divisors 22, 75 and 42, and level 3
     * gives 14, 50 and 28, so higher levels move faster. Levels above 3 keep the earlier
     * multipliers.
     */
    private void setSpeedConstant(int level) {
        if (level <= 1) {
            scoreMultiple = coinMultiple = 1;
            level = 1;
        } else if (level == 2) {
            scoreMultiple = coinMultiple = 5;
        } else if (level == 3) {
            scoreMultiple = coinMultiple = 10;
        }
        playerSpeedContstant = 5;
        friendSpeedConstant = 44 / level;
        enemySpeedContstant = 150 / level;
        starSpeedConstant = 85 / level;
        enemyCountConstant = 120;
    }

    private void gameStartSoundResume() {
        if (isSoundOn) {
            if (!gameOnsound.isPlaying()) {
                // Continues from the position saved by gameSoundPause() instead of the start.
                gameOnsound.seekTo(soundLength);
                gameOnsound.start();
            }
        }
    }

    private void gameSoundPause() {
        if (gameOnsound.isPlaying()) {
            gameOnsound.pause();
            // The position is saved only when the track was playing at pause time.
            soundLength = gameOnsound.getCurrentPosition();
        }
        if (gameOversound.isPlaying()) {
            gameOversound.pause();
        }
        if (killedEnemysound.isPlaying()) {
            killedEnemysound.pause();
        }
    }

    private void gameonSoundStart() {
        if (isSoundOn) {
            if (!gameOnsound.isPlaying()) {
                gameOnsound.start();
            }
        }
    }

    private void gameonSoundStop() {
        if (gameOnsound.isPlaying()) {
            gameOnsound.stop();
        }
    }

    private void gameonSoundContinue() {
        if (isSoundOn) {
            if (!gameOnsound.isPlaying()) {
                gameOnsound.start();
            }
        }
    }

    private void gameOverSoundStart() {
        if (isSoundOn) {
            if (!gameOversound.isPlaying()) {
                gameOversound.start();
            }
        }

    }

    private void gameOverSoundStop() {
        if (gameOversound.isPlaying()) {
            gameOversound.stop();
        }
    }

    private void killEnemySoundStart() {
        if (isSoundOn) {
            // The old player is stopped and released, and a new one created, so each kill sound
            // starts from its beginning.
            stopKilledEnemysoundPlaying();
            killedEnemysound = MediaPlayer.create(context, R.raw.killedenemy);
            killedEnemysound.start();
        }

    }

    private void stopKilledEnemysoundPlaying() {
        if (killedEnemysound != null) {
            killedEnemysound.stop();
            killedEnemysound.release();
            killedEnemysound = null;
        }

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = AdRequests.adrRequest();
        mInterstitialAd.loadAd(adRequest);
    }

    private void stopBoost() {
        player.stopBoosting();
    }

    private void startBoost() {
        player.setBoosting();
    }

    public void showInterstitial() {
        // Showing the ad has to happen on the main thread, so calls from the game thread are
        // posted through runOnUiThread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doShowInterstitial();
                }
            });
        } else {
            doShowInterstitial();
        }
    }

    private void doShowInterstitial() {
        // Without a loaded ad, ScoreActivity opens directly, with the isDirectStart extra.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(getContext(), ScoreActivity.class);
            intent.putExtra("isDirectStart", true);
            getContext().startActivity(intent);
        }
    }

}
