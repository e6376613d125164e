/*
 * Sends a NetInfo through MyToString and reads it back with MyReadString, checking that every set
 * field returns unchanged and that unset fields read back as empty strings.
 */
package com.drateren.beans;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NetInfoTest {

    @Test
    public void infoTWithSeparatorsSurvivesRoundTrip() {
        NetInfo sent = new NetInfo();
        sent.code = "ORDERLST";
        sent.errorCode = "00000";
        sent.systemCode = "50";
        sent.accountNo = "A1001";
        sent.clientNo = "0";
        sent.todayCanUse = "L";
        // infoT contains @, & and ^, so the round trip must keep them inside this field rather
        // than split on them.
        sent.infoT = "SP a&b@1@@^2@x&y@^";

        NetInfo read = new NetInfo();
        read.MyReadString(sent.MyToString());

        assertEquals("ORDERLST", read.code);
        assertEquals("00000", read.errorCode);
        assertEquals("", read.errorMsg);
        assertEquals("50", read.systemCode);
        assertEquals("", read.localSystemCode);
        assertEquals("A1001", read.accountNo);
        assertEquals("", read.exchangeCode);
        assertEquals("0", read.clientNo);
        assertEquals("L", read.todayCanUse);
        assertEquals("SP a&b@1@@^2@x&y@^", read.infoT);
    }
}
