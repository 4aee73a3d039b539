/*
 * Lists ranked players and their points in a RecyclerView, using one row layout. Every row shows
 * the user and the point text. The row's position picks its style: the first row shows layoutTop1
 * alone, and each later row shows layoutTop2 with its one-based rank and a card color chosen for
 * rank 2, rank 3 or all the rest. filterList replaces the list and redraws all rows.
 */
package com.valmeren.litegame.adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeren.litegame.R;
import com.valmeren.litegame.activites.MainActivity;
import com.valmeren.litegame.models.ItemRanking;

import java.util.ArrayList;
import java.util.List;

public class RankingUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MainActivity mainActivity;
    /**
     * The rank shown comes from the position, not from the item, so this list's order is the
     * ranking.
     */
    private List<ItemRanking> topUserGames;

    public RankingUserAdapter(MainActivity mainActivity, List<ItemRanking> topUserGames) {
        this.mainActivity = mainActivity;
        this.topUserGames = topUserGames;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one view type, which is why getItemViewType is not overridden.
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.item_top_players, parent, false);
        return new TopPlayerGameHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopPlayerGameHolder) {
            ItemRanking game = topUserGames.get(position);
            TopPlayerGameHolder playerHolder = (TopPlayerGameHolder) holder;
            playerHolder.tvUserTop.setText(game.getUser());
            playerHolder.tvUserPoint.setText(game.getPoint());
            // Row 0 only switches layouts; it sets no rank text and no card color.
            if (position == 0) {
                playerHolder.layoutTop1.setVisibility(View.VISIBLE);
                playerHolder.layoutTop2.setVisibility(View.GONE);
            } else if (position == 1) {
                playerHolder.layoutTop1.setVisibility(View.GONE);
                playerHolder.layoutTop2.setVisibility(View.VISIBLE);
                // The rank text is position + 1, so position 1 shows "2" and position 7 shows "8".
                // Appending "" makes a String, so setText does not take the int as a resource id.
                playerHolder.countTop.setText((position + 1) + "");
                // Ranks 2 and 3 each get their own fixed color, parsed from its hex string on
                // every bind.
                playerHolder.cardView.setCardBackgroundColor(Color.parseColor("#B8BAEB"));
            } else if (position == 2) {
                playerHolder.layoutTop1.setVisibility(View.GONE);
                playerHolder.layoutTop2.setVisibility(View.VISIBLE);
                playerHolder.countTop.setText((position + 1) + "");
                playerHolder.cardView.setCardBackgroundColor(Color.parseColor("#FF8E62"));
            } else {
                playerHolder.layoutTop1.setVisibility(View.GONE);
                playerHolder.layoutTop2.setVisibility(View.VISIBLE);
                playerHolder.countTop.setText((position + 1) + "");
                playerHolder.cardView.setCardBackgroundColor(Color.parseColor("#CCCCCC"));
            }
        }
    }

    /**
     * Keeps a reference to newList and redraws every row, so ranks follow the new order.
     */
    public void filterList(ArrayList<ItemRanking> newList){
        topUserGames = newList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return topUserGames.size();
    }

    /**
     * Caches the row's views once per holder so binds avoid repeated lookups.
     */
    private class TopPlayerGameHolder extends RecyclerView.ViewHolder {
        private TextView tvUserPoint;
        private TextView tvUserTop;
        private RelativeLayout layoutTop1;
        private RelativeLayout layoutTop2;
        private TextView countTop;
        private CardView cardView;
        private RelativeLayout layoutItem;

        public TopPlayerGameHolder(View itemView) {
            super(itemView);
            tvUserPoint = itemView.findViewById(R.id.tvUserPoint);
            tvUserTop = itemView.findViewById(R.id.tvUserTop);
            layoutTop1 = itemView.findViewById(R.id.layoutTop1);
            layoutTop2 = itemView.findViewById(R.id.layoutTop2);
            countTop = itemView.findViewById(R.id.countTop);
            cardView = itemView.findViewById(R.id.cardView);
            layoutItem = itemView.findViewById(R.id.layoutItem);
        }
    }

}
