/*
 * Shows mini games in a RecyclerView as game cards mixed with native ad rows. Every position-based
 * method reads the `search` list, which starts empty. filterList fills it by setting both the full
 * list and `search` to one list, and the Filter from getFilter fills it with a subset of the full
 * list. getItemViewType treats any row named "ads1" as an ad, and onCreateViewHolder and
 * onBindViewHolder choose the ad holder or the game holder from that. A heart toggle writes the
 * flag into the ItemGame, records the name with MiniGameManager, then reports the new state
 * through the abstract OnCheck.
 */
package com.valmeren.litegame.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmeren.litegame.R;
import com.valmeren.litegame.activites.MainActivity;
import com.valmeren.litegame.adsense.MobileAdsControl;
import com.valmeren.litegame.adsense.OnResult;
import com.valmeren.litegame.managers.MiniGameManager;
import com.valmeren.litegame.models.ItemGame;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must supply OnCheck, which runs after each heart change has been stored.
 */
public abstract class MiniGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the context for inflating rows and for Glide, and as the source of the display
     * metrics that size each card.
     */
    private MainActivity activity;
    /**
     * Full list that the filter searches; filterList replaces it.
     */
    private List<ItemGame> gameMiniList;
    /**
     * Rows actually shown. Because it starts empty, getItemCount is 0 until filterList runs or a
     * filter result is published.
     */
    private List<ItemGame> search = new ArrayList<>();
    /**
     * Stays null until setOnItemClick is called; until then taps on a card do nothing.
     */
    private OnClickItem onClickItem;
    public static final int AD_TYPE = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    public MiniGameAdapter(MainActivity activity, List<ItemGame> gameMiniList) {
        this.activity = activity;
        this.gameMiniList = gameMiniList;
    }

    /**
     * Receives the ItemGame of the tapped game card, read from `search` at tap time.
     */
    public interface OnClickItem {
        void onItemClickListen(ItemGame item);
    }

    /**
     * performFiltering runs on a worker thread and builds the rows in a local list. Only
     * publishResults, on the main thread, assigns `search` and tells the adapter that it changed.
     */
    public Filter getFilter(OnResult onResult) {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ItemGame> search;
                // An empty query returns the full list object itself, with no ad row added and no
                // copy made.
                if (charString.isEmpty()) {
                    search = gameMiniList;
                } else {
                    List<ItemGame> filteredList = new ArrayList<>();
                    // Matching is a case-insensitive substring test, so the query "BALL" keeps a
                    // game named "Football" because both sides are lowercased.
                    for (ItemGame row : gameMiniList) {
                        if (row.getNAME().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    search = filteredList;
                    // Every non-empty query puts an ad row at index 0, so getItemViewType shows an
                    // ad first. For example, two matches give three rows, and zero matches still
                    // give one ad row.
                    search.add(0, new ItemGame("ads1", "ads1", "ads1", false, "21421"));
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = search;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering only ever stores a List<ItemGame> in
                // values.
                search = (List<ItemGame>) filterResults.values;
                notifyDataSetChanged();
                // The caller is notified only after the new rows are in place, with both arguments
                // 0.
                onResult.onResult(0, 0);
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so ad rows get the native ad layout and every other
        // row gets the game card layout.
        if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(activity).inflate(R.layout.native_big_ads, parent, false);
            return new NativeBigAds(view);
        } else if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_game, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // The position indexes `search`, the same list that getItemCount and getItemViewType
            // use.
            ItemGame game = search.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.tvGameTitle.setText(game.getNAME());
            Glide.with(activity).load(game.getICON()).into(viewHolder.imgIcon);

            // The box and the heart image follow the stored flag. The old listener is cleared first,
            // so that setting the box cannot reach the game the recycled view showed before.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(game.isCheck());
            if (game.isCheck()) {
                viewHolder.checkBox.setBackgroundResource(R.drawable.ic_heart_check);
            } else {
                viewHolder.checkBox.setBackgroundResource(R.drawable.ic_heart_no_check);
            }

            // Each tap on the heart area flips this row's own box.
            viewHolder.layout.setOnClickListener(view -> viewHolder.checkBox.toggle());

            // The lambda captures this bind's game, so a later toggle updates the game the row
            // shows now. Checking sets the flag and then adds the name to MiniGameManager.
            // Unchecking removes the name first and then clears the flag.
            viewHolder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    game.setCheck(true);
                    MiniGameManager.get.addGame(game.getNAME());
                    viewHolder.checkBox.setBackgroundResource(R.drawable.ic_heart_check);
                } else {
                    MiniGameManager.get.removeGame(game.getNAME());
                    game.setCheck(false);
                    viewHolder.checkBox.setBackgroundResource(R.drawable.ic_heart_no_check);

                }
                // Runs after both the model flag and MiniGameManager have changed.
                OnCheck(b);
            });

        } else if (holder instanceof NativeBigAds) {
            NativeBigAds nativeBigAds = (NativeBigAds) holder;
            // Each bind asks MobileAdsControl to fill the inner ad view. The callback hides
            // viewAdsNative when isLoaded is 0 and shows it for any other value.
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
        return search.size();
    }

    public abstract void OnCheck(Boolean b);

    @Override
    public int getItemViewType(int position) {
        // Any row named exactly "ads1", including the one the filter inserts, takes the ad layout.
        if (search.get(position).getNAME().equals("ads1")) {
            return AD_TYPE;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Both fields point to newList. Later searches therefore run over it, and an empty query shows
     * it unchanged. No ad row is inserted here.
     */
    public void filterList(ArrayList<ItemGame> newList) {
        gameMiniList = newList;
        search = newList;
        notifyDataSetChanged();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgIcon;
        private TextView tvGameTitle;
        private RelativeLayout layout;
        private CheckBox checkBox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Sizes each card from the screen. For example, a 1920x1080 display gives 1920 / 3.1 =
            // 619 px tall and 1080 / 2.2 = 490 px wide. The params object exists because the view was
            // inflated against the parent without attaching.
            layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels / 3.1);
            layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels / 2.2);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvGameTitle = itemView.findViewById(R.id.tvGameTitle);
            // Keeps the title on one line and selects it, so a marquee set in the layout can
            // scroll a long name.
            tvGameTitle.setHorizontallyScrolling(true);
            tvGameTitle.setSelected(true);
            tvGameTitle.requestLayout();
            layout = itemView.findViewById(R.id.layoutCheck);
            checkBox = itemView.findViewById(R.id.checkGame);
            // Reads `search` at the adapter position at tap time, so a tap after the list changed
            // reports the row now shown. NO_POSITION, as during a pending update, is skipped.
            itemView.setOnClickListener(view -> {
                if (onClickItem != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onClickItem.onItemClickListen(search.get(getAdapterPosition()));
                }
            });
        }

    }

    /**
     * Holders read the field when tapped, so setting it after rows exist still takes effect.
     */
    public void setOnItemClick(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Keeps the inner ntAdsView, not the row root, because that is the view MobileAdsControl
     * fills.
     */
    public class NativeBigAds extends RecyclerView.ViewHolder {
        private View view;

        public NativeBigAds(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.ntAdsView);
        }
    }
}
