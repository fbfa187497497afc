/*
 * Holds one video row: name, content URI, file path, and optionally a formatted duration and a
 * size string.
 */
package com.examples.ffmpeg4android;

import android.net.Uri;

public class VideoData
{
	public String videoName;
	public Uri VideoUri;
	public String videoPath, Duration, size;

	public long videoId;

	/**
	 * Leaves Duration, size and videoId at their defaults.
	 */
	public VideoData(String n, Uri u, String path)
	{
		videoName = n;
		VideoUri = u;
		videoPath = path;
	}

	/**
	 * Select_Video passes the formatted duration and the SIZE column string.
	 */
	public VideoData(String n, Uri u, String path,String duration,String size)
	{
		videoName = n;
		VideoUri = u;
		videoPath = path;
		Duration=duration;
		this.size=size;
	}

}
