/*
 * Callbacks an ExTimer invokes on each tick and when it stops.
 */
package cn.com.oblenex.star.cloudtalk.general.timer;

public interface ExTimerListener
{
	// 定时器的触发函数
	public void onTick(String timerName, int tickCnt);

	// 定时器退出回调函数
	public void onExit(String timerName);
}
