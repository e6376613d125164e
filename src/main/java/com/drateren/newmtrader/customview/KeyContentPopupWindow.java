/*
 * Shows a numeric keypad popup at the bottom of the screen. The keypad edits a caller's EditText,
 * either directly or through a TextChange callback, in a futures mode (prices or integer
 * quantities) or a stock mode (prices stepped by tick bands). Each setKeyProperty overload stores
 * its entry rules and shows the popup in futures mode: tick FUpperTick, decimals FDotNum,
 * fractional base FLowerTick, and a second tick FUpperTick2 tied to FTickPrice.
 * setStockKeyProperty stores a band, a keyboard type and a minimum, and shows the popup in stock
 * mode; the mode flag set at show time picks the click handler. On each press the handler reads
 * the field, parses it, applies the key and writes the result back, then reports an int code to
 * PriceTypeClickListener or calls KeyValueChangeListen. All state sits in fields that persist
 * between calls, so a setter must run before keys are used, and getCurrprice must supply the
 * market price used when the field is not numeric.
 */
package com.drateren.newmtrader.customview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.db.beandao.UpperTickDao;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.RegexUtils;
import com.drateren.newmtrader.utils.UpperTickUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * One instance is reused across fields: each setter overwrites the previous configuration, and
 * this window is the click listener for every key bound in the constructor.
 */
public class KeyContentPopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView txt_title;
    private TextView num1;
    private TextView num2;
    private TextView num3;
    private TextView num4;
    private TextView num5;
    private TextView num6;
    private TextView num7;
    private TextView num8;
    private TextView num9;
    private TextView num0;
    private TextView num_;
    private ImageView num_back;
    private TextView txt_Up;
    private TextView txt_Down;
    private TextView txt_Sub;
    private FrameLayout fl_close;

    private LinearLayout ll_priceType;
    private TextView tv_duipanjia;
    private TextView tv_paiduijia;
    private TextView tv_zuixinjia;
    private TextView tv_shijia;

    /**
     * Inflated keypad layout passed to the PopupWindow; returned by getKeyContentView.
     */
    private View keyContentView;

    private LinearLayout layout;
    /**
     * Wrapper for the target field; each setter creates a fresh one, and all key output goes
     * through it.
     */
    private SimpleEditView editText;

    private Context context;

    /**
     * Trimmed field text captured at the start of each click; isCheck may reset it to empty before
     * a digit is appended.
     */
    private String txt;
    /**
     * Candidate text (current text plus the pressed digit) that checkIsCanInput validates in
     * futures mode.
     */
    private String finaltxt;
    /**
     * Header label; futures clicks compare it with the orderpage_entrustprice and
     * orderpage_zhiyingsun_text1 to text4 strings to decide which listener, if any, to notify.
     */
    private String title = "";
    //合约升降单位
    private Double FUpperTick = -1.0;
    //合约小数位数
    private int FDotNum = 0;
    /**
     * Value parsed from numeric text in price mode (FUpperTick >= 0), or from currPrice when the
     * text is not numeric; reset to 0 for empty text or a lone minus.
     */
    private Double price = 0.0;
    /**
     * Integer parsed from numeric text in the quantity modes (FUpperTick -1.0 or -2.0); set to 0
     * for empty text or a lone minus, otherwise left at its last value.
     */
    private Integer Num = 0;
    private String contractNo = "";

    //档位最低价
    private double FLowerTick;
    //临界成交价格
    private double FTickPrice;
    //档位下的最小变动价位
    private double FUpperTick2;

    /**
     * Set to true by showFuturesKeyBoardView and false by showStockKeyBoardView; onClick routes
     * each click by it.
     */
    private boolean isFutures;
    /**
     * Controls whether the price-type row is visible and, in futures mode, whether the decimal,
     * up, down and sign keys report code 3.
     */
    private boolean isShowPriceType;

    /**
     * Market price stored by getCurrprice ("0" when reported empty); used as the starting value
     * when the field text is not numeric, and by getUpperTick.
     */
    private String currPrice = "0";

    /**
     * When false at show time, the popup is shown without focus, without a background and without
     * outside-touch dismissal; the TextChange setters clear it only around their own show call.
     */
    private boolean canCancel = true;
    private boolean canBack = true;

    //股票部分
    private int keyboardType;
    /**
     * Stock band in use; when keyboardType is 0, its FUpperTick and FDotNum replace the fields
     * before each click, and the range check after the click replaces the band for the new price.
     */
    private ExcComUpperTick excComUpperTick;
    /**
     * Lower bound for stock down steps; a non-null value of zero or more also disables the sign
     * key.
     */
    private Double minValue;
    private ContractInfo contractInfo;
    /**
     * Created on the first stock-mode click in onClick, so it exists before clickStockKeyboard can
     * reach getStockUpperTick.
     */
    private UpperTickDao upperTickDao;

    /**
     * Receives int codes: 0, 1, 2 and 5 from the four price-type buttons, 3 after the typed value
     * changes, and 4 after the stock range check refreshes the tick.
     */
    private PriceTypeClickListener priceTypeClickListener;
    /**
     * Optional callback for fields whose title matches an orderpage_zhiyingsun string; it is never
     * cleared, so it still fires after later setters that do not pass one.
     */
    private KeyValueChangeListen keyValueChangeListen;

    /**
     * Looks up every key view in the inflated layout and registers this window as their click
     * listener; callers obtain instances through getInstances.
     */
    private KeyContentPopupWindow(Context context, View contentView, int w, int h, PriceTypeClickListener priceTypeClickListener) {
        super(contentView, w, h);
        this.context = context;
        this.keyContentView = contentView;
        this.priceTypeClickListener = priceTypeClickListener;
        this.txt_title = (TextView) contentView.findViewById(R.id.title);
        num1 = (TextView) contentView.findViewById(R.id.txt_num1);
        num2 = (TextView) contentView.findViewById(R.id.txt_num2);
        num3 = (TextView) contentView.findViewById(R.id.txt_num3);
        num4 = (TextView) contentView.findViewById(R.id.txt_num4);
        num5 = (TextView) contentView.findViewById(R.id.txt_num5);
        num6 = (TextView) contentView.findViewById(R.id.txt_num6);
        num7 = (TextView) contentView.findViewById(R.id.txt_num7);
        num8 = (TextView) contentView.findViewById(R.id.txt_num8);
        num9 = (TextView) contentView.findViewById(R.id.txt_num9);
        num0 = (TextView) contentView.findViewById(R.id.txt_num0);
        num_ = (TextView) contentView.findViewById(R.id.txt_num_);
        num_back = (ImageView) contentView.findViewById(R.id.txt_back);
        txt_Up = (TextView) contentView.findViewById(R.id.txt_up);
        txt_Down = (TextView) contentView.findViewById(R.id.txt_down);
        txt_Sub = (TextView) contentView.findViewById(R.id.txt_sub);
        fl_close = (FrameLayout) contentView.findViewById(R.id.fl_close);

        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);
        num0.setOnClickListener(this);
        num_.setOnClickListener(this);
        num_back.setOnClickListener(this);
        txt_Up.setOnClickListener(this);
        txt_Down.setOnClickListener(this);
        txt_Sub.setOnClickListener(this);
        fl_close.setOnClickListener(this);

        ll_priceType = (LinearLayout) contentView.findViewById(R.id.ll_pricetype);
        tv_duipanjia = (TextView) contentView.findViewById(R.id.tv_duipanjia);
        tv_paiduijia = (TextView) contentView.findViewById(R.id.tv_paiduijia);
        tv_zuixinjia = (TextView) contentView.findViewById(R.id.tv_zuixinjia);
        tv_shijia = (TextView) contentView.findViewById(R.id.tv_shijia);
        tv_shijia = (TextView) contentView.findViewById(R.id.tv_shijia);
        tv_duipanjia.setOnClickListener(this);
        tv_paiduijia.setOnClickListener(this);
        tv_zuixinjia.setOnClickListener(this);
        tv_shijia.setOnClickListener(this);

        setAnimationStyle(R.style.PopupAnimation);
    }

    /**
     * Inflates R.layout.keycontent with no parent and wraps it in a full-width, content-height
     * popup; nothing is shown until a setter runs.
     */
    public static KeyContentPopupWindow getInstances(Context context, PriceTypeClickListener priceTypeClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.keycontent, null);
        KeyContentPopupWindow keyContentPopWindow = new KeyContentPopupWindow(context, view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, priceTypeClickListener);
        return keyContentPopWindow;
    }

    @Override
    public void onClick(View v) {
        // Chooses the handler by the mode set at the most recent show.
        if (isFutures) {
            clickFuturesKeyboard(v);
        } else {
            // Only the stock branch needs the DAO, so it is created lazily with the application
            // instance.
            if (upperTickDao == null) {
                upperTickDao = new UpperTickDao(BaseApp.getInstance());
            }
            clickStockKeyboard(v);
        }

    }

    private void clickFuturesKeyboard(View v) {
        // Classifies the text before handling the key: empty or "-" counts as zero, non-numeric
        // text sets i = 1 and falls back to currPrice, and numeric text is parsed as a price or an
        // integer depending on FUpperTick.
        txt = editText.getText().toString().trim();
        int i = 0;
        if (RegexUtils.isEmpty(txt) || txt.equals("-")) {
            price = 0.0;
            Num = 0;
        } else {
            if (!RegexUtils.checkNuber(txt)) {
                // Stepping from a blank or "--" current price starts at 0.
                if (currPrice == null || currPrice.equals("") || currPrice.equals("--")) {
                    price = 0.0;
                } else {
                    price = Double.parseDouble(currPrice);
                }
                // With i = 1, digit keys replace the text instead of appending to it, and the
                // decimal, backspace and sign keys do nothing.
                i = 1;
            } else {
                // FUpperTick >= 0 selects price mode; -1.0 (plain integer) and -2.0 (integer that
                // may go negative) are quantity modes where up and down move Num by one.
                if (FUpperTick >= 0.0) {
                    price = Double.parseDouble(txt);
                } else {
                    Num = Integer.parseInt(txt);
                }
            }

        }

        switch (v.getId()) {
            case R.id.txt_num1:
                // Non-numeric text is replaced outright by the pressed digit.
                if (i != 0) {
                    editText.setText("1");
                } else {
                    // isCheck refuses a digit once FDotNum decimals are present, and turns "0",
                    // "-0" or "-" into an empty prefix so the digit replaces them; "-0" followed
                    // by 5 gives "5".
                    if (isCheck()) {
                        finaltxt = txt + "1";
                        // checkIsCanInput also rejects a fractional part that reaches the
                        // FLowerTick-based limit; when it fails, the text stays as it was.
                        if (checkIsCanInput(finaltxt, FLowerTick, FDotNum))
                            editText.setText(txt + "1");
                    }

                }
                // Typed changes report code 3 only for the orderpage_entrustprice title, and call
                // valuechange only for the four orderpage_zhiyingsun titles; any other title gets
                // no callback.
                if (title != null && title.equals(getString(R.string.orderpage_entrustprice))) {
                    if (priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                } else if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                    if (keyValueChangeListen != null)
                        keyValueChangeListen.valuechange();
                }
                break;
            // Keys 2 through 9 repeat the key-1 steps with their own digit.
            case R.id.txt_num2:
                if (i != 0) {
                    editText.setText("2");
                } else {
                    if (isCheck()) {
                        finaltxt = txt + "2";
                        if (checkIsCanInput(finaltxt, FLowerTick, FDotNum))
                            editText.setText(txt + "2");
                    }

                }
                if (title != null && title.equals(getString(R.string.orderpage_entrustprice))) {
                    if (priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                } else if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                    if (keyValueChangeListen != null)
                        keyValueChangeListen.valuechange();
                }
                break;
            case R.id.txt_num3:
                if (i != 0) {
                    editText.setText("3");
                } else {
                    if (isCheck()) {
                        finaltxt = txt + "3";
                        if (checkIsCanInput(finaltxt, FLowerTick, FDotNum))
                            editText.setText(txt + "3");
                    }

                }
                if (title != null && title.equals(getString(R.string.orderpage_entrustprice))) {
                    if (priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                } else if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                    if (keyValueChangeListen != null)
                        keyValueChangeListen.valuechange();
                }
                break;
            case R.id.txt_num4:
                if (i != 0) {
                    editText.setText("4");
                } else {
                    if (isCheck()) {
                        finaltxt = txt + "4";
                        if (checkIsCanInput(finaltxt, FLowerTick, FDotNum))
                            editText.setText(txt + "4");
                    }

                }
                if (title != null && title.equals(getString(R.string.orderpage_entrustprice))) {
                    if (priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                } else if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                    if (keyValueChangeListen != null)
                        keyValueChangeListen.valuechange();
                }
                break;
            case R.id.txt_num5:
                if (i != 0) {
                    editText.setText("5");
                } else {
                    if (isCheck()) {
                        finaltxt = txt + "5";
                        if (checkIsCanInput(finaltxt, FLowerTick, FDotNum))
                            editText.setText(txt + "5");
                    }

                }
                if (title != null && title.equals(getString(R.string.orderpage_entrustprice))) {
                    if (priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                } else if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                    if (keyValueChangeListen != null)
                        keyValueChangeListen.valuechange();
                }
                break;
            case R.id.txt_num6:
                if (i != 0) {
                    editText.setText("6");
                } else {
                    if (isCheck()) {
                        finaltxt = txt + "6";
                        if (checkIsCanInput(finaltxt, FLowerTick, FDotNum))
                            editText.setText(txt + "6");
                    }

                }
                if (title != null && title.equals(getString(R.string.orderpage_entrustprice))) {
                    if (priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                } else if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                    if (keyValueChangeListen != null)
                        keyValueChangeListen.valuechange();
                }
                break;
            case R.id.txt_num7:
                if (i != 0) {
                    editText.setText("7");
                } else {
                    if (isCheck()) {
                        finaltxt = txt + "7";
                        if (checkIsCanInput(finaltxt, FLowerTick, FDotNum))
                            editText.setText(txt + "7");
                    }

                }
                if (title != null && title.equals(getString(R.string.orderpage_entrustprice))) {
                    if (priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                } else if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                    if (keyValueChangeListen != null)
                        keyValueChangeListen.valuechange();
                }
                break;
            case R.id.txt_num8:
                if (i != 0) {
                    editText.setText("8");
                } else {
                    if (isCheck()) {
                        finaltxt = txt + "8";
                        if (checkIsCanInput(finaltxt, FLowerTick, FDotNum))
                            editText.setText(txt + "8");
                    }

                }
                if (title != null && title.equals(getString(R.string.orderpage_entrustprice))) {
                    if (priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                } else if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                    if (keyValueChangeListen != null)
                        keyValueChangeListen.valuechange();
                }
                break;
            case R.id.txt_num9:
                if (i != 0) {
                    editText.setText("9");
                } else {
                    if (isCheck()) {
                        finaltxt = txt + "9";
                        if (checkIsCanInput(finaltxt, FLowerTick, FDotNum))
                            editText.setText(txt + "9");
                    }

                }
                if (title != null && title.equals(getString(R.string.orderpage_entrustprice))) {
                    if (priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                } else if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                    if (keyValueChangeListen != null)
                        keyValueChangeListen.valuechange();
                }
                break;
            // Zero skips checkIsCanInput, so it is accepted whenever isCheck passes; after "0" it
            // yields "0" again, not "00".
            case R.id.txt_num0:
                if (i != 0) {
                    editText.setText("0");
                } else {
                    if (isCheck()) {
                        if (!txt.equals("-") || FUpperTick != -2.0){
                            editText.setText(txt + "0");
                        }


                    }

                }
                if (title != null && title.equals(getString(R.string.orderpage_entrustprice))) {
                    if (priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                } else if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                    if (keyValueChangeListen != null)
                        keyValueChangeListen.valuechange();
                }
                break;
            case R.id.txt_num_:
                if (i != 0) {

                } else {
                    // A point is added only to non-empty text that has none, never to a lone
                    // minus, and only when FDotNum is positive; the integer setters also detach
                    // this key's listener.
                    if (txt.length() != 0 && !txt.contains(".") && !txt.equals("-") && FDotNum > 0) {
                        editText.setText(txt + ".");
                    }
                    // This report depends on isShowPriceType rather than the title, and it fires
                    // even when no point was added.
                    if (priceTypeClickListener != null && isShowPriceType)
                        priceTypeClickListener.priceTypeClicked(3);
                }

                break;

            case R.id.txt_back:
                if (i != 0) {

                } else {
                    // Backspace on empty text leaves it unchanged, but the listeners below are
                    // still notified.
                    if (txt.length() != 0) {
                        editText.setText(txt.substring(0, txt.length() - 1));
                    }
                    if (title != null && title.equals(getString(R.string.orderpage_entrustprice))) {
                        if (priceTypeClickListener != null)
                            priceTypeClickListener.priceTypeClicked(3);
                    } else if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                        if (keyValueChangeListen != null)
                            keyValueChangeListen.valuechange();
                    }
                }
                break;

            case R.id.txt_up:
                // Integer mode that allows negatives: Num steps without a lower bound, and
                // valuechange fires only for the text2 and text4 titles.
                if (FUpperTick == -2.0) {
                    editText.setText("" + (Num + 1));
                    if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                        if (keyValueChangeListen != null)
                            keyValueChangeListen.valuechange();
                    }
                } else if (FUpperTick < 0.0) {
                    // Plain integer mode steps up silently.
                    editText.setText("" + (Num + 1));
                } else {
                    // Price mode: getUpperTick(1) picks the up step from the current value, which
                    // is FUpperTick2 when that value is below FTickPrice.
                    double upperTick = getUpperTick(1).doubleValue();
                    if (i == 0) {
                        // getRealPrice adds the step while keeping the FLowerTick fractional base,
                        // and the result is formatted to FDotNum decimals.
                        editText.setText(ArithDecimal.formatDouNum(getRealPrice(price, FLowerTick,
                                FDotNum, upperTick, 1), FDotNum));
                    } else {
                        // With non-numeric text, the first press only writes the current price and
                        // does not step; the step is then recomputed against that new text for the
                        // header.
                        editText.setText(ArithDecimal.formatDouNum(price, FDotNum));
                        upperTick = getUpperTick(1).doubleValue();
                    }
                    // The header shows the step just applied, or after writing currPrice, the step
                    // that applies to that price.
                    txt_title.setText(String.format("%s(%s%s)", title, getString(R.string.orderpage_keyboard_text1),
                            ArithDecimal.formatDotZero(upperTick)));
                    if (priceTypeClickListener != null && isShowPriceType)
                        priceTypeClickListener.priceTypeClicked(3);
                    // Price steps call valuechange only for the text1 and text3 titles.
                    if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)))) {
                        if (keyValueChangeListen != null)
                            keyValueChangeListen.valuechange();
                    }
                }
                break;
            case R.id.txt_down:
                if (FUpperTick == -2.0) {
                    editText.setText("" + (Num - 1));
                    if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                        if (keyValueChangeListen != null)
                            keyValueChangeListen.valuechange();
                    }
                } else if (FUpperTick < 0.0) {
                    // Plain integer mode never steps below 1; at 1 or less the key does nothing.
                    if (Num > 1)
                        editText.setText("" + (Num - 1));
                } else {
                    // getUpperTick(0) already uses FUpperTick2 at exactly FTickPrice, whereas the
                    // up key switches only strictly below it.
                    double upperTick = getUpperTick(0).doubleValue();
                    if (i == 0) {
                        editText.setText(ArithDecimal.formatDouNum(getRealPrice(price, FLowerTick,
                                FDotNum, upperTick, 0), FDotNum));
                    } else {
                        editText.setText(ArithDecimal.formatDouNum(price, FDotNum));
                        upperTick = getUpperTick(0).doubleValue();
                    }
                    txt_title.setText(String.format("%s(%s%s)", title, getString(R.string.orderpage_keyboard_text1),
                            ArithDecimal.formatDotZero(upperTick)));
                    if (priceTypeClickListener != null && isShowPriceType)
                        priceTypeClickListener.priceTypeClicked(3);
                    if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)))) {
                        if (keyValueChangeListen != null)
                            keyValueChangeListen.valuechange();
                    }
                }
                break;
            case R.id.txt_sub:
                // The sign key does nothing in plain integer mode, on empty text, or on
                // non-numeric text.
                if (FUpperTick < 0.0 && FUpperTick != -2.0) {

                } else if (txt.equals("")) {

                } else if (i != 0) {

                } else {
                    // A minus is prepended unless the text is "0" or already contains one, so a
                    // bare zero stays unsigned.
                    if (!txt.equals("0") && !txt.contains("-")) {
                        editText.setText("-" + txt);
                        if (priceTypeClickListener != null && isShowPriceType) {
                            priceTypeClickListener.priceTypeClicked(3);
                        }

                        if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                            if (keyValueChangeListen != null)
                                keyValueChangeListen.valuechange();
                        }
                    } else if (txt.contains("-")) {
                        // Removes every minus and trims the text, giving back the unsigned value.
                        editText.setText(txt.replace("-", "").trim());
                        if (priceTypeClickListener != null && isShowPriceType) {
                            priceTypeClickListener.priceTypeClicked(3);
                        }
                        if (title != null && (title.equals(getString(R.string.orderpage_zhiyingsun_text1)) || title.equals(getString(R.string.orderpage_zhiyingsun_text2)) || title.equals(getString(R.string.orderpage_zhiyingsun_text3)) || title.equals(getString(R.string.orderpage_zhiyingsun_text4)))) {
                            if (keyValueChangeListen != null)
                                keyValueChangeListen.valuechange();
                        }
                    }
                }
                break;

            case R.id.fl_close:
                // Clears the selected state of the layout registered by the setter, then dismisses
                // the popup.
                if (layout != null) {
                    layout.setSelected(false);
                }
                dismiss();
                break;

            // The four price-type buttons report the fixed codes 0, 1, 2 and 5 whatever the field
            // holds.
            case R.id.tv_duipanjia:
                if (priceTypeClickListener != null)
                    priceTypeClickListener.priceTypeClicked(0);
                break;
            case R.id.tv_paiduijia:
                if (priceTypeClickListener != null)
                    priceTypeClickListener.priceTypeClicked(1);
                break;
            case R.id.tv_zuixinjia:
                if (priceTypeClickListener != null)
                    priceTypeClickListener.priceTypeClicked(2);
                break;
            case R.id.tv_shijia:
                if (priceTypeClickListener != null)
                    priceTypeClickListener.priceTypeClicked(5);
                break;
        }
    }

    /**
     * Stock-mode handler: parses the text, applies the key, then, for keyboardType 0, finds the
     * tick band for the resulting price and updates the header.
     */
    private void clickStockKeyboard(View v) {
        // Any exception is caught and printed, and the rest of the click is abandoned; this
        // includes a parse failure in the final range check after the text became empty.
        try {
            txt = editText.getText().toString().trim();
            int i = 0;
            double num = 0;
            // Empty text or "-" counts as 0; non-numeric text sets i = 1, which also skips the
            // band refresh below and the final range check.
            if (RegexUtils.isEmpty(txt) || txt.equals("-")) {
                num = 0;
            } else {
                if (RegexUtils.checkNuber(txt)) {
                    num = Double.parseDouble(txt);
                } else {
                    i = 1;
                }
            }

            // For keyboardType 0 the step and decimals come from the band stored by the previous
            // click, not from the setter arguments.
            if (keyboardType == 0 && excComUpperTick != null && i == 0) {
                FUpperTick = excComUpperTick.getFUpperTick();
                FDotNum = excComUpperTick.getFDotNum();
            }

            switch (v.getId()) {
                case R.id.txt_num1:
                    if (i != 0) {
                        editText.setText("1");
                        // Resetting i lets the final range check run for the digit that replaced
                        // the text.
                        i = 0;
                    } else {
                        if (isCheck()) {
                            editText.setText(txt + "1");
                        }
                    }
                    // Digit reports depend only on keyboardType being 0, not on isShowPriceType.
                    if (keyboardType == 0 && priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                    break;
                case R.id.txt_num2:
                    if (i != 0) {
                        editText.setText("2");
                        i = 0;
                    } else {
                        if (isCheck()) {
                            editText.setText(txt + "2");
                        }
                    }
                    if (keyboardType == 0 && priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                    break;
                case R.id.txt_num3:
                    if (i != 0) {
                        editText.setText("3");
                        i = 0;
                    } else {
                        if (isCheck()) {
                            editText.setText(txt + "3");
                        }
                    }
                    if (keyboardType == 0 && priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                    break;
                case R.id.txt_num4:
                    if (i != 0) {
                        editText.setText("4");
                        i = 0;
                    } else {
                        if (isCheck()) {
                            editText.setText(txt + "4");
                        }
                    }
                    if (keyboardType == 0 && priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                    break;
                case R.id.txt_num5:
                    if (i != 0) {
                        editText.setText("5");
                        i = 0;
                    } else {
                        if (isCheck()) {
                            editText.setText(txt + "5");
                        }
                    }
                    if (keyboardType == 0 && priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                    break;
                case R.id.txt_num6:
                    if (i != 0) {
                        editText.setText("6");
                        i = 0;
                    } else {
                        if (isCheck()) {
                            editText.setText(txt + "6");
                        }
                    }
                    if (keyboardType == 0 && priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                    break;
                case R.id.txt_num7:
                    if (i != 0) {
                        editText.setText("7");
                        i = 0;
                    } else {
                        if (isCheck()) {
                            editText.setText(txt + "7");
                        }
                    }
                    if (keyboardType == 0 && priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                    break;
                case R.id.txt_num8:
                    if (i != 0) {
                        editText.setText("8");
                        i = 0;
                    } else {
                        if (isCheck()) {
                            editText.setText(txt + "8");
                        }
                    }
                    if (keyboardType == 0 && priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                    break;
                case R.id.txt_num9:
                    if (i != 0) {
                        editText.setText("9");
                        i = 0;
                    } else {
                        if (isCheck()) {
                            editText.setText(txt + "9");
                        }
                    }
                    if (keyboardType == 0 && priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                    break;
                case R.id.txt_num0:
                    if (i != 0) {
                        editText.setText("0");
                        i = 0;
                    } else {
                        if (isCheck()) {
                            editText.setText(txt + "0");
                        }
                    }
                    if (keyboardType == 0 && priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(3);
                    break;
                case R.id.txt_num_:
                    if (i != 0) {

                    } else {
                        // Same point rule as futures mode: non-empty, no point yet, not a lone
                        // minus, FDotNum above zero.
                        if (txt.length() != 0 && !txt.contains(".") && !txt.equals("-") && FDotNum > 0) {
                            editText.setText(txt + ".");
                        }
                        if (keyboardType == 0 && priceTypeClickListener != null)
                            priceTypeClickListener.priceTypeClicked(3);
                    }

                    break;

                case R.id.txt_back:
                    if (i != 0) {

                    } else {
                        // The text is written back even when it was already empty, which still
                        // triggers the output route.
                        if (txt.length() > 0) {
                            txt = txt.substring(0, txt.length() - 1);
                        }
                        editText.setText(txt);
                        if (keyboardType == 0 && priceTypeClickListener != null)
                            priceTypeClickListener.priceTypeClicked(3);
                    }
                    break;

                case R.id.txt_sub:
                    if (i != 0) {

                    } else {
                        //不支持负数时不处理
                        if (minValue != null && minValue >= 0.0) {
                            // Returning here also skips the final range check.
                            return;
                        }
                        if (CommonUtils.isEmpty(txt)) {
                            return;
                        }
                        // Toggles a leading minus; substring(1) relies on the minus being the
                        // first character.
                        if (!txt.contains("-")) {
                            txt = "-" + txt;
                        } else {
                            txt = txt.substring(1);
                        }
                        editText.setText(txt);
                        // This report is sent for every keyboardType, unlike the digit reports.
                        if (priceTypeClickListener != null)
                            priceTypeClickListener.priceTypeClicked(3);
                    }
                    break;

                case R.id.txt_up:
                    // A zero tick disables both step keys; the stock setters show
                    // orderpage_keyboard_text2 in the header in that case.
                    if (FUpperTick == 0) {
                        return;
                    } else {
                        if (i != 0) {

                            // With non-numeric text, the band for currPrice supplies the decimals,
                            // and the current price is written as the starting value without a
                            // step.
                            if (contractInfo != null)
                                excComUpperTick = UpperTickUtil.getExcByPrice(contractInfo.getUpperTickCode(), DataCastUtil.stringToDouble(currPrice));
                            if (excComUpperTick != null)
                                FDotNum = excComUpperTick.getFDotNum();

                            editText.setText(ArithDecimal.formatDouNum(currPrice, FDotNum));
                            // Clearing i lets the final range check pick the band for the price
                            // just written.
                            i = 0;
                        } else {
                            if (keyboardType == 0) {
                                // keyboardType 0 adds the tick directly; the range check
                                // afterwards moves to the band of the new price.
                                editText.setText(ArithDecimal.formatDouNum(ArithDecimal.add(num, FUpperTick.doubleValue()), FDotNum));
                            } else {
                                //点击数字未点固定就往上走
                                double remainder = new BigDecimal(String.valueOf(num)).remainder(new BigDecimal(String.valueOf(FUpperTick.doubleValue()))).doubleValue();
                                // Other keyboard types snap up to the next multiple of FUpperTick,
                                // and BigDecimal on the string forms keeps the remainder exact.
                                // Example: tick 0.05 and text 1.23 give remainder 0.03 and result
                                // 1.25; text 1.25 gives remainder 0 and result 1.30.
                                if (remainder == 0.0) {
                                    editText.setText(ArithDecimal.formatDouNum(ArithDecimal.add(num, FUpperTick.doubleValue()), FDotNum));
                                } else {
                                    editText.setText(ArithDecimal.formatDouNum(ArithDecimal.add(ArithDecimal.sub(num, remainder), FUpperTick.doubleValue()), FDotNum));
                                }
                            }
                        }

                        if (keyboardType == 0 && priceTypeClickListener != null)
                            priceTypeClickListener.priceTypeClicked(3);
                    }
                    break;
                case R.id.txt_down:
                    if (FUpperTick == 0) {
                        return;
                    } else {
                        if (i != 0) {

                            if (contractInfo != null)
                                excComUpperTick = UpperTickUtil.getExcByPrice(contractInfo.getUpperTickCode(), DataCastUtil.stringToDouble(currPrice));
                            if (excComUpperTick != null)
                                FDotNum = excComUpperTick.getFDotNum();

                            editText.setText(ArithDecimal.formatDouNum(currPrice, FDotNum));
                            i = 0;
                        } else {
                            //最小值限制
                            if (minValue != null && (num - FUpperTick) < minValue) {
                                // A step that would fall below minValue writes "0" and returns
                                // before the range check. Example: minValue 0, tick 0.5 and text
                                // 0.3 give "0".
                                editText.setText("0");
                                return;
                                //无最小值限制
                            } else {
                                if (keyboardType == 0) {
                                    // getStockUpperTick switches to the preceding band's tick when
                                    // the text sits exactly on a band's FPriceFrom, so a step down
                                    // across that boundary uses the lower entry's size.
                                    getStockUpperTick(contractInfo.getUpperTickCode(), num);
                                    editText.setText(ArithDecimal.formatDouNum(ArithDecimal.sub(num, FUpperTick), FDotNum));
                                } else {
                                    //点击数字未点固定就往下走
                                    double remainder = new BigDecimal(String.valueOf(num)).remainder(new BigDecimal(String.valueOf(FUpperTick.doubleValue()))).doubleValue();
                                    // Other keyboard types snap down: an exact multiple loses one
                                    // tick, otherwise the remainder is dropped. Example: tick 0.05
                                    // and text 1.23 give 1.20; text 1.20 gives 1.15.
                                    if (remainder == 0.0) {
                                        editText.setText(ArithDecimal.formatDouNum(ArithDecimal.sub(num, FUpperTick), FDotNum));
                                    } else {
                                        editText.setText(ArithDecimal.formatDouNum(ArithDecimal.sub(num, remainder), FDotNum));
                                    }
                                }
                            }
                        }
                        if (keyboardType == 0 && priceTypeClickListener != null)
                            priceTypeClickListener.priceTypeClicked(3);
                    }
                    break;
                // For keyboardType 0 with numeric text, closing still falls through to the range
                // check after the switch.
                case R.id.fl_close:
                    if (layout != null) {
                        layout.setSelected(false);
                    }
                    dismiss();
                    break;

                case R.id.tv_duipanjia:
                    if (priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(0);
                    break;
                case R.id.tv_paiduijia:
                    if (priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(1);
                    break;
                case R.id.tv_zuixinjia:
                    if (priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(2);
                    break;
                case R.id.tv_shijia:
                    if (priceTypeClickListener != null)
                        priceTypeClickListener.priceTypeClicked(5);
                    break;
            }

            //范围检查
            if (keyboardType == 0 && i == 0) {
                // This local price shadows the field; empty or non-numeric text throws here and is
                // caught, so the header update and code 4 are skipped.
                double price = Double.parseDouble(editText.getText().toString().trim());
                // Uses the cached band list when Global.excListMap already holds this tick code,
                // otherwise getExcByPrice.
                if (Global.excListMap.containsKey(contractInfo.getUpperTickCode())) {
                    excComUpperTick = UpperTickUtil.getExcComUpperTickFromMap(contractInfo.getUpperTickCode(), price);
                } else {
                    excComUpperTick = UpperTickUtil.getExcByPrice(contractInfo.getUpperTickCode(), price);
                }
                // If no band is found, the previous FUpperTick and FDotNum stay in effect.
                if (excComUpperTick != null) {
                    FUpperTick = excComUpperTick.getFUpperTick();
                    FDotNum = excComUpperTick.getFDotNum();
                }

                // The header shows the band's tick formatted to the band's decimals.
                txt_title.setText(String.format("%s(%s%s)", title, getString(R.string.orderpage_keyboard_text1),
                        ArithDecimal.formatDouNum(FUpperTick, Integer.valueOf(FDotNum))));

                // Code 4 tells the listener that the band, and so the tick, may have changed.
                if (priceTypeClickListener != null)
                    priceTypeClickListener.priceTypeClicked(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adjusts FUpperTick and FDotNum before a keyboardType 0 down step, using the band list for
     * the tick code from the cache or from the DAO.
     */
    private void getStockUpperTick(String upperTickCode, double num) {
        List<ExcComUpperTick> upperTicks;
        // A list loaded from the DAO is stored in Global.excListMap, so later lookups and the
        // range check reuse it.
        if (Global.excListMap.containsKey(upperTickCode)) {
            upperTicks = Global.excListMap.get(upperTickCode);
        } else {
            upperTicks = upperTickDao.getExcListByupperTickCode(contractInfo.getUpperTickCode());
            Global.excListMap.put(contractInfo.getUpperTickCode(), upperTicks);
        }
        // With no bands, FUpperTick and FDotNum stay unchanged.
        if (upperTicks == null || upperTicks.size() == 0) {
            return;
        }
        // Looks for an entry after index 0 whose FPriceFrom equals num (blank counts as 0) and
        // takes the tick of the entry before it. Example: if entry 1 starts at "10" and num is 10,
        // entry 0's tick and decimals are used.
        for (int i = 0; i < upperTicks.size(); i++) {
            String fPriceFrom = upperTicks.get(i).getFPriceFrom();
            double price = CommonUtils.isEmpty(fPriceFrom) ? 0 : Double.parseDouble(fPriceFrom);
            if (num == price && i > 0) {
                ExcComUpperTick excComUpperTick = upperTicks.get(i - 1);
                FUpperTick = excComUpperTick.getFUpperTick();
                FDotNum = excComUpperTick.getFDotNum();
                break;
            }
        }
    }


    /**
     * Gatekeeper for appending a digit; it reads and may rewrite the txt field, so it must run
     * after txt is captured and before the append.
     */
    private Boolean isCheck() {
        // Fails when FDotNum or more decimals are already typed. Example: FDotNum 2 and "1.23"
        // give 4 - 2 = 2, so no more digits.
        if (txt.contains(".") && txt.length() - (txt.indexOf(".") + 1) >= FDotNum) {

            return false;
        }
        // Clearing these values makes the caller's append replace them, collapsing leading zeros
        // and a bare sign.
        if (txt.equals("0") || txt.equals("-0") || txt.equals("-")) {
            txt = "";
        }
        return true;
    }


    /*    *
     * 设置按钮键盘属性
     * @param title : (买入或卖出）委托价格
     * @param editText ：为价格设置EditText 框*/
    public void setKeyProperty(String title, EditText editText, LinearLayout layout, View contentView) {
        // Plain integer field: FUpperTick -1.0 selects the quantity branch, and detaching the
        // decimal key's listener blocks fractions.
        this.title = title;
        txt_title.setText(title);
        FUpperTick = -1.0;
        this.editText = new SimpleEditView(editText);
        this.layout = layout;
        num_.setOnClickListener(null);
        isShowPriceType = false;
        // Uses this popup's own content view as the anchor when none is given.
        if (contentView == null) {
            showFuturesKeyBoardView(this.getContentView());
        } else showFuturesKeyBoardView(contentView);
    }

    /**
     * Same as the four-argument setter, but sends output to textChange and shows the popup without
     * focus.
     */
    public void setKeyProperty(String title, EditText editText, LinearLayout layout, View contentView,
                               TextChange textChange) {
        this.title = title;
        txt_title.setText(title);
        FUpperTick = -1.0;
        this.editText = new SimpleEditView(editText);
        this.editText.setTextChange(textChange);
        this.layout = layout;
        num_.setOnClickListener(null);
        isShowPriceType = false;
        // canCancel is cleared only for this show and restored right after; it has no effect if
        // the popup is already open.
        canCancel = false;
        if (contentView == null) {
            showFuturesKeyBoardView(this.getContentView());
        } else showFuturesKeyBoardView(contentView);
        canCancel = true;
    }

    /**
     * Picks the step for direction type (1 up, 0 down) from the field text, or from currPrice when
     * the text is not numeric, and returns FUpperTick when no price is usable. Example: FUpperTick
     * 1, FUpperTick2 0.5, FTickPrice 10 and text 10: up uses 1 because 10 is not below 10, down
     * uses 0.5.
     */
    private Double getUpperTick(int type) {
        double upper = FUpperTick;
        String price = editText.getText().toString().trim();
        if (!RegexUtils.checkNuber(price)) {
            if (CommonUtils.isCurrPriceEmpty(currPrice)) {
                return upper;
            } else {
                price = currPrice;
            }
        }
        // The second tick applies only when both FTickPrice and FUpperTick2 are positive.
        if (FTickPrice > 0 && FUpperTick2 > 0) {
            if (DataCastUtil.stringToDouble(price) < FTickPrice && type == 1) {
                upper = FUpperTick2;
            } else if (DataCastUtil.stringToDouble(price) <= FTickPrice && type == 0) {
                upper = FUpperTick2;
            }
        }
        return upper;
    }


    /**
     * 设置按钮键盘属性
     *
     * @param ContractNo        ： 合约号
     * @param title             ：（买入或卖出)委托价格
     * @param editText          ：为价格设置EditText 框
     * @param layout            : 按钮所在布局
     * @param contentView
     * @param FLowerTick
     * @param isShowPriceType
     * @param FTickPrice        ：临界成交价
     * @param FUpperTick2       : 档位下的最小变动价位（最小升降单位）
     */
    public void setKeyProperty(String title, Double FUpperTick, Integer FDotNum, EditText editText,
                               LinearLayout layout, View contentView, String ContractNo, Double FLowerTick,
                               boolean isShowPriceType, Double FTickPrice, Double FUpperTick2) {


        // editText, FTickPrice and FUpperTick2 must be assigned before getUpperTick below, which
        // reads all three along with FUpperTick.
        this.FUpperTick = FUpperTick;
        this.editText = new SimpleEditView(editText);
        this.layout = layout;
        num_.setOnClickListener(this);
        this.FDotNum = FDotNum;
        this.contractNo = ContractNo;
        this.title = title;
        this.FLowerTick = FLowerTick;
        this.isShowPriceType = isShowPriceType;
        this.FTickPrice = FTickPrice;
        this.FUpperTick2 = FUpperTick2;
        // The header shows the up step for the field's current value.
        double upperTick = getUpperTick(1).doubleValue();
        this.txt_title.setText(String.format("%s(%s%s)", title, getString(R.string.orderpage_keyboard_text1),
                ArithDecimal.formatDotZero(upperTick)));
        if (contentView == null) {

            showFuturesKeyBoardView(this.getContentView());
        } else showFuturesKeyBoardView(contentView);
    }


    /**
     * Price setter fed from a ContractInfo, which must be non-null; it is also stored for the
     * stock branch's band lookups.
     */
    public void setKeyProperty(ContractInfo contractInfo, String title, EditText editText,
                               LinearLayout layout, View contentView, boolean isShowPriceType) {

        this.contractInfo = contractInfo;
        // Same field assignments as the explicit-argument overload, taken from the contract.
        this.FUpperTick = contractInfo.getFUpperTick();
        this.editText = new SimpleEditView(editText);
        this.layout = layout;
        num_.setOnClickListener(this);
        this.FDotNum = contractInfo.getFDotNum();
        this.contractNo = contractInfo.getContractNo();
        this.title = title;
        this.FLowerTick = contractInfo.getFLowerTick();
        this.isShowPriceType = isShowPriceType;
        this.FTickPrice = contractInfo.getFTickPrice();
        this.FUpperTick2 = contractInfo.getFUpperTick2();
        double upperTick = getUpperTick(1).doubleValue();
        this.txt_title.setText(String.format("%s(%s%s)", title, getString(R.string.orderpage_keyboard_text1),
                ArithDecimal.formatDotZero(upperTick)));
        if (contentView == null) {

            showFuturesKeyBoardView(this.getContentView());
        } else showFuturesKeyBoardView(contentView);
    }

    /**
     * 设置按钮键盘属性
     *
     * @param ContractNo        ： 合约号
     * @param title             ：（买入或卖出)委托价格
     * @param editText          ：为价格设置EditText 框
     * @param layout            : 按钮所在布局
     * @param contentView
     * @param FLowerTick
     * @param isShowPriceType
     * @param FTickPrice        ：临界成交价
     * @param FUpperTick2       : 档位下的最小变动价位（最小升降单位）
     */
    public void setKeyProperty(String title, Double FUpperTick, Integer FDotNum, EditText editText,
                               LinearLayout layout, View contentView, String ContractNo, Double FLowerTick,
                               boolean isShowPriceType, TextChange textChange, Double FTickPrice, Double FUpperTick2) {


        // Same as the explicit price setter, with TextChange output and a show without focus.
        this.FUpperTick = FUpperTick;
        this.editText = new SimpleEditView(editText);
        this.editText.setTextChange(textChange);
        this.layout = layout;
        num_.setOnClickListener(this);
        this.FDotNum = FDotNum;
        this.contractNo = ContractNo;
        this.title = title;
        this.FLowerTick = FLowerTick;
        this.isShowPriceType = isShowPriceType;
        this.FTickPrice = FTickPrice;
        this.FUpperTick2 = FUpperTick2;
        double upperTick = getUpperTick(1).doubleValue();
        this.txt_title.setText(String.format("%s(%s%s)", title, getString(R.string.orderpage_keyboard_text1),
                ArithDecimal.formatDotZero(upperTick)));
        // Restored right after showing, so only this show call is affected.
        canCancel = false;
        if (contentView == null) {

            showFuturesKeyBoardView(this.getContentView());
        } else showFuturesKeyBoardView(contentView);
        canCancel = true;
    }


    /**
     * ContractInfo price setter with TextChange output and a show without focus.
     */
    public void setKeyProperty(ContractInfo contractInfo, String title, EditText editText,
                               LinearLayout layout, View contentView, boolean isShowPriceType, TextChange textChange) {

        this.contractInfo = contractInfo;
        this.FUpperTick = contractInfo.getFUpperTick();
        this.editText = new SimpleEditView(editText);
        this.editText.setTextChange(textChange);
        this.layout = layout;
        num_.setOnClickListener(this);
        this.FDotNum = contractInfo.getFDotNum();
        this.contractNo = contractInfo.getContractNo();
        this.title = title;
        this.FLowerTick = contractInfo.getFLowerTick();
        this.isShowPriceType = isShowPriceType;
        this.FTickPrice = contractInfo.getFTickPrice();
        this.FUpperTick2 = contractInfo.getFUpperTick2();
        double upperTick = getUpperTick(1).doubleValue();
        this.txt_title.setText(String.format("%s(%s%s)", title, getString(R.string.orderpage_keyboard_text1),
                ArithDecimal.formatDotZero(upperTick)));
        canCancel = false;
        if (contentView == null) {

            showFuturesKeyBoardView(this.getContentView());
        } else showFuturesKeyBoardView(contentView);
        canCancel = true;
    }

    /**
     * Stores the market price; callers must keep it current, because non-numeric field text and
     * getUpperTick fall back to it.
     */
    public void getCurrprice(String currprice) {
        if (CommonUtils.isCurrPriceEmpty(currprice)) {
            currPrice = "0";
        } else {
            currPrice = currprice;
        }
        LogUtils.i("getCurrprice......" + currPrice);
    }

    /**
     * Returns whether the fractional part of string stays below the base d; empty or unparseable
     * text is rejected.
     */
    private boolean checkIsCanInput(String string, double FLowerTick, int FDotNum) {
        boolean isBack = false;
        // Example: FLowerTick 32 and FDotNum 2 give d 0.32, so 5.31 passes and 5.35 is rejected.
        double d = ArithDecimal.div(FLowerTick, Math.pow(10, FDotNum));
        try {
            if (CommonUtils.isEmpty(string)) {
                return false;
            } else if (d == 1.0 || FLowerTick == 0.0 || d == 0.1) {
                // A base of 1 or 0.1, or a zero FLowerTick, means ordinary decimals, so any
                // non-empty text passes.
                isBack = true;
            } else {
                double examString = Double.parseDouble(string);
                // The fractional part is the value minus its int-truncated value.
                double result = ArithDecimal.sub(examString, (int) examString);
                isBack = result < d;

            }
        } catch (Exception e) {
            // Unparseable text, such as a lone minus, is rejected.
            isBack = false;
        }
        return isBack;
    }

    /**
     * Steps price by FUpperTick (type 1 up, 0 down) where the fraction counts units of a base
     * lowerTick = FLowerTick / 10^FDotNum, carrying into the integer part when it reaches that
     * base.
     */
    private double getRealPrice(double price, double FLowerTick, int FDotNum, double FUpperTick, int type) {
        double lowerTick = ArithDecimal.div(FLowerTick, Math.pow(10, FDotNum));
        double realPrice = 0.0;
        // A base of 1 or 0.1, or a zero FLowerTick, means ordinary decimals, which get a plain add
        // or subtract.
        if (lowerTick == 1 || FLowerTick == 0 || lowerTick == 0.1) {
            realPrice = price;
            if (type == 1)
                realPrice = ArithDecimal.add(price, FUpperTick);
            else if (type == 0)
                realPrice = ArithDecimal.sub(price, FUpperTick);
        } else {
            // The cast truncates toward zero, splitting the integer part from the fraction.
            double intPrice = (int) price;
            // Converts to a linear value: integer part times lowerTick plus the fraction. Example:
            // lowerTick 0.32 and price 5.31 give 5 * 0.32 + 0.31 = 1.91.
            double dPrice = ArithDecimal.add(ArithDecimal.mul(intPrice, lowerTick), ArithDecimal.sub(price, intPrice));
            if (type == 1)
                dPrice = ArithDecimal.add(dPrice, FUpperTick);
            else if (type == 0)
                dPrice = ArithDecimal.sub(dPrice, FUpperTick);
            // Converts back: whole multiples of lowerTick become the integer part and the rest
            // becomes the fraction. Continuing the example, up by 0.01 gives 1.92, temp 6 and
            // result 6.00; down from 6.00 gives 1.91, temp 5 and result 5.31.
            double temp = (int) ArithDecimal.div(dPrice, lowerTick);
            realPrice = ArithDecimal.add(temp, ArithDecimal.sub(dPrice, ArithDecimal.mul(temp, lowerTick)));
        }
        return realPrice;
    }

    /**
     * Plain integer setter with a value-change callback; it delegates to the three-argument
     * overload.
     */
    public void setKeyProperty(String title, EditText
            editText, LinearLayout layout, View contentView,
                               KeyValueChangeListen keyValueChangeListen) {
        this.keyValueChangeListen = keyValueChangeListen;
        setKeyProperty(title, editText, contentView);
    }


    /**
     * Price setter with a value-change callback and no layout; it delegates to the nine-argument
     * overload.
     */
    public void setKeyProperty(String title, Double FUpperTick, Integer FDotNum, Double FLowerTick, EditText
            editText, View contentView, double FTickPrice, double FUpperTick2,
                               boolean isShowPriceType, KeyValueChangeListen keyValueChangeListen) {
        this.keyValueChangeListen = keyValueChangeListen;
        setKeyProperty(title, FUpperTick, FDotNum, FLowerTick, editText, contentView, FTickPrice, FUpperTick2, isShowPriceType);
    }


    /**
     * Integer setter with a value-change callback; canInt chooses mode -2.0 over -1.0.
     */
    public void setKeyProperty(String title, EditText
            editText, View contentView, boolean canInt, KeyValueChangeListen keyValueChangeListen) {
        this.keyValueChangeListen = keyValueChangeListen;
        setKeyProperty(title, editText, contentView, canInt);
    }


    /**
     * Plain integer setter without a layout: the layout field keeps whatever an earlier call
     * stored, and contentView goes straight to showFuturesKeyBoardView.
     */
    public void setKeyProperty(String title, EditText editText, View contentView) {
        this.title = title;
        this.txt_title.setText(title);
        FUpperTick = -1.0;
        this.editText = new SimpleEditView(editText);
        isShowPriceType = false;
        num_.setOnClickListener(null);
        showFuturesKeyBoardView(contentView);
    }


    /**
     * 设置按钮键盘属性
     *
     * @param title             ：（买入或卖出)委托价格
     * @param editText          ：为价格设置EditText 框
     * @param contentView
     * @param FLowerTick
     * @param isShowPriceType
     * @param FTickPrice        ：临界成交价
     * @param FUpperTick2       : 档位下的最小变动价位（最小升降单位）
     */
    public void setKeyProperty(String title, Double FUpperTick, Integer FDotNum, Double FLowerTick, EditText editText,
                               View contentView, double FTickPrice, double FUpperTick2,
                               boolean isShowPriceType) {


        // Price setter without a layout; the layout field keeps its earlier value, which the close
        // key then deselects.
        this.FUpperTick = FUpperTick;
        this.editText = new SimpleEditView(editText);
        num_.setOnClickListener(this);
        this.FDotNum = FDotNum;
        this.FLowerTick = FLowerTick;
        this.FTickPrice = FTickPrice;
        this.FUpperTick2 = FUpperTick2;
        this.title = title;
        this.isShowPriceType = isShowPriceType;

        // getUpperTick runs only after all fields above are set.
        double upperTick = getUpperTick(1).doubleValue();
        this.txt_title.setText(String.format("%s(%s%s)", title, getString(R.string.orderpage_keyboard_text1),
                ArithDecimal.formatDotZero(upperTick)));

        showFuturesKeyBoardView(contentView);


    }


    public void setKeyProperty(String title, EditText
            editText, View contentView, boolean canInt) {
        this.title = title;
        this.txt_title.setText(title);
        // Mode -2.0 enables the sign key and lets down go below zero; -1.0 keeps step-down results
        // at 1 or more.
        if (canInt)
            FUpperTick = -2.0;
        else FUpperTick = -1.0;
        this.editText = new SimpleEditView(editText);
        isShowPriceType = false;
        num_.setOnClickListener(null);
        showFuturesKeyBoardView(contentView);
    }


    /**
     * Stock-mode setup: keyboardType 0 steps by the band in excComUpperTick, other types snap to
     * multiples of FUpperTick, and minValue bounds down steps and gates the sign key.
     */
    public void setStockKeyProperty(ContractInfo contractInfo, int type, double FUpperTick,
                                    ExcComUpperTick excComUpperTick, int FDotNum, Double minValue, String title, EditText
                                            editText, LinearLayout layout, View contentView, boolean isShowPriceType) {

        this.keyboardType = type;
        this.FUpperTick = FUpperTick;
        this.excComUpperTick = excComUpperTick;
        this.FDotNum = FDotNum;
        this.minValue = minValue;
        this.title = title;
        // The decimal key's listener is not touched here, so it stays as the last futures setter
        // left it.
        this.editText = new SimpleEditView(editText);
        this.layout = layout;
        this.isShowPriceType = isShowPriceType;
        this.contractInfo = contractInfo;

        try {
            // A zero tick puts orderpage_keyboard_text2 in the header instead of a step;
            // formatting errors are printed and leave the header as it was.
            if (FUpperTick == 0.0) {
                this.txt_title.setText(String.format("%s(%s)", title, getString(R.string.orderpage_keyboard_text2)));
            } else {
                this.txt_title.setText(String.format("%s(%s%s)", title, getString(R.string.orderpage_keyboard_text1),
                        ArithDecimal.formatDouNum(this.FUpperTick, Integer.valueOf(FDotNum))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (contentView == null) {
            showStockKeyBoardView(this.getContentView());
        } else showStockKeyBoardView(contentView);
    }


    /**
     * Stock setter with TextChange output and a show without focus.
     */
    public void setStockKeyProperty(ContractInfo contractInfo, int type, double FUpperTick,
                                    ExcComUpperTick excComUpperTick, int FDotNum, Double minValue, String title, EditText
                                            editText, LinearLayout layout, View contentView, boolean isShowPriceType, TextChange textChange) {

        this.keyboardType = type;
        this.FUpperTick = FUpperTick;
        this.excComUpperTick = excComUpperTick;
        this.FDotNum = FDotNum;
        this.minValue = minValue;
        this.title = title;
        this.editText = new SimpleEditView(editText);
        this.editText.setTextChange(textChange);
        this.layout = layout;
        this.isShowPriceType = isShowPriceType;
        this.contractInfo = contractInfo;

        try {
            if (FUpperTick == 0.0) {
                this.txt_title.setText(String.format("%s(%s)", title, getString(R.string.orderpage_keyboard_text2)));
            } else {
                this.txt_title.setText(String.format("%s(%s%s)", title, getString(R.string.orderpage_keyboard_text1),
                        ArithDecimal.formatDouNum(this.FUpperTick, Integer.valueOf(FDotNum))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // canCancel is cleared only around this show call.
        canCancel = false;
        if (contentView == null) {
            showStockKeyBoardView(this.getContentView());
        } else showStockKeyBoardView(contentView);
        canCancel = true;
    }


    /**
     * Window options are applied only when the popup is not already showing, so a popup kept open
     * between fields keeps its earlier focus settings; the price-type row and the mode flag are
     * refreshed on every call.
     */
    private void showFuturesKeyBoardView(View contentView) {
        if (!this.isShowing()) {
            if (canCancel) {
                this.setOutsideTouchable(true);
                // With a background drawable, outside touches enabled and focus, a touch outside
                // the popup dismisses it.
                this.setBackgroundDrawable(new BitmapDrawable());
                this.setFocusable(true);
            } else {
                // Without focus or a background, the popup leaves input focus with the screen
                // below and is not closed by outside touches.
                this.setOutsideTouchable(false);
                this.setBackgroundDrawable(null);
                this.setFocusable(false);
            }
            // contentView only provides the window token; the popup sits at the bottom centre.
            this.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        if (isShowPriceType)
            ll_priceType.setVisibility(View.VISIBLE);
        else ll_priceType.setVisibility(View.GONE);
        // Later clicks go to clickFuturesKeyboard.
        isFutures = true;

    }

    private void showStockKeyBoardView(View contentView) {
        if (!this.isShowing()) {
            if (canCancel) {
                this.setOutsideTouchable(true);
                this.setBackgroundDrawable(new BitmapDrawable());
                this.setFocusable(true);
            } else {
                this.setOutsideTouchable(false);
                this.setBackgroundDrawable(null);
                this.setFocusable(false);
            }
            this.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        if (isShowPriceType)
            ll_priceType.setVisibility(View.VISIBLE);
        else ll_priceType.setVisibility(View.GONE);
        // Later clicks go to clickStockKeyboard.
        isFutures = false;
    }

    /**
     * Receives the int codes listed at the priceTypeClickListener field.
     */
    public interface PriceTypeClickListener {
        void priceTypeClicked(int type);
    }

    /**
     * Band last set by the stock setter or refreshed by the stock range check.
     */
    public ExcComUpperTick getExcComUpperTick() {
        return excComUpperTick;
    }


    /**
     * Strings come from the application instance, and titles are compared against these values.
     */
    private String getString(int i) {

        return BaseApp.getInstance().getString(i);
    }

    /**
     * The two buttons' selected state is always the inverse of their clickable state.
     */
    public void setPriceIsCanClicked(boolean b) {
        if (b) {
            tv_duipanjia.setClickable(true);
            tv_paiduijia.setClickable(true);
            tv_duipanjia.setSelected(false);
            tv_paiduijia.setSelected(false);
        } else {
            tv_duipanjia.setClickable(false);
            tv_paiduijia.setClickable(false);

            tv_duipanjia.setSelected(true);
            tv_paiduijia.setSelected(true);
        }

    }

    public View getKeyContentView() {
        return keyContentView;
    }

    /**
     * Shows or hides the button that reports code 5.
     */
    public void setShijiaShow(boolean isShow) {
        if (isShow) {
            tv_shijia.setVisibility(View.VISIBLE);
        } else {
            tv_shijia.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the code-5 button's text colour between base and grey along with its clickability.
     */
    public void setShijiaClickable(boolean b) {
        if (b) {
            tv_shijia.setClickable(true);
            tv_shijia.setTextColor(context.getResources().getColor(R.color.base_text_color));
        } else {
            tv_shijia.setClickable(false);
            tv_shijia.setTextColor(context.getResources().getColor(R.color.colorGray));

        }

    }

    /**
     * keyboardType 0 means band-based stock stepping; any other value snaps to multiples of the
     * tick.
     */
    public int getKeyboardType() {
        return keyboardType;
    }

    /**
     * Called after edits to fields whose title matches an orderpage_zhiyingsun string.
     */
    public interface KeyValueChangeListen {
        void valuechange();
    }

    /**
     * When set, receives each new text instead of the EditText.
     */
    public interface TextChange {
        void onTextChange(CharSequence s);
    }

    /**
     * Minimal text access the keypad uses, so that writes can be redirected.
     */
    private interface EditView {
        void setText(CharSequence sequence);

        CharSequence getText();
    }

    /**
     * Reads always come from the EditText, but writes go to textChange when one is set; if that
     * callback does not update the EditText, the next key press still works from the old text.
     */
    public static class SimpleEditView implements EditView {
        private EditText editText;
        private TextChange textChange;

        SimpleEditView(EditText editText) {
            this.editText = editText;
        }

        /**
         * Each setter builds a new wrapper, so a callback from an earlier setter is not carried
         * over.
         */
        void setTextChange(TextChange textChange) {
            this.textChange = textChange;
        }

        @Override
        public void setText(CharSequence sequence) {
            // Each write is logged at debug level before it is routed.
            LogUtils.d("setText()", sequence + "");
            if (textChange != null)
                textChange.onTextChange(sequence);
            else editText.setText(sequence);
        }

        /**
         * Returns the EditText's own content even when writes are redirected.
         */
        @Override
        public CharSequence getText() {
            return editText.getText();
        }
    }

}
