/*
 * Finds every activity in this package that answers the launcher intent and builds each through
 * create, start, resume and visible. It then runs the main looper's pending work and prints the
 * activity's class name, title and view tree. print walks the tree depth first from the content
 * frame, skipping hidden subtrees and views without an id.
 */
package red.green.game.journeybyrocket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric is this app's host here. Launches each launcher activity of the manifest
 * and prints what its screen shows, each visible view's id and text.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // setPackage limits the query to this app's own activities, so no other package's launcher
        // shows up.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + info.activityInfo.name + " (" + activity.getTitle() + ")");
            print(activity.findViewById(android.R.id.content));
        }
    }

    private static void print(View view) {
        // An invisible or gone view ends the walk there, so none of its children print even if
        // they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
            // getResourceEntryName throws for an id that no resource defines, such as one made by
            // View.generateViewId.
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
