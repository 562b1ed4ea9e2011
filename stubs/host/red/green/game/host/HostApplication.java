package red.green.game.host;

import android.app.Application;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Host stand-in (a sound device) for Robolectric, whose MediaPlayer.create gives null until media
 * info is registered: every sound gets a second's worth. The app has no Application of its own.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Every sound reports 1000 ms, whatever its file's real length.
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
    }
}
