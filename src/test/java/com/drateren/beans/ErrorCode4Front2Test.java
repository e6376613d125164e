/*
 * Robolectric tests that check the string ids pinned in com.drateren.beans.R against the resources
 * the app really builds. One test resolves a single pinned id by its entry name and reads its
 * message through ErrorCode4Front2. The other compares every pinned field with the app's generated
 * R.string field of the same name.
 */
package com.drateren.beans;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

/**
 * ErrorCode4Front2 reads the app's strings through the fixed ids in com.drateren.beans.R, so these
 * tests prove that the ids pinned by res/values/public.xml resolve in a real Context.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorCode4Front2Test {

    @Test
    public void accountPastValidityCodeGivesItsMessage() {
        Context context = RuntimeEnvironment.getApplication();
        // Checking the entry name proves the pinned id points at that very resource, not merely at
        // some string.
        assertEquals("errorcode_20039",
                context.getResources().getResourceEntryName(R.string.errorcode_20039));
        assertEquals("The account is past its validity period. To renew, please contact your sales representative.",
                ErrorCode4Front2.getErrorMsgByCode4Front2(context, ErrorCode4Front2.ERR_ORDER_0039));
    }

    @Test
    public void appStringIdsEqualTheFixedIds() throws Exception {
        for (Field fixed : R.string.class.getFields()) {
            // getField throws NoSuchFieldException when the app lacks a string the pinned class
            // declares, which fails the test; the field name is the assertion message, so a
            // mismatch names the string.
            Field generated = com.drateren.newmtrader.R.string.class.getField(fixed.getName());
            assertEquals(fixed.getName(), fixed.getInt(null), generated.getInt(null));
        }
    }
}
