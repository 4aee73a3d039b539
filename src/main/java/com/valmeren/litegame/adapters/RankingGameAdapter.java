/*
 * Lists ranked games in a RecyclerView. Each game card shows the game's name, icon and player
 * count, plus up to five top players with their scores, and native ad rows are mixed in. Every
 * position reads topPlayerList. getItemViewType treats a row whose icon equals "ads1" as an ad and
 * the rest as game cards, and onCreateViewHolder and onBindViewHolder branch on that type or on
 * the holder class. filterList swaps in a new list and redraws every row. A tap on a game card
 * hands its RankingGame to the listener set through setOnClickItem.
 */
package com.valmeren.litegame.adapters;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmeren.litegame.R;
import com.valmeren.litegame.activites.MainActivity;
import com.valmeren.litegame.adsense.MobileAdsControl;
import com.valmeren.litegame.retrofit.ranking_game.RankingGame;

import java.util.ArrayList;
import java.util.List;

public class RankingGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Context for inflating rows and for Glide image loads.
     */
    private MainActivity mainActivity;
    /**
     * Rows in display order, with ad rows included as ordinary entries. filterList replaces it.
     */
    private List<RankingGame> topPlayerList;
    /**
     * Stays null until setOnClickItem is called; until then taps are ignored.
     */
    private OnClickItem onClickItem;
    public static final int AD_TYPE = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    /**
     * Receives the RankingGame of the tapped game card, read at tap time.
     */
    public interface OnClickItem {
        void OnListenClick(RankingGame ranking);
    }

    public RankingGameAdapter(MainActivity mainActivity, List<RankingGame> topPlayerList) {
        this.mainActivity = mainActivity;
        this.topPlayerList = topPlayerList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: ad rows get native_big_ads and game rows get
        // item_game_top.
        if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(mainActivity).inflate(R.layout.native_big_ads, parent, false);
            return new NativeBigAds(view);
        } else if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(mainActivity).inflate(R.layout.item_game_top, parent, false);
            return new TopPlayerHolder(view);

        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopPlayerHolder) {
            RankingGame game = topPlayerList.get(position);
            TopPlayerHolder playerHolder = (TopPlayerHolder) holder;
            // The title comes from the nested game info object, while the card image below comes
            // from the RankingGame itself.
            playerHolder.tvName.setText(game.getGameinfo().getGName());
            // The count is concatenated with " players", so 120 shows "120 players". The
            // SetTextI18n suppression on this method covers this built string.
            playerHolder.countUser.setText(game.getNumPlayer() + " players");
            // A null top-five list hides all five player slots. Otherwise slot n is filled and shown
            // only when the list holds at least n entries. For example, a size of 3 fills slots 1–3
            // and hides slots 4 and 5. Entries past the fifth are never read.
            if (game.getTop5() != null) {
                // Each slot sets its visibility in both branches because holders are recycled.
                // Without the else branch, a card that once showed five players would keep stale
                // rows when rebound to a game with fewer.
                if (game.getTop5().size() > 0) {
                    playerHolder.tvUser1.setText(game.getTop5().get(0).getUserName());
                    playerHolder.tvPoint1.setText(game.getTop5().get(0).getScore());
                    playerHolder.imgIcon1.setVisibility(View.VISIBLE);
                    playerHolder.tvUser1.setVisibility(View.VISIBLE);
                    playerHolder.tvPoint1.setVisibility(View.VISIBLE);
                } else {
                    playerHolder.imgIcon1.setVisibility(View.GONE);
                    playerHolder.tvUser1.setVisibility(View.GONE);
                    playerHolder.tvPoint1.setVisibility(View.GONE);
                }

                if (game.getTop5().size() > 1) {
                    playerHolder.tvUser2.setText(game.getTop5().get(1).getUserName());
                    playerHolder.tvPoint2.setText(game.getTop5().get(1).getScore());
                    playerHolder.imgIcon2.setVisibility(View.VISIBLE);
                    playerHolder.tvUser2.setVisibility(View.VISIBLE);
                    playerHolder.tvPoint2.setVisibility(View.VISIBLE);
                } else {
                    playerHolder.imgIcon2.setVisibility(View.GONE);
                    playerHolder.tvUser2.setVisibility(View.GONE);
                    playerHolder.tvPoint2.setVisibility(View.GONE);
                }

                if (game.getTop5().size() > 2) {
                    playerHolder.tvUser3.setText(game.getTop5().get(2).getUserName());
                    playerHolder.tvPoint3.setText(game.getTop5().get(2).getScore());
                    playerHolder.imgIcon3.setVisibility(View.VISIBLE);
                    playerHolder.tvUser3.setVisibility(View.VISIBLE);
                    playerHolder.tvPoint3.setVisibility(View.VISIBLE);
                } else {
                    playerHolder.imgIcon3.setVisibility(View.GONE);
                    playerHolder.tvUser3.setVisibility(View.GONE);
                    playerHolder.tvPoint3.setVisibility(View.GONE);
                }

                if (game.getTop5().size() > 3) {
                    playerHolder.tvUser4.setText(game.getTop5().get(3).getUserName());
                    playerHolder.tvPoint4.setText(game.getTop5().get(3).getScore());
                    playerHolder.imgIcon4.setVisibility(View.VISIBLE);
                    playerHolder.tvUser4.setVisibility(View.VISIBLE);
                    playerHolder.tvPoint4.setVisibility(View.VISIBLE);
                } else {
                    playerHolder.imgIcon4.setVisibility(View.GONE);
                    playerHolder.tvUser4.setVisibility(View.GONE);
                    playerHolder.tvPoint4.setVisibility(View.GONE);
                }

                if (game.getTop5().size() > 4) {
                    playerHolder.tvUser5.setText(game.getTop5().get(4).getUserName());
                    playerHolder.tvPoint5.setText(game.getTop5().get(4).getScore());
                    playerHolder.imgIcon5.setVisibility(View.VISIBLE);
                    playerHolder.tvUser5.setVisibility(View.VISIBLE);
                    playerHolder.tvPoint5.setVisibility(View.VISIBLE);
                } else {
                    playerHolder.imgIcon5.setVisibility(View.GONE);
                    playerHolder.tvUser5.setVisibility(View.GONE);
                    playerHolder.tvPoint5.setVisibility(View.GONE);
                }
            } else {
                playerHolder.imgIcon1.setVisibility(View.GONE);
                playerHolder.tvUser1.setVisibility(View.GONE);
                playerHolder.tvPoint1.setVisibility(View.GONE);

                playerHolder.imgIcon2.setVisibility(View.GONE);
                playerHolder.tvUser2.setVisibility(View.GONE);
                playerHolder.tvPoint2.setVisibility(View.GONE);

                playerHolder.imgIcon3.setVisibility(View.GONE);
                playerHolder.tvUser3.setVisibility(View.GONE);
                playerHolder.tvPoint3.setVisibility(View.GONE);

                playerHolder.imgIcon4.setVisibility(View.GONE);
                playerHolder.tvUser4.setVisibility(View.GONE);
                playerHolder.tvPoint4.setVisibility(View.GONE);

                playerHolder.imgIcon5.setVisibility(View.GONE);
                playerHolder.tvUser5.setVisibility(View.GONE);
                playerHolder.tvPoint5.setVisibility(View.GONE);
            }
            // Loads for every game card, including cards with no top-five list, after the slots
            // are settled.
            Glide.with(mainActivity).load(game.getIcon()).into(playerHolder.imgGame);
        } else if (holder instanceof NativeBigAds) {
            NativeBigAds nativeBigAds = (NativeBigAds) holder;
            // Same handling as the other adapters: viewAdsNative is hidden when isLoaded is 0 and
            // shown for any other value, on every bind.
            MobileAdsControl.addNativeBigs(nativeBigAds.view, (view, isLoaded) -> {
                if (isLoaded == 0) {
                    nativeBigAds.view.findViewById(R.id.viewAdsNative).setVisibility(View.GONE);
                } else {
                    nativeBigAds.view.findViewById(R.id.viewAdsNative).setVisibility(View.VISIBLE);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // Ad rows are counted, since they sit in the same list.
        return topPlayerList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ad rows are told apart by their icon value alone; there is no separate flag.
        if (topPlayerList.get(position).getIcon().equals("ads1")) {
            return AD_TYPE;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Holds the three game views and five player slots. Each slot has an icon, a name and a score,
     * and slots 1–5 match indexes 0–4 of the top-five list.
     */
    public class TopPlayerHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView countUser;
        private ImageView imgGame;
        private ImageView imgIcon1;
        private ImageView imgIcon2;
        private ImageView imgIcon3;
        private ImageView imgIcon4;
        private ImageView imgIcon5;
        private TextView tvUser1;
        private TextView tvUser2;
        private TextView tvUser3;
        private TextView tvUser4;
        private TextView tvUser5;
        private TextView tvPoint1;
        private TextView tvPoint2;
        private TextView tvPoint3;
        private TextView tvPoint4;
        private TextView tvPoint5;

        public TopPlayerHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvGameTop);
            // Keeps the game name on one line and selects it, so a marquee set in the layout can
            // scroll a long name.
            tvName.setHorizontallyScrolling(true);
            tvName.setSelected(true);
            tvName.requestLayout();
            countUser = itemView.findViewById(R.id.tvCountUser);
            imgGame = itemView.findViewById(R.id.imgGameTop);
            imgIcon1 = itemView.findViewById(R.id.iconUser1);
            imgIcon2 = itemView.findViewById(R.id.iconUser2);
            imgIcon3 = itemView.findViewById(R.id.iconUser3);
            imgIcon4 = itemView.findViewById(R.id.iconUser4);
            imgIcon5 = itemView.findViewById(R.id.iconUser5);
            tvUser1 = itemView.findViewById(R.id.tvUser1);
            tvUser2 = itemView.findViewById(R.id.tvUser2);
            tvUser3 = itemView.findViewById(R.id.tvUser3);
            tvUser4 = itemView.findViewById(R.id.tvUser4);
            tvUser5 = itemView.findViewById(R.id.tvUser5);
            tvPoint1 = itemView.findViewById(R.id.tvPoint1);
            tvPoint2 = itemView.findViewById(R.id.tvPoint2);
            tvPoint3 = itemView.findViewById(R.id.tvPoint3);
            tvPoint4 = itemView.findViewById(R.id.tvPoint4);
            tvPoint5 = itemView.findViewById(R.id.tvPoint5);
            // Looks up the row at tap time from topPlayerList, so a tap after filterList reports
            // the row now shown. NO_POSITION is skipped.
            itemView.setOnClickListener(view -> {
                if (onClickItem != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onClickItem.OnListenClick(topPlayerList.get(getAdapterPosition()));
                }
            });

        }
    }

    /**
     * Keeps a reference to newList rather than copying it. Counts, binds and taps all read it from
     * now on.
     */
    public void filterList(ArrayList<RankingGame> newList) {
        topPlayerList = newList;
        notifyDataSetChanged();
    }

    /**
     * Holders read the field when tapped, so setting it after rows exist still takes effect.
     */
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Keeps the inner ntAdsView, which is the view MobileAdsControl fills.
     */
    public class NativeBigAds extends RecyclerView.ViewHolder {
        private View view;

        public NativeBigAds(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.ntAdsView);
        }
    }
}
