/*
 * Holds the background image file name in one mutable static field shared across the app.
 */
package com.belriren.funnysmstones;

// 当前壁纸信息
public class MyRingInfo {
	public static String index = "a.jpg";// 背景图片
}
