/*
 * Checks that DateEx.isToday rejects the yyyy_MM_dd text of the current time moved on by one day.
 */
package com.fennevia.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateExTest {

    @Test
    public void tomorrowIsNotToday() {
        String tomorrow = new DateEx(DateEx.yyyy_MM_dd, System.currentTimeMillis()).addDay(1).toString();
        assertFalse(DateEx.isToday(tomorrow));
    }
}
