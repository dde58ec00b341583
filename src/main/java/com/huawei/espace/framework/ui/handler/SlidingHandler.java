/*
 * Links a sliding drawer to the grid inside it, an arrow image and a cover list, and sizes the
 * drawer's expanded content from the grid's rows. Call initGridLayout once the grid has child
 * views, and init to attach the drawer listeners. When the grid stops scrolling, a new expand
 * height is derived from computeRate and the grid's computRange and computOffset values. The show
 * and hide runnables share the main event handler, which briefly keeps the grid's scrollbar
 * visible after the drawer opens.
 */
package com.huawei.espace.framework.ui.handler;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.common.os.EventHandler;
import com.huawei.espace.widget.ComputeGridView;
import com.huawei.espace.widget.NormalSlidingDrawer;
import com.huawei.espace.widget.ScrollLoadListView;
import com.huawei.espacev2.R;

public class SlidingHandler
{
    private NormalSlidingDrawer drawer;
    
    /** 展开的底部网格视图 */
    private ComputeGridView gridView;
    
    /**
     * The rate starts at 1; generateNewGridExpandHeight treats a rate of 1 or 0 as not yet
     * computed and derives it again.
     */
    private final float INIT_RATE = 1f;
    
    private float computeRate = INIT_RATE;
    
    /**
     * Stays 1 unless the constructor gets a positive count, so getGridHeight never divides by
     * zero.
     */
    private int numColumns = 1;
    
    public SlidingHandler(NormalSlidingDrawer drawer, ComputeGridView gridView,
        int numColumns)
    {
        super();
        // Both views are required because every height calculation reads the grid and every result
        // goes to the drawer.
        if (drawer == null || gridView == null)
        {
            throw new IllegalArgumentException("drawer or grid is null");
        }
        this.drawer = drawer;
        this.gridView = gridView;
        if (numColumns > 0)
        {
            this.numColumns = numColumns;
        }
    }
    
    /**
     * tabView may be null, in which case its height counts as 0. The two-argument overload passes
     * null.
     */
    public void init(ScrollLoadListView cover, ImageView arrow, 
            GridView tabView, boolean showScrollBar)
    {
        if (cover == null || arrow == null)
        {
            throw new IllegalArgumentException("one of cover/arrow is null");
        }
        final NormalSlidingDrawer myDrawer = drawer;
        
        final ImageView myArrow = arrow;
        
        final ScrollLoadListView myCover = cover;
        // The runnables are created only here, and every listener that uses them checks the same
        // flag, so they are never read while null.
        if (showScrollBar)
        {
            initScrollBar();
        }
        
        myDrawer.setmOnDrawerScrollListener(new NormalSlidingDrawer.OnDrawerScrollListener()
        {
            @Override
            public void onScrollEnded()
            {
                
            }
            
            @Override
            public void onScrollStarted()
            {
                // A drag cancels any pending delayed show and enables fading at once, so the bar
                // fades instead of staying pinned during the drag.
                if (showScrollBar)
                {
                    EventHandler.getIns().removeCallbacks(showScroller);
                    hideScroller.run();
                }
            }
        });
        myDrawer.setmInterceptorListener(new NormalSlidingDrawer.InterceptorListener()
        {
            @Override
            public boolean intercept()
            {
                // The drawer is told to intercept only while the cover list is scrolled away from
                // its top, meaning its offset is positive.
                int offset = myCover.computeScrollOffset();
                return offset > 0;
            }
        });
        myDrawer.setmOnDrawerCloseListener(new NormalSlidingDrawer.OnDrawerCloseListener()
        {
            @Override
            public void onDrawerClosed()
            {
                myArrow.setBackgroundResource(R.drawable.contact_triangle_down);
            }
        });
        
        myDrawer.setmOnDrawerOpenListener(new NormalSlidingDrawer.OnDrawerOpenListener()
        {
            @Override
            public void onDrawerOpened()
            {
                myArrow.setBackgroundResource(R.drawable.contact_triangle_up);
                if (showScrollBar)
                {
                    showScrollBarForShortTime();
                }
            }
        });
        
        // Installs the grid scroll listener that recalculates the expand height whenever scrolling
        // stops.
        preSliding(tabView);
    }
    
    private Runnable showScroller;
    
    private Runnable hideScroller;
    
    private void initScrollBar()
    {
        // Turns off scrollbar fading so the bar stays drawn, then schedules the hide runnable 1000
        // ms later to turn fading back on.
        showScroller = new Runnable()
        {
            public void run()
            {
                gridView.setScrollbarFadingEnabled(false);
                gridView.invalidate();
                // 1 sec，隐藏
                EventHandler.getIns().postDelayed(hideScroller, 1000);
            }
        };
        hideScroller = new Runnable()
        {
            public void run()
            {
                gridView.setScrollbarFadingEnabled(true);
                gridView.invalidate();
            }
        };
    }
    
    public void init(ScrollLoadListView cover, ImageView arrow, 
            boolean showScrollBar)
    {
        init(cover, arrow, null, showScrollBar);
    }
    
    // 抽屉展开后短暂显示滚动条
    private void showScrollBarForShortTime()
    {
        // The show runnable is posted only for a visible grid, 200 ms after the drawer opens.
        if (gridView.getVisibility() == View.VISIBLE)
        {
            EventHandler.getIns().postDelayed(showScroller, 200);
        }
    }
    
    private void preSliding(final GridView tabView)
    {
        gridView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Recalculates only when the grid comes to rest. The first child's height is used
                // as the height of every row.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                {
                    int tabHeight = tabView == null ? 0 : tabView.getHeight();
                    int rowHeight = gridView.getChildAt(0).getHeight();
                    generateNewGridExpandHeight(tabHeight, rowHeight);
                }
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                
            }
        });
    }
    
    // 网格滚动停止后重新计算展开高度
    private void generateNewGridExpandHeight(int tabHeight, int rowHeight)
    {
        // If generateHeightRate has not yet produced a rate, it is computed here from the current
        // row height.
        if (INIT_RATE == computeRate || computeRate == 0)
        {
            generateHeightRate(rowHeight);
        }
        int offset = gridView.computOffset();
        
        int height = gridView.getHeight();
        int range = gridView.computRange();
        // For example, range 500, offset 100 and rate 1.2 give 480. With a grid height of 300, the
        // result becomes 480 plus the tab height. With a height of 500, it becomes -1.
        int computeHeight = Math.round((range - offset) * computeRate);
        
        if (computeHeight > height)
        {
            computeHeight = computeHeight + tabHeight;
        }
        else
        {
            computeHeight = -1;
        }
        
        drawer.generateContentExpandHeight(computeHeight);
    }
    
    /**
     * Same as the two-argument form without a tab view, so no tab height is added.
     */
    public int initGridLayout(int fixedCount)
    {
        return initGridLayout(fixedCount, null);
    }
    
    /**
     * Sets the drawer's expand height to all grid rows plus the tab height, then returns the
     * height of the fixed-count rows. For example, 10 teams, 3 columns, 50 px rows and fixedCount
     * 4 give an expand height of 200 plus the tab and a return value of 100.
     */
    public int initGridLayout(int fixedCount, GridView tabView)
    {
        // FIXME 使用其中一个子节点的高度作为单团队的高度（因为所有单元格的高度都是相等的），但是存在一定的风险
        // 替代方案：使用网格视图的高度/总行数
        int rowHeight = gridView.getChildAt(0).getHeight();
        // 计算网格视图可以展开区域高度和实际视图展开区域高度的比例
        generateHeightRate(rowHeight);
        // 网格视图的总高度
        int height = getGridHeight(getTeamCount(gridView), rowHeight);
        
        height += tabView == null ? 0 : tabView.getHeight();
        // 1、设置当前最大的数据展开后的高度
        drawer.generateContentExpandHeight(height);
        // 2、返回指定团队的数据展开后的真实高度
        return generateNormalHeight(fixedCount, rowHeight);
    }
    
    private int generateNormalHeight(int fixedCount, int singleHeight)
    {
        int teamCount = getTeamCount(gridView);
        // Caps the count at the number of items, so a fixedCount larger than the adapter has no
        // effect.
        int normalCount = teamCount > fixedCount ? fixedCount : teamCount;
        return getGridHeight(normalCount, singleHeight);
    }
    
    private int getGridHeight(int teamCount, int rowHeight)
    {
        // Rounds up to whole rows: 7 items in 3 columns leave a remainder, so 7/3+1 = 3 rows.
        int rowCount = teamCount % numColumns != 0 ? teamCount / numColumns + 1
                : teamCount / numColumns;
        return rowCount * rowHeight;
    }
    
    private int getTeamCount(GridView grid)
    {
        ListAdapter adapter = grid.getAdapter();
        // Returns -1 instead of 0 when there is no adapter or it is empty.
        if (adapter == null || adapter.isEmpty())
        {
            return -1;
        }
        return adapter.getCount();
    }
    
    private void generateHeightRate(int singleHeight)
    {
        int gridTotalHeight = getGridHeight(getTeamCount(gridView),
                singleHeight);
        
        // computRange is read as a float so that the division below keeps its fraction rather than
        // truncating to an integer.
        float range = gridView.computRange();
        // 求得可展开区域的高度和实际全部展开区域高度的比例，做为后面的因子计算
        computeRate = gridTotalHeight / range;
        Logger.debug("eSpaceApp", "heightRate=" + computeRate);
    }
}
