/*
 * A static registry of named ExTimers guarded by the timers list's monitor. Each registered
 * timer's onExit removes it from the list, so a timer leaves both on stopTimer and on reaching its
 * limit.
 */
package cn.com.oblenex.star.cloudtalk.general.timer;

import cn.com.oblenex.star.cloudtalk.general.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class ExTimerManage
{
    private static List<ExTimer> timers = new ArrayList<ExTimer>();
    
	public static ExTimer findTimer(String timerName)
	{
		ExTimer timer = null;
		synchronized (timers)
		{
			for(int i=0;i<timers.size();i++)
			{
				timer = timers.get(i);
				if (timer.getName().equals(timerName))
					return timer;

			}
		}
		return null;
	}

	private static void removeTimer(String timerName)
	{
		synchronized (timers)
		{
			ExTimer timer = findTimer(timerName);
			if (timer != null)
				timers.remove(timer);
		}
	}
	
	public static int registerTimer(String timerName, int limit, int delay,
			int period, final TimerTickCallback callback)
	{
		// 输入参数的检验
		synchronized (timers)
		{
			// Returns -3 for bad arguments, -1 for a duplicate name and 0 on success. A limit of 0
			// means no limit, and period must be positive.
			if ((timerName == null) || (limit < 0) || (delay < 0)
					|| (period <= 0) || (callback == null))
			{
				// 错误的无效参数
				return -3;
			}
			if (findTimer(timerName) != null)
			{
			    return -1;
			}	
			ExTimerListener listener = new ExTimerListener()
			{
				@Override
				public void onTick(String timerName, int tickCnt)
				{
					// 调用回调函数通知timer事件已经发生
					callback.onTick(timerName, tickCnt);
				}	
				@Override
				public void onExit(String timerName)
				{
	                LogUtils2.d("ExTimerManage", "ExTimer " + timerName+ " exit!");
	                removeTimer(timerName);
				}
			};
			// The timer starts before it is added to the list. A tick that ends it calls
			// removeTimer, which waits for this lock, so the removal still finds the entry.
			ExTimer timer = new ExTimer(timerName, limit, delay, period,
					listener);
			LogUtils2.d("ExTimerManage", "registerExTimer:" + timerName);
			timers.add(timer);
			return 0;
		}
	}

	public static int stopTimer(String timerName)
	{
		synchronized (timers)
		{
			ExTimer timer = findTimer(timerName);
			if (timer == null)
				return -2;
			// stop triggers onExit, which re-enters this lock through removeTimer to drop the
			// entry.
			timer.stop();
			return 0;
		}
	}

	public interface TimerTickCallback
	{
		void onTick(String timerName, int tickIdx);
	}
}
