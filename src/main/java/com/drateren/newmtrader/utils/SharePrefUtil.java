/*
 * Wraps a single private SharedPreferences file named by FILE_NAME, which every method reads or
 * writes. Each method falls back to the BaseApp instance when it is given a null context. Writes
 * (put, remove, clear) build an editor and pass it to the nested SharedPreferencesCompat. That
 * helper calls apply(), which writes asynchronously, when reflection finds it, and otherwise
 * commits synchronously. Typed reads choose the getter from the default value's runtime type, so a
 * value must be read back with a default of the type it was stored as.
 */
package com.drateren.newmtrader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drateren.newmtrader.appbase.BaseApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharePrefUtil {
    /**
     * The constants below are entry names inside FILE_NAME; changing a string value leaves data
     * already saved under the old name unreachable.
     */
    public static final String REMIND_ENTRUST_SOUND = "remind_entrust_sound";
    public static final String REMIND_ENTRUST_VIBRATE = "remind_entrust_vibrate";
    public static final String REMIND_CANCEL_SOUND = "remind_cancel_sound";
    public static final String REMIND_CANCEL_VIBRATE = "remind_cancel_vibrate";
    public static final String REMIND_DEAL_SOUND = "remind_deal_sound";
    public static final String REMIND_DEAL_VIBRATE = "remind_deal_vibrate";
    public static final String REMIND_YUJING_SOUND = "remind_yujing_sound";
    public static final String REMIND_YUJING_VIBRATE = "remind_yujing_vibrate";
    public static final String PRE_VERSION_CODE = "pre_version_code";
    public static final String BACKHAND_SELECTED = "backhand_selected";
    /**
     * Every method opens this file, so renaming it starts the app from an empty preference set.
     */
    public static final String FILE_NAME = "newmtrader_sharedata";
    public static final String STOCKLOGIN_IP_INDEX = "stockIpIndex";
    public static final String FUTURESLOGIN_IP_INDEX = "ipIndex";
    public static final String CFUTURESLOGIN_IP_INDEX = "CFipIndex";
    public static final String YINGSUN_LOCAL_NO = "yingsunLocalNo";
    public static final String CONDITION_ORDER_LOCAL_NO = "conditionOrderLocalNo";
    public static final String POINTORDER_BUYNUM = "pointorder_buynum";
    public static final String POINTORDER_SALENUM = "pointorder_salenum";
    public static final String POINTORDER_PRICE_SUB = "pointorder_price_sub";
    public static final String SYSTEMSET_KLINETYPE = "systemset_klinetype";
    public static final String SYSTEMSET_SCREENBRIGHT = "systemset_screenbright";
    public static final String SYSTEMSET_NOTIFICATION = "systemset_notification";
    public static final String SYSTEMSET_ORDERCONFIRM = "systemset_orderconfirm";
    public static final String JGT_CONTRACT_SERVER_URL_KEY = "jgt_contract_server_url_key";
    public static final String FUTURES_DEAL_ISSHOW_MINGXI = "isshow_mingxi";
    public static final String FUTURES_DEAL_ISSHOW_MINGXI_STOCK = "isshow_mingxi_stock";
    public static final String CFUTURE_LOGIN_IP = "cfuture_login_ip";
    public static final String AUTHCODE_COUNTDOWN_BEGINTIME = "authCode_countDown_beginTime";
    public static final String APPLOGIN_ACCOUNT = "appLogin_account";
    public static final String APPLOGIN_PASSWORD = "appLogin_password";
    public static final String APPLOGIN_LOGINTIME = "appLogin_loginTime";
    public static final String IS_RECORD_MARKETINFO = "is_record_marketinfo";
    public static final String FLAG_SHOWBITCOIN = "flag_show_bitcoin";
    public static final String SFUTURE_INFO_COMMNAME = "sFutureInfo_commodityName";
    public static final String SFUTURE_INFO_EXNO = "sFutureInfo_exNo";
    public static final String INDEX_TIME_KLINE = "index_time_kline";

    public static final String WELCOME_IMAGE_URL_KEY = "launch_image_750*1334";
    public static final String NOTICE_OPENACCOUNT = "notice_optionaccount";
    public static final String FRAGMENT_SORT = "fragment_sort";
    public static final String TRANSACTION_SHOW = "transaction_show";

    public static final String IS_FIRST_TIME = "isFirstTimeEnterApp";
    public static final String OPTION_LOOK_UP = "option_look_up";

    public static final String SHOW_DIALOG_LOGIN = "show_dialog_login";


    /**
     * Stores a value, choosing the editor method by the value's type.
     */
    public static void put(Context ctx, String key, Object object) {
        // If the application instance is also null, put does nothing because of the check below.
        if (ctx == null) {
            ctx = BaseApp.getInstance();
        }
        // A null key or a null value is ignored; nothing is stored and nothing is removed. Use
        // remove to delete an entry.
        if (ctx != null && key != null && object != null) {
            SharedPreferences sp = ctx.getSharedPreferences(
                    FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Types not listed, such as Double or Short, fall to the last branch and are stored
            // through toString. For example, 1.5d is saved as the string "1.5" and must be read
            // back with a String default.
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                editor.putString(key, object.toString());
            }
            // Changes are only persisted once this runs; the editor is discarded afterwards.
            SharedPreferencesCompat.apply(editor);
        }
    }


    /**
     * Reads a value whose type is taken from the default; returns null for unsupported types.
     */
    public static Object get(Context ctx, String key, Object defaultObject) {
        // The default's type picks the getter. For example, get(ctx, k, 0) returns an Integer from
        // getInt, and getInt throws ClassCastException if k was stored as a String.
        if (ctx == null) {
            ctx = BaseApp.getInstance();
        }
        SharedPreferences sp = ctx.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A null default or an unsupported default type such as Double returns null without
            // reading the file.
            return null;
        }
    }


    /**
     * Returns the stored string, or null when the key is missing, the key is null or no context is
     * available. A non-string value under the key makes getString throw ClassCastException.
     */
    public static String get(Context ctx, String key) {
        if (ctx == null) {
            ctx = BaseApp.getInstance();
        }
        if (ctx != null && key != null) {
            SharedPreferences sp = ctx.getSharedPreferences(
                    FILE_NAME, Context.MODE_PRIVATE);

            return sp.getString(key, null);

        }
        return null;
    }

    /**
     * A missing key reads as false, so the boxed result is never null here.
     */
    public static Boolean getBoolean(Context ctx, String key) {
        if (ctx == null) {
            ctx = BaseApp.getInstance();
        }
        SharedPreferences sp = ctx.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);

        return sp.getBoolean(key, false);

    }

    /**
     * Removing an absent key is a no-op once applied.
     */
    public static void remove(Context ctx, String key) {
        if (ctx == null) {
            ctx = BaseApp.getInstance();
        }
        SharedPreferences sp = ctx.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Wipes every entry in FILE_NAME, not only the keys declared in this class.
     */
    public static void clear(Context ctx) {
        if (ctx == null) {
            ctx = BaseApp.getInstance();
        }
        SharedPreferences sp = ctx.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean contains(Context ctx, String key) {
        if (ctx == null) {
            ctx = BaseApp.getInstance();
        }
        SharedPreferences sp = ctx.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        // Checks presence only, whatever type the stored value has.
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context ctx) {
        if (ctx == null) {
            ctx = BaseApp.getInstance();
        }
        SharedPreferences sp = ctx.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        // SharedPreferences documents that the returned map must not be modified.
        return sp.getAll();
    }

    /**
     * Uses Editor.apply() when available, otherwise falls back to commit().
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once when the nested class is first used. It is null on platform levels where
         * Editor has no public apply().
         */
        private static final Method sApplyMethod = findApplyMethod();

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                // A missing method raises NoSuchMethodException, which is swallowed so the lookup
                // returns null and every write uses commit.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * Called after each batch of edits in the outer class; it always persists the editor one
         * way or the other.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // apply() updates the in-memory values at once and writes to disk in the
                    // background, so the caller is not blocked.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is unavailable or the reflective call throws. commit writes
            // synchronously on the calling thread, and its boolean result is ignored.
            editor.commit();
        }
    }
}
