/*
 * Draws sprites through SpriteManager with a temporary offset, works out fit scales, draws thick
 * lines as two filled triangles, and lays out nine-piece and three-piece panels in which corners
 * keep or shrink their size while middle pieces stretch to fill a target box. The patch methods
 * take sprite ids in row-major order, read corner size from index 0 and middle size from the
 * center piece (index 4, or 1 for the three-piece strip), turn the target size into per-piece
 * scale factors, then place pieces by adding up scaled widths and heights. The four patch methods
 * draw nothing while GameScreen.initialized is true.
 */
package com.teltatra.app.util;

import com.teltatra.collections.IntBuffer;
import com.teltatra.collections.SpriteManager;
import com.teltatra.spriter.GameScreen;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Screen;

public class NinePatchRenderer {
    /**
     * Shared buffers and a counter; in this class only init assigns them, giving new buffers and a
     * count of 0.
     */
    public static IntBuffer scratchA, scratchB;
    public static int scratchCount;

    /**
     * Draws with the given offset in place of the sprite's stored one, then puts the stored offset
     * back, so later draws of the same sprite are unaffected.
     */
    public static void drawTransformed(int spriteName, float x, float y, float offsetA, float offsetB, boolean flipped, float angle, float opacity, float sizeX, float sizeY) {
        // The stored offset has to be read before setOffset changes it; otherwise the restore
        // would write back the temporary value.
        float origX = SpriteManager.getOffsetX(spriteName);
        float origY = SpriteManager.getOffsetY(spriteName);
        SpriteManager.setOffset(spriteName, offsetA, offsetB);
        SpriteManager.drawSprite(spriteName, x, y, flipped, angle, opacity, sizeX, sizeY);
        SpriteManager.setOffset(spriteName, origX, origY);
    }

    public static void init() {
        scratchA = IntBuffer.create();
        scratchB = IntBuffer.create();
        scratchCount = 0;
    }

    /**
     * Returns the larger of the two axis ratios, so the source scaled by it covers the target on
     * both axes. Example: from 100x50 to 200x200 gives ratios 2 and 4, so the result is 4. A zero
     * source size gives a float infinity or NaN, not an exception.
     */
    public static float scaleRatio(float fromWidth, float fromHeight, float aX, float aY) {
        float a = aX / fromWidth;
        float b = aY / fromHeight;
        return MathUtil.max(a, b);
    }

    /**
     * Uses the sprite's own width and height as the source box for scaleRatio.
     */
    public static float computeScale(int spriteName, float aX, float aY) {
        float nativeWidth = SpriteManager.getWidth(spriteName);
        float nativeHeight = SpriteManager.getHeight(spriteName);
        return scaleRatio(nativeWidth, nativeHeight, aX, aY);
    }


    /**
     * Passes every argument unchanged to drawTransformed.
     */
    public static void draw(int spriteName, float x, float y, float offsetA, float offsetB, boolean flipped, float angle, float opacity, float sizeX, float sizeY) {
        drawTransformed(spriteName, x, y, offsetA, offsetB, flipped, angle, opacity, sizeX, sizeY);
    }

    /**
     * Same result as computeScale.
     */
    public static float getFitScale(int spriteName, float aX, float aY) {
        return computeScale(spriteName, aX, aY);
    }

    /**
     * Thicker lines become a filled quad made of two triangles; a thickness of 1 or less falls
     * back to a plain line.
     */
    public static void drawThickLine(int x1, int y1, int x2, int y2, float thickness) {
        if(thickness > 1) {
        // offsets perpendicular to the line, half the thickness to each side
        float angle = MathUtil.atan2(y2 - y1, x2 - x1);
        // Adding pi/2 turns the line direction into its normal. Example: for a horizontal line
        // with thickness = 4, diy is -2 and doy is 2, and the x offsets truncate to 0.
        float si = (float)MathUtil.sin(angle + 1.5707963705062866);
        float co = (float)MathUtil.cos(angle + 1.5707963705062866);
        // The di values mark the inner side of each endpoint and the do values the outer side; the
        // int casts truncate toward zero.
        int dix = (int)(-thickness * co * 0.5f);
        int diy = (int)(-thickness * si * 0.5f);
        int dox = (int)(thickness * co * 0.5f);
        int doy = (int)(thickness * si * 0.5f);
        // The two triangles share the edge from the first endpoint's inner corner to the second
        // endpoint's outer corner, so together they fill the quad.
        Screen.fillTriangle(x1 + dix, y1 + diy, x1 + dox, y1 + doy, x2 + dox, y2 + doy);
        Screen.fillTriangle(x2 + dox, y2 + doy, x2 + dix, y2 + diy, x1 + dix, y1 + diy);
        }
        else Screen.drawLine(x1,y1,x2,y2);
    }

    /**
     * Nine-piece panel whose corners use one factor, cornerSx, on both axes; the side pieces
     * stretch vertically and the middle column stretches horizontally.
     */
    public static void drawPatchGrid(int[] sprites, float x, float y, float width, float height, float opacity) {
        if (!GameScreen.initialized) {
            float cornerWidth = SpriteManager.getWidth(sprites[0]);
            float cornerHeight = SpriteManager.getHeight(sprites[0]);
            float middleWidth = SpriteManager.getWidth(sprites[4]);
            float middleHeight = SpriteManager.getHeight(sprites[4]);

            float cornerSx = 1.0f;
            float middleSx = 0.0f;
            float middleSy;
            // Under three corner heights the corners shrink so each corner row takes a third of
            // the height, and the middle factor is set relative to the corner height too. Example:
            // corner height 20 and height 45 give 0.75, so each corner row is 15 tall.
            if (height < cornerHeight * 3.0f) {
                middleSy = height / 3.0f / cornerHeight;
                cornerSx = middleSy;
            }
            else {
                // Otherwise the corners keep native size and the middle row fills what is left of
                // the height.
                middleSy = (height - cornerHeight * 2.0f) / middleHeight;
            }
            // The middle column exists only if the width exceeds both scaled corners; otherwise
            // middleSx stays 0, its pieces are skipped and the right column starts right after the
            // left one. Example: corner width 10, middle width 4, width 50 and factor 1 give
            // middleSx 7.5.
            if (width > cornerWidth * cornerSx * 2.0f) {
                middleSx = (width - cornerWidth * cornerSx * 2.0f) / middleWidth;
            }

            // Each position adds the scaled size of the piece before it, so columns and rows meet
            // with no gap.
            float leftX = x;
            float centerX = leftX + cornerWidth * cornerSx;
            float rightX = centerX + middleWidth * middleSx;
            float topY = y;
            float middleY = topY + cornerHeight * cornerSx;
            float bottomY = middleY + middleHeight * middleSy;

            // spriteNames are 0-2 on top, 3-5 on middle, 6-8 on bottom
            SpriteManager.drawSprite(sprites[0], leftX, topY, false, 0.0f, opacity, cornerSx, cornerSx);
            if (middleSx > 0.0f) {
                SpriteManager.drawSprite(sprites[1], centerX, topY, false, 0.0f, opacity, middleSx, cornerSx);
            }
            SpriteManager.drawSprite(sprites[2], rightX, topY, false, 0.0f, opacity, cornerSx, cornerSx);

            SpriteManager.drawSprite(sprites[3], leftX, middleY, false, 0.0f, opacity, cornerSx, middleSy);
            if (middleSx > 0.0f) {
                SpriteManager.drawSprite(sprites[4], centerX, middleY, false, 0.0f, opacity, middleSx, middleSy);
            }
            SpriteManager.drawSprite(sprites[5], rightX, middleY, false, 0.0f, opacity, cornerSx, middleSy);

            SpriteManager.drawSprite(sprites[6], leftX, bottomY, false, 0.0f, opacity, cornerSx, cornerSx);
            if (middleSx > 0.0f) {
                SpriteManager.drawSprite(sprites[7], centerX, bottomY, false, 0.0f, opacity, middleSx, cornerSx);
            }
            SpriteManager.drawSprite(sprites[8], rightX, bottomY, false, 0.0f, opacity, cornerSx, cornerSx);
        }
    }

    /**
     * Nine-piece panel that can mirror across columns, rows or both; unlike drawPatchGrid, the
     * corner scale is worked out separately for each axis.
     */
    public static void drawPatchFlipped(int[] sprites, float x, float y, float width, float height, float opacity, boolean flipColumn, boolean flipRow) {
        if (!GameScreen.initialized) {
            // Each size goes through maxInt with 1 before it is used as a divisor below.
            float cornerWidth = MathUtil.maxInt(1, SpriteManager.getWidth(sprites[0]));
            float cornerHeight = MathUtil.maxInt(1, SpriteManager.getHeight(sprites[0]));
            float middleWidth = MathUtil.maxInt(1, SpriteManager.getWidth(sprites[4]));
            float middleHeight = MathUtil.maxInt(1, SpriteManager.getHeight(sprites[4]));

            float cornerX = 1.0f, cornerY = 1.0f;
            float middleX = 0.0f;
            float middleY = 0.0f;
            // On each axis, a box narrower than two corners shrinks the corners to half the box
            // each and gives that axis no middle piece (scale 0); otherwise corners stay at 1 and
            // the middle stretches. Example: corner width 10 and width 16 give cornerX 0.8 and
            // middleX 0.
            if (width < cornerWidth * 2.0f) {
                cornerX = width / 2.0f / cornerWidth;
            }
            else {
                middleX = (width - cornerWidth * 2.0f) / middleWidth;
            }
            if (height < cornerHeight * 2.0f) {
                cornerY = height / 2.0f / cornerHeight;
            }
            else {
                middleY = (height - cornerHeight * 2.0f) / middleHeight;
            }

            float leftX = x;
            float centerX = leftX + cornerWidth * cornerX;
            float rightX = centerX + middleWidth * middleX;
            float topY = y;
            // middleYY is the middle row's position, while middleY holds its scale.
            float middleYY = topY + cornerHeight * cornerY;
            float bottomY = middleYY + middleHeight * middleY;

            int a = sprites[0];
            int b = sprites[1];
            int c = sprites[2];
            int d = sprites[3];
            int e = sprites[4];
            int f = sprites[5];
            int g = sprites[6];
            int h = sprites[7];
            int i = sprites[8];


            if (flipColumn)
            {
                // mirror horizontally: anchor each column at its right edge and draw with negative x scales
                centerX += middleWidth * middleX;
                rightX += cornerWidth * cornerX;
                middleX *= -1.0f;
                leftX += cornerWidth * cornerX;
                cornerX *= -1.0f;
                // Left and right pieces swap in every row; the middle column (1, 4, 7) keeps its
                // sprites.
                int t = a;
                a = c;
                c = t;
                t = d;
                d = f;
                f = t;
                t = g;
                g = i;
                i = t;
            }
            if (flipRow)
            {
                // mirror vertically: anchor each row at its bottom edge and draw with negative y scales
                bottomY += cornerHeight * cornerY;
                middleYY += middleHeight * middleY;
                topY += cornerHeight * cornerY;
                middleY *= -1.0f;
                cornerY *= -1.0f;
                // Top and bottom pieces swap in every column; the middle row (3, 4, 5) keeps its
                // sprites. The column swap runs first, so flipping both ways puts the original
                // bottom-right piece at the top-left.
                int t = a;
                a = g;
                g = t;
                t = b;
                b = h;
                h = t;
                t = c;
                c = i;
                i = t;
            }

            SpriteManager.drawSprite(a, leftX, topY, false, 0.0f, opacity, cornerX, cornerY);
            // These tests use != rather than > because flipping makes the scales negative; a scale
            // of 0 marks a missing middle column or row.
            if (middleX != 0.0f)
                SpriteManager.drawSprite(b, centerX, topY, false, 0.0f, opacity, middleX, cornerY);
            SpriteManager.drawSprite(c, rightX, topY, false, 0.0f, opacity, cornerX, cornerY);

            // The middle row is skipped when the height left no room for it.
            if (middleY != 0.0f)
            {
                SpriteManager.drawSprite(d, leftX, middleYY, false, 0.0f, opacity, cornerX, middleY);
                if (middleX != 0.0f)
                    SpriteManager.drawSprite(e, centerX, middleYY, false, 0.0f, opacity, middleX, middleY);
                SpriteManager.drawSprite(f, rightX, middleYY, false, 0.0f, opacity, cornerX, middleY);
            }

            SpriteManager.drawSprite(g, leftX, bottomY, false, 0.0f, opacity, cornerX, cornerY);
            if (middleX  != 0.0f)
                SpriteManager.drawSprite(h, centerX, bottomY, false, 0.0f, opacity, middleX, cornerY);
            SpriteManager.drawSprite(i, rightX, bottomY, false, 0.0f, opacity, cornerX, cornerY);
        }
    }

    /**
     * Three-piece strip (left cap, stretching middle, right cap) drawn at y; height only affects
     * the vertical scale.
     */
    public static void drawPatchHorizontal(
            int[] sprites, float x, float y, float width, float height, boolean scale, float opacity) {
        if (!GameScreen.initialized) {
            float cornerWidth = SpriteManager.getWidth(sprites[0]);
            float cornerHeight = SpriteManager.getHeight(sprites[0]);
            float middleWidth = SpriteManager.getWidth(sprites[1]);
            float middleHeight = SpriteManager.getHeight(sprites[1]);

            float cornerSy = 1.0f;
            // && binds tighter than ||, so the caps scale to the height when it is below the
            // middle piece's height, or when scale is set and it exceeds the cap height; otherwise
            // they stay at 1.
            if (height < middleHeight || scale && height > cornerHeight)
                cornerSy = height / cornerHeight;
            float cornerSx;
            float middleSx;
            // If two caps at that vertical scale do not fit, they shrink horizontally to half the
            // width each and the middle is dropped; otherwise they keep their aspect and the
            // middle fills the rest. Example: 8x16 caps, middle width 2, height 32 with scale give
            // 2; width 100 leaves 68, so middleSx is 34.
            if (width < cornerWidth * cornerSy * 2.0f) {
                cornerSx = width / 2.0f / cornerWidth;
                middleSx = 0.0f;
            }
            else {
                cornerSx = cornerSy;
                middleSx = (width - cornerWidth * cornerSx * 2.0f) / middleWidth;
            }

            float leftX = x;
            float centerX = leftX + cornerWidth * cornerSx;
            float rightX = centerX + middleWidth * middleSx;

            SpriteManager.drawSprite(sprites[0], leftX, y, false, 0.0f, opacity, cornerSx, cornerSy);
            if (middleSx > 0.0f) {
                SpriteManager.drawSprite(sprites[1], centerX, y, false, 0.0f, opacity, middleSx, cornerSy);
            }
            SpriteManager.drawSprite(sprites[2], rightX, y, false, 0.0f, opacity, cornerSx, cornerSy);
        }
    }

    /**
     * Nine-piece panel in which snap and anchor decide whether the right column and the bottom row
     * are drawn; with scale, anchor 3 or 1 lets the middle column or row also take the missing
     * corner's space.
     */
    public static void drawPatchStretched(int[] sprites, float x, float y, float width, float height, boolean scale, float opacity, int anchor, boolean snap) {
        if (!GameScreen.initialized) {
            float cornerWidth = SpriteManager.getWidth(sprites[0]);
            float cornerHeight = SpriteManager.getHeight(sprites[0]);
            float middleWidth = SpriteManager.getWidth(sprites[4]);
            float middleHeight = SpriteManager.getHeight(sprites[4]);

            float cornerSx = 1.0f, cornerSy = 1.0f;
            float middleSx = 0.0f;
            float middleSy = 0.0f;
            // Same per-axis rule as drawPatchFlipped, but without the maxInt step on the sizes.
            if (width < cornerWidth * 2.0f)
                cornerSx = width / 2.0f / cornerWidth;
            else
            {
                middleSx = (width - cornerWidth * 2.0f) / middleWidth;
                // Example: corner width 10, middle width 5, width 60 give middleSx 8 normally, and
                // 10 with scale and anchor 3.
                if (scale && anchor == 3)
                    middleSx = (width - cornerWidth) / middleWidth;
            }
            if (height < cornerHeight * 2.0f)
                cornerSy = height / 2.0f / cornerHeight;
            else
            {
                middleSy = (height - cornerHeight * 2.0f) / middleHeight;
                // With scale and anchor 1 the middle row likewise spans the height minus one
                // corner.
                if (scale && anchor == 1)
                    middleSy = (height - cornerHeight) / middleHeight;
            }

            float leftX = x;
            float centerX = leftX + cornerWidth * cornerSx;
            float rightX = centerX + middleWidth * middleSx;
            float topY = y;
            float middleY = topY + cornerHeight * cornerSy;

            // spriteNames are 0-2 on top, 3-5 on middle, 6-8 on bottom
            SpriteManager.drawSprite(sprites[0], leftX, topY, false, 0.0f, opacity, cornerSx, cornerSy);
            if (middleSx > 0.0f) {
                SpriteManager.drawSprite(sprites[1], centerX, topY, false, 0.0f, opacity, middleSx, cornerSy);
            }
            // The right column is drawn when snap is set and anchor is not 3, or when snap is
            // clear and anchor is 1 or 3; with snap clear, any other anchor leaves it out.
            if (!snap && anchor == 3 || snap && anchor != 3 || !snap && anchor == 1)
                SpriteManager.drawSprite(sprites[2], rightX, topY, false, 0.0f, opacity, cornerSx, cornerSy);

            // w holds the top of the next row, so the bottom row sits right under the top row when
            // the middle row is skipped.
            float w = middleY;
            if (middleSy > 0.0f) {
                SpriteManager.drawSprite(sprites[3], leftX, w, false, 0.0f, opacity, cornerSx, middleSy);
                if (middleSx > 0.0f) {
                    SpriteManager.drawSprite(sprites[4], centerX, w, false, 0.0f, opacity, middleSx, middleSy);
                }
                if (!snap && anchor == 3 || snap && anchor != 3 || !snap && anchor == 1)
                    SpriteManager.drawSprite(sprites[5], rightX, w, false, 0.0f, opacity, cornerSx, middleSy);
                w += middleHeight * middleSy;
            }

            // The bottom row mirrors the column rule: it is drawn when snap is set and anchor is
            // not 1, or when snap is clear and anchor is 1 or 3.
            if (!snap && anchor == 1 || snap && anchor != 1 || !snap && anchor == 3) {
                SpriteManager.drawSprite(sprites[6], leftX, w, false, 0.0f, opacity, cornerSx, cornerSy);
                if (middleSx > 0.0f) {
                    SpriteManager.drawSprite(sprites[7], centerX, w, false, 0.0f, opacity, middleSx, cornerSy);
                }
                if (!snap && anchor == 3 || snap && anchor != 3 || !snap && anchor == 1)
                    SpriteManager.drawSprite(sprites[8], rightX, w, false, 0.0f, opacity, cornerSx, cornerSy);
            }
        }
    }
}
