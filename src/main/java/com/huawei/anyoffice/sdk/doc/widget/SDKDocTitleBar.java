/*
 * Builds a fixed-height title bar in code: a horizontal row pinned to the left edge, holding a
 * tappable back area with an icon, a thin vertical divider and a single-line title. All sizes are
 * dp constants turned into pixels through UIHelper.dp2px while the views are created, so the
 * static back-icon name and divider color must be set before a bar is constructed to affect it.
 * Every touch reaching the bar is first fed to a gesture detector that reports upward flings to an
 * optional listener, then dispatched to the children as usual. The back area's own touch listener
 * only paints a pressed background and restores it.
 */
package com.huawei.anyoffice.sdk.doc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.doc.ui.SDKDocViewer;
import com.huawei.anyoffice.sdk.doc.util.UIHelper;

/**
 * 自定义 TitleBar 类
 * 
 * 
 */
@SuppressLint("ViewConstructor")
public class SDKDocTitleBar extends RelativeLayout {
	/**
	 * remember the touch has moved out side of the back layout
	 */
	private boolean touchOutSide = false;

	/**
	 * title bar 的高度为 48 dp
	 */
	private static final float TITLE_BAR_HEIGHT = 48f;

	/**
	 * back button layout 的宽度为 45 dp
	 */
	private static final float WIDTH_BACK_LAYOUT = 45f;

	/**
	 * back icon 宽度为 24 dp
	 */
	private static final int DIMENSION_BACK_ICON = 24;

	/**
	 * back icon 距离边框距离为 12 dp
	 */
	private static final float MARGIN_BACK_VIEW = 12f;

	/**
	 * 分割线高度
	 */
	private static final float DIVIDER_HEIGHT = 25f;

	/**
	 * 分割线宽度
	 */
	private static final float DIVIDER_WIDTH = 1f;

	/**
	 * text size
	 */
	private static final float TITLE_TEXT_SIZE = 18f;

	/**
	 * max width
	 */
	private static final float TITLE_TEXT_MAX_WIDTH = 300f;

	/**
	 * 标题左边的 margin 值
	 */
	private static final int TITLE_MARGIN_LEFT = 10;

	/**
	 * 标题文字颜色
	 */
	private static final int TITLE_TEXT_COLOR = 0xFF333333;

	/**
	 * 按下时的背景颜色
	 */
	private static final int BACK_LAYOUT_BACKGROUND_PRESSED = 0xDF77D0ED;

	/**
	 * 返回图标的图片名字
	 */
	private static String backDrawbleName = "back.png";

	/**
	 * 默认的分割线颜色
	 */
	private static int dividerColor = Color.parseColor("#CCCCCC");

	/**
	 * 设置分割线的颜色，默认为 #CCCCCC
	 * 
	 * @param dividerColor
	 *            分割线的颜色
	 * @see #dividerColor
	 */
	public static void setDividerColor(int dividerColor) {
		// Static, so it changes the divider of every bar built afterwards; bars already created
		// keep the color read in initChildViews.
		SDKDocTitleBar.dividerColor = dividerColor;
	}

	/**
	 * title bar 上的 back view
	 */
	private LinearLayout backLayout;

	/**
	 * title view 上的标题
	 */
	private TextView titleView;

	/**
	 * 手势检测器
	 */
	private GestureDetector mGestureDetector;

	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * 向上滑动的监听器
	 */
	private OnFlingListener mOnFlingListener;

	/**
	 * 重载构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public SDKDocTitleBar(final Context context) {
		super(context);
		// 赋值
		this.context = context;

		// 初始化子控件
		initChildViews();
		// Full width and 48 dp tall, given as LinearLayout params built by generateLayoutParams.
		setLayoutParams(generateLayoutParams());

		// 视图的手势检测
		mGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

			// Of all the detector callbacks only onFling acts; the others return false or do
			// nothing.
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Android's y axis grows downward, so a negative vertical velocity is an upward
				// fling; for example -1500 px/s notifies the listener while +1500 px/s does not.
				if (velocityY < 0) {
					if (mOnFlingListener != null) {
						mOnFlingListener.onUpFling();
					}
				}
				// The result is not used: dispatchTouchEvent ignores what the detector returns.
				return false;
			}

		});
	}

	/**
	 * 设置返回图标的图片名字，默认为 "back.png"
	 * 
	 * @param name
	 *            返回图标的图片名字
	 */
	public static void setBackDrawbleName(String name) {
		// Read only in initChildViews, so it affects only bars constructed after this call.
		backDrawbleName = name;
	}

	/**
	 * 设置向上滑动监听器
	 * 
	 * @param listener
	 *            向上滑动的监听器
	 */
	public void setOnFlingListener(OnFlingListener listener) {
		// May be null; onFling checks for null before calling it.
		mOnFlingListener = listener;
	}

	/**
	 * 向上滑动监听器
	 * 
	 * 
	 */
	public interface OnFlingListener {

		/**
		 * 向上滑动
		 */
		void onUpFling();

	}

	/**
	 * 初始化子控件
	 */
	private void initChildViews() {
		// root layout
		LinearLayout rootLayout = new LinearLayout(context);
		// The row wraps its content horizontally, fills the bar's height and is aligned to the
		// parent's left edge.
		LayoutParams rootlayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootlayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.setGravity(Gravity.CENTER_VERTICAL);

		// back layout
		backLayout = new LinearLayout(context);
		LinearLayout.LayoutParams paramsBackLayout = new LinearLayout.LayoutParams(
				UIHelper.dp2px(context, WIDTH_BACK_LAYOUT),
				ViewGroup.LayoutParams.MATCH_PARENT);
		paramsBackLayout.gravity = Gravity.CENTER_VERTICAL;
		backLayout.setClickable(true);
		backLayout.setGravity(Gravity.CENTER);

		backLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking removes the pointer index bits so the comparison uses the action code
				// alone.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					touchOutSide = false;
					backLayout.setBackgroundColor(BACK_LAYOUT_BACKGROUND_PRESSED);
					break;

				// UP falls through to CANCEL, so both restore the title background and clear the
				// outside flag.
				case MotionEvent.ACTION_UP:

				case MotionEvent.ACTION_CANCEL:
					backLayout.setBackgroundColor(SDKDocViewer.titleBackgroundColor);
					touchOutSide = false;
					break;

				case MotionEvent.ACTION_MOVE:
					// Once the finger has left the area the background is already restored, so
					// later moves are skipped until the next DOWN resets the flag.
					if (touchOutSide) {
						break;
					}

					int x = (int) event.getX();
					int y = (int) event.getY();

					// Coordinates are relative to the back layout; with a width of 100 px, x = 101
					// or y = -1 counts as outside, while x = 100 still counts as inside.
					boolean isOutSide = (x > v.getWidth() || x < 0)
							|| (y < 0 || y > v.getHeight());

					if (isOutSide) {
						backLayout.setBackgroundColor(SDKDocViewer.titleBackgroundColor);
						touchOutSide = true;
					}
					break;
				}

				// Returning false lets the clickable layout's normal touch handling, including
				// clicks, still run; this listener only draws the pressed state.
				return false;
			}
		});

		// back-icon
		ImageView imageIcon = new ImageView(context);
		LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(
				UIHelper.dp2px(context, DIMENSION_BACK_ICON),
				UIHelper.dp2px(context, DIMENSION_BACK_ICON));
		// Margins of 12 dp above and below a 24 dp icon add up to 48 dp, the bar's height.
		paramsImage.topMargin = UIHelper.dp2px(context, MARGIN_BACK_VIEW);
		paramsImage.bottomMargin = UIHelper.dp2px(context, MARGIN_BACK_VIEW);
		paramsImage.gravity = Gravity.CENTER;

		// The icon is looked up by the static name current at the moment this bar is built.
		Drawable drawable = UIHelper.getDrawable(context, backDrawbleName);
		imageIcon.setImageDrawable(drawable);
		backLayout.addView(imageIcon, paramsImage);

		// Explicit indexes 0, 1 and 2 keep the order back area, divider, title.
		rootLayout.addView(backLayout, 0, paramsBackLayout);

		// 分割线
		View divider = new View(context);
		divider.setBackgroundColor(dividerColor);
		LinearLayout.LayoutParams paramsDivider = new LinearLayout.LayoutParams(
				UIHelper.dp2px(context, DIVIDER_WIDTH),
				UIHelper.dp2px(context, DIVIDER_HEIGHT));
		rootLayout.addView(divider, 1, paramsDivider);

		// title text
		titleView = new TextView(context);
		LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsTitle.gravity = Gravity.CENTER_VERTICAL;
		paramsTitle.leftMargin = UIHelper.dp2px(context, TITLE_MARGIN_LEFT);
		paramsTitle.rightMargin = UIHelper.dp2px(context, TITLE_MARGIN_LEFT);
		// A single line with an end ellipsis and a 300 dp maximum width keeps a long title from
		// pushing past the bar.
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setSingleLine();
		titleView.setTextColor(TITLE_TEXT_COLOR);
		titleView.setTextSize(TITLE_TEXT_SIZE);
		titleView.setMaxWidth(UIHelper.dp2px(context, TITLE_TEXT_MAX_WIDTH));
		rootLayout.addView(titleView, 2, paramsTitle);

		this.addView(rootLayout, rootlayoutParams);
	}

	/**
	 * 生成布局参数
	 * 
	 * @return 布局参数
	 */
	private LinearLayout.LayoutParams generateLayoutParams() {
		int height = UIHelper.dp2px(context, TITLE_BAR_HEIGHT);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);

		return params;
	}

	/**
	 * 分发触摸到的 motion event
	 * 
	 * @param event
	 *            motion event
	 * @return boolean 是否处理了该事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 手势序列
		mGestureDetector.onTouchEvent(event);
		// Always returns true, so the bar claims every touch sequence whether or not a child or
		// the detector handled it; the detector sees each event before the children do.
		super.dispatchTouchEvent(event);
		return true;
	}

	/**
	 * @return back layout 控件，后退按钮
	 */
	public View findBackLayout() {
		// Exposed so a click listener can be attached to the back area; the touch listener set
		// here only paints the pressed state.
		return backLayout;
	}

	/**
	 * @return title view 控件，标题
	 */
	public TextView findTitleView() {
		return titleView;
	}
}
