/*
 * The task an ExTimer schedules: it counts each run, notifies the listener and ends the timer at
 * the limit.
 */
package cn.com.oblenex.star.cloudtalk.general.timer;

import java.util.TimerTask;

public class ExTimerTask extends TimerTask
{

	ExTimer timer;
	
	public ExTimerTask(ExTimer timer)
	{
		this.timer = timer;
	}

	@Override
	public void run()
	{
		// count rises before onTick, so the first tick reports 1. With limit 3, the third tick
		// stops the timer, and limit 0 never stops it.
		timer.setCount(timer.getCount() + 1);
		if (timer.getListener() != null)
		{
			// 调用监听函数
			timer.getListener().onTick(timer.getName(), timer.getCount());
		}
		if ((timer.getLimit() != 0) && (timer.getCount() >= timer.getLimit()))
		{
			timer.stop();
		}
	}
	
}
