/*
 * Shows a leaderboard of Player2 records from Firebase Realtime Database in a RecyclerView, and
 * each subclass picks the records by implementing getQuery. onCreateView inflates the list layout
 * and stores the database root and the RecyclerView in fields. onActivityCreated runs after it and
 * reads those fields to attach a reversed layout manager and a FirebaseRecyclerAdapter built from
 * the subclass query. Each bound row gets a capitalized name, the score and a photo that pops in
 * when freshly downloaded, and onDestroyView releases the adapter's listeners.
 */
package red.green.game.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import red.green.game.adapter.ScoreViewHolder;
import red.green.game.journeybyrocket.R;
import red.green.game.model.Player2;

public abstract class BasePostListFragment extends Fragment {

    private static final String TAG = "topRunListFragment";
    private FirebaseRecyclerAdapter<Player2, ScoreViewHolder> mAdapter;
    private RecyclerView mRecycler;
    private LinearLayoutManager mManager;
    private DatabaseReference mDatabase;
    private SharedPreferences sharedPreferences;
    int xAxis, yAxis;

    public abstract Query getQuery(DatabaseReference databaseReference);

    /**
     * Precondition: a user is signed in, because getCurrentUser returns null when nobody is.
     */
    public String getUid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Width of the default display in pixels, taken from Display.getSize on API 14 and later and
     * from the older getWidth before that; a 1080-pixel-wide portrait screen returns 1080.
     */
    public int getXaxis() {
        int width;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            display.getSize(point);
            width = point.x;
        } else {
            width = display.getWidth();
        }
        return width;
    }


    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Set up Layout Manager, reverse layout
        mManager = new LinearLayoutManager(getActivity());
        // With both flags set, the last adapter item is drawn first, so under an ascending
        // orderByChild("score") query the highest score appears at the top.
        mManager.setReverseLayout(true);
        mManager.setStackFromEnd(true);
        mRecycler.setLayoutManager(mManager);

        // Set up the recycler adapter with the query
        Query postsQuery = getQuery(mDatabase);
        // getQuery runs here, after onCreateView has set mDatabase; the adapter listens to that
        // query and rebinds rows as its results change.
        mAdapter = new FirebaseRecyclerAdapter<Player2, ScoreViewHolder>(Player2.class, R.layout.item_post,
                ScoreViewHolder.class, postsQuery) {
            @Override
            protected void populateViewHolder(final ScoreViewHolder viewHolder, Player2 model, final int position) {
                Typeface myfont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ROCKEB.TTF");
                // Defaulting blank names keeps splitStr[0] non-empty below, so substring(0, 1)
                // cannot go out of range.
                if (model.username == null || model.username.trim().isEmpty()) {
                    model.setUsername("Anonymous");
                }
                // Only the first two whitespace-separated words are shown, and only the first is
                // capitalized: "jane doe smith" becomes "Jane doe", while "bob" becomes "Bob "
                // with a trailing space.
                String[] splitStr = model.username.trim().split("\\s");
                String name2 = splitStr.length > 1 ? splitStr[1] : "";

                viewHolder.numStarsView.setText(model.score + "");
                viewHolder.authorView.setText(splitStr[0].substring(0, 1).toUpperCase() + splitStr[0].substring(1) + " "+name2);
                viewHolder.numStarsView.setTypeface(myfont);
                viewHolder.authorView.setTypeface(myfont);

                UrlImageViewHelper.setUrlDrawable(viewHolder.myImageView, model.photoUrl, R.drawable.ic_contact, new UrlImageViewCallback() {
                    @Override
                    public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
                        // Only fresh downloads get the 100 ms overshoot scale from the image
                        // centre; cached images, such as those seen again when scrolling back,
                        // appear without animation.
                        if (!loadedFromCache) {
                            ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
                            scale.setDuration(100);
                            scale.setInterpolator(new OvershootInterpolator());
                            imageView.startAnimation(scale);
                        }

                    }
                });
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_all_posts, container, false);
        // onActivityCreated runs after this method and reads these fields, so they must be set
        // here.
        mDatabase = FirebaseDatabase.getInstance().getReference();
        sharedPreferences = getActivity().getSharedPreferences("SHAR_PREF_NAME", Context.MODE_PRIVATE);
        mRecycler = rootView.findViewById(R.id.messages_list);
        mRecycler.setHasFixedSize(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter goes with the view, and onActivityCreated makes a new one for the next view.
        // mAdapter exists only after onActivityCreated; a view destroyed earlier skips cleanup.
        if (mAdapter != null) {
            mAdapter.cleanup();
        }
    }
}
