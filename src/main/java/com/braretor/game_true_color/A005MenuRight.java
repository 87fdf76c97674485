/*
 * Shows the settings menu as a list built from the arr_settings_text string array and passes the
 * tapped position to the host activity. onIRAttach requires the activity to implement
 * OnSettingSelectedListener. onIRCreateView inflates the layout and calls initView(rootView),
 * which fills the list through initData, and onIRStart then switches the list to single choice.
 */
package com.braretor.game_true_color;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jetmobile.jetmobile_lib.base.BaseFragment;
import com.jetmobile.jetmobile_lib.base.BaseInit;
import com.jetmobile.jetmobile_lib.model.SettingModel;
import com.braretor.adapter.SettingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives selections from SettingAdapter and forwards them to the host activity.
 */
public class A005MenuRight extends BaseFragment implements BaseInit, SettingAdapter.OnSettingAdapterSelectedListener {

    /**
     * Implemented by the host activity; position is the entry's index in arr_settings_text.
     */
    public interface OnSettingSelectedListener {
        public void onSettingSelected(int position);
    }

    private OnSettingSelectedListener listener;

    private ListView settingsList;

    private SettingAdapter adapter;

    private List<SettingModel> settings;

    @Override
    public void initView() {

    }

    @Override
    public void setIRArguments() {

    }

    @Override
    public void onIRCreate() {
    }

    @Override
    public void onIRStart() {
        settingsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onIRAttach(Activity activity) {
        try {
            // A host that does not implement the interface makes attach fail with a
            // ClassCastException.
            listener = (OnSettingSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnChapSelectedListener");
        }
    }

    @Override
    public View onIRCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.a005menuright, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onIRActivityCreated() {

    }

    @Override
    public void onIRResume() {

    }

    @Override
    public void onIRPause() {

    }

    @Override
    public void onIRStop() {

    }

    @Override
    public void onIRDestroyView() {

    }

    @Override
    public void onIRDestroy() {

    }

    @Override
    public void onIRDetach() {

    }

    @Override
    public void onIRSaveInstanceState(Bundle outState) {

    }

    @Override
    public void initView(View rootView) {
        settingsList = (ListView) rootView.findViewById(R.id.a005_listview);
        initData();
    }

    // Override methods

    @Override
    public void initData() {
        // Each call rebuilds the entries and replaces the list's adapter.
        settings = buildSettings();
        adapter = new SettingAdapter(mContext,
                R.layout.item_settings, settings, this);
        settingsList.setAdapter(adapter);
    }

    // Build Settings

    private List<SettingModel> buildSettings() {
        List<SettingModel> settingModels = null;
        try {

            settingModels = new ArrayList<SettingModel>();
            String[] str = res
                    .getStringArray(R.array.arr_settings_text);
            // Each entry's id is its array index as a string.
            for (int i = 0; i < str.length; i++) {
                SettingModel model = new SettingModel();
                model.setmId(String.valueOf(i));
                model.setmContent(str[i]);
                // Entries 0, 6 and 9 are group headers; all others are ordinary items.
                if (i == 0 || i == 6 || i == 9) {
                    model.setGroup(true);
                } else {
                    model.setGroup(false);
                }
                settingModels.add(model);
            }
            return settingModels;

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller receives null rather than a partial list.
            return null;
        }
    }

    @Override
    public void onSettingAdapterSelected(int position) {
        // Uses the listener stored in onIRAttach.
        listener.onSettingSelected(position);
    }

}
