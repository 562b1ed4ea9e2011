/*
 * Shows the current player as a single leaderboard-style row rather than a list. onCreateView
 * inflates one item_post row, labels it "me" and fills its score from the high score stored in
 * shared preferences. It then asks updateUI to load the signed-in user's photo into the row's
 * image view. The photo uses the same placeholder and pop-in animation as the leaderboard rows.
 */
package red.green.game.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import red.green.game.adapter.ScoreViewHolder;
import red.green.game.journeybyrocket.GameView;
import red.green.game.journeybyrocket.R;
import red.green.game.model.Player2;

public class ProfileFragment extends Fragment {

    private static final String TAG = "topRunListFragment";
    private FirebaseRecyclerAdapter<Player2, ScoreViewHolder> mAdapter;
    private RecyclerView mRecycler;
    private LinearLayoutManager mManager;
    private DatabaseReference mDatabase;
    private SharedPreferences sharedPreferences;
    private  ImageView playerImageView;

    /**
     * Loads uri into imageView with ic_contact as the default drawable; a fresh download scales in
     * from the centre over 100 ms with an overshoot, while a cached image appears at once.
     */
    private void setDrawableImage(ImageView imageView, String uri) {
        UrlImageViewHelper.setUrlDrawable(imageView, uri, R.drawable.ic_contact, new UrlImageViewCallback() {
            @Override
            public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
                if (!loadedFromCache){
                    ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
                    scale.setDuration(100);
                    scale.setInterpolator(new OvershootInterpolator());
                    imageView.startAnimation(scale);
                }

            }
        });
    }

    /**
     * With no user, no image load is started; an account without a photo keeps the placeholder.
     */
    private void updateUI(FirebaseUser user) {
        if (user != null){
            setDrawableImage(playerImageView, user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString());
        }

    }

    /**
     * The signed-in user, or null when nobody is signed in; updateUI accepts null.
     */
    public FirebaseUser getUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
         // The row comes from the leaderboard item layout, so the same view ids find the name,
         // score and photo views.
         View userRow=inflater.inflate(R.layout.item_post, container, false);
        TextView name=userRow.findViewById(R.id.player_name);
        TextView numStarsView = userRow.findViewById(R.id.post_num_stars);
        // Opens the same preferences file that the leaderboard fragments open.
        sharedPreferences = container.getContext().getSharedPreferences("SHAR_PREF_NAME", Context.MODE_PRIVATE);


        Typeface myfont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ROCKEB.TTF");
        name.setText("me");
        name.setTypeface(myfont);
        // The score comes from the value saved on the device under GameView.HEIGH_SCORE, not from
        // the database, and shows 0 until a value is stored.
        numStarsView.setText(sharedPreferences.getInt(GameView.HEIGH_SCORE, 0)+"");
        numStarsView.setTypeface(myfont);
        // playerImageView must be assigned before updateUI, which loads the photo into it.
        playerImageView =userRow.findViewById(R.id.post_author_photo);
        updateUI(getUser());
        return userRow;
    }

}
