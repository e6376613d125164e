package com.drateren.beans;

/**
 * Payload (NetInfo.infoT) of SNDMSG01 messages on the chart connection, both ways.
 * Wire record: msgType@insertTime@msgID@msgTitle@msgLength@msgDetail, the layout of the news
 * server's SNDMSG01 records (NotificationBean). msgLength is written as the length of msgDetail
 * and not read back; msgDetail is the rest of the text after the fifth "@".
 * Requests: msgType "M", msgTitle Constants.MESSAGEREQ, msgID a request id that the reply echoes,
 * insertTime "XX" (reference tables) or MarketConst.SEND_MESSAGE_TT + "start,end",
 * msgDetail "EXCHANGE,CONTRACT,TYPE[,count]". Replies carry the data in msgDetail.
 */
public class MessageInfo implements NetParent {

    public String msgType = "";
    public String insertTime = "";
    public String msgID = "";
    public String msgTitle = "";
    public String msgDetail = "";

    @Override
    public String MyToString() {
        return msgType + "@" + insertTime + "@" + msgID + "@" + msgTitle + "@" + msgDetail.length()
                + "@" + msgDetail;
    }

    @Override
    public String MyPropToString() {
        return "msgType@insertTime@msgID@msgTitle@msgLength@msgDetail";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@", 6);
        msgType = splitStrs[0];//message type
        insertTime = splitStrs[1];//time or time range
        msgID = splitStrs[2];//request id
        msgTitle = splitStrs[3];//title
        msgDetail = splitStrs[5];//content
    }
}
