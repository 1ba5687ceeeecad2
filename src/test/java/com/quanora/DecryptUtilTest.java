/*
 * Checks DecryptUtil's encrypt and decrypt round trip, its main method's printout and its
 * signature, each against fixed expected values.
 */
package com.quanora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanora.tools.decrypt.DecryptUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class DecryptUtilTest {

    @Test
    public void encryptThenDecryptGivesTheTextBackAndMainPrintsTheRoundTrip() throws Exception {
        String text = "角色 role-42";
        String encrypted = DecryptUtil.encrypt(text);
        // encrypt must yield only lowercase hex, and decrypt must restore the exact text,
        // including its non-ASCII characters.
        assertTrue(encrypted.matches("[0-9a-f]+"));
        assertEquals(text, DecryptUtil.decrypt(encrypted));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // main prints to System.out, so its output is captured as UTF-8, and finally puts the
        // original stream back even if main throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            DecryptUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString("UTF-8").contains("解密结果:a95913c12f974a42ed581191f4660351"));
    }

    @Test
    public void signatureIsTheMd5OfTheAnalyticsFieldsWithDashesForTheMissingOnes() throws Exception {
        JSONObject json = new JSONObject("{\"appkey\":\"ak\",\"appver\":\"1.0\",\"os\":\"Android\",\"timestamp\":1700000000}");
        // Only appkey, appver, os and timestamp are given; the user id is passed as a separate
        // argument.
        assertEquals("abc3ba6830dc71c3b9d74f2d008d213f", DecryptUtil.signature(json, "42"));
    }
}
