/*
 * State is the zoom plus the picture's offset x and y; every change goes through atur. atur
 * computes the fitted scale times zoom, clamps or centres the offset, and writes the image matrix.
 * Pinches come through the ScaleGestureDetector, one-finger moves pan using lastX and lastY, and
 * canScrollHorizontally tells the parent whether the picture can still move that way. A new
 * drawable or a new view size resets the zoom to 1.
 */
package com.garlevex.adzantimes.component;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture into itself, zooms with a pinch (up to four times) and pans
 * while zoomed. Unzoomed, or with the picture's edge reached, it leaves horizontal drags to its
 * parent, so a ViewPager still turns the pages.
 */
public class TouchImageView extends ImageView {
	/**
	 * A multiple of the fitted size; onScale keeps zoom between 1 and this.
	 */
	private static final float ZOOM_MAX = 4f;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector pinch;
	/** Zoom over the fitted size, and where the picture's top left corner is. */
	private float zoom = 1f;
	private float x, y;
	/**
	 * The previous finger position, so each move adds only the change since the last event.
	 */
	private float lastX, lastY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX is needed for setImageMatrix in atur to take effect.
		setScaleType(ScaleType.MATRIX);
		pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Zoom 2 with a scale factor of 1.5 gives 3; zoom 3.5 with a factor of 2 gives 7,
				// clamped to 4.
				float baru = Math.max(1f, Math.min(ZOOM_MAX, zoom * detector.getScaleFactor()));
				// The point under the fingers stays where it is.
				float f = baru / zoom;
				// The focus point's distance from the corner grows by f. Focus 100, x 0 and f 2
				// give x -100, so the picture point that was under the fingers is still at 100.
				x = detector.getFocusX() - (detector.getFocusX() - x) * f;
				y = detector.getFocusY() - (detector.getFocusY() - y) * f;
				zoom = baru;
				atur();
				return true;
			}
		});
	}

	/** A new picture starts fitted, unzoomed. */
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		zoom = 1f;
		atur();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		zoom = 1f;
		atur();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so isInProgress below is current.
		pinch.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
				// A pinch is this view's, not a page turn.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// Unzoomed, one-finger moves change nothing here and, through
				// canScrollHorizontally, go to the parent.
				if (!pinch.isInProgress() && zoom > 1f) {
					x += event.getX() - lastX;
					y += event.getY() - lastY;
					atur();
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The drag goes on with a finger still down.
				int tetap = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(tetap);
				lastY = event.getY(tetap);
				// Returns before the shared update below, which would read pointer 0, possibly the
				// finger being lifted.
				return true;
		}
		// Records the position on down, move, up and cancel, so the next move's change starts from
		// here.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	/** ViewPager asks this before it takes a drag: while zoomed, the picture moves first. */
	@Override
	public boolean canScrollHorizontally(int direction) {
		if (zoom <= 1f || getDrawable() == null) return false;
		float lebar = getDrawable().getIntrinsicWidth() * skala();
		// Negative direction asks about the picture's hidden left part. View 400 wide, picture 800
		// wide: x -100 can move both ways. At x -400 its right edge is at 400, so a leftward drag
		// goes to the pager.
		return direction < 0 ? x < 0 : x + lebar > getWidth();
	}

	/** The scale that fits the whole picture into the view. */
	private float skala() {
		Drawable d = getDrawable();
		// View 400x600 and picture 800x1000 give min(0.5, 0.6) = 0.5, so the whole picture fits,
		// then zoom multiplies that.
		return Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight()) * zoom;
	}

	/**
	 * Keeps the picture on the view (centred on a side where it is smaller) and applies zoom and
	 * place.
	 */
	private void atur() {
		Drawable d = getDrawable();
		// Nothing is done with no drawable, before layout, or for a drawable with no intrinsic
		// size, which also keeps skala from dividing by zero or a negative.
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
		float s = skala();
		float lebar = d.getIntrinsicWidth() * s;
		float tinggi = d.getIntrinsicHeight() * s;
		// With view width 400 and picture width 800, x 50 becomes 0 and x -500 becomes -400. A
		// picture 300 wide is centred at x 50.
		x = lebar <= getWidth() ? (getWidth() - lebar) / 2 : Math.max(getWidth() - lebar, Math.min(0, x));
		y = tinggi <= getHeight() ? (getHeight() - tinggi) / 2 : Math.max(getHeight() - tinggi, Math.min(0, y));
		// Scaling first and then translating keeps x and y in view pixels, not picture pixels.
		matrix.setScale(s, s);
		matrix.postTranslate(x, y);
		setImageMatrix(matrix);
	}
}
