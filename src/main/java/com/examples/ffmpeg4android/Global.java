package com.examples.ffmpeg4android;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Static fields shared by all activities. They last only as long as the process.
 */
public class Global extends Application
{

	public static int stopsongstop = 0;
	public static int stopsongstopfinal = 0;
	public static List<String> array = new ArrayList<String>();
	public static String video_name = "";
	public static String video_filepath = "";
	public static String output_filepreview_name = "";
	public static int videofileint = 0;
	public static int difference;
	
	/**
	 * Interstitial click counter. MyVideo resets it at 7 or more and Select_Video at 5 or more.
	 */
	public static int totalClick;
}
