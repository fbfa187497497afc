package com.examples.ffmpeg4android;

import android.net.Uri;

public class VideoData
{
	public String videoName;
	public Uri VideoUri;
	public String videoPath, Duration, size;

	public long videoId;

	public VideoData(String n, Uri u, String path)
	{
		videoName = n;
		VideoUri = u;
		videoPath = path;
	}

	/**
	 * The fourth argument is stored in Duration and the fifth in size. Select_Video passes the
	 * formatted duration and the SIZE column string.
	 */
	public VideoData(String n, Uri u, String path,String start_time,String end_time)
	{
		videoName = n;
		VideoUri = u;
		videoPath = path;
		Duration=start_time;
		size=end_time;
	}

}
