/*
 * Checks the text helpers that screens use. Amounts held in fen print as yuan. Dates are parsed
 * and printed in three patterns, millisecond durations print as clock time, and recent moments get
 * relative labels. Each assertion pins one worked example.
 */
package edu.ralriria.android.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DisplayFormatTest {

    @Test
    public void moneyInFenShowsAsYuanWithTwoDecimals() {
        // 1250 fen / 100 = 12.50. The prefix goes before the currency sign, and a null prefix adds
        // nothing.
        assertEquals("提交：¥12.50", MoneyUtil.format("提交：", 1250));
        assertEquals("¥0.05", MoneyUtil.format(5));
        assertEquals("¥1234567.89", MoneyUtil.format(null, 123456789));
        // The minus sign leads the currency sign, so -307 becomes -¥3.07.
        assertEquals("-¥3.07", MoneyUtil.format(null, -307));
        assertEquals("¥12.50", MoneyUtil.format(null, 1250f));
    }

    @Test
    public void datesAndDurationsAsScreensShowThem() {
        long birth = TimeUtils.string2Millis("2003-07-09", TimeConstants.YYYY_MM_DD);
        assertEquals("2003-07-09", TimeUtils.date2String(new Date(birth), TimeConstants.YYYY_MM_DD));
        assertEquals("2003.07.09", TimeUtils.millis2String(birth, TimeConstants.YYYY_MM_DD2));
        assertEquals("2003年07月09日", TimeUtils.date2String(TimeUtils.millis2Date(birth), TimeConstants.YYYY_MM_DD_ZH));
        // Text that does not match the pattern yields -1 rather than an exception.
        assertEquals(-1, TimeUtils.string2Millis("09/07/2003", TimeConstants.YYYY_MM_DD));

        // 59,999 ms is truncated to 59 s, not rounded up. An hour field appears only from one hour
        // on, unpadded.
        assertEquals("00:59", TimeUtils.long2Duration(59_999));
        assertEquals("01:05", TimeUtils.long2Duration(65_000));
        assertEquals("1:01:05", TimeUtils.long2Duration(3_665_000));

        // The offsets come from the real clock, so each one sits well inside its bucket.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtils.getFriendlyTimeSpanByNow(new Date(now - 30_000)));
        assertEquals("5分钟前", TimeUtils.getFriendlyTimeSpanByNow(new Date(now - 5 * 60_000 - 1_000)));
        Date old = new Date(now - 3L * 24 * 3600_000);
        // Three days back gets no relative label; it reads the same as plain YYYY_MM_DD
        // formatting.
        assertEquals(TimeUtils.date2String(old, TimeConstants.YYYY_MM_DD), TimeUtils.getFriendlyTimeSpanByNow(old));
    }
}
