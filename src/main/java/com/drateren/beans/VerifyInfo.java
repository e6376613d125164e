package com.drateren.beans;

/**
 * Payload of CommandCode.ReqVerifyCode, SafeVerify and SetVerifyQA requests (the last two are sent
 * UTF-8; QA and answer are free text without "@", "^" or "&").
 * Wire record: UserId@UserPwd@type@mobile@verifyCode@QA@answer@saveMac.
 */
public class VerifyInfo implements NetParent {

    public String UserId = "";
    public String UserPwd = "";
    public String type = "";
    public String mobile = "";
    public String verifyCode = "";
    public String QA = "";
    public String answer = "";
    public String saveMac = "";

    @Override
    public String MyToString() {
        return WireText.join(UserId, UserPwd, type, mobile, verifyCode, QA,
                answer, saveMac);
    }

    @Override
    public String MyPropToString() {
        return "UserId@UserPwd@type@mobile@verifyCode@QA@answer@saveMac";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        UserId = WireText.at(f, 0);
        UserPwd = WireText.at(f, 1);
        type = WireText.at(f, 2);
        mobile = WireText.at(f, 3);
        verifyCode = WireText.at(f, 4);
        QA = WireText.at(f, 5);
        answer = WireText.at(f, 6);
        saveMac = WireText.at(f, 7);
    }
}
