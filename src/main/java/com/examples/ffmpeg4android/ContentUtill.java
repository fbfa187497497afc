package com.examples.ffmpeg4android;

import android.database.Cursor;
import android.provider.MediaStore;

public class ContentUtill 
{
	public static int getInt(Cursor cursor, String name) throws IllegalArgumentException 
	{
		return cursor.getInt(cursor.getColumnIndexOrThrow(name));
	}
	/**
	 * Returns the current row's _ID as a decimal string, which Select_Video appends to the video
	 * content URI.
	 */
	public static String getVideoId(Cursor cursor) throws IllegalArgumentException 
	{
		int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
		long videoId = cursor.getLong(columnIndex);
		return String.valueOf(videoId);
	}
	
	/**
	 * Reads the named column as an int of milliseconds and passes it to TimeUtils.toFormattedTime.
	 */
	public static String getTime(Cursor cursor, String name) throws IllegalArgumentException 
	{
		
		int milliSecondsTime = getInt(cursor, name);
		return TimeUtils.toFormattedTime(milliSecondsTime);
	}
}
