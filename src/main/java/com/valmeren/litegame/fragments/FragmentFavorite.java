/*
 * Shows the games from MiniGameManager's checked list in a two-column grid, with a search box and
 * a clear button. onViewCreated finds the views first, then builds the adapter, then loads data,
 * so updateData always finds an adapter. Tapping a game first goes through addFullScreenAds, and
 * the web game opens only in its callback. The adapter's OnCheck asks MainActivity to refresh the
 * home list.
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

import com.valmeren.litegame.R;
import com.valmeren.litegame.activites.MainActivity;
import com.valmeren.litegame.adapters.MiniGameAdapter;
import com.valmeren.litegame.adsense.MobileAdsControl;
import com.valmeren.litegame.managers.MiniGameManager;
import com.valmeren.litegame.models.ItemGame;

import java.util.ArrayList;

public class FragmentFavorite extends BaseFragment {
    private RecyclerView rcvFavorite;
    private EditText edtSearch;
    private ArrayList<ItemGame> gameArrayList;
    private ImageView imgDel;
    MiniGameAdapter adapter;
    /**
     * Set while a filter pass is running. Only the text-change callback reads it.
     */
    boolean isLoad = false;

    public static FragmentFavorite newInstance() {
        Bundle args = new Bundle();
        FragmentFavorite fragment = new FragmentFavorite();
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
        initID();
        initView();
        updateData();
    }

    private void initID() {
        // The adapter starts with this empty list. Games arrive later through filterList.
        gameArrayList = new ArrayList<>();
        rcvFavorite = view.findViewById(R.id.rcvGameMini);
        edtSearch = view.findViewById(R.id.edtSearch);
        imgDel = view.findViewById(R.id.delete);
    }

    private void initView() {
        imgDel.setOnClickListener(view1 -> {
            if (edtSearch != null) {
                // Clearing the text fires onTextChanged with an empty query, so the list is
                // filtered back to everything.
                edtSearch.setText("");
                MainActivity.hideSoftKeyboard(mainActivity);
            } else {
                MainActivity.hideSoftKeyboard(mainActivity);
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // isLoad holds keystrokes back while a filter runs. When it ends, the filter's
                // callback clears it and filters the box again if the text changed meanwhile.
                if (!isLoad) {
                    // Each pass captures its own query, so the callback can compare it with the
                    // box once the filter has finished.
                    isLoad = true;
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


        // The adapter is created after the TextWatcher is registered. That is fine, because the
        // watcher reads adapter only when the text changes, which comes later.
        adapter = new MiniGameAdapter(mainActivity, gameArrayList) {
            @Override
            public void OnCheck(Boolean isUpdate) {
                // The checked state changed here, so MainActivity refreshes the home list to
                // match.
                mainActivity.updateHome();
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
        rcvFavorite.setLayoutManager(gridLayoutManager);
        rcvFavorite.setAdapter(adapter);

        // The game opens only once the interstitial has closed or been skipped.
        adapter.setOnItemClick(itemGame -> MobileAdsControl.addFullScreenAds(mainActivity, (result, state) -> {
            mainActivity.showPlayingWebGame(itemGame.getURL(), itemGame.getNAME(), itemGame.getID());
        }));

    }

    /**
     * Reloads the adapter from MiniGameManager's checked games.
     */
    public void updateData() {
        if (MiniGameManager.get.getGameChecked() != null && MiniGameManager.get.getGameChecked().size() > 0) {
            adapter.filterList(MiniGameManager.get.getGameChecked());
        }

        adapter.filterList(MiniGameManager.get.getGameChecked());
    }

}
