/*
 * Gives the base leaderboard the 25 highest entries under "highscores", ordered ascending by their
 * score child.
 */
package red.green.game.fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

public class HighScoreListFragment extends BasePostListFragment {


    @Override
    public Query getQuery(DatabaseReference databaseReference) {
        return databaseReference.child("highscores").orderByChild("score").limitToLast(25);
    }
}
