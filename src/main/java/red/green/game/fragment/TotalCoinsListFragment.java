/*
 * Gives the country-saving leaderboard the 25 highest entries under "totalcoins", ordered
 * ascending by their score child.
 */
package red.green.game.fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

public class TotalCoinsListFragment extends TopScorePostListFragment {
    @Override
    public Query getQuery(DatabaseReference databaseReference) {
        return databaseReference.child("totalcoins").orderByChild("score").limitToLast(25);
    }
}
