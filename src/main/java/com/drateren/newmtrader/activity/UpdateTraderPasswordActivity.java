/*
 * Screen for changing a trading password, with two UpdateTraderPasswordFragment pages in a pager:
 * index 0 for the futures account and index 1 for the stock account, chosen with two radio
 * buttons. The "from" intent extra sets the title and the page that opens. Global.isLogin and
 * Global.isStockLogin decide whether a page can be shown, or whether tapping its button opens
 * TraderLoginActivity instead. updatePWDType carries the requested login across that trip so
 * onResume can switch pages on return, a trade-logout event re-runs viewListener, and the back
 * arrow posts the current page index before closing.
 */
package com.drateren.newmtrader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.ViewPagerAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MyViewPager;
import com.drateren.newmtrader.event.ChangePasswordEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.fragment.UpdateTraderPasswordFragment;
import com.drateren.newmtrader.utils.MarketTpye;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateTraderPasswordActivity extends BaseActivity implements Observer {

    @BindView(R.id.vp_logintrade)
    MyViewPager vpLogintrade;
    @BindView(R.id.rb_futures_left)
    RadioButton rbFuturesLeft;
    @BindView(R.id.rb_stock_right)
    RadioButton rbStockRight;
    @BindView(R.id.rg_toptab)
    RadioGroup rgToptab;
    @BindView(R.id.iv_login_futures)
    ImageView ivLoginFutures;
    @BindView(R.id.iv_login_stock)
    ImageView ivLoginStock;
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_update_password_title)
    TextView tvUpdatePasswordTitle;
    @BindView(R.id.rl_update_password_title)
    RelativeLayout rl_update_password_title;

    private List<Fragment> fragmentList;
    private ViewPagerAdapter pagerAdapter;
    private UpdateTraderPasswordFragment updateFuturePasswordFragment, updateStockPasswordFragment;
    String from;

    /**
     * -1默认+0期货登录页面+1正股登录页面
     */
    int updatePWDType = -1;


    @Override
    protected int layoutId() {
        return R.layout.activity_update_trader_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView builds the fragment list that setPagerAdapter needs, and viewListener calls
        // setCurrentItem, which needs the adapter. So these calls must stay in this order.
        initView();
        initData();
        setPagerAdapter();
        viewListener();
    }


    private void initView() {
        // A missing extra gives null. Because each equals is called on a literal, null simply
        // matches no branch, leaving the plain title shown and the title bar hidden.
        from = getIntent().getStringExtra("from");
        tvUpdatePasswordTitle.setVisibility(View.VISIBLE);
        rl_update_password_title.setVisibility(View.GONE);
        if ("futureOrder".equals(from)) {
            // 从期货下单页面进入的
            tvUpdatePasswordTitle.setText(getString(R.string.orderpage_modifypassword_text12));
        } else if ("stockOrder".equals(from)) {
            // 从正股下单页面进入的
            tvUpdatePasswordTitle.setText(getString(R.string.orderpage_modifypassword_text13));
        } else if ("futureOrderFrag".equals(from) || ("stockOrderFrag".equals(from))) {
            // 从主页期货或者正股tab切换过来
            tvUpdatePasswordTitle.setVisibility(View.GONE);
            rl_update_password_title.setVisibility(View.VISIBLE);
        }
        // Futures is added first and stock second. That order is what indices 0 and 1 mean in
        // setCurrentItem, the radio buttons and ChangePasswordEvent.
        fragmentList = new ArrayList<Fragment>();
        updateFuturePasswordFragment = UpdateTraderPasswordFragment.newInstance();
        updateFuturePasswordFragment.setmType(MarketTpye.GeneralType.FUTURE);
        updateStockPasswordFragment = UpdateTraderPasswordFragment.newInstance();
        updateStockPasswordFragment.setmType(MarketTpye.GeneralType.STOCK);

        fragmentList.add(updateFuturePasswordFragment);
        fragmentList.add(updateStockPasswordFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only after onViewClicked sent the user to log in; on the first resume the value is
        // still -1 and nothing happens. Example: the user taps the stock button while logged out,
        // logs in and comes back, so updatePWDType is 1, Global.isStockLogin is true and page 1 is
        // selected.
        if (updatePWDType == 0) {
            if (Global.isLogin) {
                rbFuturesLeft.setChecked(true);
                vpLogintrade.setCurrentItem(0);
                ivLoginFutures.setVisibility(View.VISIBLE);
            } else {
                ivLoginFutures.setVisibility(View.GONE);
            }
        } else if (updatePWDType == 1) {
            if (Global.isStockLogin) {
                rbStockRight.setChecked(true);
                vpLogintrade.setCurrentItem(1);
                ivLoginStock.setVisibility(View.VISIBLE);
            } else {
                ivLoginStock.setVisibility(View.GONE);
            }
        }
        // Reset so a later resume, such as coming back from another app, does not repeat the
        // switch.
        updatePWDType = -1;

    }

    private void initData() {

    }

    private void setPagerAdapter() {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpLogintrade.setSlide(false);
        vpLogintrade.setAdapter(pagerAdapter);
    }

    private void viewListener() {
        // setOnPageChangeListener keeps a single listener, so calling viewListener again replaces
        // this one instead of adding a second.
        vpLogintrade.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // The button is checked only for a logged-in market, so landing on a page
                        // does not by itself mark a logged-out market as chosen.
                        if (Global.isLogin) {
                            rbFuturesLeft.setChecked(true);
                        }
                        break;
                    case 1:
                        if (Global.isStockLogin) {
                            rbStockRight.setChecked(true);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The futures check runs before the stock check, so when both are logged in the stock page
        // ends up selected. Each setCurrentItem that changes the page also fires onPageSelected
        // above.
        if (Global.isLogin) {
            ivLoginFutures.setVisibility(View.VISIBLE);
            rbFuturesLeft.setChecked(true);
            vpLogintrade.setCurrentItem(0);
        } else {
            ivLoginFutures.setVisibility(View.GONE);
        }
        if (Global.isStockLogin) {
            ivLoginStock.setVisibility(View.VISIBLE);
            rbStockRight.setChecked(true);
            vpLogintrade.setCurrentItem(1);
        } else {
            ivLoginStock.setVisibility(View.GONE);
        }
        // The entry point overrides the login-based choice, even for a market that is not logged
        // in. Example: both markets are logged in and from is "futureOrder". The block above
        // leaves page 1, then this sets page 0.
        if ("futureOrderFrag".equals(from) || "futureOrder".equals(from)) {
            rbFuturesLeft.setChecked(true);
            vpLogintrade.setCurrentItem(0);
        } else if ("stockOrderFrag".equals(from) || "stockOrder".equals(from)) {
            rbStockRight.setChecked(true);
            vpLogintrade.setCurrentItem(1);
        }
    }


    @OnClick({R.id.rb_futures_left, R.id.rb_stock_right, R.id.iv_actionbar_left})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rb_futures_left:
                // A tap on a logged-out market does not change pages. The checked state the tap
                // produced is swapped back to the other button, and the login screen is opened.
                if (Global.isLogin) {
                    vpLogintrade.setCurrentItem(0);
                } else {
                    if (rbFuturesLeft.isChecked()) {
                        rbFuturesLeft.setChecked(false);
                        rbStockRight.setChecked(true);
                    } else {
                        rbFuturesLeft.setChecked(true);
                        rbStockRight.setChecked(false);
                    }
                    // Set before starting the login screen so onResume, which runs on return,
                    // knows which page to open. The same value goes out as the loginType extra.
                    updatePWDType = 0;
                    intent.setClass(this, TraderLoginActivity.class);
                    intent.putExtra("from", "updatePassword");
                    intent.putExtra("loginType", updatePWDType);
                    startActivity(intent);
                }
                break;
            case R.id.rb_stock_right:
                if (Global.isStockLogin) {
                    vpLogintrade.setCurrentItem(1);
                } else {
                    if (rbStockRight.isChecked()) {
                        rbStockRight.setChecked(false);
                        rbFuturesLeft.setChecked(true);
                    } else {
                        rbStockRight.setChecked(true);
                        rbFuturesLeft.setChecked(false);
                    }
                    updatePWDType = 1;
                    intent.setClass(this, TraderLoginActivity.class);
                    intent.putExtra("from", "updatePassword");
                    intent.putExtra("loginType", updatePWDType);
                    startActivity(intent);

                }
                break;
            case R.id.iv_actionbar_left:
                // Posted before finish, carrying the current page index: 0 for futures or 1 for
                // stock.
                ChangePasswordEvent event = new ChangePasswordEvent(vpLogintrade.getCurrentItem());
                EventBus.getDefault().post(event);
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread because viewListener touches views. After a trade logout it
     * recomputes the icons and the selected page from the current login flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtil.TradeQuitLogin tradeQuitLogin) {
        viewListener();
    }
}
