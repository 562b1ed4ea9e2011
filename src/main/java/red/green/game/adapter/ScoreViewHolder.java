/*
 * Holds the views of one score row in a RecyclerView list and fills them from a Player2: the
 * player's username goes into the name view and the count view gets the text "100".
 */
package red.green.game.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import red.green.game.model.Player2;
import red.green.game.journeybyrocket.R;

public class ScoreViewHolder extends RecyclerView.ViewHolder {

    public ImageView starView;
    public TextView titleView;
    public TextView authorView;
    public TextView numStarsView;
    public ImageView myImageView;

    public ScoreViewHolder(View itemView) {
        super(itemView);
        // titleView and authorView both refer to the same player-name TextView, so setting text
        // through either one changes that single view.
        titleView = authorView = itemView.findViewById(R.id.player_name);
        numStarsView = itemView.findViewById(R.id.post_num_stars);
        myImageView = itemView.findViewById(R.id.post_author_photo);

    }

    public void bindToScore(Player2 player2, View.OnClickListener starClickListener) {
        titleView.setText(player2.username);
        numStarsView.setText("100");
    }
}
