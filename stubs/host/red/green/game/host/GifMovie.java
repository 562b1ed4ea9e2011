package red.green.game.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Host stand-in (a decoder) for Robolectric, whose Movie.decodeStream gives null: a Movie that
 * takes its width, height and total duration from the GIF and draws its first frame.
 */
@Implements(Movie.class)
public class GifMovie {
    private int width;
    private int height;
    private int duration;
    private Bitmap firstFrame;

    @Implementation
    protected static Movie decodeStream(InputStream stream) {
        byte[] gif;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, read);
            }
            gif = bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
        if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
            return null;
        }
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
        GifMovie shadow = Shadow.extract(movie);
        shadow.width = word(gif, 6);
        shadow.height = word(gif, 8);
        shadow.duration = totalDelay(gif);
        shadow.firstFrame = BitmapFactory.decodeByteArray(gif, 0, gif.length);
        return movie;
    }

    private static int word(byte[] gif, int at) {
        return (gif[at] & 0xff) | (gif[at + 1] & 0xff) << 8;
    }

    /**
     * The frames' delays added up, in milliseconds (GIF delays are hundredths of a second).
     */
    private static int totalDelay(byte[] gif) {
        int at = 13 + colourTable(gif[10]);
        int delay = 0;
        while (at < gif.length && gif[at] != 0x3b) {
            if (gif[at] == 0x21) {
                if ((gif[at + 1] & 0xff) == 0xf9) {
                    delay += word(gif, at + 4) * 10;
                }
                at = skipBlocks(gif, at + 2);
            } else {
                // An image: its descriptor, its local colour table, the LZW code size, its data.
                at = skipBlocks(gif, at + 10 + colourTable(gif[at + 9]) + 1);
            }
        }
        return delay;
    }

    private static int colourTable(byte flags) {
        return (flags & 0x80) == 0 ? 0 : 3 << ((flags & 7) + 1);
    }

    private static int skipBlocks(byte[] gif, int at) {
        while (at < gif.length && gif[at] != 0) {
            at += (gif[at] & 0xff) + 1;
        }
        return at + 1;
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return duration;
    }

    /**
     * The time is dropped and true is always returned; draw always shows the first frame, whereas
     * Android's Movie draws the frame for the time set.
     */
    @Implementation
    protected boolean setTime(int time) {
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        if (firstFrame != null) {
            canvas.drawBitmap(firstFrame, x, y, null);
        }
    }
}
