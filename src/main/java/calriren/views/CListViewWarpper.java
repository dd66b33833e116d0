/*
 * Lays the list out at full size with the optional refresh header just above it, and turns a
 * downward drag at the top of the list into a scroll of this whole view. onInterceptTouchEvent
 * decides when a drag belongs here; from then on onTouchEvent moves the view and tracks whether
 * the pull has reached scrollUnit, which onMeasure takes from the header's height. A release past
 * that point calls startRefresh, which adds loadCallback to the controller; any other release
 * slides back to zero through scrollAnimator.
 */
package calriren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * A ListView with pull to refresh and load more. The refresh header sits above the list, at
 * negative y: pulling scrolls this view down to show it, and past the header's height a release
 * starts a refresh. Reaching the end of the list starts a load-more while more is allowed. Both
 * go to the ListController set by setOnRefreshListener, and end with onRefreshComplete and
 * onLoadMoreComplete.
 */
public class CListViewWarpper extends ViewGroup {

	/**
	 * The child list, added first in the constructor; setRefreshHeader adds the header after it.
	 */
	protected AdapterHoldingListView listView;

	View listContent;

	ListAdapter adapter = null;

	CoverBackgroundView coverBackground;

	ScrollAnimator scrollAnimator;

	AbsListView.OnScrollListener scrollListener = null;

	LoadCallback loadCallback = new WarpperLoadListener(this);

	ListController listController = null;

	/**
	 * Told by onScrollIdle and onScrollActive; null means nobody is notified.
	 */
	ScrollEventCallback downloadListener = null;

	LoadingStateCallback loadingStateCallback = null;

	PositionCallback positionCallback = null;

	/**
	 * refreshHeader is the view laid out above the list and shown or hidden as a whole;
	 * headerContent is the inner part that setHeaderVisibility and isHeaderHidden work on.
	 */
	View refreshHeader = null;

	View headerContent = null;

	View loadMoreView = null;

	int pendingOffset = 0;

	/**
	 * The refresh header's height: how far a pull must go to start a refresh.
	 */
	int scrollUnit = 0;

	boolean hasMore = true;

	boolean loading = false;

	/**
	 * Set by startRefresh; while it is true, another startRefresh returns at once and no pull is
	 * intercepted.
	 */
	boolean refreshing = false;

	/**
	 * True while the current pull has reached scrollUnit, so onTouchEvent notifies the controller
	 * only when this flips.
	 */
	boolean pullRefreshing = false;

	/**
	 * False stops pulls from being intercepted, but startRefresh and autoRefresh still run.
	 */
	boolean refreshEnabled = true;

	boolean rescrollEnabled = false;

	int prePosition = -1;

	int offset = 0;

	/**
	 * Y of the last ACTION_DOWN; set to -1 when a pull ends, and a negative value keeps a move
	 * from starting a pull.
	 */
	float downY = -1;

	/**
	 * True from the intercepted move until up or cancel; only then does onTouchEvent handle events
	 * itself.
	 */
	boolean pulling = false;

	/**
	 * Smallest downward move, in pixels, that counts as a pull.
	 */
	int touchSlop;

	public CListViewWarpper(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		listView = new AdapterHoldingListView(context);
		listView.setId(View.NO_ID);
		listView.setOnScrollListener(new ListViewScrollListener(this));
		listContent = listView;
		addView(listView);
		coverBackground = new CoverBackgroundView(this);
		scrollAnimator = new ScrollAnimator(this, context);
	}

	int getListWidth() {
		return getMeasuredWidth();
	}

	int getPrePosition() {
		return prePosition;
	}

	void updatePrePosition(int position) {
		prePosition = position;
	}

	int getFirstTop() {
		View first = listView.getChildAt(0);
		return first == null ? 0 : first.getTop();
	}

	/**
	 * Falls back to the first row's top when only one row is shown, and so to 0 when there are
	 * none.
	 */
	int getSecondTop() {
		View second = listView.getChildAt(1);
		return second == null ? getFirstTop() : second.getTop();
	}

	int getOffset() {
		return offset;
	}

	/**
	 * Adds change to offset rather than replacing it; onScrollDown sets it back to 0.
	 */
	void setOffset(int change) {
		offset += change;
	}

	boolean isRescrollEnabled() {
		return rescrollEnabled;
	}

	void onScrollDown() {
		offset = 0;
	}

	/**
	 * Scrolling stopped: images of the visible rows may load now.
	 */
	void onScrollIdle(int first, int count) {
		if (downloadListener != null) {
			downloadListener.onVisibleRange(first, count);
		}
	}

	/**
	 * Scrolling started: image loading pauses.
	 */
	void onScrollActive() {
		if (downloadListener != null) {
			downloadListener.onComplete();
		}
	}

	/**
	 * Runs the startLoadMore hook first, then takes loadCallback off the controller.
	 */
	void loadMore() {
		startLoadMore();
		if (listController != null) {
			listController.removeLoadListener(loadCallback);
		}
	}

	/**
	 * Empty here; a subclass can start its own load-more in it.
	 */
	protected void startLoadMore() {
	}

	void setHeaderVisibility(int visibility) {
		if (headerContent != null) {
			headerContent.setVisibility(visibility);
		}
	}

	/**
	 * Also true when there is no header content, so a missing header counts as hidden.
	 */
	boolean isHeaderHidden(int visibility) {
		return headerContent == null || headerContent.getVisibility() == visibility;
	}

	void showHeader() {
		if (refreshHeader != null) {
			refreshHeader.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * INVISIBLE keeps the content's space in the header; the controller's listeners are then
	 * cleared.
	 */
	void hideHeader() {
		setHeaderVisibility(View.INVISIBLE);
		if (listController != null) {
			listController.clearListeners();
		}
	}

	public void setRefreshHeader(View header, View content) {
		// The old header is removed first so only one sits above the list; scrollUnit picks up the
		// new height at the next measure.
		if (refreshHeader != null) {
			removeView(refreshHeader);
		}
		refreshHeader = header;
		headerContent = content;
		addView(header);
	}

	public void setLoadMoreView(View view) {
		// Each call adds another footer to the list, but only the last view is kept for
		// setLoadMoreVisible.
		loadMoreView = view;
		listView.addFooterView(view);
	}

	public void setLoadMoreVisible(boolean visible) {
		if (loadMoreView != null) {
			loadMoreView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setFooterVisible(boolean visible) {
		setLoadMoreVisible(visible);
	}

	public boolean getLoadMoreEnable() {
		return hasMore;
	}

	public void setLoadMoreEnable(boolean enable) {
		hasMore = enable;
		if (loadingStateCallback != null) {
			loadingStateCallback.setLoadingEnabled(enable);
		}
	}

	public void setRefreshHeaderVisible(boolean visible) {
		if (refreshHeader != null) {
			refreshHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setIsRefreshEnable(boolean enable) {
		refreshEnabled = enable;
	}

	public void setOnRefreshListener(ListController controller) {
		// The old controller is released before being replaced; passing null leaves no controller.
		if (listController != null) {
			listController.release();
		}
		listController = controller;
	}

	public void addHeaderView(View header) {
		listView.addHeaderView(new HeaderContainer(this, header));
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setSelection(int position) {
		listView.setSelection(position);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setIDownloadImageListener(ScrollEventCallback listener) {
		downloadListener = listener;
	}

	public void setOnLoadMoreEnableUpdateListener(LoadingStateCallback callback) {
		loadingStateCallback = callback;
	}

	public void setOnBaseHeightChangeListener(PositionCallback callback) {
		positionCallback = callback;
		// A listener set after layout gets the current height at once; later height changes come
		// from onSizeChanged.
		if (callback != null && getHeight() > 0) {
			callback.onIndexChanged(getHeight());
		}
	}

	public boolean isLoading() {
		return refreshing || loading;
	}

	/**
	 * Scrolls the header into view and asks the controller to refresh. Does nothing while a
	 * refresh runs.
	 */
	public void startRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		showHeader();
		setHeaderVisibility(View.VISIBLE);
		new ScrollBackRunnable(this).run();
		if (listController != null) {
			listController.addLoadListener(loadCallback);
		}
	}

	public void autoRefresh() {
		// Clearing pullRefreshing first means the next pull starts from the not-ready state, even
		// when startRefresh returns early.
		pullRefreshing = false;
		startRefresh();
	}

	/**
	 * Reloads through the controller without showing the header.
	 */
	public void refresh() {
		if (listController != null) {
			listController.addLoadListener(loadCallback);
		}
	}

	public void onRefreshComplete() {
		if (listController != null) {
			listController.release();
		}
		loadCallback.onLoadOver();
	}

	public void onLoadMoreComplete() {
		loadCallback.onLoadMoreOver();
	}

	boolean isListAtTop() {
		// An empty list counts as being at the top, so a pull can start on it.
		if (listView.getChildCount() == 0) {
			return true;
		}
		// Views added through addHeaderView take list positions too, so position 0 is the first
		// header when there is one.
		return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a move past the slop is taken, which leaves taps and upward drags to the list.
			// Example: with touchSlop 16 and downY 100, a move to y 117 gives 17 > 16 and starts
			// the pull; y 116 does not.
			if (refreshEnabled && !refreshing && refreshHeader != null && downY >= 0
					&& ev.getY() - downY > touchSlop && isListAtTop()) {
				pulling = true;
				// Any running slide-back is stopped before the pull takes over.
				scrollAnimator.stop();
				showHeader();
				setHeaderVisibility(View.VISIBLE);
				// Returning true sends the rest of the gesture to onTouchEvent, and the list gets
				// a cancel.
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			// Half the finger's way, so the header follows with some resistance.
			int y = (int) ((ev.getY() - downY) / 2);
			// Dragging back above the start point keeps the view at rest instead of scrolling
			// below the list's top.
			if (y < 0) {
				y = 0;
			}
			// A negative scroll moves the content down and uncovers the header laid out at
			// negative y. Example: downY 100 and the finger at 300 give y 100, so 100 pixels of
			// header show.
			scrollTo(0, -y);
			// With scrollUnit 80, a finger travel of 160 pixels or more makes ready true; while
			// scrollUnit is 0, before a header is measured, it never is.
			boolean ready = y >= scrollUnit && scrollUnit > 0;
			if (ready != pullRefreshing && listController != null) {
				if (ready) {
					listController.refresh();
				} else {
					listController.clearListeners();
				}
			}
			pullRefreshing = ready;
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			downY = -1;
			// Only a real up starts a refresh; a cancel slides back even when the pull was ready.
			if (pullRefreshing && ev.getAction() == MotionEvent.ACTION_UP) {
				startRefresh();
			} else {
				pullRefreshing = false;
				scrollAnimator.smoothScrollTo(0);
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Changes of width alone are not reported.
		if (positionCallback != null && h != oldh) {
			positionCallback.onIndexChanged(h);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both spec sizes are used as given, whatever their mode, so the view fills what the
		// parent offers.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		listView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		if (refreshHeader != null) {
			// An unspecified height lets the header take its natural height, which becomes the
			// pull distance.
			refreshHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			scrollUnit = refreshHeader.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		listView.layout(0, 0, width, b - t);
		if (refreshHeader != null) {
			// The header lies just above the top edge, outside the bounds, and shows only while
			// scrollY is negative.
			refreshHeader.layout(0, -refreshHeader.getMeasuredHeight(), width, 0);
		}
	}
}
