/*
 * Provides static decimal arithmetic and display formatting for prices and volumes. Each
 * arithmetic method turns its double or float arguments into BigDecimal through Double.toString or
 * Float.toString, so the operation works on the short decimal text of the value (0.1 stays 0.1)
 * instead of its binary expansion, then converts the result back. div and remainder return 0 for a
 * zero divisor instead of throwing, and the scale-based methods reject a negative scale. The
 * string helpers build on the arithmetic: changeUnit scales with round_down and trims with
 * subZeroAndDot, and getShowString formats through formatDouNum, which hands tiny values to
 * formatDotZero.
 */
package com.drateren.newmtrader.utils;

import android.content.Context;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 *由于Java的简单类型不能够精确的对浮点数进行运算，
 *这个工具类提供精确的浮点数运算，包括加减乘除和四舍五入。
 */
public class ArithDecimal {

    //这个类不能实例化
    private ArithDecimal() {
    }
	
    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        // Double.toString gives the shortest decimal text that maps back to the same double, so
        // 0.1 becomes "0.1" and add(0.1, 0.2) returns exactly 0.3 instead of 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double sub(double v1, double v2) {
        // Same string conversion as add; for example sub(1.0, 0.9) gives 0.1 instead of the plain
        // double result 0.09999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The product keeps the full scale of both operands (1.1 × 1.1 = 1.21 at scale 2) before
        // doubleValue rounds it once to the nearest double.
        return b1.multiply(b2).doubleValue();
    }

    public static float mul(float v1, float v2) {
        // Float inputs go through Float.toString, because widening first would expose binary noise
        // such as 0.1f becoming 0.10000000149011612.
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.multiply(b2).floatValue();
    }
    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     *
     * @return 两个参数的商
     */
    public static double div(double v1, double v2) {
        // Uses DEF_DIV_SCALE, so a quotient that does not terminate is cut to 10 decimal places
        // with half-up rounding; for example div(1, 3) gives 0.3333333333.
        return div(v1, v2, DEF_DIV_SCALE);

    }
	
    public static float div(float v1, float v2) {
        // Resolves to div(float, float, int), so the quotient comes back through floatValue with
        // the same 10-place scale.
        return div(v1, v2, DEF_DIV_SCALE);
    }
    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     *
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        // The scale check runs before the zero check, so div(1, 0, -1) throws instead of returning
        // 0.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        
        // A zero divisor, including -0.0 because -0.0 == 0 is true, returns 0 instead of letting
        // BigDecimal.divide throw ArithmeticException; callers get the same value as a genuine
        // zero quotient.
        if (v2 == 0) { /// 除数是0，就别除了。
            return 0;
        }
        
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // ROUND_HALF_UP rounds ties away from zero: div(2, 3, 2) gives 0.67 and div(-1, 8, 2)
        // gives -0.13.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    /**
     * Float counterpart of div(double, double, int), with the same scale check and zero-divisor
     * result; operands are read through Float.toString.
     */
    public static float div(float v1, float v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        
        if (v2 == 0) {/// 除数是0，就别除了。
            return 0;
        }
        
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }
    /**
	 * 求余算的 的余数
     * @param v1
     * @param v2
     * @return
     */
    public static double remainder(double v1,double v2)
    {
        // divideAndRemainder would throw ArithmeticException on a zero divisor, so 0 is returned
        // instead.
        if (v2==0)
        {
        	return 0;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
    	// The quotient is truncated, so the remainder takes the sign of the dividend:
    	// remainder(-7, 2) gives -1 and remainder(5.5, 2) gives 1.5.
    	BigDecimal[] result = b1.divideAndRemainder(b2);
    	return result[1].doubleValue();
    }
    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     *
     * @return 四舍五入后的结果
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // NaN would give the text "NaN", which the BigDecimal constructor rejects, so it is
        // rounded as 0; an infinite value still makes the constructor throw NumberFormatException.
        if(Double.isNaN(v)) v = 0;
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the given scale rounds to that many places: round(2.345, 2) gives
        // 2.35 because the text is "2.345", while the binary value of 2.345 lies just below it and
        // would round to 2.34.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static float round(float v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // The float is widened for the NaN test, and a NaN float stays NaN after widening.
        if(Double.isNaN(v)) v = 0;
        BigDecimal b = new BigDecimal(Float.toString(v));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }
    
    public static double negate(double v)
    {
        BigDecimal b = new BigDecimal(Double.toString(v));
        return b.negate().doubleValue();
    }
    
    /**
     * 求商，求余数，然后加在一起
     * @param v1
     * @param v2
     * @return
     */
    public static double adddivandremainder(double v1,double v2)
    {
    	BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
    	// divideAndRemainder yields an integer-valued quotient and the remainder, and their sum is
    	// returned: with 7.5 and 2 the quotient is 3, the remainder 1.5 and the result 4.5. A zero
    	// v2 makes divideAndRemainder throw ArithmeticException.
    	BigDecimal[] result=b1.divideAndRemainder(b2);
    	return result[0].add(result[1]).doubleValue();
    }
    /**
     * 求商，求余数，然后加在一起
     * @param v1
     * @param v2
     * @return
     */
    public static float adddivandremainder(float v1,double v2)
    {
    	// The price is a float read through Float.toString while the divisor is a double read
    	// through Double.toString, which lets CommonUtils.getChartDisplayPrice pass a double
    	// denominator with a float price.
    	BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
    	BigDecimal[] result=b1.divideAndRemainder(b2);
    	return result[0].add(result[1]).floatValue();
    }

    /**
     * Scale used by the two-argument div overloads.
     */
    private static final int DEF_DIV_SCALE = 10;

    /**格式化数值，去掉小数点后多余的0（最多保留9位小数）
     * @param o
     * @return
     */
    public static String formatDotZero(Object o){
        // At most nine fraction digits are kept and trailing fraction zeros are dropped, so 1.500
        // prints as "1.5" and 2.0 as "2"; there is no grouping separator and the default locale
        // supplies the decimal separator. o must be a Number, or format throws
        // IllegalArgumentException.
        DecimalFormat decimalFormat = new DecimalFormat("#########.#########");
        String result = decimalFormat.format(o);
        return result;
    }

    /**
     * 保留小数点后面指定位数。四舍五入的方式处理。
     * @param o       要处理的的值
     * @param scale     小数点后要保留的位数。
     * @return
     */
    public static String formatDouNum(Object o, Integer scale){
        // Empty follows CommonUtils.isEmpty, so "" and "--" come back unchanged; a null o throws
        // NullPointerException at toString.
        if (CommonUtils.isEmpty(o.toString())){ //this string is empty
            return o.toString();
        }
        // Built outside the try block, so text that is not a decimal number throws
        // NumberFormatException to the caller.
        BigDecimal bigDicimal=new BigDecimal(o.toString());///

        try {
            String str = o.toString();
            double dou= Double.parseDouble(str);

            // Only the exact text "0" skips the tiny-value branch; "0.0" or "0.00" still enter it
            // and come back from formatDotZero as "0".
            boolean isOne0=(str.equals("0"))? true:false;//针对0 也能够合理展示的处理。如果为0的时候， -0.000001 < dou < 0.000001 也成立。
            // Values strictly between -0.000001 and 0.000001 ignore the scale: "0.0000005" with
            // scale 2 gives "0.0000005" instead of "0.00".
            if (!isOne0&&dou > -0.000001 && dou < 0.000001){ //极小的非0值，不按位数截取，直接格式化展示。
                return ArithDecimal.formatDotZero(dou);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // setScale pads or rounds half up, and toString keeps the trailing zeros: "1.5" with scale
        // 3 gives "1.500", "2.345" with scale 2 gives "2.35". A null scale throws
        // NullPointerException on unboxing.
        return bigDicimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**向下取值的方式处理
     * @param v
     * @param scale
     * @return
     */
    public static double round_down(double v, int scale) {
    	if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
    	
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // ROUND_DOWN truncates toward zero: round_down(1.239, 2) gives 1.23 and round_down(-1.239,
        // 2) gives -1.23.
        return b.divide(one, scale,BigDecimal.ROUND_DOWN).doubleValue();
    }
 
    
    public static String getCount(double count) {
        // NaN and infinities become text directly because BigDecimal.valueOf cannot hold them;
        // toPlainString avoids exponent form, so 1.5E7 becomes "15000000".
        String volume = (Double.isNaN(count) || Double.isInfinite(count))
                ? String.valueOf(count) : BigDecimal.valueOf(count).toPlainString();

        // Everything from the decimal point is cut off without rounding, so 12.99 gives "12" and
        // -0.5 gives "-0".
        if (volume.contains(".")) {
            volume = volume.substring(0, volume.indexOf("."));
        }

        return volume;
    }
    
    /**
     * Text for values below 100000 is returned unchanged; larger values are scaled down, truncated
     * to two decimals, stripped of trailing zeros and given a unit string from resources, and the
     * scaling chosen depends on whether AppLanguageUtils reports Chinese.
     */
    public static String changeUnit(String strnum, Context mContext) {
        // Null, "" and "--" all display as "--".
        if (CommonUtils.isEmpty(strnum)) {
            return "--";
        }

        double dounum = DataCastUtil.stringToDouble(strnum);
        // >=10万,则带单位展示, 小数保留2位并向下取值
    	/* 1.判断系统语言
    	 * 2.根据系统语言展示单位。
    	 * 3.”万“ 取单位：10000
    	 * 4.”百万“ 取值：1000000
    	 * 5.”亿“ 取值：100000000
          * */
        if (dounum >=100000 && dounum <1000000){//10万-99万9千
        	dounum =ArithDecimal.round_down(dounum/10000, 2);
        	// 123456 first becomes 12.34; Chinese shows "12.34" with text_wan, and other languages
        	// multiply by 10 again and show "123.4" with text_wan.
        	if (!AppLanguageUtils.judgeCurrentSystemLanguageIsCN(mContext)){
                strnum = ArithDecimal.subZeroAndDot(String.valueOf(ArithDecimal.round_down(ArithDecimal.mul(dounum, 10),2))) + mContext.getString(R.string.text_wan);
        	}else {
                strnum = ArithDecimal.subZeroAndDot(String.valueOf(dounum)) + mContext.getString(R.string.text_wan);
            }
        }else if (dounum >=1000000&& dounum<10000000){//100万-999万
        	dounum = ArithDecimal.round_down(dounum/10000, 2);//100万=》100万
			// 2345678 first becomes 234.56; other languages divide by 100 and truncate again to
			// "2.34" with text_baiwan, and Chinese keeps "234.56" with text_wan.
			if (!AppLanguageUtils.judgeCurrentSystemLanguageIsCN(mContext)){ //除中文外，一律按照百万展示即可。
                strnum = ArithDecimal.subZeroAndDot(String.valueOf(ArithDecimal.round_down(dounum/100, 2))) + mContext.getString(R.string.text_baiwan);
			}else {
                strnum = ArithDecimal.subZeroAndDot(String.valueOf(dounum)) + mContext.getString(R.string.text_wan);
            }
        }else if (dounum>=10000000 && dounum<100000000){//1000万-9999万
        	dounum = ArithDecimal.round_down(dounum/10000, 2);//以万为单位
        	// Same two results as the band below with the language test written the other way
        	// round: 23456789 gives "2345.67" with text_wan in Chinese and "23.45" with
        	// text_baiwan otherwise.
        	if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(mContext)){ //系統語言爲中文，千万也以万來展示。
				strnum = ArithDecimal.subZeroAndDot(String.valueOf(dounum)) + mContext.getString(R.string.text_wan);
			}else {
				strnum = ArithDecimal.subZeroAndDot(String.valueOf(ArithDecimal.round_down(dounum / 100, 2))) + mContext.getString(R.string.text_baiwan);
			}

        }else if (dounum>=100000000){//1亿～
            // 1234567890 becomes 12.34; Chinese shows "12.34" with text_yi, and other languages
            // multiply by 100 to 1234.0, which subZeroAndDot trims to "1234" before text_yi.
            dounum = ArithDecimal.round_down(dounum/100000000, 2);//亿
        	if (!AppLanguageUtils.judgeCurrentSystemLanguageIsCN(mContext)){
                strnum = ArithDecimal.subZeroAndDot(String.valueOf(ArithDecimal.round_down(ArithDecimal.mul(dounum, 100),2))) + mContext.getString(R.string.text_yi);
			}else {
                strnum = ArithDecimal.subZeroAndDot(String.valueOf(dounum)) + mContext.getString(R.string.text_yi);
            }

        }

        return strnum;
    }
    
    public static String subZeroAndDot(String s){  
        // Only text with a dot after its first character is trimmed; the lazy "0+?$" still removes
        // every trailing zero because the match must reach the end. "12.500" gives "12.5", "3.0"
        // gives "3", and "100" is left alone.
        if(s.indexOf(".") > 0){  
            s = s.replaceAll("0+?$", "");//去掉多余的0  
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉  
        }  
        return s;  
    }
    
    
    /**
     * 格式化数值，保留两位小数
     * @param number
     * @return 
     */
    public static String retainTwo(double number) {
        // Two decimals with at least one integer digit and no grouping, under DecimalFormat's
        // default HALF_EVEN rounding: 3.456 gives "3.46" and 0.125 gives "0.12".
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        String num = decimalFormat.format(number);
        return num;
    }
    
    public static int getStockDotnum(String num, String code){
    	// Codes ending ".HK" use 3 decimals below 0.5 and 2 from 0.5; codes ending ".US" use 4
    	// below 1 and 2 from 1. Other codes, negative prices, and null or unparsable input keep
    	// the default 2.
    	int dotnum = 2;
    	try {
    		double stockprice = Double.parseDouble(num);
			if (code.endsWith(".HK")){//港股小数点位数，0到0.5港币，3位小数，0.5港币以上，2位小数。
				if (stockprice >= 0 && stockprice < 0.5){
					dotnum = 3;
				}else if (stockprice >= 0.5){
					dotnum = 2;
				}
			}else if (code.endsWith(".US")){
//				美股一般为2位小数，每股价格低于$1时为4位小数。
				if (stockprice >= 0 && stockprice <1){
					dotnum = 4;
				}else if (stockprice >= 1){
					dotnum = 2;
				}
			}
		}catch (Exception e){
            e.printStackTrace();
        }
    	
    	return dotnum;
    }

    /**
     * 浮点数经字符串转换为double数据
     * @param price
     * @return
     */
    public static double float2double(float price,double nNumerator,double nDenominator){
        // With denominator 1 or numerator 0 the float is widened directly; otherwise it goes
        // through Float.toString, so 0.1f becomes 0.1 instead of 0.10000000149011612.
        if (nDenominator == 1 || nNumerator == 0)
            return price;

        //经Float.toString转换，避免float直接转double带来的精度误差
        BigDecimal bigDicimal=new BigDecimal(Float.toString(price));
        return bigDicimal.doubleValue();
    }
    /**
     * 小数点转成带约分的整数
     * 规则a.b,b归到新分子，b为真分数
     * @param nDenominator 数值
     * @param dValueFDer 分母
     * @return 分子
     */
    public static double parseToDecimal(double nDenominator, double dValueFDer) {
        double dPartInt;//整数部分
        double dPartFra;//小数部分
        double dValueIDer;

        // Returns integer part × dValueFDer + fraction: 3.25 with 32 gives 3 × 32 + 0.25 = 96.25.
        if(dValueFDer == 1) {
            return nDenominator;
        }else{
            // The int cast truncates toward zero, so -3.25 splits into -3 and -0.25.
            dPartInt = (int) nDenominator;
            dPartFra = ArithDecimal.sub(nDenominator,dPartInt);
            dValueIDer = ArithDecimal.add(dPartFra,ArithDecimal.mul(dPartInt,dValueFDer));
        }

        return dValueIDer;
    }
    /**
     * 带约分的整数转成小数点
     * 新分子拆分，正常分子为整数，余下为真分数转为小数化作分子小数点部分；分母为原分母。二者之间加小数点
     * @param nDenominator 数值
     * @param dValueFDer 分母
     * @return 分子
     */
    public static double parseToOriginal(double nDenominator, double dValueFDer) {
        double dPartInt;//整数部分
        double dPartFra;//小数部分
        double dValueIDer;

        if(dValueFDer == 1) {
            return nDenominator;
        }else{
            // Reverses parseToDecimal: 96.25 with 32 gives a quotient of 3.0078125, truncated to
            // 3, a fraction of 96.25 − 96 = 0.25, and a result of 3.25. A zero dValueFDer makes
            // div return 0, so the value comes back unchanged.
            dPartInt = (int) ArithDecimal.div(nDenominator , dValueFDer);

            dPartFra = ArithDecimal.sub(nDenominator,ArithDecimal.mul(dPartInt,dValueFDer));

            dValueIDer = ArithDecimal.add(dPartInt,dPartFra);
        }

        return dValueIDer;
    }
    /**
     * 获取手续费的展示格式
     *  手续费价格小于1个，保留4位小数
	    等于或大于1个，不大于10万个，保留1位小数
	    大于10万个，只保留整数部分。
     * @param mFSCommsion 手续费
     * @return
     */
    public static String getCommsionDotnumPattern(String mFSCommsion) {
        // Returns a DecimalFormat pattern, not a formatted number: "0.0000" below 1, "0" above
        // 100000, and "0.0" from 1 to 100000 inclusive.
        double commmisiondou= DataCastUtil.stringToDouble(mFSCommsion);
        String commisonstr="0.0000";
        if (commmisiondou<1){///1个点一下都是4位小数的展示格式
        	commisonstr="0.0000";
        }else if (commmisiondou>100000)  ///10w个点以上，小数点也是都没有的，不需要处理了。
        {
        	commisonstr="0";
        }else{
        	commisonstr="0.0";
        }
		return commisonstr;
	}
    

    /**
     * 获取展示的价格　需 判断是否有效值　"--"　处理，　保留
     * @param currp
     * @param currDotNum　保留的小数位数
     *                   -1 表示 小数点不为固定值, 直接返回原值
     * @return
     */
    public static String getShowString(String currp, int currDotNum){
        String info;
        // Null, "", "--" and any text that isCurrPriceEmpty converts to 0 all display as "--", so
        // a price of 0 is shown as "--" too.
        if (CommonUtils.isCurrPriceEmpty(currp)){//this string is empty
            info="--";
        }else if (currDotNum < 0){
            info=currp;
        }else {
            info= formatDouNum(currp,currDotNum);
        }
        return info;
    }

    /**
     * 获取展示的价格　需 判断是否有效值　"--"　处理，　保留
     * @param currp        现价
     * @return
     */
    public static String getShowString(String currp){
        // Passes -1 so the price is only checked for emptiness and never reformatted.
        return getShowString(currp, -1);
    }

    /**
     * 计算小数点位数。针对double 转换为String之后，有拼接亏损的处理。
     * @param dou
     * @return
     */
    public static int getDotNum(double dou){
        // Locale.US fixes '.' as the separator that the contains check looks for, even where the
        // default locale uses a comma. The pattern caps the count at nine decimals: 0.1 + 0.2
        // formats as "0.3" and counts 1, and 1.0 counts 0.
        String str = new DecimalFormat("#########.#########", DecimalFormatSymbols.getInstance(Locale.US)).format(dou);
        LogUtils.i("ArithDecimal....getDotNum...", "dou:"+dou+"  str:"+str);

        int dotnum=0;
        if (str.contains(".")){
            str=str.substring(str.indexOf(".")+1);
            dotnum=str.length();
        }
        LogUtils.i("ArithDecimal....getDotNum...", "str:"+str+"   dotnum:"+dotnum);
        return  dotnum;
    }

}
