package com.examples.ffmpeg4android;

public class TimeUtils
{
	/**
	 * Milliseconds as "mm:ss", or "h:mm:ss" from one hour up.
	 */
	public static String toFormattedTime(int time)
	{
		int seconds = time / 1000;
		int hours = seconds / 3600;
		int minutes = (seconds / 60) % 60;
		seconds = seconds % 60;
		if (hours > 0)
			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		return String.format("%02d:%02d", minutes, seconds);
	}
}
