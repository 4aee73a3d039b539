/*
 * Main screen with three icon-tabbed pages in a ViewPager, a navigation drawer showing the user
 * name and device ID, and overlay fragments pushed onto the back stack for playing a web game or
 * viewing user rankings. onCreate wires the views in a fixed order, schedules a daily 8 PM alarm
 * and records the launch time. onStart and onResume use a "firstrun" preference so a new install
 * takes the device name as its user name and posts it to the server once. Name edits go through a
 * dialog that saves the name locally and posts it through Retrofit. Back presses close the drawer,
 * pop an overlay, or need a second press to exit.
 */
package com.valmeren.litegame.activites;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmeren.litegame.R;
import com.valmeren.litegame.adapters.PagerAdapters;
import com.valmeren.litegame.adsense.MobileAdsControl;
import com.valmeren.litegame.adsense.StoreUtils;
import com.valmeren.litegame.fragments.FragmentFavorite;
import com.valmeren.litegame.fragments.FragmentMiniGame;
import com.valmeren.litegame.fragments.FragmentPlayingWeb;
import com.valmeren.litegame.fragments.FragmentRankingGame;
import com.valmeren.litegame.fragments.FragmentRankingUser;
import com.valmeren.litegame.managers.AlarmEveryDayNotifi;
import com.valmeren.litegame.managers.MiniGameManager;
import com.valmeren.litegame.managers.UserNameManager;
import com.valmeren.litegame.recievers.AlarmEveryDay8PmNotifi;
import com.valmeren.litegame.retrofit.ApiUtils;
import com.valmeren.litegame.retrofit.MiniGameService;
import com.valmeren.litegame.retrofit.UpdateUser;

import java.util.Calendar;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private SharedPreferences prefs = null;
    //COMPONENT
    private DrawerLayout drawerLayout;
    private ImageView imgNav, imgEditInfo;
    private NavigationView nav_view;
    private TextView tvUserName, tvID, btnCancel;
    private EditText edtInfo;
    private Button btnOK;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    //RETROFIT
    private MiniGameService miniGameService;
    //FRAGMENT
    private FragmentFavorite fragmentFavorite;
    private FragmentMiniGame fragmentMiniGame;
    //VALUE
    public String android_id;
    /**
     * Icons in page order (games, favorites, ranking), matching the three fragments added in
     * setViewPager; setTabLayout tints them rather than swapping drawables on selection.
     */
    private int[] tabIconsNoSelect = {
            R.drawable.ic_game_no_select,
            R.drawable.ic_favorite_no_check,
            R.drawable.ic_topplayer_no_check
    };
    /**
     * Built once when the class loads as manufacturer, a space, then model, e.g. "Maker" and "M1"
     * give "Maker M1"; used as the default user name and compared with the stored name in
     * onCreate.
     */
    public static final String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
    /**
     * True only during the 3000 ms after a first back press on the root screen; a second press
     * inside that window finishes the activity.
     */
    public boolean isExit = false;

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Shown in the drawer header and sent with every user post as the device identifier.
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        prefs = getSharedPreferences("com.example.gamemini", MODE_PRIVATE);
        miniGameService = ApiUtils.getMiniGameService();
        // Order matters: init finds imgNav used by initView, setViewPager must attach the adapter
        // before setTabLayout reads tabs 0 to 2, and setNavigationView assigns tvUserName, which
        // the check below reads.
        init();
        initView();
        setViewPager();
        setTabLayout();
        setNavigationView();
        setNotification();
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();
        // Stores the current time in milliseconds as a decimal string.
        AlarmEveryDayNotifi.get.setTime(time + "");
        // This runs before onStart, which sets the name to deviceName on a first run, so the
        // prompt appears when deviceName is already stored from an earlier launch and keeps
        // appearing until the user saves a different name.
        if (tvUserName.getText().toString().equals(deviceName)) {
            dialogEditUser();
        }
    }

    private void init() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabsLayout);
        imgNav = findViewById(R.id.imgNav);
        drawerLayout = findViewById(R.id.drawerLayout);
    }

    @SuppressLint("SetTextI18n")
    private void setNavigationView() {
        nav_view = findViewById(R.id.nav_view);
        // A null tint keeps the menu icons in their own colours instead of the default tint.
        nav_view.setItemIconTintList(null);
        imgEditInfo = nav_view.getHeaderView(0).findViewById(R.id.imgEdit);
        tvUserName = nav_view.getHeaderView(0).findViewById(R.id.tvUserName);
        tvID = nav_view.getHeaderView(0).findViewById(R.id.tvID);
        tvUserName.setText(UserNameManager.get.getName());
        imgEditInfo.setOnClickListener(view -> {
            dialogEditUser();

        });
        tvID.setText("ID: " + android_id);
        nav_view.setNavigationItemSelectedListener(
                item -> {
                    selectNavigationItem(item.getItemId());
                    return true;
                });
    }

    /**
     * Home reuses onBackPressed, so with the drawer open it just closes the drawer; rate and
     * subscribe open the same store listing, share shares it, and any other id is ignored.
     */
    private void selectNavigationItem(int id) {
        switch (id) {
            case R.id.nav_home:
                onBackPressed();
                break;
            case R.id.nav_rate:
                StoreUtils.goToStore(this, "com.vt.game.lite");
                break;
            case R.id.nav_share:
                StoreUtils.ShareApp(this, "com.vt.game.lite");
                break;
            case R.id.nav_subPro:
                StoreUtils.goToStore(this, "com.vt.game.lite");
                break;
        }
    }

    private void dialogEditUser() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_editer_info);
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        edtInfo = dialog.findViewById(R.id.edtUser);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        btnOK = dialog.findViewById(R.id.btnOK);
        btnCancel.setOnClickListener(view -> {
            dialog.cancel();
        });
        btnOK.setOnClickListener(view -> {
            // Input is taken as typed, with no trimming or empty check; the name is saved locally
            // before the post, so it stays even when the request fails.
            UserNameManager.get.setName(edtInfo.getText().toString());
            tvUserName.setText(UserNameManager.get.getName());
            miniGameService.PostUser(UserNameManager.get.getName(), android_id).enqueue(new Callback<UpdateUser>() {
                @Override
                public void onResponse(Call<UpdateUser> call, Response<UpdateUser> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(MainActivity.this, "UserNameManager Success", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<UpdateUser> call, Throwable t) {
                    Toast.makeText(MainActivity.this, "Add UserNameManager Failed! Please Check Your Internet.", Toast.LENGTH_SHORT).show();
                }
            });
            // Closed right after enqueueing; the response toast arrives later on the main thread,
            // whatever state the dialog is in.
            dialog.cancel();
        });
        dialog.show();
    }

    /**
     * Both rely on fields assigned in setViewPager, so they work only after onCreate has run.
     */
    public void updateFavorite() {
        fragmentFavorite.updateData();
    }

    public void updateHome() {
        fragmentMiniGame.updateDataGame();
    }

    private void setViewPager() {
        PagerAdapters pagerAdapter = new PagerAdapters(getSupportFragmentManager());
        pagerAdapter.addFragment(fragmentMiniGame = FragmentMiniGame.newInstance(), "");
        pagerAdapter.addFragment(fragmentFavorite = FragmentFavorite.newInstance(), "");
        pagerAdapter.addFragment(FragmentRankingGame.newInstance(), "");
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (3), so no page is torn down while another tab is shown.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Creates one tab per page; the titles are empty because setTabLayout gives each tab an
        // icon.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void initView() {
        MobileAdsControl.addBannerAds(this);
        MobileAdsControl.initInterstitialAds(this,null);
        imgNav.setOnClickListener(view -> {
            drawerLayout.openDrawer(Gravity.START);
        });
    }

    public void showPlayingWebGame(String url, String ranking, String game) {
        // The tag lookup stops a second copy being stacked when the trigger fires twice before the
        // first is added.
        if (getSupportFragmentManager().findFragmentByTag(FragmentPlayingWeb.class.getName()) == null) {
            FragmentPlayingWeb fragmentPlayingWeb = FragmentPlayingWeb.newInstance(url, ranking, game);
            hideSoftKeyboard(this);
            addFragment(fragmentPlayingWeb, FragmentPlayingWeb.class.getName(), FragmentPlayingWeb.class.getName());
        }
    }

    public void showFragmentRankingUser(String gameRanking, String iconGame, String nameGame) {
        if (getSupportFragmentManager().findFragmentByTag(FragmentRankingUser.class.getName()) == null) {
            FragmentRankingUser fragmentRankingUser = FragmentRankingUser.newInstance(gameRanking, iconGame, nameGame);
            hideSoftKeyboard(this);
            addFragment(fragmentRankingUser, FragmentRankingUser.class.getName(), FragmentRankingUser.class.getName());
        }
    }

    /**
     * Adds on top of the whole drawer layout instead of replacing it, so the tabs stay underneath
     * and back pops the entry; commitAllowingStateLoss avoids an exception when called after state
     * is saved, but the transaction can then be lost on restore.
     */
    protected void addFragment(@NonNull Fragment fragment, @NonNull String tag, @Nullable String backStackStateName) {
        getSupportFragmentManager().beginTransaction().addToBackStack(backStackStateName).setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .add(R.id.drawerLayout, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Trigger is the next 20:00:00, today or, once that time has passed, tomorrow, and it repeats
     * daily. The fixed request code 100 with FLAG_UPDATE_CURRENT reuses one
     * PendingIntent, so each onCreate replaces the alarm instead of adding another.
     */
    private void setNotification() {
        //set Notification per day at 8PM
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // E.g. at 21:15 today's 20:00 has passed, so the first trigger is 20:00 tomorrow; at 19:00
        // it fires today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        Intent intentAlarm = new Intent(getApplicationContext(), AlarmEveryDay8PmNotifi.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 100, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null)
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private void setTabLayout() {
        int colorSelected = ContextCompat.getColor(this, R.color.SelectedTabs);
        int colorUnSelected = ContextCompat.getColor(this, R.color.unSelectedTabs);
        // Expects exactly the three tabs created by setViewPager; tab 0 starts tinted as selected
        // because the pager opens on the first page.
        tabLayout.getTabAt(0).setIcon(tabIconsNoSelect[0]);
        tabLayout.getTabAt(1).setIcon(tabIconsNoSelect[1]);
        tabLayout.getTabAt(2).setIcon(tabIconsNoSelect[2]);
        tabLayout.getTabAt(0).getIcon().setColorFilter(colorSelected, PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(1).getIcon().setColorFilter(colorUnSelected, PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(2).getIcon().setColorFilter(colorUnSelected, PorterDuff.Mode.SRC_IN);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int colorSelected = ContextCompat.getColor(MainActivity.this, R.color.SelectedTabs);
                tab.getIcon().setColorFilter(colorSelected, PorterDuff.Mode.SRC_IN);
                // Each switch to a different tab requests a full-screen ad with a no-op callback;
                // reselecting the current tab does not, since onTabReselected is empty.
                MobileAdsControl.addFullScreenAds(MainActivity.this, (result, state)->{});
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int colorUnSelected = ContextCompat.getColor(MainActivity.this, R.color.unSelectedTabs);
                tab.getIcon().setColorFilter(colorUnSelected, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Called only from onStart on a first run; unlike the dialog's post, success is logged with
     * the server message rather than shown as a toast.
     */
    private void postUser() {
        miniGameService.PostUser(UserNameManager.get.getName(), android_id).enqueue(new retrofit2.Callback<UpdateUser>() {
            @Override
            public void onResponse(@NonNull Call<UpdateUser> call, @NonNull Response<UpdateUser> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.e("main", "Postuser: " + response.body().getMess());
                }
            }

            @Override
            public void onFailure(@NonNull Call<UpdateUser> call, @NonNull Throwable t) {
                Toast.makeText(MainActivity.this, "Add UserNameManager Failed! Please Check Your Internet.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Priority order: an open drawer closes first, then an overlay fragment on the back stack
        // is popped, and the two-press exit applies only when the stack is empty.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (count > 0) {
            super.onBackPressed();
        } else if (isExit) {
            finish();
        } else {
            Toast.makeText(this, "Press Again to exit!", Toast.LENGTH_SHORT).show();
            isExit = true;
            // E.g. a first press at 0 s shows the toast; a second at 2 s finishes, but one at 4 s
            // finds the flag reset and shows the toast again.
            new Handler().postDelayed(() -> isExit = false, 3000);
        }


    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOntouchHiddenKeyboard(View view) {
        // EditText is skipped so tapping a field does not hide the keyboard it just opened;
        // returning false lets the touch go on to the view's normal handling.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((view1, motionEvent) -> {
                hideSoftKeyboard(MainActivity.this);
                return false;
            });
        }
        // Recurses through the children so every non-EditText view in the tree gets the listener;
        // setOnTouchListener replaces any earlier listener, so calling this on each resume does
        // not stack them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setOntouchHiddenKeyboard(innerView);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The default of true means a fresh install enters here; onResume, which follows onStart,
        // writes false so later starts skip the reset and the post.
        if (prefs.getBoolean("firstrun", true)) {
            tvUserName.setText(deviceName);
            UserNameManager.get.setName(deviceName);
            postUser();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (prefs.getBoolean("firstrun", true))
            prefs.edit().putBoolean("firstrun", false).commit();
        // Applied again on every resume so views present at that point get the hide-keyboard
        // listener.
        setOntouchHiddenKeyboard(findViewById(R.id.main));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves game state whenever the screen leaves the foreground, including before it
        // finishes.
        MiniGameManager.get.saveGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    currentFocus.getWindowToken(), 0);
        }
    }




}
