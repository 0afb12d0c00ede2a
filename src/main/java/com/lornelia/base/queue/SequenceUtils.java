/*
 * Orders signed sequence numbers, treating a change of sign as wraparound.
 */
package com.lornelia.base.queue;

public class SequenceUtils {
    public static boolean isBefore(int s1, int s2, boolean treatZeroAsLowing)
    {
		//handle s1 == s2 before wrap
        if (s1 == s2)
        {
            return false;
        } else if (s1 < 0 && s2 < 0 || s1 >= 0 && s2 >= 0)
        {
            return s1 < s2;
        } else
        {
            // When the signs differ, the flag alone decides the result, so isBefore(-5, 3, true)
            // returns true.
            return treatZeroAsLowing;
        }
    }
	


}
