/*
 * Base for the app's fragments. Each subclass supplies a layout id. onCreateView inflates that
 * layout into view and stores the host activity cast to MainActivity, so subclasses can use both
 * fields from onViewCreated onward.
 */
package com.valmeren.litegame.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmeren.litegame.activites.MainActivity;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected View view;
    protected MainActivity mainActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        mainActivity = (MainActivity) getActivity();
        view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }
}
