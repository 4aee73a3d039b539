/*
 * Lists every game from MiniGameManager in a two-column grid, with search and a clear button. A
 * progress bar shows until the data is present. If the manager has no games yet, a listener fills
 * the grid once they arrive. onViewCreated finds the views, builds the adapter and then loads
 * data, in that order, because the later steps use the adapter. Tapping a game passes through
 * addFullScreenAds before the web game opens. The adapter's OnCheck asks MainActivity to refresh
 * the favorites list.
 */
package com.valmeren.litegame.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valmeren.litegame.R;
import com.valmeren.litegame.activites.MainActivity;
import com.valmeren.litegame.adapters.MiniGameAdapter;
import com.valmeren.litegame.adsense.MobileAdsControl;
import com.valmeren.litegame.managers.MiniGameManager;
import com.valmeren.litegame.models.ItemGame;

import java.util.ArrayList;

public class FragmentMiniGame extends BaseFragment {

    private RecyclerView rcvGame;
    private ArrayList<ItemGame> gameArrayList;
    MiniGameAdapter adapter;
    private EditText edtSearch;
    private ProgressBar progressBar;
    private ImageView imgDel;
    /**
     * Set while a filter pass is running, so keystrokes typed meanwhile start no second pass.
     */
    boolean isLoad = false;

    public static FragmentMiniGame newInstance() {
        Bundle args = new Bundle();
        FragmentMiniGame fragment = new FragmentMiniGame();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_game_mini;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
        initView();
        // Runs after initView has created the adapter, and loads the full list into it again.
        updateDataGame();
    }

    private void init() {
        rcvGame = view.findViewById(R.id.rcvGameMini);
        gameArrayList = new ArrayList<>();
        edtSearch = view.findViewById(R.id.edtSearch);
        progressBar = view.findViewById(R.id.progressBar);
        // The progress bar stays visible until a filled list is applied in initView.
        progressBar.setVisibility(View.VISIBLE);
        imgDel = view.findViewById(R.id.delete);
    }

    public void initView() {
        adapter = new MiniGameAdapter(mainActivity, gameArrayList) {
            @Override
            public void OnCheck(Boolean isUpdate) {
                // A game's checked state changed, so MainActivity refreshes the favorites list.
                mainActivity.updateFavorite();
            }
        };

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The ad row spans both grid columns. Every other row takes one of the two.
                if (adapter.getItemViewType(position) == MiniGameAdapter.AD_TYPE) {
                    return 2;
                }
                return 1;
            }
        });
        rcvGame.setLayoutManager(gridLayoutManager);
        rcvGame.setAdapter(adapter);

        // The game opens only in the ad callback, that is after the interstitial closes or is
        // skipped.
        adapter.setOnItemClick(itemGame -> MobileAdsControl.addFullScreenAds(mainActivity, (result, state) -> {
            mainActivity.showPlayingWebGame(itemGame.getURL(), itemGame.getNAME(), itemGame.getID());
        }));

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // isLoad holds keystrokes back while a filter runs. When it ends, the filter's
                // callback clears it and filters the box again if the text changed meanwhile.
                if (!isLoad) {
                    isLoad = true;
                    // The query is captured per pass. The callback re-filters with the current
                    // text only if the box changed during the pass.
                    String query = charSequence.toString();
                    adapter.getFilter((result, state) -> {
                        isLoad = false;
                        if (!query.equals(edtSearch.getText().toString())) {
                            onTextChanged(edtSearch.getText(), 0, 0, 0);
                        }
                    }).filter(query);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        imgDel.setOnClickListener(view -> {
            if (edtSearch != null) {
                // Setting empty text triggers onTextChanged, which filters with an empty query.
                edtSearch.setText("");
                MainActivity.hideSoftKeyboard(mainActivity);
            } else {
                MainActivity.hideSoftKeyboard(mainActivity);
            }
        });


        // The check looks at getGameMiniList, while getFullGames is what gets shown. If the check
        // finds data, the grid fills now. Otherwise a listener fills it and hides the progress bar
        // once MiniGameManager reports.
        if (MiniGameManager.get.getGameMiniList() != null && MiniGameManager.get.getGameMiniList().size() > 0) {
            adapter.filterList(MiniGameManager.get.getFullGames());
            progressBar.setVisibility(View.GONE);
        } else {
            MiniGameManager.get.setOnListen(() -> {
                adapter.filterList(MiniGameManager.get.getFullGames());
                progressBar.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Applies MiniGameManager's full game list to the adapter.
     */
    public void updateDataGame() {
        adapter.filterList(MiniGameManager.get.getFullGames());
    }

}
