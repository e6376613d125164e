/*
 * Hosts the Tab3Fragment page in the fl_mine container of its own layout, adding the fragment only
 * on a fresh start.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.fragment.Tab3Fragment;

public class MineActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Tab3Fragment tab3Fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another would stack a duplicate in fl_mine; in that case tab3Fragment stays null.
        if (savedInstanceState == null) {
            fragmentTransaction=fragmentManager.beginTransaction();
            tab3Fragment=Tab3Fragment.newInstance();
            //添加我的页面
            fragmentTransaction.add(R.id.fl_mine,tab3Fragment);
            // Unlike commit(), this does not throw if the activity state was already saved, at the
            // cost of possibly losing the transaction.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_mine;
    }
}
