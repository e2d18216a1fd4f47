/*
 * Draws a ring of eight red balls whose size and opacity pulse in a staggered wave, forming a
 * spinning loading indicator. The view holds the paint and a nested indicator. The indicator owns
 * per-ball scale and alpha arrays that its animators write and onDraw reads, and it reaches back
 * to the view only through a weak reference to request redraws. Animators are built once on the
 * first layout, then started, ended or cancelled as visibility and window attachment change.
 */
package com.veldania.souyue.activeshow.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BallSpinLoadingView extends View {

	public static final String TAG = BallSpinLoadingView.class.getSimpleName();
	/**
	 * Owns the per-ball scale and alpha state and the animators; it is created in init, so it
	 * exists before any lifecycle callback below uses it.
	 */
	BallSpinFadeLoaderIndicator loaderIndicator;
	Paint paint;
	
	public BallSpinLoadingView(Context context) {
		super(context);
		init(null, 0);
	}

	public BallSpinLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public BallSpinLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BallSpinLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(attrs, defStyleAttr);
	}

	private void init(AttributeSet attrs, int defStyle) {

		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		loaderIndicator = new BallSpinFadeLoaderIndicator();
		loaderIndicator.setView(this);// 为了避免内存泄露，这里强烈建议持有View的弱引用
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Falls back to 45dp per side, converted to pixels, when the parent leaves the size open.
		int width = measureDimension(dipToPx(45), widthMeasureSpec);
		int height = measureDimension(dipToPx(45), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * EXACTLY takes the parent's size, AT_MOST caps the default at it, and UNSPECIFIED keeps the
	 * default; with 45dp at density 2 the default is 90px, so an AT_MOST of 60 gives 60 and an
	 * AT_MOST of 200 gives 90.
	 */
	private static int measureDimension(int defaultSize, int measureSpec) {
		int result = defaultSize;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(defaultSize, specSize);
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final BallSpinFadeLoaderIndicator indicator = loaderIndicator;
		final Paint paint = this.paint;

		final int count = BallSpinFadeLoaderIndicator.NUM_BALLS;
		// getViewWidth returns an int, so this divides as integers before widening: a 90px-wide
		// view gives radius 9.
		float radius = indicator.getViewWidth() / 10;

		for (int i = 0; i < count; i++) {
			canvas.save();

			final int x = indicator.getViewWidth();
			final int y = indicator.getView() != null ? indicator.getView().getHeight() : 0;
			// Distance from the view's center to each ball's center, which keeps each ball inside
			// the edge: for width 90 this is 45 - 9 = 36.
			final float withRadius = indicator.getViewWidth() / 2 - radius;
			// Ball i sits at angle i * 45 degrees; ball 0 is at the right and ball 2 at the
			// bottom, since canvas y grows downward.
			float circleX = (float) (x / 2 + withRadius * Math.cos(BallSpinFadeLoaderIndicator.ROTATE_RADIANS * i));
			float circleY = (float) (y / 2 + withRadius * Math.sin(BallSpinFadeLoaderIndicator.ROTATE_RADIANS * i));
			BallSpinFadeLoaderIndicator.Point2 flightPoint = indicator.new Point2(circleX, circleY);

			// Moving the origin to the ball's center makes the following scale shrink the ball
			// around its own center rather than toward the canvas corner.
			canvas.translate(flightPoint.x, flightPoint.y);

			canvas.scale(indicator.scales[i], indicator.scales[i]);

			paint.setColor(Color.parseColor("#da4644"));
			// Alpha is set after the color because setColor also replaces the alpha channel.
			paint.setAlpha(indicator.alphas[i]);
			canvas.drawCircle(0, 0, radius, paint);

			// Restoring undoes the translate and scale, so each ball starts from the untouched
			// canvas.
			canvas.restore();
		}
	}

	private boolean laidOut;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Animators are built only on the first layout pass, so they are never duplicated; later
		// layouts reuse them.
		if (!laidOut) {
			laidOut = true;
			loaderIndicator.createAnimators();
		}
	}

	@Override
	public void setVisibility(int v) {
		// Skips repeat calls with the same value, so animators are not restarted or ended for no
		// change.
		if (getVisibility() != v) {
			super.setVisibility(v);
			if (v == GONE || v == INVISIBLE) {
				// END jumps each running animator to its final value, so the balls rest at full
				// scale and alpha.
				loaderIndicator.applyStatus(BallSpinFadeLoaderIndicator.AnimStatus.END);
			} else {
				loaderIndicator.applyStatus(BallSpinFadeLoaderIndicator.AnimStatus.START);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Before the first layout no animators exist; createAnimators starts them itself on that
		// layout.
		if (laidOut) {
			loaderIndicator.applyStatus(BallSpinFadeLoaderIndicator.AnimStatus.START);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// CANCEL stops the animators at their current values rather than jumping to the end; a
		// later attach starts them again.
		loaderIndicator.applyStatus(BallSpinFadeLoaderIndicator.AnimStatus.CANCEL);
	}

	private int dipToPx(int dpValue) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (scale * dpValue);
	}

	static final class BallSpinFadeLoaderIndicator {

		/** How long the animation lasts in ms */
		private static final long ANIMATION_DURATION = 1000;

		public static final int NUM_BALLS = 8;

		private static final int OFFSET = 120;
		private static final int FIRST_BLINK_DURATION = 780;

		/**
		 * Angle between neighbouring balls: 2*PI/8, which is 45 degrees.
		 */
		public static final double ROTATE_RADIANS = Math.PI / NUM_BALLS * 2;

		private static final int MIN_ALPHA = 77;
		private static final float MIN_SCALE = 4 / 10.0f;
		private static final float DEFAULT_SCALE = 1f;

		/**
		 * Current scale and alpha per ball, indexed 0 to NUM_BALLS-1, written by the update
		 * listeners and read by onDraw.
		 */
		public float[] scales = new float[] { 1, 1, 1, 1, 1, 1, 1, 1 };
		public int[] alphas = new int[] { 255, 255, 255, 255, 255, 255, 255, 255 };

		private List<Animator> animators;

		/**
		 * Start delays indexed by ball, which stagger the pulses around the ring: ball i waits i *
		 * 120 ms for i up to 6, and ball 7 waits 780 ms.
		 */
		int[] delayTimes = new int[] { 0, OFFSET, OFFSET * 2, OFFSET * 3, OFFSET * 4, OFFSET * 5, OFFSET * 6, FIRST_BLINK_DURATION, FIRST_BLINK_DURATION + OFFSET / 2 };

		private WeakReference<View> viewRef;

		/**
		 * 保存View的弱引用
		 *
		 * @param view 要绘制的View
		 */
		public void setView(View view) {
			viewRef = new WeakReference<View>(view);
		}

		public View getView() {
			return viewRef != null ? viewRef.get() : null;
		}

		/**
		 * @return View的宽度，没有View时为0
		 */
		public int getViewWidth() {
			return getView() != null ? getView().getWidth() : 0;
		}

		/**
		 * postInvalidate queues a redraw through the view's handler, so this can be called from
		 * animator callbacks.
		 */
		public void invalidateView() {
			if (getView() != null) {
				getView().postInvalidate();
			}
		}

		final class Point2 {
			public float x, y;

			public Point2(float x, float y) {
				this.x = x;
				this.y = y;
			}
		}

		/**
		 * 创建并启动每个小球的缩放与透明度动画
		 */
		public void createAnimators() {

			// Each call builds a fresh list with two animators per ball, scale first and then
			// alpha, for 16 in total.
			animators = new ArrayList<Animator>();

			for (int i = 0; i < NUM_BALLS; i++) {

				final int index = i;

				// Over each 1000 ms cycle the ball shrinks from full size to 40% and back,
				// repeating without end.
				final ValueAnimator scaleAnim = ValueAnimator.ofFloat(DEFAULT_SCALE, MIN_SCALE, DEFAULT_SCALE);
				scaleAnim.setDuration(ANIMATION_DURATION);
				scaleAnim.setRepeatCount(Animation.INFINITE);
				scaleAnim.setStartDelay(delayTimes[i]);
				scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						scales[index] = (float) animation.getAnimatedValue();
						invalidateView();
					}
				});
				scaleAnim.start();

				// Alpha dips from 255 to 77 and back in step with the same ball's scale animator,
				// since both share duration and delay.
				final ValueAnimator alphaAnim = ValueAnimator.ofInt(255, MIN_ALPHA, 255);
				alphaAnim.setDuration(ANIMATION_DURATION);
				alphaAnim.setRepeatCount(Animation.INFINITE);
				alphaAnim.setStartDelay(delayTimes[i]);
				alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						alphas[index] = (int) animation.getAnimatedValue();
						invalidateView();
					}
				});
				alphaAnim.start();

				animators.add(scaleAnim);
				animators.add(alphaAnim);

			}
		}

		/**
		 * Does nothing until createAnimators has run. START acts only on animators that are not
		 * running; END and CANCEL act only on those that are.
		 */
		public void applyStatus(AnimStatus animStatus){
			if (animators != null) {
				int size = animators.size();
				for (int i = 0; i < size; i++) {
					Animator animator = animators.get(i);
					boolean isRunning = animator.isRunning();
					switch (animStatus) {
						case START:
							if (!isRunning) {
								animator.start();
							}
							break;
						case END:
							if (isRunning) {
								animator.end();
							}
							break;
						case CANCEL:
							if (isRunning) {
								animator.cancel();
							}
							break;
						default:
							break;
					}
				}
			}
		}

		/**
		 * Commands for applyStatus: START runs stopped animators, END snaps running ones to their
		 * end values, and CANCEL halts them where they are.
		 */
		public static enum AnimStatus {
			START,
			END,
			CANCEL,;
		}
	}
}
