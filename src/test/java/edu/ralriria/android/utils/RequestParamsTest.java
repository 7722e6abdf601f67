/*
 * Covers the request-parameter helpers. MapCreator turns typed values into a string map, and
 * StringUtils hashes passwords with MD5 and checks mobile numbers.
 */
package edu.ralriria.android.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    @Test
    public void mapCreatorPutsNumbersAsTextAndLeavesNullsOut() {
        Map<String, String> map = MapCreator.create()
                .put("name", "张三")
                .put("nickName", (String) null)
                .put("grade", 2019)
                .put("schoolId", 12345678901L)
                .build();
        assertEquals(3, map.size());
        assertEquals("2019", map.get("grade"));
        assertEquals("12345678901", map.get("schoolId"));
        assertFalse(map.containsKey("nickName"));
    }

    @Test
    public void passwordsGoAsLowerHexMd5AndPhonesAreMainlandMobiles() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", StringUtils.encryptMD5("123456"));
        assertTrue(StringUtils.isMobile("13912345678"));
        // This number fails on its second digit, the next one on having ten digits, and empty
        // input returns false rather than throwing.
        assertFalse(StringUtils.isMobile("12912345678"));
        assertFalse(StringUtils.isMobile("1391234567"));
        assertFalse(StringUtils.isMobile(""));
    }
}
