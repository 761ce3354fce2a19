/*
 * Checks that AlipayResult splits a raw pay answer into its three fields and keeps the braces and
 * semicolon nested inside the result value.
 */
package com.briberio.payment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AlipayResultTest {
    @Test
    public void parsesAllThreeFieldsKeepingBracesAndSemicolonsInValues() {
        AlipayResult result = new AlipayResult("resultStatus={9000};memo={done};result={a=\"1\"&sign={x;y}}");
        assertEquals("9000", result.getResultStatus());
        assertEquals("done", result.getMemo());
        assertEquals("a=\"1\"&sign={x;y}", result.getResult());
    }
}
