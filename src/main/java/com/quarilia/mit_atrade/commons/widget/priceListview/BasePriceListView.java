/*
 * A custom-drawn price table. A vertical drag that starts below the header becomes a clamped
 * scroll offset, which in turn becomes firstVisiblePosition and bodyOffsetY for the subclass's
 * drawBody; a tap goes to handleTouch or sets selectedPosition. onDraw calls the subclass's
 * header, body and fixed-column painters in that order, and the protected helpers centre texts
 * with the shared textPaint. The subclass must fill titles and columnWidths in initTitles, which
 * the constructor calls.
 */
package com.quarilia.mit_atrade.commons.widget.priceListview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quarilia.mit_atrade.commons.util.display.DisplayUtil;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;

import java.util.List;

/**
 * A price table: a header row of titles, a fixed first column and rows that scroll by a vertical
 * drag. A tap in the header goes to handleTouch, a tap on a row selects it. Subclasses give the
 * titles and draw the parts; the caller hands in the rows, the sort listener and whether sorting
 * is on.
 */
public abstract class BasePriceListView extends View {

    protected final String TAG = getClass().getSimpleName();

    private static final int HIGHLIGHT_COLOR = 0xFFFFC107;

    private static final int NAME_COLOR = 0xFFFFFFFF;

    /**
     * What a header tap asks the sort listener for.
     */
    public static final class SortParams {

        public final int column;

        public final boolean ascending;

        public SortParams(int column, boolean ascending) {
            this.column = column;
            this.ascending = ascending;
        }
    }

    public interface OnSortListener {
        void onSort(SortParams params);
    }

    public interface DataSource {
        List<EntyMarket> getItems();
    }

    /**
     * The sorted column, -1 for none, and its direction.
     */
    protected static final class SortState {

        private int column = -1;

        private boolean ascending = true;

        public int getColumn() {
            return column;
        }

        public boolean isAscending() {
            return ascending;
        }

        public void set(int column, boolean ascending) {
            this.column = column;
            this.ascending = ascending;
        }
    }

    protected String[] titles;

    protected int[] columnWidths;

    protected final SortState sortState = new SortState();

    protected OnSortListener sortListener;

    protected boolean sortEnabled;

    protected DataSource dataSource;

    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected final Paint rowPaint = new Paint();

    protected final Paint linePaint = new Paint();

    protected final ColorFilter rowColorFilter = new LightingColorFilter(0xFFE0E0E0, 0);

    protected final Drawable headerBackground = new ColorDrawable(0xFF263238);

    protected final int rowBackgroundColor = 0xFF121212;

    protected final int selectedRowColor = 0xFF37474F;

    protected final int dividerColor = 0xFF000000;

    protected final int dividerLightColor = 0xFF3A3A3A;

    /**
     * These sizes are fixed once per instance from the system density and truncated to whole
     * pixels; at density 3, cellWidth is 192 px, the header 108 px and a row 132 px.
     */
    protected final int cellWidth = (int) DisplayUtil.dpToPx(64);

    protected final float textSize = DisplayUtil.dpToPx(14);

    /**
     * One pixel, not scaled by density.
     */
    protected final float dividerHeight = 1;

    private final int headerHeight = (int) DisplayUtil.dpToPx(36);

    private final int rowHeight = (int) DisplayUtil.dpToPx(44);

    /**
     * -1 means no row is selected; a tap on a row sets it.
     */
    protected int selectedPosition = -1;

    /**
     * The first row drawn, and how far above the body's top it starts (zero or less).
     */
    protected int firstVisiblePosition;

    protected int bodyOffsetY;

    /**
     * The pixels the body has scrolled; scrollBody keeps this between 0 and the total row height
     * minus the body height.
     */
    private int bodyScrollY;

    /**
     * downY is where the gesture started and lastY is the previous move's y, so each move scrolls
     * by the step since the last one.
     */
    private float downY;

    private float lastY;

    /**
     * Set once a move passes the touch slop and kept until the next down, so a drag never ends as
     * a tap.
     */
    private boolean dragging;

    public BasePriceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initTitles runs inside this constructor, after this class's fields are set but before
        // the subclass's field initializers, so any value it gives a subclass field that has an
        // initializer is overwritten.
        initTitles();
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        refreshList();
    }

    public void setSortListener(OnSortListener sortListener) {
        this.sortListener = sortListener;
    }

    public void setSortEnabled(boolean sortEnabled) {
        this.sortEnabled = sortEnabled;
    }

    protected abstract void initTitles();

    /**
     * A tap in the header row at x.
     */
    protected abstract void handleTouch(float x);

    protected abstract void drawHeader(Canvas canvas);

    protected abstract void drawBody(Canvas canvas);

    protected abstract void drawFixedColumn(Canvas canvas);

    protected abstract int getFirstColumnWidth();

    protected abstract int transformBodyX(float bodyX);

    protected abstract int getContentWidth();

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is painted even when there are no columns, so an unconfigured table still
        // clears to the row colour.
        canvas.drawColor(rowBackgroundColor);
        // initTitles leaves no columns while the trade config is missing or empty.
        if (columnWidths.length == 0) {
            return;
        }
        drawHeader(canvas);
        drawBody(canvas);
        // The fixed column is drawn last so it covers any body cells painted under the first
        // column.
        drawFixedColumn(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is what makes the view receive the moves and the up of
                // this gesture.
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.abs(y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Only a gesture that began below the header scrolls; lastY - y is positive when
                // the finger moves up, which brings later rows into view.
                if (dragging && downY > headerHeight) {
                    scrollBody((int) (lastY - y));
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    return true;
                }
                if (y < headerHeight) {
                    handleTouch(event.getX());
                } else {
                    // The cast applies to the sum before the integer division: with a 108 px
                    // header, 132 px rows, no scroll and y 400, (400 - 108) / 132 gives row 2.
                    int position = (int) (y - headerHeight + bodyScrollY) / rowHeight;
                    // A tap below the last row leaves the selection as it is.
                    if (position < getItemCount()) {
                        selectedPosition = position;
                        refreshList();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollBody(int dy) {
        // Ten rows of 132 px in a 492 px body give a maximum of 828; when the rows fit, the
        // maximum is 0 and nothing scrolls. This uses rowHeight, not getRowHeight.
        int max = Math.max(0, getItemCount() * rowHeight - getBodyHeight());
        bodyScrollY = Math.max(0, Math.min(max, bodyScrollY + dy));
        // A scroll of 300 with 132 px rows makes row 2 the first drawn, starting 36 px above the
        // body's top.
        firstVisiblePosition = bodyScrollY / rowHeight;
        bodyOffsetY = -(bodyScrollY % rowHeight);
        refreshList();
    }

    protected int getItemCount() {
        // The data source is asked on every call, so a list that is replaced or sorted in place is
        // seen at once.
        return dataSource == null ? 0 : dataSource.getItems().size();
    }

    public void refreshList() {
        invalidate();
    }

    /**
     * The column at x, where x counts from the left of the second column; -1 past the last one.
     */
    protected int getColumnIndex(float x) {
        int right = 0;
        // The loop starts at 1 because column 0 is the fixed first column; with widths {w0, 100,
        // 120}, x 50 gives 1, x 150 gives 2, x 220 gives -1, and any negative x gives 1.
        for (int i = 1; i < columnWidths.length; i++) {
            right += columnWidths[i];
            if (x < right) {
                return i;
            }
        }
        return -1;
    }

    protected int getHeaderHeight() {
        return headerHeight;
    }

    protected int getBodyHeight() {
        return getHeight() - headerHeight;
    }

    protected int getRowHeight(int position) {
        return rowHeight;
    }

    /**
     * Draws text centred in the box at (x, y) of that width and height, in textPaint's colour.
     */
    protected void drawHeaderTitle(float x, float y, int width, int height, String text, Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits 0.35 of the text size below the box's middle; a 36 px box at y 0 with
        // 14 px text puts it at 22.9, and the shared paint stays centre-aligned afterwards.
        canvas.drawText(text, x + width / 2f, y + (height + textPaint.getTextSize() * 0.7f) / 2, textPaint);
    }

    protected void drawSortedTitle(int x, int width, int height, String text, Canvas canvas) {
        drawHighlighted(x, width, height, text, canvas);
    }

    /**
     * An arrow at the right end of the box, up for ascending.
     */
    protected void drawSortArrow(int x, int width, int height, Canvas canvas) {
        // The arrow gets a box one text size wide at the column's right edge and is centred inside
        // it.
        drawHighlighted(x + width - textSize, (int) textSize, height, sortState.isAscending() ? "↑" : "↓", canvas);
    }

    /**
     * A header text in the highlight colour, leaving textPaint's colour as it was.
     */
    private void drawHighlighted(float x, int width, int height, String text, Canvas canvas) {
        int color = textPaint.getColor();
        textPaint.setColor(HIGHLIGHT_COLOR);
        // y is always 0, so these helpers only fit the header row.
        drawHeaderTitle(x, 0, width, height, text, canvas);
        textPaint.setColor(color);
    }

    protected void drawHeaderDivider(Canvas canvas) {
        linePaint.setColor(dividerColor);
        // The divider is drawn across the whole width, inside the header's last pixel row.
        canvas.drawLine(0, headerHeight - dividerHeight, getWidth(), headerHeight - dividerHeight, linePaint);
    }

    protected void drawCellText(int x, int top, int width, int height, String text, Canvas canvas) {
        drawHeaderTitle(x, top, width, height, text, canvas);
    }

    /**
     * The code in the upper half of the first column's cell.
     */
    protected void drawCode(int top, int width, int height, String code, Canvas canvas) {
        // The colour stays set after return, so the caller's next texts use it until drawName or
        // another call changes it.
        textPaint.setColor(HIGHLIGHT_COLOR);
        drawHeaderTitle(0, top, width, height / 2, code, canvas);
    }

    /**
     * The name in the lower half of the first column's cell.
     */
    protected void drawName(int top, int width, int height, String name, Canvas canvas) {
        textPaint.setColor(NAME_COLOR);
        drawHeaderTitle(0, top + height / 2, width, height / 2, name, canvas);
    }
}
