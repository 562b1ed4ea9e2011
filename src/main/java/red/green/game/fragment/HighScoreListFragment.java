package red.green.game.fragment;

import com.google.firebase.a.e_2;
import com.google.firebase.a.l;

/**
 * Uses BasePostListFragment, so no top-score country is saved for this list.
 */
public class HighScoreListFragment extends BasePostListFragment {


    @Override
    public l getQuery(e_2 databaseReference) {
        l recentPostsQuery = databaseReference.a("highscores").b("score").a(25);
        return recentPostsQuery;
    }
}
