/*
 * Static helpers shared across screens: non-cancelable dialogs, text checks that treat "--" as
 * missing data, log directory setup, number pattern building, keyboard and window control, click
 * debouncing and app version lookup. Most methods stand alone, but isEmpty backs fillIfEmpty,
 * replaceIfEmpty and getFloat. The chart price methods work with ArithDecimal: getChartRealPrice
 * maps a price a.b to a × denominator + 0.b, and getChartDisplayPrice reverses it through quotient
 * plus remainder.
 */
package com.drateren.newmtrader.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.beandao.MainContractDao;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CommonUtils {

    public static void createAlertDialog(Context ctx, String message) {
        // The confirm button has no listener, so tapping it only closes the dialog;
        // setCancelable(false) blocks dismissal by the back key or by touching outside.
        new AlertDialog.Builder(ctx).setMessage(message).setPositiveButton(
                R.string.dialog_button_confirm, null).setCancelable(
                false).create().show();
    }

    public static void createAlertDialog(Context ctx, String message, String positiveButton, String negativeButton,
                                         DialogInterface.OnClickListener confirmButtonOnClickListener, DialogInterface.OnClickListener cancelButtonOnClickListener) {
        new AlertDialog.Builder(ctx).setMessage(message)
                .setPositiveButton(positiveButton,
                        confirmButtonOnClickListener).setNegativeButton(negativeButton, cancelButtonOnClickListener).setCancelable(
                false).create().show();
    }

    public static void createAlertDialog(Context ctx, String message,
                                         DialogInterface.OnClickListener confirmButtonOnClickListener, DialogInterface.OnClickListener cancelButtonOnClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // A centred text view with 16 dp top padding replaces setMessage so that the message is
        // centred.
        AppCompatTextView rv = new AppCompatTextView(ctx);
        rv.setText(message);
        rv.setGravity(Gravity.CENTER);
        rv.setPadding(0, DensityUtil.dip2px(ctx, 16), 0, 0);
        builder.setView(rv);
        builder.setPositiveButton(R.string.dialog_button_confirm,
                confirmButtonOnClickListener).setNegativeButton(R.string.dialog_button_cancel, cancelButtonOnClickListener).setCancelable(
                false).create().show();
    }

    public static void createPasswordUpdateDialog(Context ctx, String message,
                                                  DialogInterface.OnClickListener confirmButtonOnClickListener, DialogInterface.OnClickListener delayButtonOnClickListener) {
        new AlertDialog.Builder(ctx).setMessage(message)
                .setPositiveButton(R.string.dialog_button_confirm,
                        confirmButtonOnClickListener).setNegativeButton(R.string.dialog_button_delay, delayButtonOnClickListener).setCancelable(
                false).create().show();
    }

    public static void launchActivity(Context ctx, Class cls) {
        Intent i = new Intent(ctx, cls);
        ctx.startActivity(i);
    }

    private static MainContractDao mainContractDao;

    /**
     * 判断字符串是否为空
     * @param str 传入的字符串
     * @return boolean
     */
    public static boolean isEmpty(String str) {
        // Besides null and "", the placeholder "--" counts as empty, so text shown as "--" for
        // missing data reads as no value; whitespace-only text is not empty.
        if (null == str) {
            return true;
        }
        if ("".equals(str)) {
            return true;
        }
        if (str.length() == 0) {
            return true;
        }
        if ("--".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * 判断指定变量是否为NULL,如果是则返回空字符串
     * 避免出现NULL字符串
     *
     * @param o
     * @return
     */
    public static String fillIfEmpty(Object o) {
        // Null, and any String that isEmpty rejects, including "--", become ""; other objects go
        // through String.valueOf.
        if (o == null) {
            return "";
        } else {
            if (o instanceof String) {
                String str = (String) o;
                if (isEmpty(str)) {
                    return "";
                } else {
                    return str;
                }
            } else {
                return String.valueOf(o);
            }
        }
    }

    /**
     * 判断行情的最新价是否为空
     * @param str 传入的字符串
     * @return 是否为空
     */
    public static boolean isCurrPriceEmpty(String str) {
        if (null == str) {
            return true;
        }
        if ("".equals(str)) {
            return true;
        }
        if (str.length() == 0) {
            return true;
        }
        if ("--".equals(str)) {
            return true;
        }
        // Beyond isEmpty's cases, any text that DataCastUtil.stringToDouble converts to 0 counts
        // as empty, so a price that converts to 0 is treated as missing.
        return DataCastUtil.stringToDouble(str)==0;
    }

    /***
     * 如果为空 则替换
     * @param o
     * @param replacemnet
     * @return
     */
    public static String replaceIfEmpty(Object o, String replacemnet) {
        // Same rules as fillIfEmpty with a replacement chosen by the caller; a non-null object
        // that is not a String is never replaced, even when its text is empty.
        if (o == null) {
            return replacemnet;
        } else {
            if (o instanceof String) {
                String str = (String) o;
                if (isEmpty(str)) {
                    return replacemnet;
                } else {
                    return str;
                }
            } else {
                return String.valueOf(o);
            }
        }
    }

    /**
     * 判断外部存储是否可用.如果不可用则置空
     *
     */
    public static void updateExternalStorageState() {

        // 获取SD卡的目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // With storage mounted, each path that is null or still equal to its relative default
            // gets the external storage directory as a prefix; a path that already has it no
            // longer matches the default, so repeated calls do not add it twice.
            if (Global.LOGFILEPATH == null)
                Global.LOGFILEPATH = "/NewMtrader_jinshang/commonLog";
            if ("/NewMtrader_jinshang/commonLog".equals(Global.LOGFILEPATH)) {
                Global.LOGFILEPATH = Environment.getExternalStorageDirectory()
                        .getPath() + Global.LOGFILEPATH;
            }
            if (Global.LOGFILEPATH_ZIP == null)
                Global.LOGFILEPATH_ZIP = "/NewMtrader_jinshang/commonLogZip";
            if (("/NewMtrader_jinshang/commonLogZip").equals(Global.LOGFILEPATH_ZIP)) {
                Global.LOGFILEPATH_ZIP = Environment.getExternalStorageDirectory()
                        .getPath() + Global.LOGFILEPATH_ZIP;
            }

            if (Global.TARDERLOGFILEPATH == null)
                Global.TARDERLOGFILEPATH = "/NewMtrader/tarderLog";
            if ("/NewMtrader/tarderLog".equals(Global.TARDERLOGFILEPATH)) {
                Global.TARDERLOGFILEPATH = Environment.getExternalStorageDirectory()
                        .getPath() + Global.TARDERLOGFILEPATH;
            }
        } else {
            // 如果不存在，或者读取不了SD卡，置空
            Global.LOGFILEPATH = null;
            Global.LOGFILEPATH_ZIP = null;
            Global.TARDERLOGFILEPATH = null;
        }
        // 日志路径可用且尚未包含当日日期时，建立当日目录
        String currDate = DateUtils.getCurrentDate1();
        if (Global.LOGFILEPATH == null || Global.LOGFILEPATH.contains(currDate)) {

        } else {
            // 每日建一个Dir
            Global.LOGFILEPATHDATE = Global.LOGFILEPATH + "/" + currDate;
            LogUtils.e("sky----------updateExternalStorageState Global.LOGFILEPATH = " + Global.LOGFILEPATH);


            // mkdirs creates missing parent directories as well; a failure shows up as a false
            // return, and the catch handles thrown exceptions such as SecurityException.
            File file = new File(Global.LOGFILEPATHDATE);
            if (!file.exists()) {
                try {
                    file.mkdirs();
                } catch (Exception e) {
                    LogUtils.e("sky----------updateExternalStorageState e = " + e.toString());
                }

            }

            // The zip directory is created beside the daily one, without the date suffix.
            File file2 = new File(Global.LOGFILEPATH_ZIP);
            if (!file2.exists()) {
                try {
                    file2.mkdirs();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }
    }

    /**
     * 将指定字符串按给定格式格式化
     *
     * @param pattern
     *            DecimalFormat("0.00")
     * @param format
     *            数据
     */
    public static String dataFormat(String pattern, String format) {
        // Any exception, such as an invalid pattern, makes this return null instead of text, so
        // callers must handle null.
        try {
            DecimalFormat decimalFormat = new DecimalFormat(pattern);
            return decimalFormat.format(DataCastUtil.stringToDouble(format));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 截取小数点后4位 用户最小单位 点后４位　未知故添加２位做截取
     *
     * @param;
     * @return
     */
    public static String dataFormatPattern(int nDecimalDigits, int nType) {

        // -1 means unknown precision and becomes 4 decimals; otherwise nType 2 adds two decimals.
        // For example (2, 2) builds "0.0000", (0, 1) builds "0", and (-1, 2) builds "0.0000"
        // because the -1 branch is checked first.
        if(nDecimalDigits ==-1){
            nDecimalDigits = 4;
        }else if(nType == 2){
            nDecimalDigits = nDecimalDigits+2;
        }
        try {
            String sTemp = "";
            StringBuffer sbTemp = new StringBuffer();
            if(nDecimalDigits == 0)
                sbTemp.append("0");
            else{
                sbTemp.append("0.");
                for(int nIndex = 0; nIndex < nDecimalDigits; ++nIndex)
                    sbTemp.append("0");
            }

            sTemp = sbTemp.toString();

            return sTemp;
        } catch (Exception e) {
            return "0.0000";
        }
    }

    public static void hideInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            try {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {

            }

        }
    }

    public static void hideInputMethod(Activity activity,EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showInputMethod(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
        // calling this while the keyboard is open closes it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 将指定字符串转成float型数据
     *
     *
     */
    public static float getFloat(String sNum) {
        try {
            // Text that isEmpty rejects, including "--", and any text parseFloat cannot read both
            // give 0, the same as a real zero.
            if (isEmpty(sNum)) {
                return 0.00f;
            } else {
                return Float.parseFloat(sNum);
            }
        } catch (Exception e) {
            return 0.00f;
        }
    }

    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // True when the last accepted call was less than 1000 ms ago; only accepted calls move
        // lastClickTime, so tapping every 600 ms alternates false, true, false. A zero or negative
        // gap counts as not fast.
        if (0 < timeD && timeD < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 获取versioncode
     * @return versioncode
     */
    public static int getVersionCode() {
        PackageManager pm = BaseApp.getInstance().getPackageManager();
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(BaseApp.getInstance().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取VersionName
     * @return versionName
     */
    public static String getVersionName() {
        PackageManager pm = BaseApp.getInstance().getPackageManager();
        // Stays "" when the package lookup fails.
        String versionName = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(BaseApp.getInstance().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

	/**
	 *  对于设置了分子，分母之后，价格变换有新逻辑处理
	 *    （a.b 新价格=a*分母+0.b）；
	 * @param dValueFDer 价格
	 * @param nNumerator 分子
	 * @param nDenominator 分母
	 * @return 默认使用 原价格
	 */
	public static float getChartRealPrice(float dValueFDer,double nNumerator,double nDenominator) {
		float dNewPrice=dValueFDer;//现价返回值，默认 未修改
		// Without a fraction setting (denominator 1 or numerator 0) the price is returned
		// unchanged.
		if(nDenominator == 1 || nNumerator == 0){
			return dNewPrice;
		}
		BigDecimal bigDicimal1=new BigDecimal(Float.toString(dValueFDer));
		// The integer part comes from an int cast and so truncates toward zero: 3.25 with
		// denominator 32 gives 3 × 32 + (3.25 − 3) = 96.25.
		BigDecimal bigDecimal2=new BigDecimal(Integer.toString((int) dValueFDer));
		dNewPrice = bigDecimal2.multiply(new BigDecimal(Double.toString(nDenominator)))
				.add(bigDicimal1.subtract(bigDecimal2))
		.floatValue();

		return dNewPrice;
	}

	/**
	 *  报价变换逻辑(新价格=商+余数)
	 * @param newPrice 交易中价格
	 * @param numerator 分子
	 * @param denominator 分母
	 * @return innerPrice (denominator!=1 且 numerator!=0 才生效，其他返回原值)
	 */
	public static float getChartDisplayPrice(float newPrice, double numerator, double denominator){
		float innerPrice = newPrice;
		if (denominator == 1 || numerator == 0) {
			return innerPrice;
		}else{
			// Reverses getChartRealPrice through an integer quotient plus the remainder: 96.25
			// with denominator 32 gives 3 + 0.25 = 3.25.
			innerPrice=ArithDecimal.adddivandremainder(newPrice,denominator);

		}

		return innerPrice;

	}

	public static double getChartDisplayDoublePrice(double newPrice, double numerator, double denominator){
		double innerPrice = newPrice;
		if (denominator == 1 || numerator == 0) {
			return innerPrice;
		}else{
			// Double version of the same quotient-plus-remainder conversion.
			innerPrice=ArithDecimal.adddivandremainder(newPrice,denominator);

		}

		return innerPrice;

	}

	/**
	 * 设置添加屏幕的背景透明度
	 * @param activity
	 * @param bgAlpha   0.0-1.0之间
	 */
	public static void backgroundAlpha(Activity activity,float bgAlpha)
	{
		// FLAG_DIM_BEHIND dims what lies behind the window, and lp.alpha sets the opacity of the
		// whole window from 0.0 (clear) to 1.0 (opaque); the flag stays set after this call.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	public static void backgroundAlpha(View view,float bgAlpha){
		// The activity is resolved first, and a null result makes backgroundAlpha throw
		// NullPointerException.
		Activity activity = getActivity(view);
		backgroundAlpha(activity,bgAlpha);
	}

	/**
	 *   获取当前的Activity
	 * @param view
	 * @return
	 */
	public static Activity getActivity(View view) {
		Activity activity = null;
		// A view in a window decor can carry a DecorContext instead of the activity; the activity
		// is then reached by reflection through that context's mPhoneWindow field and the window's
		// getContext. Any reflection failure is logged, and null is returned.
		if(view.getContext().getClass().getName().contains("com.android.internal.policy.DecorContext")){

			try{

				Field field_mPhoneWindow = view.getContext().getClass().getDeclaredField("mPhoneWindow");
				field_mPhoneWindow.setAccessible(true);

				Object object_mPhoneWindow = field_mPhoneWindow.get(view.getContext());

				Class class_PhoneWindow = object_mPhoneWindow.getClass();

				java.lang.reflect.Method method_getContext = class_PhoneWindow.getMethod("getContext");

				activity  = (Activity)method_getContext .invoke(object_mPhoneWindow);

			}catch(Exception e){
				e.printStackTrace();
			}

		}else{

			// Any other context is cast directly, which throws ClassCastException when it is not
			// an Activity, such as a ContextThemeWrapper.
			activity = (Activity)view.getContext();

		}

		return activity;
	}


	//是否应用退到后台, false表示在前台
	public static boolean isApplicationToBackground() {

		return Global.gIsInBackGround;
	}

	public static boolean checkPopIsShow(PopupWindow pop) {
		// A showing popup is dismissed and true returned, so one call both closes an open popup
		// and reports that it was open.
		if (null != pop && pop.isShowing()) {
			pop.dismiss();
			return true;
		}
		return false;
	}

    /**
     * 针对郑州的合约代码，如设定5个数字，则展示的时候会显示成4个数字，则进行特殊处理
     * @param exchange
     * @param sContractNo
     * @return
     */
    public static String getCTPContractCode(String exchange, String sContractNo) {
        // Only the part after the last '-' is kept, so "AB-SR2405" becomes "SR2405".
        String[] split = sContractNo.split("-");
        if (split.length>1){
            sContractNo = split[split.length-1];
        }
        String sContractNo_newrq = sContractNo;
		// For CZCE, codes longer than four characters lose the fourth character from the end:
		// "SR2405" becomes "SR" plus "405", giving "SR405".
		if ("CZCE".equals(exchange) && sContractNo.length()>4){
			sContractNo_newrq = sContractNo.substring(0,sContractNo.length()-4)+sContractNo.substring(sContractNo.length()-3);
		}
        return sContractNo_newrq;
    }
}
