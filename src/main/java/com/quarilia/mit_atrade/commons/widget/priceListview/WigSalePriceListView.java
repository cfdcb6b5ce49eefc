/*
 * Draws a price list as a fixed first column of code and name with scrollable value columns to its
 * right, under a header whose titles come from the trade configuration. initTitles sizes
 * columnWidths from the configured column list. drawHeader then writes each width from the title
 * length and the current sort column. drawBody and getContentWidth read those stored widths, so
 * the header and the cells line up only after the header has been drawn. Taps on the header pick a
 * column and either refresh the list or ask sortListener to sort.
 */
package com.quarilia.mit_atrade.commons.widget.priceListview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.log.LogUtil;
import com.quarilia.mit_atrade.commons.util.AppColors;
import com.quarilia.mit_atrade.commons.util.display.DisplayUtil;
import com.quarilia.mit_atrade.commons.util.format.NumberFormatter;
import com.quarilia.mit_atrade.commons.util.list.ListUtil;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.trapattern.common.config.TradeConfig;

public class WigSalePriceListView extends BasePriceListView {

    public WigSalePriceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void initTitles() {
        // One width slot is kept per configured column, and slot 0 is the fixed column. Without a
        // configuration the array is empty and titles is left unchanged.
        if (ATradeApp.tradeConfig != null && !ListUtil.isEmpty(ATradeApp.tradeConfig.getColumnList())) {
            titles = TradeConfig.getTitles();
            columnWidths = new int[ATradeApp.tradeConfig.getColumnList().size()];
            LogUtil.info(TAG, "0、初始化titles和单元格宽度=======>" + columnWidths);
        } else {
            LogUtil.debug(TAG, "0、初始化异常=====titles和单元格宽度==>" + columnWidths);
            columnWidths = new int[0];
        }
    }

    @Override
    protected final void handleTouch(float x) {
        // Sorting defaults to ascending whenever a column other than the current sort column is
        // tapped.
        boolean isAsc = true;
        LogUtil.debug(TAG, "触点位置：" + x + ",第一列宽度：" + getFirstColumnWidth() + ",transformBodyX(13):" + transformBodyX(13));
        int position;

        // A tap right of the fixed column is shifted left by 13 before the column lookup, because
        // transformBodyX returns its argument. A tap inside the fixed column selects column 0, and
        // x <= 0 gives -1, which blocks sorting below.
        if (x > getFirstColumnWidth()) {
            position = getColumnIndex(x - transformBodyX(13));
            LogUtil.debug(TAG, "4、如果点击不是最左边品种编号，则计算索引所在位置====>" + position);
        } else if (x > 0) {
            position = 0;
        } else {
            position = -1;
        }

        if (sortListener != null && position != -1 && sortEnabled) {
            // 再次点击同一列时切换排序方向
            if (sortState.getColumn() == position) {
                isAsc = !sortState.isAscending();
            }
            sortState.set(position, isAsc);
            // With zero or one item there is nothing to reorder, so the sort state is stored and
            // the list is only redrawn instead of calling the listener.
            if (getItemCount() <= 1) {
                refreshList();
            } else {
                LogUtil.info(TAG, "4、排序====>" + sortListener);
                sortListener.onSort(new BasePriceListView.SortParams(position, isAsc));

            }
        }

    }

    @Override
    protected final void drawHeader(Canvas canvas) {
        headerBackground.setBounds(0, 0, getWidth(), getHeaderHeight());
        headerBackground.draw(canvas);
        // Titles are centred in the header height minus the divider, rounded up, so text never
        // overlaps the divider line drawn last.
        int h = getHeaderHeight() - (int) Math.ceil(dividerHeight);

        // 绘制期货列表相关标题文字
        textPaint.setTextSize(textSize);
        textPaint.setColor(AppColors.headerTextColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The fixed column's header cell is 60 wider than the fixed column itself.
        columnWidths[0] = getFirstColumnWidth() + 60;
        drawHeaderTitle(0.0F, 0.0F, columnWidths[0], h, titles[0], canvas);
        if (sortState.getColumn() == 0) {
            drawSortArrow(0, getFirstColumnWidth() - 30, h, canvas);
        }

        canvas.save(); // 除首列外的可滑动区域
        LogUtil.info(TAG, "3、drawHeader===右边的宽度 getRight()=======>" + getRight());
        // The scrolling titles are clipped from a third of the header height past the fixed
        // column, so they cannot paint over the first title.
        canvas.clipRect(
                getFirstColumnWidth() + (int) (getHeaderHeight() / 3.0f),
                0,
                getRight(), // clipRight
                getHeaderHeight()); // clipBottom
        canvas.translate(transformBodyX(0), 0);

        // 绘制除首列外的标题
        LogUtil.info(TAG, "3、 drawHeader===第二列文字 =======>" + columnWidths[0]);
        int startX = 0;
        for (int i = 1; i < titles.length; i++) {
            textPaint.setTextSize(textSize);
            int titleLength = titles[i].length();
            int titleWidth = (int) textPaint.measureText(titles[i]);

            // These widths are stored for the body to reuse. A sorted column grows by a quarter of
            // its measured title width only when the title is longer than 6 characters, and its
            // arrow shifts by the same amount. An unsorted title longer than 2 characters gets 1.2
            // × cellWidth, for example 200 becomes 240.
            if (sortState.getColumn() == i) {
                if (titleLength > 6) {
                    columnWidths[i] = cellWidth + titleWidth / 4;
                    drawSortArrow(startX + titleWidth / 4, cellWidth, h, canvas);
                } else {
                    columnWidths[i] = cellWidth;
                    drawSortArrow(startX, cellWidth, h, canvas);
                }
                drawSortedTitle(startX + getHeaderHeight() / 4, columnWidths[i], h, titles[i], canvas);
            } else {
                if (titleLength > 2) {
                    columnWidths[i] = (int) (cellWidth * 1.2);
                } else {
                    columnWidths[i] = cellWidth;
                }
                // The drawn title box is a third of the header height wider than the stored width,
                // matching the text offset the body cells use.
                drawHeaderTitle(startX, 0.0F,
                        columnWidths[i] + (int) (getHeaderHeight() / 3.0f), h, titles[i], canvas);
            }
            // startX accumulates stored widths, so each title starts where the previous stored
            // column ends. For example, with widths 240 and 200 the third title starts at 440.
            startX += columnWidths[i];
        }
        canvas.restore();

        drawHeaderDivider(canvas);

    }

    @Override
    protected final int getFirstColumnWidth() {
        // The fixed column is one cell plus 36 dp, converted to pixels for the screen density.
        return cellWidth + (int) DisplayUtil.dpToPx(36.0F);
    }

    @Override
    protected final int transformBodyX(float bodyX) {
        // This returns its argument cut to an int, so the translations by transformBodyX(0) shift
        // nothing horizontally.
        return (int) bodyX;
    }

    @Override
    protected final void drawBody(Canvas canvas) {
        // 面板内容数据项的数量
        int itemCount = getItemCount();

        canvas.save(); // 除首列外的可滑动区域
        // Body cells are clipped to the area right of the fixed column and below the header. They
        // are shifted down by the header height plus bodyOffsetY, so rows scroll vertically under
        // a fixed header.
        canvas.clipRect(
                getFirstColumnWidth(), getHeaderHeight(),
                getRight(), getHeight()); // clipBottom
        canvas.translate(transformBodyX(0), getHeaderHeight() + bodyOffsetY);
        int position = firstVisiblePosition;
        // Rows are drawn from firstVisiblePosition until their heights fill the body height minus
        // the offset, or the items run out.
        int bottom = getBodyHeight() - bodyOffsetY;


        for (int top = 0; top < bottom && position < itemCount; position++) {
            int h = getRowHeight(position);
            int startX;

            // 绘制当前激活的行
            if (selectedPosition == position) {
                // The selected row is filled across the whole content width before the cells are
                // drawn. Cell rectangles drawn later cover it, apart from each cell's top pixel
                // row.
                rowPaint.setColorFilter(rowColorFilter);
                rowPaint.setColor(selectedRowColor); // 选中行颜色
                canvas.drawRect(0, top, getContentWidth(), top + h, rowPaint);
            } else {
                rowPaint.setColorFilter(null);
            }
            // 绘制右侧表格内容
            startX = 0;
            for (int i = 1; i < titles.length; i++) {
                Paint paint = new Paint();
                // Column keys come in groups of three per column. The first key of column i names
                // the value and is also used for the colour maps, and the third key is a format
                // flag.
                String bodyKey = ATradeApp.tradeConfig.getColumnKeys().get(i * 3);

                EntyMarket m = dataSource.getItems().get(position);
                // A cell uses its own background colour when the item maps one for this key,
                // otherwise the plain row background.
                if (!MapUtil.isEmpty(m.getCellColors()) && m.getCellColors().containsKey(bodyKey)) {
                    paint.setColor(m.getCellColors().get(bodyKey));
                } else {
                    paint.setColor(rowBackgroundColor);
                }

                Rect localRect = new Rect(startX, (top + 1), columnWidths[i] + startX, (top + h));
                canvas.drawRect(localRect, paint);

                // 根据内容设置颜色
                textPaint.setColor(m.getTextColors().get(bodyKey));

                // With flag "2", HN and COUNTMONEY use formatDecimal and other keys use
                // formatValue. COUNTMONEY text is indented by a sixth of the header height instead
                // of a third. Under any other flag only MV uses formatValue.
                if ("2".equals(ATradeApp.tradeConfig.getColumnKeys().get(i * 3 + 2))) {
                    if ("HN".equals(bodyKey)) {
                        drawCellText((int) (getHeaderHeight() / 3.0f) + startX, top, columnWidths[i], h, NumberFormatter.formatDecimal(m.getValues().get(bodyKey), 1), canvas);
                    } else if ("COUNTMONEY".equals(bodyKey)) {
                        drawCellText((int) (getHeaderHeight() / 6.0f) + startX, top, columnWidths[i], h, NumberFormatter.formatDecimal(m.getValues().get(bodyKey), 1), canvas);
                    } else {
                        drawCellText((int) (getHeaderHeight() / 3.0f) + startX, top, columnWidths[i], h, NumberFormatter.formatValue(m.getValues().get(bodyKey), 1), canvas);
                    }
                } else {
                    if ("MV".equals(bodyKey)) {
                        drawCellText((int) (getHeaderHeight() / 3.0f) + startX, top, columnWidths[i], h, NumberFormatter.formatValue(m.getValues().get(bodyKey), 1), canvas);
                    } else {
                        drawCellText((int) (getHeaderHeight() / 3.0f) + startX, top, columnWidths[i], h, NumberFormatter.formatDecimal(m.getValues().get(bodyKey), 1), canvas);
                    }
                }
                startX += columnWidths[i];
            }

            // Each row ends with a dark divider at its bottom edge and a light one a pixel below,
            // across the content width.
            float lineY = top + h - dividerHeight;
            linePaint.setColor(dividerColor); // 品种分割横线
            canvas.drawLine(0, lineY, getContentWidth(), lineY, linePaint);
            linePaint.setColor(dividerLightColor);
            canvas.drawLine(0, lineY + 1, getContentWidth(), lineY + 1, linePaint);

            top += h;
        }

        canvas.restore();
        // The colour filter is cleared after the loop, so the selected-row filter does not carry
        // over to other drawing with rowPaint.
        rowPaint.setColorFilter(null);
    }

    /* 除首列外各列宽度之和 */
    @Override
    protected final int getContentWidth() {

        int w = 0;
        if (titles != null) {
            if (columnWidths != null && columnWidths.length > 0) {
                for (int i = 1; i < titles.length; i++) {
                    w += columnWidths[i];
                }
                // The header height is added on top of the column sum as trailing space. In the
                // fallback, 4 titles with cellWidth 200 and header height 90 give 3 × 200 + 90 =
                // 690.
                w += getHeaderHeight();
            } else {
                w = Math.max(0, titles.length - 1) * cellWidth + getHeaderHeight();
            }
        }
        return w;
    }

    @Override
    protected final void drawFixedColumn(Canvas canvas) {
        // 操作项的数量
        int itemCount = getItemCount();

        int position = firstVisiblePosition;
        int bottom = getBodyHeight() - bodyOffsetY;

        canvas.save();
        // The fixed column uses the same vertical translation and row loop as drawBody, so its
        // codes and names stay level with the scrolled rows.
        canvas.clipRect(
                0, getHeaderHeight(),
                getFirstColumnWidth(), getHeight()); // clipBottom
        canvas.translate(0, getHeaderHeight() + bodyOffsetY);

        for (int top = 0; top < bottom && position < itemCount; position++) {

            int height = getRowHeight(position);

            rowPaint.setColor(rowBackgroundColor); // mainbg
            rowPaint.setColorFilter(rowColorFilter);
            // 绘制首列值
            String codeKey = ATradeApp.tradeConfig.getColumnKeys().get(0);
            String nameKey = ATradeApp.tradeConfig.getColumnKeys().get(1);
            textPaint.setTextSize(textSize);

            drawCode(top, cellWidth, height, dataSource.getItems().get(position).getValues().get(codeKey), canvas);
            drawName(top, cellWidth, height, dataSource.getItems().get(position).getValues().get(nameKey), canvas);

            float lineY = top + height - dividerHeight;

            linePaint.setColor(dividerColor); // 品种编号分割横线
            canvas.drawLine(0, lineY, getFirstColumnWidth(), lineY, linePaint);
            linePaint.setColor(dividerLightColor);
            // The light divider is requested across the content width, but the clip limits it to
            // the fixed column.
            canvas.drawLine(0, lineY + 1, getContentWidth(), lineY + 1, linePaint);
            top += height;
        }

        canvas.restore();
        rowPaint.setColorFilter(null);

    }
}
