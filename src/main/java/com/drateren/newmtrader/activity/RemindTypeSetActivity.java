/*
 * Shows eight checkboxes that turn sound and vibration reminders on or off for four kinds of
 * event: entrust, deal, cancel and warn. Each box is paired with one Global flag and one
 * preference key. initData copies the eight flags into the boxes when the screen opens. From then
 * on, each click copies the box's new state back into its flag and saves it under its key. When a
 * box is turned on, the click also calls RemindPlay.play once, with arguments that match sound or
 * vibration.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.listener.RemindPlay;
import com.drateren.newmtrader.utils.SharePrefUtil;

public class RemindTypeSetActivity extends BaseActivity {

    @BindView(R.id.cb_entrust_sound)
    CheckBox cbEntrustSound;
    @BindView(R.id.cb_entrust_vibrate)
    CheckBox cbEntrustVibrate;
    @BindView(R.id.cb_deal_sound)
    CheckBox cbDealSound;
    @BindView(R.id.cb_deal_vibrate)
    CheckBox cbDealVibrate;
    @BindView(R.id.cb_cancel_sound)
    CheckBox cbCancelSound;
    @BindView(R.id.cb_cencel_vibrate)
    CheckBox cbCencelVibrate;
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.cb_warn_sound)
    CheckBox cbWarnSound;
    @BindView(R.id.cb_warn_vibrate)
    CheckBox cbWarnVibrate;


    @Override
    protected int layoutId() {
        return R.layout.activity_remindtypeset;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Each if/else sets its box to exactly its flag's value. These setChecked calls do not fire
     * the click handler, so opening the screen neither saves anything nor plays anything.
     */
    private void initData() {
        if (Global.EntrustSound) {
            cbEntrustSound.setChecked(true);
        } else {
            cbEntrustSound.setChecked(false);
        }
        if (Global.EntrustVibrator) {
            cbEntrustVibrate.setChecked(true);
        } else {
            cbEntrustVibrate.setChecked(false);
        }
        if (Global.DealSound) {
            cbDealSound.setChecked(true);
        } else {
            cbDealSound.setChecked(false);
        }
        if (Global.DealVibrator) {
            cbDealVibrate.setChecked(true);
        } else {
            cbDealVibrate.setChecked(false);
        }
        if (Global.CancleSound) {
            cbCancelSound.setChecked(true);
        } else {
            cbCancelSound.setChecked(false);
        }
        if (Global.CancleVibrator) {
            cbCencelVibrate.setChecked(true);
        } else {
            cbCencelVibrate.setChecked(false);
        }
        if (Global.isYujingSound) {
            cbWarnSound.setChecked(true);
        } else {
            cbWarnSound.setChecked(false);
        }
        if (Global.isYujingVibrator) {
            cbWarnVibrate.setChecked(true);
        } else {
            cbWarnVibrate.setChecked(false);
        }
    }

    private void initView() {
        tvActionbarTitle.setText(getString(R.string.text_remindset));
        ivActionbarLeft.setVisibility(View.VISIBLE);
    }

    /**
     * A CheckBox toggles its own state before its click listener runs, so isChecked below already
     * reads the state the user just chose.
     */
    @OnClick({R.id.iv_actionbar_left,  R.id.cb_entrust_sound, R.id.cb_entrust_vibrate, R.id.cb_deal_sound, R.id.cb_deal_vibrate, R.id.cb_cancel_sound, R.id.cb_cencel_vibrate,R.id.cb_warn_sound, R.id.cb_warn_vibrate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            case R.id.cb_entrust_sound:
                // For example, tapping an unchecked entrust-sound box makes isChecked true, sets
                // EntrustSound to true, calls play(context, true, false) and saves true. Tapping
                // it again sets false, plays nothing and saves false.
                if (cbEntrustSound.isChecked()) {
                    Global.EntrustSound = true;
                    RemindPlay.play(getApplicationContext(), true, false);
                } else {
                    Global.EntrustSound = false;
                }
                // The save sits after the if/else, so it runs in both branches and the stored key
                // always matches the flag.
                SharePrefUtil.put(getApplicationContext(),"remind_entrust_sound",Global.EntrustSound);
                break;
            case R.id.cb_entrust_vibrate:
                if (cbEntrustVibrate.isChecked()) {
                    Global.EntrustVibrator = true;
                    // Vibrate boxes pass (false, true), the reverse of the (true, false) that
                    // sound boxes pass.
                    RemindPlay.play(getApplicationContext(), false, true);
                } else {
                    Global.EntrustVibrator = false;
                }
                SharePrefUtil.put(getApplicationContext(),"remind_entrust_vibrate",Global.EntrustVibrator);
                break;
            case R.id.cb_deal_sound:
                if (cbDealSound.isChecked()) {
                    Global.DealSound = true;
                    RemindPlay.play(getApplicationContext(), true, false);
                } else {
                    Global.DealSound = false;
                }
                SharePrefUtil.put(getApplicationContext(),"remind_deal_sound",Global.DealSound);
                break;
            case R.id.cb_deal_vibrate:
                if (cbDealVibrate.isChecked()) {
                    Global.DealVibrator = true;
                    RemindPlay.play(getApplicationContext(), false, true);
                } else {
                    Global.DealVibrator = false;
                }
                SharePrefUtil.put(getApplicationContext(),"remind_deal_vibrate",Global.DealVibrator);
                break;
            case R.id.cb_cancel_sound:
                if (cbCancelSound.isChecked()) {
                    Global.CancleSound = true;
                    RemindPlay.play(getApplicationContext(), true, false);
                } else {
                    Global.CancleSound = false;
                }
                // The cancel pair writes the CancleSound and CancleVibrator flags and the
                // remind_cancel_* keys.
                SharePrefUtil.put(getApplicationContext(),"remind_cancel_sound",Global.CancleSound);

                break;
            case R.id.cb_cencel_vibrate:
                if (cbCencelVibrate.isChecked()) {
                    Global.CancleVibrator = true;
                    RemindPlay.play(getApplicationContext(), false, true);
                } else {
                    Global.CancleVibrator = false;
                }
                SharePrefUtil.put(getApplicationContext(),"remind_cancel_vibrate",Global.CancleVibrator);

                break;

            // The warn pair is backed by the isYujingSound and isYujingVibrator flags and the
            // "remind_yujing_*" keys, not by keys named after warn.
            case R.id.cb_warn_sound:
                if (cbWarnSound.isChecked()) {
                    Global.isYujingSound = true;
                    RemindPlay.play(getApplicationContext(), true, false);
                } else {
                    Global.isYujingSound = false;
                }
                SharePrefUtil.put(getApplicationContext(),"remind_yujing_sound",Global.isYujingSound);
                break;
            case R.id.cb_warn_vibrate:
                if (cbWarnVibrate.isChecked()) {
                    Global.isYujingVibrator = true;
                    RemindPlay.play(getApplicationContext(), false, true);
                } else {
                    Global.isYujingVibrator = false;
                }
                SharePrefUtil.put(getApplicationContext(),"remind_yujing_vibrate",Global.isYujingVibrator);
                break;

        }
    }
}
