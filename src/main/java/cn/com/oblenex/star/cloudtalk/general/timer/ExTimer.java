/*
 * A repeating java.util.Timer that starts in the constructor. After delay ms and then every period
 * ms, its ExTimerTask increments count, reports onTick and stops the timer once count reaches a
 * non-zero limit. stop cancels the task and timer and then reports onExit.
 */
package cn.com.oblenex.star.cloudtalk.general.timer;

import java.util.Timer;

public class ExTimer
{
	// 定时器的名称
	private String name;
	// 定时器的延时时间
	private long delay;
	// 定时器触发的频率
	private long period;
	// 累计触发次数达到limit值后，定时器终止
	private int limit;
	// 已经触发的次数累计
	private int count;
	// 指示定时器是否正在运行行
	private boolean running;
	// 定时器的触发消息监听器
	private ExTimerListener listener = null;
	// Java定时器
	private Timer timer = null;
	private ExTimerTask task = null;

	public ExTimer(String name, int limit, int delay, int period,
			ExTimerListener listener)
	{
		this.name = name;
		this.limit = limit;
		this.period = period;
		this.delay = delay;
		this.listener = listener;
		count = 0;
		// Each ExTimer owns its own Timer thread, so ticks run off the caller's thread.
		timer = new Timer();
		
		task = new ExTimerTask(this);
		timer.schedule(task, this.delay, this.period);
		running = true;
	}
	
	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}
	
	public ExTimerListener getListener()
	{
		return listener;
	}
	
	public String getName()
	{
		return name;
	}

	public int getLimit()
	{
		return limit;
	}
	
	public void stop()
	{
		if (timer != null)
		{
			task.cancel();
			timer.cancel();
			timer.purge();
			timer = null;
		}
		listener.onExit(name);
	}
}
