/*
 * Shows a horizontally centred popup where the user sets an upper price alert, a lower price
 * alert, or both, for one contract. getInstances inflates the layout and binds the views, then
 * calls setShowView before setRemindContractBean, because init reads showView's context.
 * setRemindContractBean finds the contract, its latest quote and, for non-futures, the tick
 * settings, and then init resets and fills the inputs. Prices are typed through the caller's
 * KeyContentPopupWindow keypad, not the soft keyboard. Confirm checks the limits against the
 * latest price and stores a new RemindContractBean through RemindUtils.
 */
package com.drateren.newmtrader.customview.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.db.bean.RemindContractBean;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.UpperTickUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;
import com.drateren.newmtrader.utils.market.MarketUtils;
import com.drateren.newmtrader.utils.remind.RemindUtils;

/**
 * 预警弹窗
 */
public class EarlyWarningDialog extends PopupWindow {

    /**
     * Checking this box enables etMax and prefills it with lastPrice. Unchecking it clears etMax,
     * so an unchecked limit is saved as an empty string.
     */
    @BindView(R.id.cb_max)
    CheckBox cbMax;
    @BindView(R.id.et_max)
    EditText etMax;
    @BindView(R.id.cb_min)
    CheckBox cbMin;
    @BindView(R.id.et_min)
    EditText etMin;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * 弹窗依附的视图
     */
    private View showView;

    /**
     * Optional listener; every callback is guarded by a null check.
     */
    private EventListener eventListener;

    /**
     * 合约信息
     */
    private ContractInfo contractInfo;

    /**
     * 合约行情信息
     */
    private MarketInfo stockMi;

    /**
     * 现货价位档信息
     */
    private ExcComUpperTick excComUpperTick;

    /**
     * 现货每手数量
     */
    private int gLotSize;
    /**
     * 现货小数位
     */
    private int stockDotNum;
    /**
     * 现货最小变动价位
     */
    private double stockUpperTick;

    /**
     * 当前最新价
     */
    private String lastPrice;

    /**
     * Keypad used to enter both limits, because the edit texts have no input type and cannot open
     * a soft keyboard.
     */
    private KeyContentPopupWindow keyContentPopupWindow;
    /**
     * The reminder being added or edited. Its exchange number plus contract number forms the
     * quote-map key and the saved primary key.
     */
    private RemindContractBean remindContractBean;

    /**
     * 是否是期货
     */
    boolean isFutures;

    /**
     * Call order matters: showView must be set before setRemindContractBean, because init uses
     * showView's context. The keypad is only needed later, when a limit field is clicked.
     */
    public static EarlyWarningDialog getInstances(View showView, RemindContractBean onlyContractBean, KeyContentPopupWindow keyContentPopupWindow) {
        EarlyWarningDialog earlyWarningDialog = new EarlyWarningDialog(LayoutInflater.from(showView.getContext())
                .inflate(R.layout.dialog_early_warning, null));
        earlyWarningDialog.setShowView(showView);
        earlyWarningDialog.setRemindContractBean(onlyContractBean);
        earlyWarningDialog.setKeyContentPopupWindow(keyContentPopupWindow);
        return earlyWarningDialog;
    }

    public EarlyWarningDialog(View view) {
        super(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ButterKnife.bind(this, view);
    }

    public void setShowView(View showView) {
        this.showView = showView;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * 设置预警合约
     *
     * @param remindContractBean
     */
    public void setRemindContractBean(RemindContractBean remindContractBean) {
        this.remindContractBean = remindContractBean;
        this.contractInfo = MarketUtils.getContractInfo(remindContractBean);
        isFutures = MarketUtils.isFuture(contractInfo);
        // A main contract reads its quote under the exchange number joined with the main contract
        // code. Any other contract uses the exchange number joined with its own contract number.
        if (MarketUtils.isMainContract(contractInfo)) {
            stockMi = Global.contractMarketMap.get(remindContractBean.getExchangeNo() + MarketUtils.getMainContractCode(contractInfo));
        } else {
            stockMi = Global.contractMarketMap.get(remindContractBean.getExchangeNo() + remindContractBean.getContractNo());
        }
        // The title reads as "modify" when a reminder already exists for the contract and as "add"
        // otherwise.
        if (RemindUtils.isHave(contractInfo)) {
            tvTitle.setText(R.string.text_xiugaitixing);
        } else {
            tvTitle.setText(R.string.text_tianjiatixing);
        }
        if (stockMi == null) {
            lastPrice = "";
        } else {
            lastPrice = stockMi.currPrice;
            // When the user lacks permission for the contract, and the contract is not a future or
            // is on the named exchange, the price is blanked. No quote is then prefilled, and
            // check skips its price comparisons.
            if (!PermissionUtils.havePermission(contractInfo) && (!MarketUtils.isFuture(contractInfo) || contractInfo.getExchangeNo().equals("HKEX"))) {
                lastPrice = "";
            }
        }
        // getExcComUpperTick picks the tick band from lastPrice, so it must run after lastPrice is
        // set. init comes last.
        getExcComUpperTick();
        init();
    }

    public void setKeyContentPopupWindow(KeyContentPopupWindow keyContentPopupWindow) {
        this.keyContentPopupWindow = keyContentPopupWindow;
    }

    private void init() {
        //设置可以触摸弹出框以外的区域
        setOutsideTouchable(true);
        //设置可以获取焦点
        setFocusable(true);

        // A background drawable is set so the outside-touch setting can dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());

        // Resets both limits to unchecked, empty and disabled, so a reused dialog starts clean.
        etMax.setText("");
        etMin.setText("");

        etMax.setEnabled(false);
        etMin.setEnabled(false);

        // The edit texts are not focusable and have no input type, so a tap only reaches
        // onViewClicked, which opens the keypad.
        etMax.setFocusable(false);
        etMin.setFocusable(false);

        cbMax.setChecked(false);
        cbMin.setChecked(false);


        etMax.setInputType(InputType.TYPE_NULL);
        etMin.setInputType(InputType.TYPE_NULL);

        tvName.setText(remindContractBean.getContractName());

        // Stored limits are restored only while the reminder has not fired (empty trigger time),
        // so a fired reminder opens blank. These setChecked(true) calls run before the listeners
        // below are attached on first setup, so stored prices are not overwritten with lastPrice.
        if (CommonUtils.isEmpty(remindContractBean.getTriggerTime())) {
            if (!CommonUtils.isEmpty(remindContractBean.getHighPrice())) {
                cbMax.setChecked(true);
                etMax.setEnabled(true);
                etMax.setText(remindContractBean.getHighPrice());
            }
            if (!CommonUtils.isEmpty(remindContractBean.getLowPrice())) {
                cbMin.setChecked(true);
                etMin.setEnabled(true);
                etMin.setText(remindContractBean.getLowPrice());
            }
        }

        // When the system language is not Chinese, the checkbox text shrinks to 10.
        if (!AppLanguageUtils.judgeCurrentSystemLanguageIsCN(showView.getContext())) {
            cbMax.setTextSize(10);
            cbMin.setTextSize(10);
        }

        cbMax.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etMax.setEnabled(isChecked);
                if (!isChecked) {
                    etMax.setText("");
                } else {
                    etMax.setText(lastPrice);
                }
            }
        });

        cbMin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etMin.setEnabled(isChecked);
                if (!isChecked) {
                    etMin.setText("");
                } else {
                    etMin.setText(lastPrice);
                }
            }
        });
    }

    /**
     * 显示
     */
    public void show() {
        // Guarded so the background is not dimmed again and the popup is not shown twice. The
        // background is dimmed to half alpha.
        if (!isShowing()) {
            CommonUtils.backgroundAlpha(showView, 0.5f);
            showAtLocation(showView, Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Every dismissal comes through here, including cancel, a successful confirm and an outside
     * touch, so the background alpha is always restored to 1.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        CommonUtils.backgroundAlpha(showView, 1);
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 点击事件
     *
     * @param view 点击 {@link View}
     */
    @OnClick({R.id.cb_max, R.id.et_max, R.id.cb_min, R.id.et_min, R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Futures use the generic keypad setup. Other contracts pass the tick size, the tick
            // band and the decimal count from getExcComUpperTick.
            case R.id.et_max:
                // 预警上限
                if (isFutures) {
                    keyContentPopupWindow.setKeyProperty(contractInfo, view.getContext().getString(R.string.text_yujingshangxian), etMax, null, null, false);
                } else {
                    keyContentPopupWindow.setStockKeyProperty(contractInfo, 0, stockUpperTick, excComUpperTick, stockDotNum, 0d, showView.getContext().getString(R.string.text_yujingshangxian), etMax, null, showView, false);
                }
                break;
            case R.id.et_min:
               // 预警下限
                if (isFutures) {
                    keyContentPopupWindow.setKeyProperty(contractInfo, view.getContext().getString(R.string.text_yujingxiaxian), etMin, null, null, false);
                } else {
                    keyContentPopupWindow.setStockKeyProperty(contractInfo, 0, stockUpperTick, excComUpperTick, stockDotNum, 0d, showView.getContext().getString(R.string.text_yujingxiaxian), etMin, null, showView, false);
                }
                break;
            // The dialog is dismissed before onCancel is called.
            case R.id.tv_cancel:
                dismiss();
                if (eventListener != null) {
                    eventListener.onCancel();
                }
                break;
            // onConfirm runs before check, so the listener hears every confirm tap, whether or not
            // the reminder is then saved.
            case R.id.tv_confirm:
                if (eventListener != null) {
                    eventListener.onConfirm();
                }
                check();
                break;
            default:
                break;
        }
    }

    /**
     * 获取现货信息
     */
    private void getExcComUpperTick() {
        // For futures the stock tick fields keep their defaults and are not used, because the
        // futures keypad path does not pass them.
        if (isFutures) {
            return;
        }
        StockDao dao = new StockDao(BaseApp.getInstance());
        if (null != contractInfo) {
            // The lot size is looked up under exchange number plus contract number, or is 100 when
            // there is no contract.
            gLotSize = UpperTickUtil.getStockCountUpperTick(dao, contractInfo.getExchangeNo() + contractInfo.getContractNo());
        } else {
            gLotSize = 100;
        }

        if (null != contractInfo) {
            // The tick band is chosen by the current price, so different price levels can give
            // different tick sizes.
            excComUpperTick = UpperTickUtil.getExcByPrice(dao.getUpperTickCodeByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo()),
                    DataCastUtil.stringToDouble(lastPrice));
        } else {
            excComUpperTick = null;
        }
        // With no tick band, the fallback is 4 decimals and a 0.0001 tick.
        if (excComUpperTick == null) {
            stockDotNum = 4;
            stockUpperTick = 0.0001D;
        } else {
            stockDotNum = excComUpperTick.getFDotNum();
            stockUpperTick = excComUpperTick.getFUpperTick();
        }
    }

    /**
     * 新增/更新时检查合法性
     */
    private void check() {
        // Each checked limit must be non-empty and not just "-". When a price is known, the upper
        // limit must be strictly above it and the lower limit strictly below. For example, with
        // lastPrice 10.5, an upper limit of 10.5 is rejected and 10.6 passes, while a lower limit
        // of 10.5 is rejected and 10.4 passes. The first failure shows a toast and returns with
        // the dialog still open.
        if (cbMax.isChecked() || cbMin.isChecked()) {
            String max = etMax.getText().toString();
            String min = etMin.getText().toString();
            if (cbMax.isChecked()) {
                if ("".equals(max) || "-".equals(max)) {
                    ToastUtil.showShort(R.string.error_shangxianshuzhiwuxiao);
                    return;
                } else {
                    if (!lastPrice.equals("")) {
                        if (Double.parseDouble(lastPrice) >= Double.parseDouble(max)) {
                            ToastUtil.showLong(R.string.error_dangqianjiageyidaodashangxian);
                            return;
                        }
                    }
                }
            }
            if (cbMin.isChecked()) {
                if ("".equals(min) || "-".equals(min)) {
                    ToastUtil.showShort(R.string.error_xiaxianshuzhiwuxiao);
                    return;
                } else {
                    if (!lastPrice.equals("")) {
                        if (Double.parseDouble(lastPrice) <= Double.parseDouble(min)) {
                            ToastUtil.showLong(R.string.error_dangqianjiageyijingdadaoxiaxian);
                            return;
                        }
                    }
                }
            }

            // Only reached when every checked limit passes; the reminder is saved and then the
            // popup closes.
            add();
            dismiss();

        } else {
            // Neither box is checked, so there is nothing to save.
            ToastUtil.showLong(R.string.error_weixuanzhongxuyaotianjiadetixingjiage);
        }
    }

    /**
     * 构建并添加
     */
    private void add() {
        // A new bean is built from the edited reminder's identity and the current field texts.
        RemindContractBean bean = new RemindContractBean();
        bean.setPrimaryKey(remindContractBean.getExchangeNo() + remindContractBean.getContractNo());
        bean.setContractName(remindContractBean.getContractName());
        bean.setContractNo(remindContractBean.getContractNo());
        bean.setExchangeNo(remindContractBean.getExchangeNo());
        bean.setHighPrice(etMax.getText().toString());
        bean.setLowPrice(etMin.getText().toString());
        bean.setInsertTime(DateUtils.getCurrentDate());
        bean.setCommodityType(remindContractBean.getCommodityType());
        bean.setOption(remindContractBean.isOption());
        // Blank trigger fields mark the reminder as not yet fired, which lets init restore its
        // limits next time.
        bean.setTriggerPrice("");
        bean.setTriggerTime("");

        RemindUtils.add(bean);
    }

    /**
     * onCancel fires after the dialog is dismissed. onConfirm fires before validation.
     */
    public interface EventListener {
        void onCancel();

        void onConfirm();
    }
}
