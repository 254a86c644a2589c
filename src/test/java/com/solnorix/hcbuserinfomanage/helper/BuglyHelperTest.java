/*
 * Checks that BuglyHelper.postCachedException passes a caught exception to the host's crash
 * reporter, so that StandInHost's posted list then holds exactly that one exception.
 */
package com.solnorix.hcbuserinfomanage.helper;

import com.solnorix.standin.host.StandInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BuglyHelperTest {

    @Test
    public void caughtExceptionReachesTheHostsCrashReporter() {
        Exception caught = new IllegalStateException("upload failed");
        BuglyHelper.postCachedException(caught);
        assertEquals(Collections.<Throwable>singletonList(caught), StandInHost.getPostedExceptions());
    }
}
