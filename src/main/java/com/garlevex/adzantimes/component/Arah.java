/*
 * Draws the sajadah image rotated about the view's centre by a stored angle in degrees.
 * setDirection saves a new angle and invalidates, so onDraw runs again with the rotated canvas.
 */
package com.garlevex.adzantimes.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import com.garlevex.adzantimes.R;

public class Arah extends ImageView{
	float direction = 0;
	Paint paint = new Paint();
	
	public Arah(Context context) {
		super(context);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		
		this.setImageResource(R.drawable.sajadah);
	}
	
	@Override
	public void onDraw(Canvas canvas){		
		int height = getHeight();
		int width = getWidth();
		
		// rotate the image around its centre
		canvas.rotate(direction, width/2, height/2);

		// The rotation has to come first, so the image is painted onto the already rotated canvas.
		super.onDraw(canvas);
	}
	public void setDirection(float direction){
		this.direction = direction;
		invalidate();
	}
}
