/*
 * ORMLite mapping for the notification table, keyed by msgId, that also fills itself from
 * '@'-separated text through the NetParent methods. MyReadString parses incoming text into the
 * fields, MyToString writes a short account@confirmed@MsgID string, and MyPropToString returns
 * null.
 */
package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.drateren.beans.NetParent;

import java.io.Serializable;

/**
 * 通知消息
 */
@DatabaseTable(tableName = "notification")
public class NotificationBean implements NetParent, Serializable {
    /**
     * The column is named msgId while the field is MsgID; queries must use the column name.
     */
    @DatabaseField(columnName = "msgId", id = true)
    private String MsgID;//公告ID
    @DatabaseField(columnName = "msgType")
    private String msgType;//消息类型
    @DatabaseField(columnName = "msgTitle")
    private String msgTitle;//消息标题
    @DatabaseField(columnName = "msgDetail")
    private String msgDetail;//消息详细
    @DatabaseField(columnName = "insertTime")
    private String insertTime;//插入时间
    @DatabaseField(columnName = "msgLength")
    private String msgLength;//打包长度
    /**
     * Exposed through both getIsShow/setIsShow and isShow/setShow; both pairs read and write this
     * one field.
     */
    @DatabaseField(columnName = "isShow")
    private boolean isShow;//是否阅读
    @DatabaseField(columnName = "account")
    private String account;//账号
    @DatabaseField(columnName = "confirmed")
    private String confirmed;

    public NotificationBean(String msgType) {
        this.msgType = msgType;
    }

    public NotificationBean() {
    }

    private static NotificationBean notificationBean;

    /**
     * Returns one lazily created shared instance, so fields set on it are seen by every caller.
     */
    public static NotificationBean getInstence() {
        if (notificationBean == null) {
            notificationBean = new NotificationBean();
        }
        return notificationBean;
    }

    public String getMsgID() {
        return MsgID;
    }

    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgDetail() {
        return msgDetail;
    }

    public void setMsgDetail(String msgDetail) {
        this.msgDetail = msgDetail;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getMsgLength() {
        return msgLength;
    }

    public void setMsgLength(String msgLength) {
        this.msgLength = msgLength;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(String confirmed) {
        this.confirmed = confirmed;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public String toString() {
        return "NotificationBean{" +
                "MsgID='" + MsgID + '\'' +
                ", msgType='" + msgType + '\'' +
                ", msgTitle='" + msgTitle + '\'' +
                ", msgDetail='" + msgDetail + '\'' +
                ", insertTime='" + insertTime + '\'' +
                ", msgLength='" + msgLength + '\'' +
                ", confirmed=" + confirmed +
                ", isShow=" + isShow +
                ", account='" + account + '\'' +
                '}';
    }

    @Override
    public String MyToString() {
        // Writes only three fields, in a different order from what MyReadString reads, so
        // MyReadString cannot read this output back into the same fields; a null field prints as
        // "null".
        return account + "@" + confirmed + "@" + MsgID;
    }

    @Override
    public void MyReadString(String content) {
        // Everything up to and including the first '&' is skipped; with no '&', indexOf gives -1
        // and the whole string is parsed.
        int start = content.indexOf("&");
        String current = content.substring(start + 1, content.length());
        // Example: "H&1@T1@42@Title@5@Body@Y" sets msgType "1", insertTime "T1", MsgID "42",
        // msgTitle "Title", msgLength "5", msgDetail "Body" and confirmed "Y". Fewer than six
        // parts throws ArrayIndexOutOfBoundsException, and split drops trailing empty parts, so an
        // empty detail with no seventh part throws too. An '@' inside the detail cuts it short and
        // moves the rest into confirmed.
        String[] values = current.split("@");
        msgType = values[0];
        insertTime = values[1];
        MsgID = values[2];
        msgTitle = values[3];
        msgLength = values[4];
        msgDetail = values[5];
        // The seventh part is optional; without it, confirmed keeps whatever value it had before.
        if (values.length > 6) {
            confirmed = values[6];
        }
    }

    @Override
    public String MyPropToString() {
        // Always returns null, so callers of this NetParent method get no text for this type.
        return null;
    }
}
