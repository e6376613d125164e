/*
 * Hosts the Tab4Fragment page in the fl_news container, creating it on a fresh start and otherwise
 * taking back the instance the fragment manager restored.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.fragment.Tab4Fragment;

public class NewsActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Tab4Fragment tab4Fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();
        // Skipped on recreation so a second fragment is not added over the restored one.
        if (savedInstanceState == null) {
        fragmentTransaction=fragmentManager.beginTransaction();
        tab4Fragment=Tab4Fragment.newInstance();
        //添加消息页面
        fragmentTransaction.add(R.id.fl_news,tab4Fragment);
        fragmentTransaction.commitAllowingStateLoss();
        } else {
            // Re-reads the restored fragment so the field refers to the instance actually shown;
            // it is null if nothing sits in fl_news.
            tab4Fragment = (Tab4Fragment) fragmentManager.findFragmentById(R.id.fl_news);
        }

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_news;
    }

}
