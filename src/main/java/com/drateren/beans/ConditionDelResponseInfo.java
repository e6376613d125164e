/*
 * Carries the conditional order number returned after a delete, written and read as a single
 * field.
 */
package com.drateren.beans;

/**
 * TJDELREQ reply.
 * Wire record: conditionNo.
 */
public class ConditionDelResponseInfo implements NetParent {

    public String conditionNo = "";

    @Override
    public String MyToString() {
        return conditionNo;
    }

    @Override
    public String MyPropToString() {
        return "conditionNo";
    }

    @Override
    public void MyReadString(String s) {
        // Anything from the first '@' on is dropped.
        String[] splitStrs = s.split("@");
        conditionNo = splitStrs[0];//conditional order number
    }
}
