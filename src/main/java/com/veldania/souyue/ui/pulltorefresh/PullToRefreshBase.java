package com.veldania.souyue.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * A vertical container: a header (label and small progress view) above a wrapper that holds the
 * refreshable view. The header sits above the visible area (negative top padding); a pull scrolls
 * this container down to show it. Pulling past the header height and releasing refreshes. In
 * Mode.BOTH a footer of the same kind sits below the visible area, and a pull up at the end shows
 * it and loads more.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** A pull moves the header by half the finger's distance. */
	private static final float FRICTION = 2.0f;

	public enum Mode {
		/** No pulls at all; the header is hidden. */
		DISABLED,
		/** Pulls down from the top of the refreshable view. */
		PULL_DOWN_TO_REFRESH,
		/** Pulls down from the top, and up from the end of the refreshable view. */
		BOTH
	}

	/**
	 * While dragging, RESET leads to PULL_TO_REFRESH and RELEASE_TO_REFRESH, and back and forth
	 * between those. A release in RELEASE_TO_REFRESH gives REFRESHING, otherwise RESET;
	 * onRefreshComplete turns REFRESHING into RESET.
	 */
	enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Called when a pull starts, just before the header label shows, so the owner can set the
	 * "last updated" text with {@link #setLastUpdatedLabel(CharSequence)}.
	 */
	public interface OnPullStartListener {
		void onPullStart();
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	protected T refreshableView;
	private FrameLayout refreshableViewWrapper;
	private LinearLayout header;
	private LinearLayout footer;
	/** The label and progress view of the current pull's indicator: the header's, or the footer's on a pull up. */
	private TextView headerLabel;
	private ProgressBar headerProgress;
	/**
	 * Direction of the current pull. It picks the label, the sign of the scroll and which
	 * OnRefreshListener2 method runs.
	 */
	private boolean pullingUp;
	/**
	 * Both the indicators' height and the pull distance beyond which a release refreshes.
	 */
	private int headerHeight;
	private int touchSlop;

	private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
	private State state = State.RESET;
	private boolean isBeingDragged;
	private float lastMotionX;
	private float lastMotionY;
	/**
	 * Set on down only, so the pull distance counts from the touch point, slop included.
	 */
	private float initialMotionY;
	private CharSequence lastUpdatedLabel;

	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private OnPullStartListener onPullStartListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * The mode is set before init, so init lays out header and footer for it.
	 */
	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	/**
	 * Order matters: the indicators exist before pullFrom and resetHeader use them. Children go
	 * header, wrapper, footer. Attributes are read after the refreshable view is built, so a
	 * subclass may touch it.
	 */
	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = getResources().getDimensionPixelSize(R.dimen.ptr_header_height);

		header = createIndicator(context);
		footer = createIndicator(context);
		// headerLabel and headerProgress must point at the header before resetHeader runs.
		pullFrom(false);
		addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Height 0 with weight 1: the wrapper takes all the room header and footer leave.
		addView(refreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshListView);
		handleStyledAttributes(a);
		a.recycle();

		resetHeader();
		// Applies the negative padding that hides the header, and the footer in Mode.BOTH.
		updateUIForMode();
	}

	private static LinearLayout createIndicator(Context context) {
		LinearLayout indicator = new LinearLayout(context);
		indicator.setGravity(Gravity.CENTER);
		indicator.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		indicator.addView(label);
		return indicator;
	}

	/** Makes the header, or on a pull up the footer, the indicator that the pull shows. */
	private void pullFrom(boolean up) {
		pullingUp = up;
		LinearLayout indicator = up ? footer : header;
		// Relies on createIndicator's child order: progress at 0, label at 1.
		headerProgress = (ProgressBar) indicator.getChildAt(0);
		headerLabel = (TextView) indicator.getChildAt(1);
	}

	/**
	 * Creates the view that scrolls its content and is refreshed by a pull.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * Reads the subclass's own entries of the styled attributes.
	 */
	protected void handleStyledAttributes(TypedArray attrs) {
	}

	/**
	 * @return true when the refreshable view is scrolled to its top, so a pull down may start.
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * @return true when the refreshable view is scrolled to its end.
	 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	protected final FrameLayout getRefreshableViewWrapper() {
		return refreshableViewWrapper;
	}

	public final Mode getCurrentMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
		updateUIForMode();
	}

	public final boolean isPullToRefreshEnabled() {
		return mode != Mode.DISABLED;
	}

	/**
	 * Shows the drawable beside the label of the indicators that the mode pulls (the footer's too
	 * in Mode.BOTH), and turns those pulls on.
	 */
	public final void setLoadingDrawable(Drawable drawable, Mode mode) {
		// This changes the mode too, not just the drawable; it runs first so the footer shows in
		// Mode.BOTH.
		setMode(mode);
		for (LinearLayout indicator : mode == Mode.BOTH ? new LinearLayout[] {header, footer} : new LinearLayout[] {header}) {
			((TextView) indicator.getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
	}

	public final void setOnPullStartListener(OnPullStartListener listener) {
		onPullStartListener = listener;
	}

	/**
	 * Sets the "last updated" line shown under the header label from the next pull on.
	 */
	public final void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
	}

	/**
	 * Ends a refresh: hides the header again.
	 */
	public final void onRefreshComplete() {
		// Outside a refresh it does nothing, so an extra or late call does not reset a pull in
		// progress.
		if (state == State.REFRESHING) {
			setState(State.RESET);
		}
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING;
	}

	/**
	 * Starts a refresh as a pull would: shows the header refreshing and tells the refresh listener.
	 */
	public final void setRefreshing() {
		// Always from the header. It also tells the refresh listener, as a released pull does.
		if (state != State.REFRESHING) {
			pullFrom(false);
			setState(State.REFRESHING);
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// No intercept during a refresh, so touches reach the refreshable view while the header
		// stays shown.
		if (!isPullToRefreshEnabled() || state == State.REFRESHING) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		// Once a drag has begun, every further move belongs to this container.
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastMotionX = event.getX();
				// Down only records; it is never intercepted, so the child still gets the start of
				// the gesture.
				lastMotionY = initialMotionY = event.getY();
				isBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - lastMotionY;
				float dx = event.getX() - lastMotionX;
				// Only a move mostly vertical and past the slop starts a pull: down at the top, or up
				// at the end in Mode.BOTH.
				if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
						&& (dy > 0 ? isReadyForPullStart() : mode == Mode.BOTH && isReadyForPullEnd())) {
					// dy < 0 is an upward move, so the footer becomes the indicator.
					pullFrom(dy < 0);
					lastMotionY = event.getY();
					isBeingDragged = true;
				}
				break;
		}
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Only a drag this container intercepted is handled here; other touches fall through.
		if (!isBeingDragged) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				lastMotionY = event.getY();
				pullEvent();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isBeingDragged = false;
				// Released beyond the header height it refreshes; short of that, the header goes
				// back out of view.
				setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
				break;
		}
		return true;
	}

	/**
	 * Scrolls by the pulled distance and moves between the pull and release states at the header
	 * height.
	 */
	private void pullEvent() {
		// Positive when the finger moved up. Clamping keeps a pull down from scrolling up, and the
		// reverse. With FRICTION 2, a 300 px pull down scrolls to -150; with a 100 px header that
		// is release state.
		float distance = initialMotionY - lastMotionY;
		int newScrollValue = Math.round((pullingUp ? Math.max(distance, 0) : Math.min(distance, 0)) / FRICTION);
		scrollTo(0, newScrollValue);
		// At 0, with the finger back at its start, the state and label stay as they are.
		if (newScrollValue == 0) {
			return;
		}
		// Fires on the first nonzero move from RESET, before setState shows the label, so a new
		// last-updated text appears in it.
		if (state == State.RESET && onPullStartListener != null) {
			onPullStartListener.onPullStart();
		}
		// Exactly headerHeight still counts as a pull; only beyond it does a release refresh.
		if (state != State.PULL_TO_REFRESH && Math.abs(newScrollValue) <= headerHeight) {
			setState(State.PULL_TO_REFRESH);
		} else if (state != State.RELEASE_TO_REFRESH && Math.abs(newScrollValue) > headerHeight) {
			setState(State.RELEASE_TO_REFRESH);
		}
	}

	private void setState(State newState) {
		// The state is set before its UI runs, so a listener called from onRefreshing sees
		// isRefreshing() true.
		state = newState;
		switch (state) {
			case RESET:
				resetHeader();
				break;
			case PULL_TO_REFRESH:
				onPullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				onReleaseToRefresh();
				break;
			case REFRESHING:
				onRefreshing(true);
				break;
		}
	}

	/**
	 * Pulled, not yet far enough to refresh on release.
	 */
	protected void onPullToRefresh() {
		showLabel(pullingUp ? R.string.ptr_pull_up_label : R.string.ptr_pull_label);
	}

	/**
	 * Pulled far enough: a release now refreshes.
	 */
	protected void onReleaseToRefresh() {
		showLabel(R.string.ptr_release_label);
	}

	/**
	 * Keeps the header in view with the progress running, and tells the refresh listener.
	 */
	protected void onRefreshing(boolean doScroll) {
		showLabel(R.string.ptr_refreshing_label);
		headerProgress.setVisibility(View.VISIBLE);
		if (doScroll) {
			// Exactly headerHeight: with the padding of -headerHeight this shows the whole
			// indicator and no more.
			scrollTo(0, pullingUp ? headerHeight : -headerHeight);
		}
		// One listener is told: OnRefreshListener wins over OnRefreshListener2 when both are set.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null && pullingUp) {
			onRefreshListener2.onPullUpToRefresh(this);
		} else if (onRefreshListener2 != null) {
			onRefreshListener2.onPullDownToRefresh(this);
		}
	}

	/**
	 * Hides the label and progress and scrolls the header out of view.
	 */
	protected void resetHeader() {
		// INVISIBLE keeps the label's room, so the indicator's layout does not shift when it shows
		// again.
		headerLabel.setVisibility(View.INVISIBLE);
		headerProgress.setVisibility(View.GONE);
		scrollTo(0, 0);
	}

	/**
	 * Keeps the header above the visible area while pulls are on, and drops it when they are off.
	 */
	protected void updateUIForMode() {
		header.setVisibility(isPullToRefreshEnabled() ? View.VISIBLE : View.GONE);
		footer.setVisibility(mode == Mode.BOTH ? View.VISIBLE : View.GONE);
		// Negative top padding of the header height lays the header just above the visible top. In
		// Mode.BOTH the bottom does the same for the footer. With a 100 px header, the header
		// spans -100 to 0.
		setPadding(0, isPullToRefreshEnabled() ? -headerHeight : 0, 0, mode == Mode.BOTH ? -headerHeight : 0);
	}

	private void showLabel(int textId) {
		CharSequence text = getContext().getString(textId);
		if (lastUpdatedLabel != null) {
			// The last-updated line goes on a second line under the state text.
			text = text + "\n" + getContext().getString(R.string.ptr_last_updated, lastUpdatedLabel);
		}
		headerLabel.setText(text);
		headerLabel.setVisibility(View.VISIBLE);
	}
}
