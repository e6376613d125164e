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
        return UserId + "@" + UserPwd + "@" + type + "@" + mobile + "@" + verifyCode + "@" + QA
                + "@" + answer + "@" + saveMac;
    }

    @Override
    public String MyPropToString() {
        return "UserId@UserPwd@type@mobile@verifyCode@QA@answer@saveMac";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@", -1);
        UserId = splitStrs[0];//client number
        UserPwd = splitStrs[1];//password
        type = splitStrs[2];//verification: 1 question, 2 SMS
        mobile = splitStrs[3];//mobile number
        verifyCode = splitStrs[4];//SMS code
        QA = splitStrs[5];//security question
        answer = splitStrs[6];//answer
        if (splitStrs.length > 7) {
            saveMac = splitStrs[7];//1 remember this device
        }
    }
}
