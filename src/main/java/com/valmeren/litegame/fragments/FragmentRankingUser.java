/*
 * Shows the top users for one game together with the current device's own score and rank.
 * newInstance stores the title, mobile id and game id as arguments, and onViewCreated reads them
 * back. It then finds the views, starts the asynchronous getTopUser request and attaches an empty
 * list, so the views exist before the callback uses them. The callback hides the progress bar in
 * every outcome. Only a successful response with a body fills the shared arrayList and reveals the
 * info layout and the list.
 */
package com.valmeren.litegame.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valmeren.litegame.R;
import com.valmeren.litegame.adapters.RankingUserAdapter;
import com.valmeren.litegame.models.ItemRanking;
import com.valmeren.litegame.retrofit.ApiUtils;
import com.valmeren.litegame.retrofit.ranking_user.RankTable;
import com.valmeren.litegame.retrofit.ranking_user.TopPlayer;
import com.valmeren.litegame.retrofit.ranking_user.UserInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentRankingUser extends BaseFragment {

    private static final String TAG = "FragmentRankingUser";

    private ArrayList<ItemRanking> arrayList;
    private RankingUserAdapter adapter;
    private ImageView imgBack;
    private ProgressBar progressBarTop;
    private LinearLayout layout;
    private TextView tvYourScore, tvYourRank, tvTitleTop;
    private RecyclerView rcv;
    private String mobileID, gameID, title;

    public static FragmentRankingUser newInstance(String title, String mobileId, String gameId) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("mobileId", mobileId);
        args.putString("gameId", gameId);
        FragmentRankingUser fragment = new FragmentRankingUser();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top_players;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, the three fields stay null and are still sent in the request.
        if (getArguments() != null) {
            mobileID = getArguments().getString("mobileId");
            gameID = getArguments().getString("gameId");
            title = getArguments().getString("title");
        }

        // initID must run first, because getPoint's callbacks and setData use the views and the
        // arrayList it assigns.
        initID();
        getPoint(mobileID, gameID);
        setData();
        tvTitleTop.setText(title);
    }

    private void initID() {
        arrayList = new ArrayList<>();
        imgBack = view.findViewById(R.id.imgBackTop);
        // The back image hands its click to the activity's back handling.
        imgBack.setOnClickListener(view -> mainActivity.onBackPressed());

        tvYourScore = view.findViewById(R.id.tvYouScore);
        tvYourRank = view.findViewById(R.id.tvYourRank);

        rcv = view.findViewById(R.id.rcvTopUser);

        tvTitleTop = view.findViewById(R.id.tvTitleTop);
        progressBarTop = view.findViewById(R.id.progressBarTop);
        layout = view.findViewById(R.id.layoutYourInfo);
    }

    /**
     * Shows the list, empty until the response rows are appended.
     */
    private void setData() {
        adapter = new RankingUserAdapter(mainActivity, arrayList);
        rcv.setLayoutManager(new LinearLayoutManager(mainActivity));
        rcv.setAdapter(adapter);
    }

    /**
     * The request is queued with Retrofit's enqueue, so this method returns at once and the
     * callbacks below run later. By then the list may already be visible and empty.
     */
    private void getPoint(String mobileId, String gameId) {

        ApiUtils.getMiniGameService().getTopUser(mobileId, gameId).enqueue(new Callback<TopPlayer>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<TopPlayer> call, @NonNull Response<TopPlayer> response) {
                // The info and list are shown only on a successful response with a body. Otherwise
                // the progress bar is hidden and a toast tells the user.
                if (response.isSuccessful() && response.body() != null) {
                    progressBarTop.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    rcv.setVisibility(View.VISIBLE);
                    Log.d(TAG, "onResponse: " + response.toString());
                    Log.d(TAG, "onResponse: " + response.body().getUserInfo());

                    for (RankTable rank : response.body().getRankTable()) {
                        // The user info is the same on every pass. If the rank table is empty, the
                        // loop body never runs and the score and rank views are not set.
                        UserInfo user = response.body().getUserInfo();
                        if (user != null) {
                            tvYourScore.setText(user.getScore());
                            // Concatenation turns the rank into a String, so setText shows it as
                            // text whatever its type.
                            tvYourRank.setText(user.getRank() + "");
                        }
                        // Each rank table entry becomes one row holding its name and score.
                        ItemRanking ranking = new ItemRanking();
                        ranking.setUser(rank.getName());
                        ranking.setPoint(rank.getScore());
                        arrayList.add(ranking);
                    }

                    // The new adapter wraps the same arrayList, now the server's rank table in its
                    // order.
                    adapter = new RankingUserAdapter(mainActivity, arrayList);
                    rcv.setLayoutManager(new LinearLayoutManager(mainActivity));
                    rcv.setAdapter(adapter);
                } else {
                    // On a non-success response or a missing body, the info layout and the list
                    // keep their visibility. Only the progress bar is hidden before the toast.
                    progressBarTop.setVisibility(View.GONE);
                    Toast.makeText(mainActivity, "Load Ranking Failed! Please Check Your Internet.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<TopPlayer> call, @NonNull Throwable t) {
                // Network failures and errors while building the request or reading the response
                // end here. The error is logged, and the user sees the same toast as for a bad
                // response.
                Log.e(TAG, "onFailure: " + t);
                progressBarTop.setVisibility(View.GONE);
                Toast.makeText(mainActivity, "Load Ranking Failed! Please Check Your Internet.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
