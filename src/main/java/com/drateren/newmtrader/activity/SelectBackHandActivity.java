/*
 * Shows four options for one setting, marks the current pick and saves a new pick before closing.
 * On create, every row's mark is cleared and then the row matching the index held in
 * Global.backhand_selected (0 to 3) is marked. A row click writes its index to that field and to
 * preferences, marks the row, sets RESULT_OK and finishes. The back arrow finishes without setting
 * a result.
 */
package com.drateren.newmtrader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

public class SelectBackHandActivity extends BaseActivity {

    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    /**
     * Each option has a LinearLayout row whose selected state drives its styling, plus an
     * ImageView tick that is shown only for the chosen option.
     */
    @BindView(R.id.iv_duipanjia)
    ImageView ivDuipanjia;
    @BindView(R.id.ll_duipanjia)
    LinearLayout llDuipanjia;
    @BindView(R.id.iv_guapanjia)
    ImageView ivGuapanjia;
    @BindView(R.id.ll_guapanjia)
    LinearLayout llGuapanjia;
    @BindView(R.id.iv_shijia)
    ImageView ivShijia;
    @BindView(R.id.ll_shijia)
    LinearLayout llShijia;
    @BindView(R.id.iv_zuixinjia)
    ImageView ivZuixinjia;
    @BindView(R.id.ll_zuixinjia)
    LinearLayout llZuixinjia;

    @Override
    protected int layoutId() {
        return R.layout.activity_select_back_hand;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // When the language check returns false, the title shrinks to 14, which setTextSize(float)
        // reads as scaled pixels.
        if (!AppLanguageUtils.judgeCurrentSystemLanguageIsCN(this)) {
            tvActionbarTitle.setTextSize(14);
        }

        tvActionbarTitle.setText(getString(R.string.backhand_title));
        ivActionbarLeft.setVisibility(View.VISIBLE);
        // Clearing first means at most one row is marked; a stored index outside 0 to 3 leaves
        // none marked.
        reSetSelected();
        setSelected(Global.backhand_selected);
    }

    @OnClick({R.id.ll_duipanjia, R.id.ll_guapanjia, R.id.ll_shijia, R.id.ll_zuixinjia, R.id.iv_actionbar_left})
    public void onViewClicked(View view) {
        // Marks are cleared before the switch, so the back arrow, which matches no case, also
        // leaves nothing marked just before finish.
        reSetSelected();
        switch (view.getId()) {
            case R.id.ll_duipanjia:
                // The index order must match setSelected: 0 duipanjia, 1 guapanjia, 2 shijia, 3
                // zuixinjia. The in-memory field serves the running app, and the preference copy
                // persists beyond it.
                Global.backhand_selected = 0;
                setSelected(Global.backhand_selected);
                SharePrefUtil.put(this, "backhand_selected", Global.backhand_selected);
                // RESULT_OK tells the caller a choice was made; the back arrow skips this, so the
                // caller receives Activity's default RESULT_CANCELED.
                setResult(Activity.RESULT_OK);
                break;
            case R.id.ll_guapanjia:
                Global.backhand_selected = 1;
                setSelected(Global.backhand_selected);
                SharePrefUtil.put(this, "backhand_selected", Global.backhand_selected);
                setResult(Activity.RESULT_OK);
                break;
            case R.id.ll_shijia:
                Global.backhand_selected = 2;
                setSelected(Global.backhand_selected);
                SharePrefUtil.put(this, "backhand_selected", Global.backhand_selected);
                setResult(Activity.RESULT_OK);
                break;
            case R.id.ll_zuixinjia:
                Global.backhand_selected = 3;
                setSelected(Global.backhand_selected);
                SharePrefUtil.put(this, "backhand_selected", Global.backhand_selected);
                setResult(Activity.RESULT_OK);
                break;
        }
        // Every handled click, whether an option or the back arrow, closes the screen.
        finish();
    }

    /**
     * Unselects all four rows and hides all four ticks, giving the blank baseline that setSelected
     * builds on.
     */
    private void reSetSelected() {
        llDuipanjia.setSelected(false);
        llGuapanjia.setSelected(false);
        llShijia.setSelected(false);
        llZuixinjia.setSelected(false);
        ivDuipanjia.setVisibility(View.GONE);
        ivGuapanjia.setVisibility(View.GONE);
        ivShijia.setVisibility(View.GONE);
        ivZuixinjia.setVisibility(View.GONE);
    }

    /**
     * Marks one row by index; any other value falls through and changes nothing.
     */
    private void setSelected(int type) {
        switch (type) {
            case 0:
                llDuipanjia.setSelected(true);
                ivDuipanjia.setVisibility(View.VISIBLE);
                break;
            case 1:
                llGuapanjia.setSelected(true);
                ivGuapanjia.setVisibility(View.VISIBLE);
                break;
            case 2:
                llShijia.setSelected(true);
                ivShijia.setVisibility(View.VISIBLE);
                break;
            case 3:
                llZuixinjia.setSelected(true);
                ivZuixinjia.setVisibility(View.VISIBLE);
                break;
        }
    }
}
