/*
 * Holds integer flag values for yes (1) and no (0).
 */
package com.garvarel.gov.data.common.constants;

/**
 * 通用是否
 *
 * 
 */
public class IsOrNot {
	public static int Y = 1;
	public static int N = 0;
}
