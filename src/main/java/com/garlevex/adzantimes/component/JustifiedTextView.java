/*
 * Lays out and draws text by hand. Setters that change the layout call ubah, which forgets the
 * line breaks. The next onMeasure or onDraw then runs susunBaris for the content width, and onDraw
 * spreads each line's words over that width. Line height is the font spacing plus lineSpacing, and
 * the measured height is lines times that, plus padding. Colour and alignment changes only redraw,
 * since the breaks do not depend on them.
 */
package com.garlevex.adzantimes.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

/**
 * Text view that wraps its text word by word to its width and justifies every line but the last.
 * With Paint.Align.RIGHT the words run from the right edge, as Arabic reads.
 */
public class JustifiedTextView extends View {
	/**
	 * An empty text yields no lines, so the view measures only its padding.
	 */
	private String teks = "";
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Pixels added between two lines.
	 */
	private int lineSpacing;
	private Paint.Align alignment = Paint.Align.LEFT;
	/**
	 * The words of each line, laid out for the width lebarBaris.
	 */
	private ArrayList<String[]> baris = new ArrayList<String[]>();
	/**
	 * -1 matches no width onMeasure computes, since those are clamped to 0 or more, so the first
	 * measure always lays out.
	 */
	private int lebarBaris = -1;

	public JustifiedTextView(Context context) {
		super(context);
	}

	public JustifiedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(String text) {
		teks = text;
		ubah();
	}

	/**
	 * unit is one of the TypedValue.COMPLEX_UNIT_ values, as in TextView.
	 */
	public void setTextSize(int unit, float size) {
		paint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
		ubah();
	}

	public void setTextColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	public void setLineSpacing(int spacing) {
		lineSpacing = spacing;
		ubah();
	}

	public void setAlignment(Paint.Align align) {
		alignment = align;
		invalidate();
	}

	public void setTypeFace(Typeface typeface) {
		paint.setTypeface(typeface);
		ubah();
	}

	/**
	 * Drops the laid out lines, so the next measure breaks the text again.
	 */
	private void ubah() {
		lebarBaris = -1;
		requestLayout();
		invalidate();
	}

	/**
	 * Breaks the text into lines no wider than lebar; a word wider than lebar gets a line alone.
	 */
	private void susunBaris(int lebar) {
		baris.clear();
		lebarBaris = lebar;
		ArrayList<String> kata = new ArrayList<String>();
		float panjang = 0;
		float spasi = paint.measureText(" ");
		// Runs of spaces, tabs and newlines all count as one break, so newlines in the text are
		// not kept. An empty text gives a single empty string, which is skipped below.
		for (String k : teks.trim().split("\\s+")) {
			if (k.length() == 0) continue;
			float w = paint.measureText(k);
			// Example with lebar 100 and a space of 5, for words 40, 40 and 30 wide. After 40, the
			// total is 40; 40+5+40 = 85 fits. 85+5+30 = 120 does not, so the first two words form
			// a line and 30 starts the next.
			if (!kata.isEmpty() && panjang + spasi + w > lebar) {
				baris.add(kata.toArray(new String[kata.size()]));
				kata.clear();
				panjang = 0;
			}
			panjang += kata.isEmpty() ? w : spasi + w;
			kata.add(k);
		}
		if (!kata.isEmpty()) baris.add(kata.toArray(new String[kata.size()]));
	}

	private float tinggiBaris() {
		return paint.getFontSpacing() + lineSpacing;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int lebar = MeasureSpec.getSize(widthMeasureSpec);
		// With no width limit the view asks for the whole text's single-line width plus padding.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			lebar = (int) Math.ceil(paint.measureText(teks)) + getPaddingLeft() + getPaddingRight();
		}
		// Clamped at 0 so a padding wider than the view cannot give a negative width.
		int isi = Math.max(0, lebar - getPaddingLeft() - getPaddingRight());
		if (isi != lebarBaris) susunBaris(isi);
		int tinggi = (int) Math.ceil(baris.size() * tinggiBaris()) + getPaddingTop() + getPaddingBottom();
		// resolveSize keeps the computed height within an AT_MOST limit or uses an EXACTLY size as
		// given.
		setMeasuredDimension(lebar, resolveSize(tinggi, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int isi = getWidth() - getPaddingLeft() - getPaddingRight();
		// The drawn width can differ from the last measured one, so the lines are broken again for
		// it.
		if (isi != lebarBaris) susunBaris(isi);
		float kanan = getWidth() - getPaddingRight();
		// ascent is negative, so this puts the first baseline one ascent below the top padding.
		float y = getPaddingTop() - paint.ascent();
		for (int i = 0; i < baris.size(); i++) {
			String[] kata = baris.get(i);
			float panjang = 0;
			float[] w = new float[kata.length];
			for (int j = 0; j < kata.length; j++) {
				w[j] = paint.measureText(kata[j]);
				panjang += w[j];
			}
			// the last line and a single word keep plain spaces; the others spread over the width
			float spasi = paint.measureText(" ");
			if (i < baris.size() - 1 && kata.length > 1) {
				// Example: content width 100 with words 30, 30 and 20 leaves 20 over two gaps, so
				// each gap is 10 and the line ends exactly at the right edge.
				spasi = (isi - panjang) / (kata.length - 1);
			}
			float x = getPaddingLeft();
			for (int j = 0; j < kata.length; j++) {
				if (alignment == Paint.Align.RIGHT) {
					// The Paint keeps its default left text alignment, so each x is a word's left
					// edge. Here the offset from the left padding is mirrored from the right edge.
					// With width 200, no padding and a first word 30 wide, it is drawn at 170.
					canvas.drawText(kata[j], kanan - x + getPaddingLeft() - w[j], y, paint);
				} else {
					canvas.drawText(kata[j], x, y, paint);
				}
				x += w[j] + spasi;
			}
			y += tinggiBaris();
		}
	}
}
