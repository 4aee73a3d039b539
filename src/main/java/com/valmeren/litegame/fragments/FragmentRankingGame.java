/*
 * Shows the game ranking as a list, built from RankingManager's cached results plus an ad row, and
 * opens a per-game user ranking when a row is tapped. onViewCreated runs initID, which finds the
 * RecyclerView, before initView, which attaches the adapter to it. The list is filled at once when
 * RankingManager already holds games. Otherwise it is filled through the listener that
 * RankingManager calls after its next successful load.
 */
package com.valmeren.litegame.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valmeren.litegame.R;
import com.valmeren.litegame.adapters.RankingGameAdapter;
import com.valmeren.litegame.managers.RankingManager;
import com.valmeren.litegame.retrofit.ranking_game.RankingGame;

import java.util.ArrayList;

public class FragmentRankingGame extends BaseFragment {

    private ArrayList<RankingGame> playerArrayList;
    private RecyclerView rcv;
    private RankingGameAdapter adapter;

    public static FragmentRankingGame newInstance() {

        Bundle args = new Bundle();
        FragmentRankingGame fragment = new FragmentRankingGame();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top_5_games;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initID();
        initView();
    }

    private void initID() {
        rcv = view.findViewById(R.id.rcvTopPlayer);
        playerArrayList = new ArrayList<>();
    }

    private void initView() {

        adapter = new RankingGameAdapter(mainActivity, playerArrayList);
        rcv.setAdapter(adapter);
        rcv.setLayoutManager(new LinearLayoutManager(mainActivity));

        if (playerArrayList != null && playerArrayList.size() > 0) {

            adapter.filterList(playerArrayList);
        }

        // A tap passes the game's name, mainActivity.android_id and the game's id, all read from
        // the tapped item's game info.
        adapter.setOnClickItem(item -> mainActivity.showFragmentRankingUser(item.getGameinfo().getGName(),
                mainActivity.android_id, item.getGameinfo().getGId()));

        // Show the cached ranking, or wait for RankingManager to finish loading it
        if (RankingManager.get.getTopGames() != null && RankingManager.get.getTopGames().size() > 0) {
            adapter.filterList(RankingManager.get.getGameList());
        } else {
            // RankingManager keeps only one listener, so this replaces any earlier one. If the
            // load fails, the listener is not called and the list stays empty.
            RankingManager.get
                    .setOnListen(() -> adapter.filterList(RankingManager.get.getGameList()));
        }
    }
}
