package com.lannoto.util;

/**
 * Nine anchor positions in a 3x3 grid, listed row by row from the top left.
 */
public enum LannoToLayoutPosition {
	/* 左上 中上 右上  
	 * 左中 中中 右中  
	 * 左下 中下 右下  */
	LEFT_TOP, CENTER_TOP, RIGHT_TOP, 
	LEFT_MIDDLE,CENTER_MIDDLE, RIGHT_MIDDLE,
	LEFT_BOTTOM, CENTER_BOTTOM, RIGHT_BOTTOM;
}
