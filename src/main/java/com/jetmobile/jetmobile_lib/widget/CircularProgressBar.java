/*
 * Custom view that draws a full background ring, a progress arc starting at the top in proportion
 * to progress/100, and a title centred inside the ring, and can animate progress between two
 * values. All geometry is recomputed in every onDraw from the current size, so the setters only
 * store a value and invalidate. animateProgressTo keeps one ValueAnimator in the animator field: a
 * new run cancels the old one, each frame feeds setProgress and the run's listener, and the end
 * callback clears the field only while it still refers to that run.
 */
package com.jetmobile.jetmobile_lib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by a progress of 0..100, with a centred title.
 */
public class CircularProgressBar extends View {

	/** Events of one animateProgressTo run; a cancelled run reports cancel, then finish. */
	public interface ProgressAnimationListener {
		void onAnimationStart();

		void onAnimationProgress(int progress);

		void onAnimationFinish();

		void onAnimationCancel();
	}

	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused by every onDraw; its bounds are reset each time.
	 */
	private final RectF ring = new RectF();
	private String title = "";
	private int progress = 0;
	/**
	 * Milliseconds for the next animateProgressTo; a running animation keeps the duration it
	 * started with.
	 */
	private int duration = 1000;
	/**
	 * Null before the first run and after the current run ended.
	 */
	private ValueAnimator animator;

	public CircularProgressBar(Context context) {
		this(context, null);
	}

	public CircularProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setColor(Color.DKGRAY);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(Color.LTGRAY);
		titlePaint.setColor(Color.WHITE);
		titlePaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The ring fits the shorter side, so a 200 by 100 view draws a 100-wide ring centred in
		// it.
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The stroke is centred on the path, so half a stroke is taken off each side: size 100
		// gives stroke 10, radius 45 and the outer edge exactly at 50.
		float radius = (size - stroke) / 2;
		backgroundPaint.setStrokeWidth(stroke);
		progressPaint.setStrokeWidth(stroke);
		ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawArc(ring, 0, 360, false, backgroundPaint);
		// The sweep starts at -90 degrees, the top, and runs clockwise: progress 25 sweeps 90
		// degrees. Values outside 0..100 are drawn as given.
		canvas.drawArc(ring, -90, 360 * progress / 100f, false, progressPaint);
		// Sized to a third of the inner circle, shrunk so the title fits within 80% of its width
		float inner = 2 * radius - stroke;
		titlePaint.setTextSize(inner / 3);
		float width = titlePaint.measureText(title);
		if (width > inner * 0.8f) {
			// Text width grows linearly with size, so the size is scaled by allowed over measured
			// width: inner 60 gives size 20 and a limit of 48, and a title measuring 96 becomes
			// size 10.
			titlePaint.setTextSize(inner / 3 * inner * 0.8f / width);
		}
		// ascent is negative and descent positive, so subtracting their mean places the glyphs'
		// vertical middle on cy.
		canvas.drawText(title, cx, cy - (titlePaint.ascent() + titlePaint.descent()) / 2, titlePaint);
	}

	public void setTitle(String title) {
		this.title = title;
		invalidate();
	}

	public String getTitle() {
		return title;
	}

	public void setTitleColor(int color) {
		titlePaint.setColor(color);
		invalidate();
	}

	public void setColorBackground(int color) {
		backgroundPaint.setColor(color);
		invalidate();
	}

	public void setColorProgress(int color) {
		progressPaint.setColor(color);
		invalidate();
	}

	/** Progress from 0 to 100. */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	/** Length in ms of the next animateProgressTo run. */
	public void setDURATION(int duration) {
		this.duration = duration;
	}

	/** Cancels a run still going, then animates from..to, telling listener of this run. */
	public void animateProgressTo(int from, int to, final ProgressAnimationListener listener) {
		// The previous run's own listener gets cancel and finish before this run starts; the
		// listener passed here is the new run's.
		animatorCancel(listener);
		// ofInt yields whole numbers, so every frame's progress is an integer between from and to.
		animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				setProgress(value);
				// The value is stored and the redraw requested before the listener hears of it.
				listener.onAnimationProgress(value);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				listener.onAnimationStart();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				listener.onAnimationCancel();
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Cleared first, so a run started from onAnimationFinish stays current
				if (animator == animation) {
					animator = null;
				}
				listener.onAnimationFinish();
			}
		});
		animator.start();
	}

	/** Cancels the current run: its listener gets onAnimationCancel, then onAnimationFinish. */
	public void animatorCancel(ProgressAnimationListener listener) {
		if (animator != null) {
			// cancel() on a running animator fires onAnimationCancel and then onAnimationEnd, and
			// the end callback clears the field; a run that already ended left it null.
			animator.cancel();
		}
	}
}
