/*
 * Checks ExTimerManage's named timers in real time. A timer with a limit reports ticks 1 up to the
 * limit and then unregisters itself. A limit of 0 keeps it firing until stopTimer. Duplicate
 * names, unknown names and a zero fourth argument each return their own negative code. Waits are
 * capped at 2 s.
 */
package cn.com.oblenex.star.cloudtalk.general.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ExTimerManageTest {

    @Test
    public void ticksCountFromOneAndStopAtTheLimit() throws Exception {
        final List<Integer> ticks = new CopyOnWriteArrayList<>();
        assertEquals(0, ExTimerManage.registerTimer("limited", 3, 0, 10, (name, tick) -> ticks.add(tick)));
        // A second timer under a name that is still registered is refused with -1, and the first
        // timer's ticks are unaffected.
        assertEquals(-1, ExTimerManage.registerTimer("limited", 3, 0, 10, (name, tick) -> { }));
        long end = System.currentTimeMillis() + 2000;
        while (ExTimerManage.findTimer("limited") != null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The extra 50 ms lets any callback still in flight land before the tick list is compared.
        Thread.sleep(50);
        assertNull(ExTimerManage.findTimer("limited"));
        assertEquals(List.of(1, 2, 3), ticks);
    }

    @Test
    public void limitZeroRunsOnUntilStopped() throws Exception {
        final CountDownLatch fiveTicks = new CountDownLatch(5);
        ExTimerManage.registerTimer("endless", 0, 0, 5, (name, tick) -> fiveTicks.countDown());
        assertTrue(fiveTicks.await(2, TimeUnit.SECONDS));
        assertNotNull(ExTimerManage.findTimer("endless"));
        assertEquals(0, ExTimerManage.stopTimer("endless"));
        assertNull(ExTimerManage.findTimer("endless"));
        // Stopping a name that is already removed gives -2. Registering with 0 as the fourth
        // argument is refused with -3.
        assertEquals(-2, ExTimerManage.stopTimer("endless"));
        assertEquals(-3, ExTimerManage.registerTimer("bad", 1, 0, 0, (name, tick) -> { }));
    }
}
