/*
 * Hosts one TabAnalyzeFragment in R.id.fl_view, built from the isFutures (default true) and type
 * (default 0) intent extras.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.fragment.analyze.TabAnalyzeFragment;

public class AnalyzeActivity extends BaseActivity {
    private TabAnalyzeFragment analyzeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isFutrues = getIntent().getBooleanExtra("isFutures", true);
        int type = getIntent().getIntExtra("type", 0);
        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
        // A fragment already in the container, as after the activity is recreated, is reused and
        // shown; only when none exists is a new one created and added, so the extras shape just a
        // fresh fragment.
        if (analyzeFragment == null) {
            analyzeFragment = (TabAnalyzeFragment) getSupportFragmentManager().findFragmentById(R.id.fl_view);
        }
        if (analyzeFragment != null) {
            manager.hide(analyzeFragment);
        }

        if (analyzeFragment == null) {
            analyzeFragment = TabAnalyzeFragment.newInstance(isFutrues, type);
            manager.add(R.id.fl_view, analyzeFragment);
        } else {
            manager.show(analyzeFragment);
        }
        manager.commitAllowingStateLoss();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_analyze;
    }
}
