/*
 * Base for activities that need two shared helpers. The first is an indeterminate progress dialog
 * that is created once on first use and then reused. The second looks up the current Firebase
 * user's uid.
 */
package red.green.game.journeybyrocket;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Superclass of the screens that sign in or read the signed-in user.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Null until showProgressDialog runs for the first time, which is why hideProgressDialog
     * checks it.
     */
    private ProgressDialog mProgressDialog;

    public void showProgressDialog() {
        // The dialog is built only once per activity, so repeated calls show the same dialog again
        // instead of stacking new ones.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
    }

    /**
     * Safe to call when no dialog is showing.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The signed-in user's uid, or null when nobody is signed in.
     */
    public String getUid() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Asks FirebaseAuth on every call rather than caching the result, so the value follows
        // sign-in and sign-out as they happen.
        return user == null ? null : user.getUid();
    }
}
