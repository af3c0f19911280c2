/*
 * Sets a vertical bar's level by changing the bottom padding of a FrameLayout, with sizes given in
 * dp and converted to pixels by multiplying by scale and rounding. The constructor starts the bar
 * with a 1 dp inset on the left, top and right and a bottom padding equal to the full height.
 * setProgress then sets only the bottom padding from a percentage.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.view.View;
import android.widget.FrameLayout;

public class CustomVerticalBarHelper {

	private FrameLayout bar;
	private View view;
	private float scale;
	private int height;
	private int left, top, right, bottom;
	
	 public CustomVerticalBarHelper(FrameLayout bar, View view, float scale, int height) {
		 
		this.bar = bar;
		this.scale = scale;
		this.height = height;
		this.view = view;
		
		// Adding 0.5f before the int cast rounds to the nearest pixel; for example, scale 1.5
		// gives 2 px rather than 1.
		this.left = this.right = this.top = (int) (1 * scale + 0.5f);
		this.bottom = (int) (height * scale + 0.5f);
		
		bar.setPadding(this.left, this.top, this.right, this.bottom);
	}
	 
	 
	public void setProgress(int progress) {
		
		if(progress > 5) {
			
			// height * progress / 100 is integer division, done before scaling. For example,
			// height 33, progress 50 and scale 2 give 1650 / 100 = 16, then 32.5, which is 32 px.
			this.bottom = (int) (height * progress / 100 * scale + 0.5f);
			bar.setPadding(this.left, this.top, this.right, this.bottom);
			
		} else {
			
			// Small values are shown as a minimum of 10%
			this.bottom = (int) (height * 10 / 100 * scale + 0.5f);
			bar.setPadding(this.left, this.top, this.right, this.bottom);
		}
	}
	
}
