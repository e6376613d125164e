/*
 * Lets the user edit one integer, which is kept in Global.pointOrderSubPrice and saved under the
 * preference key "pointorder_price_sub". The text field is filled from the global value when the
 * screen opens. Every edit after that is parsed, and a negative result is refused with a toast.
 * Any other value is written to the global and to shared preferences at once, with no confirm
 * step.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;

public class PointOrderPriceSetActivity extends BaseActivity {


    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.et_point)
    EditText etPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_point_order_price_set;
    }

    private void initView() {
        tvActionbarTitle.setText(R.string.systemset_tab);
        ivActionbarLeft.setVisibility(View.VISIBLE);

        // The text is set before the watcher is added, so filling the field does not itself
        // trigger a save.
        etPoint.setText(String.valueOf(Global.pointOrderSubPrice));
        etPoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int price=DataCastUtil.stringToInt(s.toString());
                // A parsed value below zero only shows the toast, so the global and the stored
                // preference keep their last accepted value.
                if (price<0){
                    ToastUtil.showShort(getString(R.string.systemset_alert1));
                    return;
                }
                // This runs on every text change, so typing "12" saves 1 and then 12 as each digit
                // arrives.
                Global.pointOrderSubPrice=price;
                SharePrefUtil.put(PointOrderPriceSetActivity.this, "pointorder_price_sub",price);
            }
        });
    }


    /**
     * The back arrow only closes the screen; values were already saved as they were typed.
     */
    @OnClick(R.id.iv_actionbar_left)
    public void onViewClicked() {
        finish();
    }
}
