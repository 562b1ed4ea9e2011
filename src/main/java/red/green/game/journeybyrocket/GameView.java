/*
 * Runs a scrolling rocket game on a SurfaceView with its own loop thread. run() first redraws a
 * waiting screen until startGame is set, then calls update() and draw() about every 17 ms;
 * update() moves the scenery, enemies, booster pickup and planet and checks collisions, and draw()
 * paints the same shared fields onto the surface. Swipes and, when chosen in settings, the
 * accelerometer switch the player's boosting on and off, while level, control mode and sound come
 * from default preferences. resume() must start the thread and pause() stops and joins it. When
 * the final explosion animation ends, gameBreak() saves the scores, opens the next screen and
 * finishes the activity.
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
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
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
import java.util.Random;

import red.green.game.model.Boom;
import red.green.game.model.Circle;
import red.green.game.model.Enemy;
import red.green.game.model.Explosion;
import red.green.game.model.Planet;
import red.green.game.model.Planet2;
import red.green.game.model.Player;
import red.green.game.model.Star;
import red.green.game.model.StarBackground;
import red.green.game.ads.AdRequests;
import red.green.game.ads.SwipeListener;

/**
 * GameView class which represent the game screen.
 */
public class GameView extends SurfaceView implements Runnable, SensorEventListener {
    //Public
    public static String HEIGH_SCORE = "heigh_score";
    /**
     * Keys used by gameBreak() when writing results to the "SHAR_PREF_NAME" preferences; the high
     * score and coin total are read back under the same keys in the constructor.
     */
    public static String SCORE = "score";
    public static String COIN = "coin";
    public static String TOTAL_COIN = "total_coin";
    //Public static
    public static int coinMultiplyScore = 4;
    /**
     * This is written by pause() on the UI thread and by gameBreak, and read by the game loop, hence
     * volatile.
     */
    volatile boolean playing;
    /**
     * A new thread is created by each resume() and joined by pause(); it stays null until the
     * first resume(), so pause() depends on resume() having run first.
     */
    private Thread gameThread = null;
    private Player player;
    /**
     * Only friend[0] is read for the reverse-running state, so update() needs friendCount to be at
     * least 1.
     */
    private Planet[] friend;
    private Enemy[] enemies;
    private Boom boom;
    private Explosion booster;
    private Paint starPaint, textPaint, bacgrounPaint, largeStarpaint;
    private SurfaceHolder surfaceHolder;
    /**
     * isReverseRunning copies friend[0]'s state each tick; isDummyComplete marks a non-fatal hit;
     * isgameonsoundChange records that the start track was swapped; expliosonComplete is set by
     * draw() and consumed by gameBreak(); boostingValueCheck is true for the one tick after
     * generalScore reaches boostingValue.
     */
    private boolean isReverseRunning, isDummyComplete, isgameonsoundChange, isSensorOn, isSoundOn, isBoostrunning,
            firstStart, expliosonComplete, startExpliosonFriend, isGameComplete, boostingValueCheck;
    public boolean isNewHighScore = false;
    /**
     * boosterCountdown is set to 100 on a booster pickup and is decremented on every tick, even
     * when no boost is running.
     */
    private int sidePlanetMaximumSpeed, boosterCountdown;
    private ArrayList<Star> stars = new ArrayList<Star>();
    private ArrayList<Star> largeStars = new ArrayList<Star>();
    private Planet2 rightSidePlanet, leftSidePlanet;
    private SensorManager sensorManager;
    private Sensor mySensor;
    SharedPreferences sharedPreferences;
    /**
     * This default is replaced in the full constructor by screenX / enemyCountConstant.
     */
    private int enemyCount = 5;
    private int friendCount = 1;
    boolean[] friendflag = new boolean[friendCount];
    private Canvas canvas;
    /**
     * The speed defaults here are overwritten by the full constructor from the screen size and
     * level. score rises by scoreMultiple per tick, while generalScore rises by 1 and drives the
     * speed steps, the booster timing and the early-game rules.
     */
    int playerSpeed = 15, freindSpeed = 15, enemySpeed = 8, starSpeed = 15, increasedSpeed = 0, screenX, screenY, coin,
            countMisses, countColaps, score, generalScore, highScore, totalCoin, playerSpeedContstant, enemySpeedContstant,
            friendSpeedConstant, enemyCountConstant, starSpeedConstant, scoreMultiple, coinMultiple, boostingValue;
    /**
     * Each entry is set when its enemy's x equals screenX, and cleared once that enemy has been
     * counted as missed.
     */
    boolean[] flag;
    public boolean startGame = false;
    private StarBackground leftArrow, rightArrow;
    int arrowWidth;
    /**
     * Holds the whole seconds left in the resume countdown as text; pause() sets it to null so the
     * overlay stays hidden.
     */
    private String countDown;
    boolean countFlag;
    InputStream is;
    /**
     * One decoded animation is shared by the friend, game-over and dummy explosions, each of which
     * sets its own playback time before drawing.
     */
    Movie explodeGif;
    Random generator;
    MediaPlayer killedEnemysound, gameOversound;
    /**
     * Static so that stopMusic() can reach it without an instance; update() replaces it once with
     * the in-game track.
     */
    static MediaPlayer gameOnsound;
    Context context;
    private InterstitialAd mInterstitialAd;
    /**
     * Default preferences holding game_level, game_with and sound_switch; resume() reads
     * sound_switch again.
     */
    SharedPreferences sharedConfig;

    /**
     * Builds only the player, the holder and two paints; every other field stays unset, so
     * update(), draw() and resume() need the four-argument constructor.
     */
    public GameView(Context context) {
        super(context);
        player = new Player(context);
        surfaceHolder = getHolder();
        starPaint = new Paint();
        textPaint = new Paint();
    }

    /**
     * The player is built first because the arrow positions and several speeds are derived from
     * its bitmap size.
     */
    public GameView(Context context, int screenX, int screenY, boolean startGame) {
        super(context);
        // The left arrow is passed screenX - arrowWidth as its last argument and the right arrow
        // is passed arrowWidth, both at screenY minus the player's height.
        arrowWidth = screenX / 4;
        player = new Player(context, screenX, screenY);
        leftArrow = new StarBackground(context, screenX, screenY - player.getBitmap().getHeight(), screenX - arrowWidth);
        rightArrow = new StarBackground(context, screenX, screenY - player.getBitmap().getHeight(), arrowWidth);
        leftSidePlanet = new Planet2(context, screenX, screenY, true);
        rightSidePlanet = new Planet2(context, screenX, screenY, false);
        firstStart = true;
        expliosonComplete = false;
        // Passing true skips the "Tap to Start" wait; otherwise a swipe start or the resume
        // countdown sets startGame.
        if (startGame) {
            this.startGame = true;
        }
        is = context.getResources().openRawResource(R.raw.explosion);
        explodeGif = Movie.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
        }
        sharedConfig = PreferenceManager.getDefaultSharedPreferences(context);
        // The level is stored as a string with a default of "2", and parseInt throws
        // NumberFormatException if it is not numeric; game_with equal to "1" turns on tilt
        // control.
        String mode = sharedConfig.getString("game_level", "2");
        isSensorOn = sharedConfig.getString("game_with", "1").equalsIgnoreCase("1");
        isSoundOn = sharedConfig.getBoolean("sound_switch", true);
        setSpeedConstant(Integer.parseInt(mode));
        // Example on a 1080x1920 screen at level 2 with a 200 px wide player: playerSpeed = 880/5
        // = 176, enemySpeed = 1920/75 = 25, starSpeed = 1920/42 = 45 and enemyCount = 1080/120 =
        // 9.
        playerSpeed = (screenX - player.getBitmap().getWidth()) / playerSpeedContstant;
        freindSpeed = ((screenY - player.getBitmap().getHeight()) * 3) / 4 / friendSpeedConstant;
        enemySpeed = screenY / enemySpeedContstant;
        starSpeed = screenY / starSpeedConstant;
        enemyCount = screenX / enemyCountConstant;
        flag = new boolean[enemyCount];
        surfaceHolder = getHolder();
        starPaint = new Paint();
        textPaint = new Paint();
        bacgrounPaint = new Paint();
        largeStarpaint = new Paint();
        // At 1920 px tall, the side planets get 1920/24 = 80 as their maximum speed.
        sidePlanetMaximumSpeed = screenY / 24;
        //small background stars, two per horizontal pixel.
        int starSize = 2 * screenX;
        for (int i = 0; i < starSize; i++) {
            Star s = new Star(screenX, screenY);
            stars.add(s);
        }
        // Large stars are sparse; a 1080 px wide screen gets 1080/48 = 22 of them.
        starSize = screenX / 48;
        for (int i = 0; i < starSize; i++) {
            Star s = new Star(screenX, screenY);
            largeStars.add(s);
        }
        //enemy array
        enemies = new Enemy[enemyCount];
        for (int i = 0; i < enemyCount; i++) {
            enemies[i] = new Enemy(context, screenX, screenY);
        }
        boom = new Boom(context);

        //freind array
        friend = new Planet[friendCount];
        for (int i = 0; i < friendCount; i++) {
            friend[i] = new Planet(context, screenX, screenY);
        }
        //Booster top.
        booster = new Explosion(context, screenX, screenY);
        this.screenX = screenX;
        this.screenY = screenY;
        countMisses = 0;
        countColaps = 0;
        isGameComplete = false;
        // The start track loops, because its completion listener starts it again.
        gameOnsound = MediaPlayer.create(context, R.raw.gameonstart);// Start sound.
        killedEnemysound = MediaPlayer.create(context, R.raw.killedenemy);// killing enemy ship sound. 
        gameOversound = MediaPlayer.create(context, R.raw.gameover);// Game over sound.
        gameOnsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                gameOnsound.start();
            }
        });
        // Plays only if the sound switch is on and the track is not already playing.
        gameonSoundStart();
        score = 0;
        generalScore = 0;
        generator = new Random();
        // nextInt(300) returns 0 to 299, so the first booster appears when generalScore is between
        // 200 and 499.
        boostingValue = generator.nextInt(300) + 200;
        // gameBreak stores its results here.
        sharedPreferences = context.getSharedPreferences("SHAR_PREF_NAME", Context.MODE_PRIVATE);
        highScore = sharedPreferences.getInt(HEIGH_SCORE, 0);
        totalCoin = sharedPreferences.getInt(TOTAL_COIN, 0);
        this.context = context;
        // A left swipe starts boosting, a right swipe stops it and a swipe start lets the game
        // begin; top and bottom swipes do nothing.
        getRootView().setOnTouchListener(new SwipeListener(context) {

            @Override
            public void onSwipeBottom() {

            }

            @Override
            public void onSwipeLeft() {
                startBoost();
            }

            @Override
            public void onSwipeRight() {
                stopBoost();
            }

            @Override
            public void onSwipeStart() {
                if (!GameView.this.startGame) {
                    GameView.this.startGame = true;
                }
            }

            @Override
            public void onSwipeTop() {

            }
        });
        // The accelerometer listener is registered here; pause() unregisters it and resume()
        // registers it again.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, mySensor, SensorManager.SENSOR_DELAY_NORMAL);

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.home_interstitial));
        // Create ad request.
        requestNewInterstitial();
        // Closing the ad loads a new one and opens the score screen, so the ad path and the no-ad
        // path in doShowInterstitial() both reach ScoreActivity.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                getContext().startActivity(new Intent(getContext(), ScoreActivity.class));
            }
        });
    }

    /**
     * For Sensor change
     */

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Acts only when tilt control was chosen. An x-axis reading above 4 starts boosting and
        // one below -3 stops it; readings in between change nothing, so the last state holds.
        if (isSensorOn) {
            if (sensorEvent.values[0] > 4) {
                startBoost();
            }
        }
        if (isSensorOn) {
            if (sensorEvent.values[0] < -3) {
                stopBoost();
            }
        }
    }

    /**
     * Accuracy changes are not used.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }


    /**
     * countDown holds the whole seconds left, so 3999 ms shows "3". onFinish sets startGame, which
     * lets run() leave its waiting loop and enter the update loop.
     */
    private void CountDownTimeralert(long millisInFuture, long countDownInterval) {
        new CountDownTimer(millisInFuture, countDownInterval) {


            public void onFinish() {
                GameView.this.startGame = true;
            }


            public void onTick(long millisUntilFinished) {
                countDown = "" + millisUntilFinished / 1000;
            }
        }.start();


    }


    /**
     * The isPlaying check keeps repeated calls from restarting a track that is already playing.
     */
    private void gameonSoundStart() {
        if (isSoundOn) {
            if (!gameOnsound.isPlaying()) {
                gameOnsound.start();
            }
        }
    }

    /**
     * Continues from soundLength as saved by gameSoundPause(); before any pause soundLength is 0,
     * so playback starts from the beginning.
     */
    private void gameStartSoundResume() {
        if (isSoundOn) {
            if (!gameOnsound.isPlaying()) {
                gameOnsound.seekTo(soundLength);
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

    /**
     * Each kill releases the previous player and creates a fresh one, so rapid kills restart the
     * effect rather than stacking copies.
     */
    private void killEnemySoundStart() {
        if (isSoundOn) {
            stopKilledEnemysoundPlaying();
            killedEnemysound = MediaPlayer.create(context, R.raw.killedenemy);
            killedEnemysound.start();
        }
    }

    private void gameonSoundContinue() {
        if (isSoundOn) {
            if (!gameOnsound.isPlaying()) {
                gameOnsound.start();
            }
        }
    }

    /**
     * Runs whether or not the sound switch is on.
     */
    private void gameonSoundStop() {
        if (gameOnsound.isPlaying()) {
            gameOnsound.stop();
        }
    }

    /**
     * The field is set to null after release so that killEnemySoundStart() builds a new player.
     */
    private void stopKilledEnemysoundPlaying() {
        if (killedEnemysound != null) {
            killedEnemysound.stop();
            killedEnemysound.release();
            killedEnemysound = null;
        }
    }

    private void gameOverSoundStop() {
        if (gameOversound.isPlaying()) {
            gameOversound.stop();
        }
    }

    /**
     * Playback position in milliseconds of the in-game track, saved on pause.
     */
    int soundLength;

    /**
     * Only the in-game track's position is saved; the other two sounds are just paused.
     */
    private void gameSoundPause() {
        if (gameOnsound.isPlaying()) {
            gameOnsound.pause();
            soundLength = gameOnsound.getCurrentPosition();
        }
        if (gameOversound.isPlaying()) {
            gameOversound.pause();
        }
        if (killedEnemysound.isPlaying()) {
            killedEnemysound.pause();
        }
    }

    /**
     * Runs once per tick. Example at level 2: 60 forward ticks add 300 to score and 60 to
     * generalScore, and the same number of reverse ticks take them away again.
     */
    private void update() {
        if (!isGameComplete) {
            if (!isReverseRunning) {
                score = score + scoreMultiple;
                generalScore++;
            } else {
                score = score - scoreMultiple;
                generalScore--;
            }

            // Adds 0 to 6 to the star and friend speeds, one step per 1000 of generalScore.
            increasedSpeed = increaseSpeedValue(generalScore); // Getting Increased speed value.

            player.update(playerSpeed);
            // Read after player.update, so the rest of this tick uses friend[0]'s current reverse
            // state.
            isReverseRunning = friend[0].isReverseRunning();
        }

        // Once the reverse run ends, the dummy explosion stops being drawn and the player is shown
        // again.
        if (!isReverseRunning) {
            isDummyComplete = false;
        }

        leftSidePlanet.update(sidePlanetMaximumSpeed, isReverseRunning);
        rightSidePlanet.update(sidePlanetMaximumSpeed, isReverseRunning);

        // Example: with boostingValue 350, the tick where generalScore reaches 350 sets the flag
        // and passes it to booster.update; the next tick clears it and moves the threshold to 1250
        // through 1549.
        if (boostingValueCheck) {
            boostingValue = boostingValue + generator.nextInt(300) + 900;
            boostingValueCheck = false;
        }
        // Exact equality is enough to catch the threshold, because generalScore changes by exactly
        // one per tick.
        if (generalScore == boostingValue) {
            boostingValueCheck = true;
        }

        // Both arrow shapes move 10 px on every tick.
        leftArrow.updateLeft(10);
        rightArrow.updateRight(10);

        // Runs only on the first update: the looping start track is replaced with the looping
        // in-game track.
        if (!isgameonsoundChange) {
            gameOnsound.stop();
            // The start track is released once the in-game track has taken its place.
            MediaPlayer startTrack = gameOnsound;
            gameOnsound = MediaPlayer.create(context, R.raw.gameon);
            startTrack.release();
            gameOnsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    gameOnsound.start();
                }
            });
            gameonSoundStart();
            isgameonsoundChange = true;
        }

        // The boom image is parked off-screen each tick and is moved onto the player only on a
        // tick with a kill, so it shows for a single frame per kill.
        boom.setX(-250); // Set boom location.
        boom.setY(-250);

        for (Star s : stars) {
            s.update(starSpeed + increasedSpeed, isReverseRunning);
        }

        for (Star s : largeStars) {
            s.update(starSpeed + increasedSpeed, isReverseRunning);
        }

        // Marks an enemy only when its x is exactly screenX.
        for (int i = 0; i < enemyCount; i++) {
            if (enemies[i].getX() == screenX) {
                flag[i] = true;
            }
        }

        // A pickup counts only while not reversing. The booster is moved off-screen and a 100-tick
        // boost begins.
        booster.update(freindSpeed, isReverseRunning, boostingValueCheck);
        if (Rect.intersects(player.getDetectCollision(), booster.getDetectCollision()) && !isReverseRunning) {
            player.playerChange(true);
            booster.setX(-300);
            booster.setY(-300);
            boosterCountdown = 100;
            isBoostrunning = true;
        }
        // Tracing a pickup: 100 becomes 99 on the same tick, the player image reverts when the
        // count reaches 9, and the boost ends at -1, 100 ticks later.
        boosterCountdown--;
        if (boosterCountdown < 10 && isBoostrunning) {
            if (boosterCountdown == 9) {
                player.playerChange(false);
            }
            if (boosterCountdown < 0) {
                isBoostrunning = false;
            }
        }

        // A hit adds coinMultiple coins, shows the boom and moves the enemy to x = -200. A marked
        // enemy whose center the player's center has passed counts as one miss, and its flag is
        // then cleared.
        for (int i = 0; i < enemyCount; i++) {
            enemies[i].update(friend[0].isReverseRunning(), player.getX());
            if (Rect.intersects(player.getDetectCollision(), enemies[i].getDetectCollision())) {
                if (!isGameComplete) {
                    coin = coin + coinMultiple;
                    boom.setX(player.getX() + player.getWidth() / 4);
                    boom.setY(player.getY());
                    killEnemySoundStart();
                    enemies[i].setX(-200);
                }
            } else if (flag[i]) {
                if (player.getDetectCollision().exactCenterX() > enemies[i].getDetectCollision().exactCenterX()) {
                    countMisses++;
                    flag[i] = false;
                }
            }
        }

        // gameBreak() runs every tick but acts only once draw() has finished the game-over
        // animation.
        for (int i = 0; i < friendCount; i++) {
            friend[i].update(freindSpeed + increasedSpeed, startExpliosonFriend);
            gameBreak();

            // A boosted hit starts the friend explosion. An unboosted hit in the early game, where
            // generalScore is under 600 and the high score under 800, reverses the planet as a
            // non-fatal hit; otherwise the game ends. Both unboosted cases play the game-over
            // sound.
            if (!isGameComplete && intersects(friend[i].getCircle(), player.getDetectCollision())) {
                if (isBoostrunning) {
                    startExpliosonFriend = true;
                } else {
                    if (generalScore < 600 && highScore < 800) {
                        friend[i].setReverseRunning(true);
                        isDummyComplete = true;
                    } else {
                        isGameComplete = true;
                        player.setSpeed(0);
                        gameonSoundStop();
                    }
                    gameOverSoundStart();
                }
            }
        }
    }

    /**
     * Tests a circle against a rectangle using the distance from the circle's center to the
     * rectangle's center. Example: a 100x60 rect and a radius 20 circle offset by (60,40) pass
     * both bounds, fail both inner tests and have corner offsets (10,10), so 200 <= 400 and the
     * result is true.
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

        // The circle's center lies within the rectangle's width band, or below within its height
        // band, so it overlaps an edge directly.
        if (circleDistanceX <= (rect.width() / 2)) {
            return true;
        }
        if (circleDistanceY <= (rect.height() / 2)) {
            return true;
        }

        // Otherwise the nearest point is a corner, which is checked by comparing squared distance
        // with the squared radius.
        int cornerDistanceX = circleDistanceX - rect.width() / 2;
        int cornerDistanceY = circleDistanceY - rect.height() / 2;
        int cornerDistance_sq = cornerDistanceX * cornerDistanceX + cornerDistanceY * cornerDistanceY;

        return (cornerDistance_sq <= circle.getRadius() * circle.getRadius());
    }

    /**
     * Maps a level to its multipliers and divisors. Level 3 gives 44/3 = 14, 150/3 = 50 and 85/3 =
     * 28. A level above 3 matches no case, so the multiples keep their current values and the raw
     * level is used as the divisor.
     */
    private void setSpeedConstant(int speed) {
        playerSpeedContstant = 5;
        enemyCountConstant = 120;
        // Levels below 1 are played as level 1.
        if (speed < 1) {
            speed = 1;
        }
        switch (speed) {
            case 1:
                speed = 1;
                scoreMultiple = 1;
                coinMultiple = 1;
                break;
            case 2:
                speed = 2;
                scoreMultiple = 5;
                coinMultiple = 5;
                break;
            case 3:
                speed = 3;
                scoreMultiple = 10;
                coinMultiple = 10;
                break;
        }
        friendSpeedConstant = 44 / speed;
        enemySpeedContstant = 150 / speed;
        starSpeedConstant = 85 / speed;
    }

    /**
     * Runs on the game thread. The final result is score + coin * 4; for example, score 1200 and
     * 30 coins give 1320, and a tie with the stored best also counts as a new high score.
     */
    private void gameBreak() {
        if (expliosonComplete) {
            // This acts once: the flag is cleared and the game loop ends, so one result is saved
            // and one screen opened.
            expliosonComplete = false;
            playing = false;
            if (highScore <= score + coin * coinMultiplyScore) {
                highScore = score + coin * coinMultiplyScore;
                isNewHighScore = true;
            }
            // The coin total is stored as the old total plus this run's coins; apply() writes the
            // preferences asynchronously.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(HEIGH_SCORE, highScore);
            editor.putInt(SCORE, score);
            editor.putInt(TOTAL_COIN, totalCoin + coin);
            editor.putInt(COIN, coin);
            editor.apply();
            // A new high score opens the high-score screen; otherwise an ad or the score screen
            // follows. The game activity is finished in both cases.
            if (isNewHighScore) {
                getContext().startActivity(new Intent(getContext(), HighScoreActivity.class));
            } else {
                showInterstitial();
            }
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Painting order sets the layering: background, stars, score and coin panels, boom, player,
     * side planets, enemies, friend with its arrows, booster, explosions and finally the text
     * overlays. Nothing is drawn while the surface is invalid.
     */
    private void draw() {
        if (surfaceHolder.getSurface().isValid()) {
            canvas = surfaceHolder.lockCanvas();
            canvas.drawColor(Color.BLACK);
            largeStarpaint.setColor(ContextCompat.getColor(context, R.color.starcolora));
            starPaint.setColor(ContextCompat.getColor(context, R.color.white));
            textPaint.setColor(Color.WHITE);
            textPaint.setStyle(Paint.Style.FILL);
            bacgrounPaint.setColor(ContextCompat.getColor(context, R.color.rectcolor));
            textPaint.setTextAlign(Paint.Align.LEFT);

            for (Star s : stars) {
                starPaint.setStrokeWidth(s.getStarWidth());
                canvas.drawPoint(s.getX(), s.getY(), starPaint);
            }
            //large stars
            for (Star s : largeStars) {
                canvas.drawCircle(s.getX(), s.getY(), s.getStarRadius(), largeStarpaint);
            }
            textPaint.setTextSize(getResources().getDimension(R.dimen.game_view_score_text_size));
            textPaint.setFakeBoldText(false);
            //Score
            RectF rectf = new RectF(screenX - getResources().getDimension(R.dimen.game_view_score_rect_left), getResources().getDimension(R.dimen.game_view_score_rect_top), screenX - getResources().getDimension(R.dimen.game_view_score_rect_right), getResources().getDimension(R.dimen.game_view_score_rect_bottom));
            canvas.drawRoundRect(rectf, 6, 6, bacgrounPaint);
            // The score is zero-padded to six digits, so 1320 shows as "001320".
            String scoretext = String.format("%06d", score);
            canvas.drawText(scoretext, screenX - getResources().getDimension(R.dimen.game_view_score_text_xpos), getResources().getDimension(R.dimen.game_view_score_text_ypos), textPaint);
            canvas.drawText(scoretext, screenX - getResources().getDimension(R.dimen.game_view_score_text_xpos), getResources().getDimension(R.dimen.game_view_score_text_ypos), textPaint);
            // The booster countdown is padded to three digits and shown only while it is positive.
            String boosterCount = String.format("%03d", boosterCountdown);
            if (boosterCountdown > 0) {
                canvas.drawText(boosterCount, screenX - getResources().getDimension(R.dimen.game_view_score_text_xpos), getResources().getDimension(R.dimen.game_view_countdown_text_ypos), textPaint);
            }
            //Coin
            rectf = new RectF(screenX - getResources().getDimension(R.dimen.game_view_coin_rect_left), getResources().getDimension(R.dimen.game_view_coin_rect_top), screenX - getResources().getDimension(R.dimen.game_view_coin_rect_right), getResources().getDimension(R.dimen.game_view_coin_rect_bottom));
            canvas.drawRoundRect(rectf, 6, 6, bacgrounPaint);
            canvas.drawBitmap(player.getCoinBitmap(), screenX - getResources().getDimension(R.dimen.game_view_coin_xpos), getResources().getDimension(R.dimen.game_view_coin_ypos), starPaint);
            canvas.drawText("" + coin, screenX - getResources().getDimension(R.dimen.game_view_coin_text_xpos), getResources().getDimension(R.dimen.game_view_coin_text_ypos), textPaint);
            //Boom
            canvas.drawBitmap(boom.getBitmap(), boom.getX(), boom.getY(), starPaint);
            Bitmap bitmap1;
            //Player
            if (!isGameComplete && !isDummyComplete) {
                //Animate bitmap for player image.
                if (player.ziczacplayer()) {
                    bitmap1 = player.getBitmap();
                } else {
                    bitmap1 = player.getsecondBitmap();
                }
                canvas.drawBitmap(bitmap1, player.getX(), player.getY(), starPaint);
            }
            //Left side Planets.
            canvas.drawBitmap(leftSidePlanet.getBitmap(), leftSidePlanet.getX(), leftSidePlanet.getY(), starPaint);
            canvas.drawBitmap(rightSidePlanet.getBitmap(), rightSidePlanet.getX(), rightSidePlanet.getY(), starPaint);

            //Enemy
            for (int i = 0; i < enemyCount; i++) {
                canvas.drawBitmap(enemies[i].getBitmap(), enemies[i].getX(), enemies[i].getY(), starPaint);
            }
            Rect r1;
            for (int i = 0; i < friendCount; i++) {
                r1 = new Rect(friend[i].getX(), friend[i].getY(), friend[i].getX() + friend[i].getBitmap().getWidth(), friend[i].getY() + friend[i].getBitmap().getHeight());
                // A hint arrow shows only under the early-game rule, with no boost and the game
                // not over. The left arrow needs the player at max x and not right of the friend's
                // right edge; the right arrow needs the player at min x with its right edge at or
                // past the friend's x.
                if ((generalScore < 600 && highScore < 800) && !isBoostrunning && !isGameComplete && player.getX() == player.getMaxX() && isLeftArrowVisible(player.getX(), friend[i].getX(), friend[i].getBitmap().getWidth())) {
                    drawLeftArrow(canvas, starPaint, leftArrow.getX(), leftArrow.getY(), arrowWidth);
                }
                if ((generalScore < 600 && highScore < 800) && !isBoostrunning && !isGameComplete && player.getX() == player.getMinX() && isRightArrowVisible(player.getX(), player.getBitmap().getWidth(), friend[i].getX())) {
                    drawRightArrow(canvas, starPaint, rightArrow.getX(), rightArrow.getY(), arrowWidth);
                }
                canvas.drawBitmap(friend[i].getBitmap(), friend[i].getX(), friend[i].getY(), starPaint);
            }
            //Bonus booster 
            canvas.drawBitmap(booster.getBitmap(), booster.getX(), booster.getY(), starPaint);

            Paint transparentPaint = new Paint();
            transparentPaint.setColor(Color.YELLOW);

            //Friend explosion animation
            if (startExpliosonFriend) {
                long now = android.os.SystemClock.uptimeMillis();
                textPaint.setTextSize(150);
                textPaint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < friendCount; i++) {
                    friend[i].setMovieStartTime(friend[i].next());
                    if (friend[i].getMovieStartTime() == 0) {
                        friend[i].setMovieStartTime(now);
                    }
                    int relTime = (int) ((now - friend[i].getMovieStartTime()) % explodeGif.duration());
                    if ((now - friend[i].getMovieStartTime() >= explodeGif.duration()) || friend[i].getY() == 0) {
                        // If the movie has exceeded it's duration... start over from time 0
                        friend[i].setMovieStartTime(0);
                        startExpliosonFriend = false;
                    }
                    explodeGif.setTime(relTime);// Update the set time value of the movie to the amount passed
                    explodeGif.draw(canvas, friend[i].getX() - explodeGif.width() / 2, friend[i].getY() - explodeGif.height() / 2);
                    canvas.scale(1.0f, 1.0f);//Zoom factor
                }
            }

            // Example: with a 1000 ms animation started at 5000 and now at 5400, relTime is 400.
            // Once a full duration has passed, expliosonComplete is set and the next update()'s
            // gameBreak() ends the game.
            if (isGameComplete) {
                // Get the movie's current position within the movie duration.
                long now = android.os.SystemClock.uptimeMillis();
                textPaint.setTextSize(150);
                textPaint.setTextAlign(Paint.Align.CENTER);
                player.setMovieStartTime(player.next());
                if (player.getMovieStartTime() == 0) {
                    player.setMovieStartTime(now);
                }
                int relTime = (int) ((now - player.getMovieStartTime()) % explodeGif.duration());
                if (now - player.getMovieStartTime() >= explodeGif.duration()) {
                    // If the movie has exceeded it's duration... start over from time 0
                    player.setMovieStartTime(0);
                    expliosonComplete = true;
                }
                explodeGif.setTime(relTime);// Update the set time value of the movie to the amount passed
                canvas.scale(1.2f, 1.2f);//Zoom factor
                explodeGif.draw(canvas, player.getX() - explodeGif.width() / 2, player.getY() - explodeGif.height() / 2);

                canvas.scale(1.0f, 1.0f);
                for (Star s : stars) {
                    canvas.drawPoint(s.getX(), s.getY(), textPaint);
                }
            }

            // The dummy explosion keeps looping until update() clears isDummyComplete.
            if (isDummyComplete) {
                // Get the movie's current position within the movie duration.
                long now = android.os.SystemClock.uptimeMillis();
                textPaint.setTextSize(150);
                textPaint.setTextAlign(Paint.Align.CENTER);
                player.setMovieStartTime(player.next());
                if (player.getMovieStartTime() == 0) {
                    player.setMovieStartTime(now);
                }
                int relTime = (int) ((now - player.getMovieStartTime()) % explodeGif.duration());
                if (now - player.getMovieStartTime() >= explodeGif.duration()) {
                    // If the movie has exceeded it's duration... start over from time 0
                    player.setMovieStartTime(0);
                }
                explodeGif.setTime(relTime);// Update the set time value of the movie to the amount passed
                explodeGif.draw(canvas, player.getX() - explodeGif.width() / 2, player.getY() - explodeGif.height() / 2);
            }

            // The countdown overlay appears only after a pause (firstStart false) while waiting to
            // restart; on first launch "Tap to Start" is drawn instead.
            if (!startGame && !firstStart && countDown != null && !countDown.isEmpty() && !countDown.equals("null")) {
                textPaint.setTextSize(getResources().getDimension(R.dimen.game_view_count_down_height));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("Starting Game ", screenX / 2, screenY / 2, textPaint);

                canvas.drawText(countDown, screenX / 2, screenY / 2 + getResources().getDimension(R.dimen.game_view_count_down_height), textPaint);

            } else {
                if (!startGame && firstStart) {
                    textPaint.setTextSize(getResources().getDimension(R.dimen.game_view_count_down_height));
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText("Tap to Start ", screenX / 2, screenY / 2, textPaint);
                }
            }

            // Posts the frame and releases the canvas locked above.
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Draws a seven-point arrow with its tip at (x, y) and its body to the left. With arrowWidth
     * 270 the head spans x-135 at y±135, and the shaft runs from x-135 to x-270 between y±67.
     */
    private void drawRightArrow(Canvas canvas, Paint paint, int x, int y, int arrowWidth) {
        arrowWidth = arrowWidth / 2; // divid it into 2 because value coming from game view is screenx/4
        int beforeAfter = arrowWidth / 2;
        Path path = new Path();
        path.moveTo(x, y); // Top
        path.lineTo(x - arrowWidth, y + arrowWidth);// Bottom left
        path.lineTo(x - arrowWidth, y + beforeAfter); // Bottom left outter chield right side
        path.lineTo(x - arrowWidth * 2, y + beforeAfter);//next
        path.lineTo(x - arrowWidth * 2, y - beforeAfter);  //next
        path.lineTo(x - arrowWidth, y - beforeAfter);  //next
        path.lineTo(x - arrowWidth, y - arrowWidth);  //next
        path.lineTo(x, y); // we have to join it again back at start point
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Mirror of drawRightArrow: the tip is at (x, y) and the body extends to the right.
     */
    private void drawLeftArrow(Canvas canvas, Paint paint, int x, int y, int arrowWidth) {
        arrowWidth = arrowWidth / 2; // divid it into 2 because value coming from game view is screenx/4
        int beforeAfter = arrowWidth / 2;
        Path path = new Path();
        path.moveTo(x, y); // Top
        path.lineTo(x + arrowWidth, y + arrowWidth);// Bottom left
        path.lineTo(x + arrowWidth, y + beforeAfter); // Bottom left outter chield right side
        path.lineTo(x + arrowWidth * 2, y + beforeAfter);//next
        path.lineTo(x + arrowWidth * 2, y - beforeAfter);  //next
        path.lineTo(x + arrowWidth, y - beforeAfter);  //next
        path.lineTo(x + arrowWidth, y - arrowWidth);  //next
        path.lineTo(x, y); // we have to join it again back at start point
        path.close();
        // draw
        canvas.drawPath(path, paint);
    }

    /**
     * True while the player's x has not passed the friend's right edge.
     */
    private boolean isLeftArrowVisible(int playerX, int friendX, int friendWidth) {
        return playerX <= (friendX + friendWidth);
    }

    /**
     * True while the player's right edge reaches at least the friend's x.
     */
    private boolean isRightArrowVisible(int playerX, int playerWidth, int friendX) {
        return (playerX + playerWidth) >= friendX;
    }

    /**
     * Every full 1000 above the first adds a step, up to 6; 2500 gives 2, while exactly 1000 still
     * gives 0.
     */
    private int increaseSpeedValue(int generalScore) {
        if (generalScore > 6000) {
            return 6;
        } else if (generalScore > 5000) {
            return 5;
        } else if (generalScore > 4000) {
            return 4;
        } else if (generalScore > 3000) {
            return 3;
        } else if (generalScore > 2000) {
            return 2;
        } else if (generalScore > 1000) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Thread.sleep is static and pauses the calling game thread, so each frame takes 17 ms plus
     * the time spent in update and draw.
     */
    private void control() {
        try {
            gameThread.sleep(17);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new bitmap rotated by angle degrees, with filtering on.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Clearing playing and startGame ends both loops in run(), and join() waits for the current
     * frame to finish. Clearing firstStart makes the next resume() use the countdown.
     */
    public void pause() {
        playing = false;
        startGame = false;
        firstStart = false;
        countDown = null;
        gameSoundPause();
        sensorManager.unregisterListener(this);
        try {
            gameThread.join();
        } catch (InterruptedException e) {
        }
    }

    /**
     * After any pause a 4-second countdown sets startGame when it ends; before the first pause the
     * game waits for a swipe start instead.
     */
    public void resume() {
        if (!firstStart) {
            CountDownTimeralert(4000, 1000);
        }
        isSoundOn = sharedConfig.getBoolean("sound_switch", true);
        sensorManager.registerListener(this, mySensor, SensorManager.SENSOR_DELAY_NORMAL);
        playing = true;
        gameThread = new Thread(this);
        gameThread.start();
        gameStartSoundResume();
    }

    /**
     * Boost state lives in the player; the swipe and tilt handlers both route through here and
     * stopBoost().
     */
    private void startBoost() {
        player.setBoosting();
    }

    private void stopBoost() {
        player.stopBoosting();
    }

    /**
     * Consumes every touch on this view; swipes are handled by the listener on the root view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    /**
     * The two loops run in order on the game thread: draw-only until startGame is set, then full
     * ticks until playing is cleared.
     */
    @Override
    public void run() {
        while (playing && !startGame) {
            draw();
            control();
        }
        while (playing && startGame) {
            update();
            draw();
            control();
        }
    }

    /**
     * Stops whichever track gameOnsound currently holds.
     */
    public static void stopMusic() {
        gameOnsound.stop();
    }

    /**
     * Loads a new interstitial ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = AdRequests.adrRequest();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * gameBreak() runs off the main thread, so the ad is shown through the activity's UI thread in
     * that case.
     */
    public void showInterstitial() {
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

    /**
     * Without a loaded ad, the score screen opens directly, as it does after an ad is closed.
     */
    private void doShowInterstitial() {
        // Show the ad if it's ready. Otherwise open the score screen.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            getContext().startActivity(new Intent(getContext(), ScoreActivity.class));
        }
    }
}
