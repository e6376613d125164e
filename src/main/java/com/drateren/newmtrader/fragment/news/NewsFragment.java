package com.drateren.newmtrader.fragment.news;

/**
 * The news server's message-type codes: the first field (msgType) of a notification, stored as
 * NotificationBean.msgType. Tab4Fragment lists the messages by these types.
 */
public class NewsFragment {

    /**
     * 系统消息
     */
    public static final String SYSTEM = "0";
    /**
     * 个人消息，按当前通知账号保存
     */
    public static final String PERSONAGE = "P";
    /**
     * 即时消息
     */
    public static final String FORTHWITH = "1";
    /**
     * 需要确认的消息，弹窗提示
     */
    public static final String KNOW = "4";
    /**
     * 成交邮件
     */
    public static final String FILLED_MAIL = "5";

    private NewsFragment() {
    }
}
