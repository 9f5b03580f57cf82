/*
 * Container that arranges its children in a grid, filling rows left to right. place calls
 * resolveGrid to turn the configured columns and rows (0 meaning derive it) into resolvedColumns
 * and resolvedRows. It then measures each child in an equal share of the space and sizes itself
 * from the largest child. layout walks the children across the cells, wrapping to the next row at
 * the right edge, and it divides by the resolved counts, so place must have run first.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;

public class GridWidget extends Container {

    public int columns;
    public int rows;
    public int startIndex;
    public int resolvedRows;
    public int resolvedColumns;

    // Derives the missing grid dimension from the child count.
    public final void resolveGrid() {
        int i = 1;
        this.resolvedColumns = this.columns;
        this.resolvedRows = this.rows;
        // With columns of 0, any non-negative startIndex is reset here, so an offset first row
        // applies only with a fixed column count.
        if (this.startIndex >= this.resolvedColumns) {
            this.startIndex = 0;
        }
        if (this.resolvedRows == 0 || this.resolvedColumns == 0) {
            int size = this.children.getSize();
            if (size == 0) {
                size = 1;
            }
            if (this.resolvedRows == 0) {
                if (this.resolvedColumns > 0) {
                    // Ceiling division over the cells, including the leading startIndex gap: 3
                    // columns, 7 children and startIndex 1 give (2 + 8) / 3 = 3 rows.
                    this.resolvedRows = (((this.resolvedColumns - 1) + (size + this.startIndex)) / this.resolvedColumns) + 0;
                    return;
                }
                // Neither dimension is fixed, so the smallest square that holds every child is
                // used: 10 children give a square root of 3, 9 < 10, so a 4 x 4 grid.
                int sqrtFloat = (int) MathUtil.sqrtFloat(size);
                if ((sqrtFloat * sqrtFloat) >= size) {
                    i = sqrtFloat;
                } else {
                    i = sqrtFloat + 1;
                }
                this.resolvedRows = i;
                this.resolvedColumns = this.resolvedRows;
            } else if (this.resolvedColumns == 0) {
                // Ceiling of size / rows, without startIndex: 2 rows and 5 children give (1 + 5) /
                // 2 = 3 columns.
                this.resolvedColumns = (((this.resolvedRows - 1) + size) / this.resolvedRows) + 0;
            }
        }
    }

    public static GridWidget newGridWidget() {
        return new GridWidget().initGridWidget();
    }

    public final GridWidget initGridWidget() {
        initContainer();
        return this;
    }

    @Override
    public void layout(float x, float y, float width, float height) {
        super.layout(x, y, width, height);
        float cursorX = x;
        float columnWidth = width / this.resolvedColumns;
        float rowHeight = height / this.resolvedRows;
        // The 1-unit slack lets an offset that lands just below the right edge still end the row:
        // x 0, width 300 and 3 columns give 100-wide cells and xMax 299, so the offset of 300
        // reached after the third child wraps.
        float xMax = x + width - 1.0f;
        float cursorY = y;
        // startIndex shifts only the first row; wrapped rows restart at x.
        float currentXOffset = cursorX + (this.startIndex * columnWidth);
        for (int i = 0; i < this.children.getSize(); i++) {
            Widget child = this.children.get(i);
            child.layout(currentXOffset, cursorY, columnWidth, rowHeight);
            currentXOffset += columnWidth;
            if (currentXOffset >= xMax) {
                currentXOffset = cursorX;
                cursorY += rowHeight;
            }
        }
    }

    @Override
    public void place(float availableWidth, float availableHeight) {
        // While focused or pressed, the grid reports zero margins and skips measuring its
        // children.
        if (isFocusedOrPressed()) {
            this.marginTop = 0.0f;
            this.marginLeft = 0.0f;
        } else {
            resolveGrid();
            float maxX = 0.0f;
            float maxY = 0.0f;
            float childAvailW = availableWidth / ((float) this.resolvedColumns);
            float childAvailH = availableHeight / ((float) this.resolvedRows);
            int count = this.children.getSize();
            for (int i = 0; i < count; i++) {
                Widget child = this.children.get(i);
                child.place(childAvailW, childAvailH);
                if (maxX < child.marginLeft) {
                    maxX = child.marginLeft;
                }
                if (maxY < child.marginTop) {
                    maxY = child.marginTop;
                }
            }
            // Every cell takes the largest child's margins, so each total is that maximum times
            // the resolved count in its direction.
            this.marginLeft = ((float) this.resolvedColumns) * maxX;
            this.marginTop = ((float) this.resolvedRows) * maxY;
        }
        setFocused(false);
        this.placeDirty = true;
    }

}
