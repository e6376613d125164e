/*
 * Reads and writes notification rows through an ORMLite DAO obtained from DatabaseHelper in the
 * constructor, so every other method depends on that setup having succeeded. Queries pick rows by
 * message type, and for some types also by the login state in Global (Global.isLogin or
 * Global.notificationAccount), comparing against the type constants in NewsFragment. Read methods
 * catch failures and return null (lists) or 0 (the count), so callers must handle both.
 * releaseHelper should be called once the DAO is no longer needed.
 */
package com.drateren.newmtrader.db.beandao;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.DatabaseHelper;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.fragment.news.NewsFragment;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.sortutils.SortByMsgId;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class NotificationDao {

    private Context context;
    private DatabaseHelper helper;
    private Dao<NotificationBean, Integer> notificationIntegerDao;
    QueryBuilder builder;

    /**
     * If getHelper or getDao throws, the exception is only printed and the DAO field stays null,
     * so later calls fail with a NullPointerException.
     */
    public NotificationDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            notificationIntegerDao = helper.getDao(NotificationBean.class);
            builder = notificationIntegerDao.queryBuilder();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases through OpenHelperManager, then clears the field so a second call does nothing.
     */
    public void releaseHelper() {
        if (helper != null) {
            OpenHelperManager.releaseHelper();
            helper = null;
        }
    }

    /**
     * 添加一条数据
     * @param bean
     */
    public void add(NotificationBean bean) {

        try {
            // createOrUpdate inserts the bean, or overwrites the stored row that has the same id,
            // so adding the same message twice does not create a duplicate.
            notificationIntegerDao.createOrUpdate(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新一条数据
     * @param bean
     */
    public void update(NotificationBean bean) {
        try {
            notificationIntegerDao.update(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty list, when the query fails or when personal messages are asked
     * for with no account set.
     */
    public List<NotificationBean> getAllList(String msgType) {
        List<NotificationBean> userBeanList = null;
        try {
            if (!TextUtils.isEmpty(msgType)) {//不为空，传入什么分类，就获取到什么分类
                if (msgType.equals(NewsFragment.SYSTEM)) {//传入系统消息
                    // The login test here is Global.isLogin, while getDataCount uses a non-empty
                    // Global.notificationAccount for the same kind of branch.
                    if (Global.isLogin) {//登录情况下
                        userBeanList = notificationIntegerDao.queryBuilder().orderBy("msgId", false).where()
                                .eq("msgType", NewsFragment.KNOW).or()
                                .eq("msgType", NewsFragment.FILLED_MAIL).or()
                                .eq("msgType", msgType)//传入具体的分类
                                .query();

                        //排序
                        if (userBeanList != null && userBeanList.size() > 0) {
                            // The rows are already ordered by msgId descending in SQL; they are
                            // sorted again with SortByMsgId.
                            Collections.sort(userBeanList,new SortByMsgId());
                        }

                        //测试打印
                        for (int i = 0; i < userBeanList.size(); i++) {
                            LogUtils.i("userBeanList........", "title:" +userBeanList.get(i).getMsgTitle()+"   msgid:"+userBeanList.get(i).getMsgID());
                        }
                    } else {//非登录情况下
                        userBeanList = notificationIntegerDao.queryBuilder().orderBy("msgId", false).where().eq("msgType", msgType).query();
                    }
                } else if (msgType.equals(NewsFragment.PERSONAGE)) {//传入个人消息
                    // With no account, userBeanList stays null and the method returns null.
                    if (!TextUtils.isEmpty(Global.notificationAccount)) {//账号是否为空
                        userBeanList = notificationIntegerDao.queryBuilder().orderBy("msgId", false).where().eq("msgType", msgType)
                                .and().eq("account", Global.notificationAccount).query();
                    }
                } else {//传入其他消息
                    userBeanList = notificationIntegerDao.queryBuilder().orderBy("msgId", false).where().eq("msgType", msgType).query();
                }
            } else {//参数为空（全查）
                // A null or empty msgType returns every row, newest msgId first.
                userBeanList = notificationIntegerDao.queryBuilder().orderBy("msgId", false).query();
            }

            if (userBeanList != null) {
                return userBeanList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * insertTime is compared against the string argument in SQL, so the argument must use the same
     * stored format for "earlier than" to work. Returns null if the query fails.
     */
    public List<NotificationBean> getAllListTime(String time) {
        List<NotificationBean> NotificationBeans = null;
        try {
            NotificationBeans = notificationIntegerDao.queryBuilder().where().lt("insertTime", time).query();
            return NotificationBeans;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return NotificationBeans;
    }

    /**
     * 获取某某条数据
     * @param msgId 消息id
     * @return
     */
    public List<NotificationBean> getSelectList(String msgId) {

        // Matching on msgId can return more than one row; the result is null only if the query
        // fails.
        List<NotificationBean> userBeanList = null;
        try {
            userBeanList = notificationIntegerDao.queryBuilder().where().eq("msgId", msgId).query();
            return userBeanList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userBeanList;
    }

    /**
     * 获取消息条数
     * @param msgType
     * @return
     */
    public int getDataCount(String msgType) {
        List<NotificationBean> userBeanList = null;
        try {
            if (!TextUtils.isEmpty(msgType)) {//传入了分类
                if (msgType.equals(NewsFragment.PERSONAGE)) {//传入个人消息
                    if (!TextUtils.isEmpty(Global.notificationAccount)) {
                        userBeanList = notificationIntegerDao.queryBuilder().where().eq("msgType", msgType).and().eq("isShow", false)
                                .and().eq("account", Global.notificationAccount).query();
                    }

                    //系统消息
                } else if (msgType.equals(NewsFragment.SYSTEM)) {//传入系统消息
                    if (!TextUtils.isEmpty(Global.notificationAccount)) {//如果已登录
                        // When an account is set, the system count also covers the KNOW and
                        // FILLED_MAIL types.
                        userBeanList = notificationIntegerDao.queryBuilder().where()
                                .eq("msgType", NewsFragment.KNOW).or()
                                .eq("msgType", NewsFragment.FILLED_MAIL).or()//成交邮件
                                .eq("msgType", msgType).and()//传入什么数据就查什么数据
                                .eq("isShow", false).query();
                    } else {//未登录
                        userBeanList = notificationIntegerDao.queryBuilder().where()
                                .eq("msgType", msgType).and()
                                .eq("isShow", false).query();
                    }
                } else {//其他
                    userBeanList = notificationIntegerDao.queryBuilder().where().eq("msgType", msgType).and().eq("isShow", false).query();
                }
            } else {
                // For an empty msgType with an account, the conditions cover the SYSTEM,
                // FORTHWITH, KNOW and FILLED_MAIL types, rows for that account, and the unread
                // flag.
                if (!TextUtils.isEmpty(Global.notificationAccount)) { //如果已经登录
                    userBeanList = notificationIntegerDao.queryBuilder().where()
                            .eq("msgType", NewsFragment.SYSTEM).or()
                            .eq("msgType", NewsFragment.FORTHWITH).or()
                            .eq("msgType", NewsFragment.KNOW).or()
                            .eq("msgType", NewsFragment.FILLED_MAIL).or()
                            .eq("account", Global.notificationAccount).and()
                            .eq("isShow", false).query();
                } else {//如果没有账号，只查询系统消息
                    userBeanList = notificationIntegerDao.queryBuilder().where().eq("msgType", NewsFragment.SYSTEM).or().eq("msgType", NewsFragment.FORTHWITH).
                            and().eq("isShow", false).query();

                }

            }

            if (userBeanList != null) {
                return userBeanList.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;
    }

    public void delete(List<NotificationBean> notificationBean) {

        try {
            // Deletes every row in the given list in one DAO call.
            notificationIntegerDao.delete(notificationBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
