package red.green.game.fragment;

import com.google.firebase.a.e_2;
import com.google.firebase.a.l;

/**
 * Uses TopScorePostListFragment, so the top row's country is saved.
 */
public class TotalCoinsListFragment extends TopScorePostListFragment {
    @Override
    public l getQuery(e_2 databaseReference) {
        l recentPostsQuery = databaseReference.a("totalcoins").b("score").a(25);
        return recentPostsQuery;
    }
}
