/*
 * Draws the game board: a 2 by 2 background of sprites chosen by match state, flame timelines, an
 * optional tile grid and flag overlay, and a fading outline over the tiles flagged 64. Elements
 * and units get their view objects through handleEvent, applyRenderer and onUnitSelected, chosen
 * by type codes, while several methods only forward to refreshAll, setTiming or the inherited
 * coordinate helpers. buildPath has to run before drawPath can show anything. It splits the region
 * into rectangles with traceRegion and walks its outline into segment lists, and drawPath reads
 * those lists each frame. update drives a FADE_IN, HOLD, FADE_OUT, SUSPEND cycle whose fraction
 * scales the outline's alpha; setTiming starts the cycle and setLocked pins it.
 */
package com.teltatra.engine;

import com.teltatra.animation.Timeline;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.Vec22List;
import com.teltatra.collections.SpriteManager;
import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.effect.MapEffectEntity;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.view.unit.UnitView;
import com.teltatra.a.view.unit.Worm;
import com.teltatra.game.client.combat.replay.ColorTable;
import com.teltatra.ai.behavior.Projectile;
import com.teltatra.ui.panel.BannerPanel;
import com.teltatra.ui.panel.DisplayOnlyPanel;
import com.teltatra.ui.panel.EmbassyPanel;
import com.teltatra.ui.panel.IndicatorPanel;
import com.teltatra.ui.panel.InventoryPanel;
import com.teltatra.ui.panel.UpgradeMenu;
import com.teltatra.ui.panel.RearmMenu;
import com.teltatra.ui.panel.RoadView;
import com.teltatra.ui.panel.SimplePanel;
import com.teltatra.ui.panel.SkillPanel;
import com.teltatra.ui.panel.TurretMenu;
import com.teltatra.unit.Banner;
import com.teltatra.unit.BannerLoader;
import com.teltatra.unit.EffectAction;
import com.teltatra.unit.EmbassyScreen;
import com.teltatra.unit.Entity;
import com.teltatra.unit.ExtendedRecord;
import com.teltatra.unit.Mover;
import com.teltatra.unit.Unit;
import com.teltatra.unit.RouteSprite;
import com.teltatra.unit.SimpleEffect;
import com.teltatra.unit.TimedAction;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.UnitCommand;
import com.teltatra.unit.UpgradeCommand;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.Screen;

public class BoardScreen extends SceneRenderer
{
    /**
     * When true, update forces state to HOLD and stops advancing stateTime, so fraction keeps
     * whatever value it had when the lock began; setLocked sets this together with state.
     */
    public boolean locked = false;
    /**
     * Seconds spent in the current phase; each phase clamps it to its own duration and resets it
     * to 0 when it hands over.
     */
    public float stateTime = 0.0f;
    /**
     * Phase lengths in the same units as update's delta. fraction is the 0 to 1 multiplier
     * drawPath applies to the outline's alpha, and it is 1 throughout HOLD.
     */
    public float holdDuration = 2.0f, fadeInDuration = 1.0f, fadeOutDuration = 1.0f, fraction = 1.0f;
    public HudScreen context;
    /**
     * Three flame timelines built from one resource, restarted one at a time by update and drawn
     * only over background tile index 2 with paletteA or paletteB.
     */
    public Timeline[] fireEmitters;
    /**
     * A fourth flame timeline, started once in attach and drawn at the same spot as fireEmitters.
     */
    public Timeline fireEmitter;
    /**
     * Counts up by delta; crossing 2 restarts the next entry of fireEmitters.
     */
    public float emitTimer = 0.0f;
    /**
     * Which of the three fireEmitters restarts next, cycling 0, 1, 2.
     */
    public int emitIndex = 0;
    public BoardTiming timing = new BoardTiming();
    /**
     * Region cells with 3 or 4 flagged neighbours, found by buildPath; traceRegion starts from
     * each of them, and the outline walk starts from the first.
     */
    public Vec22List edgePoints = Vec22List.createWithCapacity(16);
    /**
     * Region cells with 7 flagged neighbours; buildPath marks them 512, which turns the outline
     * walk the opposite way to a 256 cell.
     */
    public Vec22List cornerPoints = Vec22List.createWithCapacity(16);
    /**
     * Paired by index with pathEnds: each pair holds opposite corner cells, both included, of one
     * rectangle that traceRegion carved from the region.
     */
    public Vec22List pathStarts = Vec22List.createWithCapacity(16);
    public Vec22List pathEnds = Vec22List.createWithCapacity(16);
    /**
     * Paired by index with segmentEnds: the cells where the outline walk began and closed each
     * straight run.
     */
    public Vec22List segmentStarts = Vec22List.createWithCapacity(32);
    public Vec22List segmentEnds = Vec22List.createWithCapacity(32);
    /**
     * Multiplier on sprite draw size and on the viewport; at 2, a background sprite 512 wide gives
     * a viewport of 512 * 2 * 2 = 2048.
     */
    public float scale = 2.F;
    /**
     * Four sprite ids per palette laid out 2 by 2 as index row*2 + col: 0 at col 0 row 0, 1 at col
     * 1 row 0, 2 at col 0 row 1, 3 at col 1 row 1.
     */
    public int[] paletteA = new int[]
        {
          -1545466413,
          1348172955,
          1552835023,
          -1355345785
        };
    public int[] paletteB = new int[]
        {
          975381076,
          -912633060,
          -984658360,
          922107648
        };
    public int[] paletteC = new int[]
        {
          1972356531,
          -2043235077,
          -1964791377,
          2035996903
        };
    public int[] paletteD = new int[]
        {
          -1182294794,
          1245638078,
          1189867754,
          -1252884062
        };
    public int[] paletteE = new int[]
        {
          -1844099320,
          1638676032,
          1836657428,
          -1631561124
        };
    public int paletteKey = -890643738;
    public int wipeIndex = 0;
    /**
     * state holds one of the State constants; a new instance starts in SUSPEND, where render draws
     * no outline.
     */
    public int state = State.SUSPEND, seed = 0;
    /**
     * Grows by 0.01 on each debug-overlay draw and drives that overlay's alpha pulse.
     */
    public float phase = 0.0f;
    /**
     * Static, so this toggle and showGrid are shared by every BoardScreen until resetFlags clears
     * them.
     */
    public static boolean debugOverlay;
    public static boolean showGrid;


    /**
     * Use this rather than the constructor alone: attach sets the camera and builds the timelines
     * that update and render read.
     */
    public static BoardScreen create(HudScreen context)
    {
        return new BoardScreen().attach(context);
    }

    public static void resetFlags()
    {
        debugOverlay = false;
        showGrid = false;
    }

    /**
     * The viewport is twice the background sprite's size times scale, the same size drawSprites
     * lays its 2 by 2 tiles over. The camera is pushed to the shared graphics object before the
     * timelines are made.
     */
    public final BoardScreen attach(HudScreen context)
    {
        super.initialize(context);
        camera.setViewport((int)(SpriteManager.getWidth(1348172955) * 2 * scale), (int)(SpriteManager.getHeight(1348172955) * 2 * scale));
        GameScreen.graphics.applyCamera(camera);
        this.context = context;
        seed = LaggedFibonacciRandom.nextIntInRange(0, 1);
        // Three separate timelines from one resource let their bursts overlap; attach starts none
        // of them, and update triggers them one at a time.
        fireEmitters = new Timeline[3];
        for (int i = 0; i < 3; i++)
        {
            fireEmitters[i] = Timeline.createFromResource(GameScreen.getInstance().timeline.getResource(-890643738));
        }
        fireEmitter = Timeline.createFromResource(GameScreen.getInstance().timeline.getResource(1579769876));
        // Unlike fireEmitters, this timeline is started at once.
        fireEmitter.playIndex(0);
        return this;
    }

    /**
     * which is stored as wipeIndex, the value render hands to drawPath as its colour.
     */
    public final void setTiming(int which, float holdDuration, float fadeInDuration, float fadeOutDuration)
    {
        wipeIndex = which;
        this.holdDuration = holdDuration;
        this.fadeInDuration = fadeInDuration;
        this.fadeOutDuration = fadeOutDuration;
        // A call during FADE_IN or HOLD keeps the current phase, and the new durations apply at
        // once. For those calls stateTime is not reset.
        if (state == State.SUSPEND || state == State.FADE_OUT)
        {
            state = State.FADE_IN;
            stateTime = 0;
        }
    }

    @Override
    public void highlightIfNeeded(SceneElement element)
    {
        super.highlightIfNeeded(element);
    }

    @Override
    public void handleEvent(RouteSprite segment)
    {
        // Kind 1 specs must be Unit for the cast. Subtypes 5 and 8 get a
        // DisplayOnlyPanel and all others a Worm. Kinds 2 to 4 get no cell.
        switch (segment.getSpec().kind)
        {
            case 1:
            {
                int subtype = ((Unit)segment.getSpec()).capacity;
                if (subtype != 8 && subtype != 5)
                {
                    segment.cell = Worm.create(segment, this);
                    break;
                }
                segment.cell = DisplayOnlyPanel.create(segment, this);
                break;
            }
            case 2:
                segment.cell = null;
                break;
            case 3:
            case 4:
                segment.cell = null;
                break;
            // Kind 5 gets an IndicatorPanel; any kind not listed here gets a Worm.
            case 5:
                segment.cell = IndicatorPanel.create(segment, this);
                break;
            default:
                segment.cell = Worm.create(segment, this);
                break;
        }
    }

    /**
     * The cast requires the Projectile to be an Entity at run time, or it throws
     * ClassCastException.
     */
    public final void applySegment(Projectile segment)
    {
        addElement((Entity)segment);
    }

    /**
     * Categories 0 to 2 get a new MapEffectEntity cell and other categories keep the cell they
     * had; clearElement runs for every category, after the cell is set.
     */
    public final void applyRenderer(EffectAction renderer)
    {
        switch (renderer.getTarget().category)
        {
            case 0:
            case 1:
            case 2:
                renderer.cell = MapEffectEntity.create(renderer, this);
                break;
            default:
                break;
        }
        clearElement(renderer);
    }

    /**
     * applySegment under the name an added projectile uses.
     */
    public final void onAgentReset(Projectile segment)
    {
        applySegment(segment);
    }

    /**
     * Removes rather than draws: detaches the projectile's Entity, the counterpart of
     * applySegment.
     */
    public final void drawSegment(Projectile segment)
    {
        detachElement((Entity)segment);
    }

    /**
     * Files every element into its draw cell again, after a layout load has added or moved units.
     */
    public final void refreshAll()
    {
        sortIntoCells();
    }

    /**
     * refreshAll under the names the building commands use after a unit is placed, moved or
     * upgraded.
     */
    public final void commit()
    {
        refreshAll();
    }

    public final void updateLayout()
    {
        refreshAll();
    }

    /**
     * A completed building leaves its construction view; onBuildingUpdated then gives it the view
     * of its model.
     */
    public final void onBuildingCompleted(StaticUnit building)
    {
        onUnitDeselected(building);
    }

    public final void onBuildingUpdated(StaticUnit building)
    {
        onUnitSelected(building);
    }

    /**
     * Skipping a construction pays for the rest of its time through the village's restoreAgent;
     * when the player cannot pay, the building stays as it is.
     */
    public final void finishConstruction(PlacedUnit building)
    {
        context.getPanel().restoreAgent(building);
    }

    /**
     * setTiming under the name a moved building uses.
     */
    public final void playEffect(int which, float holdDuration, float fadeInDuration, float fadeOutDuration)
    {
        setTiming(which, holdDuration, fadeInDuration, fadeOutDuration);
    }

    /**
     * transformPoint for a Vec2.
     */
    public final Vec2 toTilePosition(Vec2 screenPoint, boolean world)
    {
        Vec22 tile = transformPoint(Vec22.of(screenPoint.x, screenPoint.y), world);
        return Vec2.of(tile.x, tile.y);
    }

    /**
     * worldToScreenX and worldToScreenY under the names the tile geometry uses.
     */
    public final float screenX(float x, float y)
    {
        return worldToScreenX(x, y);
    }

    public final float screenY(float x, float y)
    {
        return worldToScreenY(x, y);
    }

    /**
     * Locking puts the cycle at HOLD and unlocking at SUSPEND, so an unlock hides the outline at
     * once instead of fading it. Both reset wipeIndex, the outline colour, to 0.
     */
    public final void setLocked(boolean isLocked)
    {
        locked = isLocked;
        state = isLocked ? State.HOLD : State.SUSPEND;
        wipeIndex = 0;
    }

    @Override
    public void clearSelection()
    {
        super.clearSelection();
    }

    @Override
    public void update(float delta)
    {
        // Each frame advances the shared unit animation, the camera, the inherited scene state,
        // then all four flame timelines.
        UnitView.getSharedAnimation().advance(delta);
        camera.update(delta);
        super.update(delta);
        for (int i = 0; i < 3; i++)
        {
            fireEmitters[i].advance(delta);
        }
        fireEmitter.advance(delta);
        emitTimer += delta;
        if (emitTimer > 2)
        {
            // Worked: emitTimer passes 2 at 2.05 and a random draw of 0.5 sets it to -1, so the
            // next restart comes about 3 seconds later.
            emitTimer = -2 * LaggedFibonacciRandom.nextFloat();
            fireEmitters[emitIndex].playIndex(0);
            emitIndex++;
            if (emitIndex == 3)
            {
                emitIndex = 0;
            }
        }
        // While locked, state is forced to HOLD each frame but stateTime and fraction are not
        // touched, so a lock taken in the middle of a fade keeps that fade's alpha.
        if (locked)
        {
            state = State.HOLD;
        }
        else
        {
            if (state == State.SUSPEND)
            {
                state = State.SUSPEND;
            }
            // The phase checks run one after another in the same frame, so a phase that ends hands
            // over at once. With fadeInDuration 1 and delta 0.25, the fourth frame clamps
            // stateTime to 1, switches to HOLD, and the HOLD block below then adds that frame's
            // 0.25 as well.
            if (state == State.FADE_IN)
            {
                // Clamping makes stateTime land exactly on the duration, which the equality test
                // below relies on.
                stateTime = MathUtil.clamp(stateTime + delta, 0, fadeInDuration);
                fraction = stateTime / fadeInDuration;
                if (stateTime == fadeInDuration)
                {
                    state = State.HOLD;
                    stateTime = 0;
                }
            }
            // FADE_OUT runs fraction from 1 down to 0. It comes before the HOLD block, so HOLD's
            // switch to FADE_OUT only takes effect on the next frame.
            if (state == State.FADE_OUT)
            {
                stateTime = MathUtil.clamp(stateTime + delta, 0, fadeOutDuration);
                fraction = 1 - (stateTime / fadeOutDuration);
                if (stateTime == fadeOutDuration)
                {
                    state = State.SUSPEND;
                    stateTime = 0;
                }
            }
            // HOLD keeps fraction at 1 for holdDuration, then starts FADE_OUT.
            if (state == State.HOLD)
            {
                stateTime = MathUtil.clamp(stateTime + delta, 0, holdDuration);
                fraction = 1;
                if (stateTime == holdDuration)
                {
                    state = State.FADE_OUT;
                    stateTime = 0;
                }
            }
        }
    }

    @Override
    public void render()
    {
        // Draw order: clear, background tiles and flames, optional grid, outline when not SUSPEND,
        // the inherited element drawing, then the debug flag overlay on top.
        Renderer.clear(0);
        float zoom = camera.zoom;
        int[] palette = null;
        // This branch is the only one that yields paletteA or paletteB, and so the only one that
        // draws flames.
        if (HudScreen.getInstance().getState().attackType == 0 || HudScreen.getInstance().getState().pendingMatch != null ||
                HudScreen.getInstance().getState().attackMode == 4 ||
                HudScreen.getInstance().getState().attackMode == 7)
        {
            palette = HudScreen.getInstance().getState().viewMode == 0 ? paletteA : paletteB;
        }
        else
        {
            // Style 1 maps to paletteE and style 2 to paletteD, not in letter order.
            switch (HudScreen.getInstance().getPanel().style)
            {
                case 0:
                    palette = paletteC;
                    break;
                case 1:
                    palette = paletteE;
                    break;
                case 2:
                    palette = paletteD;
                    break;
            }
        }
        // bgWidth and bgHeight use the same formula as attach's viewport, so the tiles start half
        // that size, times zoom, left of and above the camera position.
        drawSprites(palette, (int)(SpriteManager.getWidth(1348172955) * 2 * scale), (int)(SpriteManager.getHeight(1348172955) * 2 * scale), zoom);
        if (showGrid)
        {
            drawGrid();
        }
        if (state != State.SUSPEND)
        {
            drawPath(wipeIndex, fraction);
        }
        super.render();
        drawHighlights();
    }

    /**
     * Each tile's offset is its col or row times the tile size times zoom times scale. Worked: w
     * 256, scale 2 and zoom 1 put col 1 at leftX + 512.
     */
    public final void drawSprites(int[] palette, int bgWidth, int bgHeight, float zoom)
    {
        // Every tile is placed using palette[0]'s size, so the four sprites are laid out as if
        // they share it.
        int w = SpriteManager.getWidth(palette[0]);
        int h = SpriteManager.getHeight(palette[0]);
        float leftX = camera.getX() - (bgWidth * 0.5f) * zoom;
        float leftY = camera.getY() - (bgHeight * 0.5f) * zoom;
        for (int col = 0; col < 2; col++)
        {
            for (int row = 0; row < 2; row++)
            {
                SpriteManager.drawSprite(palette[row*2 + col], leftX + col * w * zoom * scale, leftY +
                        row * h * zoom * scale, false, 0, 1, scale * zoom, scale * zoom);
                // The palettes are compared by reference, so only these two field arrays get
                // flames.
                if (palette == paletteA || palette == paletteB)
                {
                    if (row*2 + col == 2)
                    {
                        for (int j = 0; j < 3; j++)
                        {
                            // The y given is the bottom edge of tile index 2: its top plus one
                            // tile height. The flames draw at 1.6 times the tile scale.
                            fireEmitters[j].draw(leftX + col * w * zoom * scale, leftY + row * h * zoom * scale +
                                    h * zoom * scale, scale * zoom * 1.6f, 1, 0f, false);
                        }
                        fireEmitter.draw(leftX + col * w * zoom * scale, leftY + row * h * zoom * scale +
                                h * zoom * scale, scale * zoom * 1.6f, 1, 0F, false);
                    }
                }
            }
        }
    }

    /**
     * Covers tiles -44 to 43 on both axes, 88 by 88, with white lines at alpha 0.7.
     */
    public final void drawGrid()
    {
        Screen.setColor(0xFFFFFF);
        Screen.setAlpha(0.7f);
        float zoom = camera.zoom;
        for (int i = -44; i < 44; i++)
        {
            for (int j = -44; j < 44; j++)
            {
                // Both lines start at the tile's screen origin, one along (axisXx, axisYy) and one
                // along (-axisXx, axisYy), each scaled by zoom and truncated to int.
                int cellW1 = (int)(axisXx * 1 * zoom);
                int cellH1 = (int)(axisYy * 1 * zoom);
                Screen.drawLine(worldToScreenX(i, j), worldToScreenY(i, j), cellW1 + worldToScreenX(i, j),
                        cellH1 + worldToScreenY(i, j));
                int cellW2 = (int)(-axisXx * 1 * zoom);
                int cellH2 = (int)(axisYy * 1 * zoom);
                Screen.drawLine(worldToScreenX(i, j), worldToScreenY(i, j), cellW2 + worldToScreenX(i, j),
                        cellH2 + worldToScreenY(i, j));
            }
        }
        // Two closing lines. They start 88 steps of (-axisXx, axisYy) from tile (-44, -44)'s
        // screen origin, then run 88 steps along (axisXx, axisYy) and 88 along (axisXx, -axisYy).
        int x = (int)(-88 * axisXx * zoom);
        int y = (int)(88 * axisYy * zoom);
        int x1 = x + (int)worldToScreenX(-44, -44);
        int y1 = y + (int)worldToScreenY(-44, -44);
        int w = (int)(88 * axisXx * zoom);
        int h = (int)(88 * axisYy * zoom);
        Screen.drawLine(x1, y1, x1 + w, y1 + h);
        Screen.drawLine(x1 + w, y1 + h, x1 + w + (int)(88 * axisXx * zoom), y1 + h + (int)(-88 * axisYy * zoom));
    }

    public final void drawHighlights()
    {
        // For every tile and every entry of ColorTable.flagValues that the tile holds, draws the
        // tile's diamond as two triangles in that flag's colour. phase grows per call rather than
        // per delta, so the pulse speed, 0.25 either side of 0.75, follows the frame rate.
        if (debugOverlay)
        {
            TileMap map = getBoard().pathing;
            phase += 0.01f;
            Screen.setAlpha(0.75f + MathUtil.sinTurnsFloat(phase) * 0.25f);
            for (int i = -44; i < 44; i++)
            {
                for (int j = -44; j < 44; j++)
                {
                    // Each further flag on the same tile is drawn 5 * zoom pixels further toward
                    // negative y: at zoom 2, the first at 0, the second at -10 and the third at
                    // -20.
                    int quarterW = (int)(5 * camera.zoom);
                    int count = 0;
                    for (int v = 0; v < ColorTable.flagValues.length; v++)
                    {
                        if (map.hasFlags(i, j, ColorTable.flagValues[v]))
                        {
                            int c = count++ * -quarterW;
                            // flagColors is indexed in step with flagValues, so it must be at least
                            // as long.
                            Screen.setColor(ColorTable.flagColors[v]);
                            // draw tile
                            float cellRightX = worldToScreenX(i + 1, j + 1);
                            float cellRightY = worldToScreenY(i + 1, j + 1);
                            float cellLeftX = worldToScreenX(i, j);
                            float cellLeftY = worldToScreenY(i, j);
                            float cellBottomX = worldToScreenX(i + 1, j);
                            float cellBottomY = worldToScreenY(i + 1, j);
                            float cellTopX = worldToScreenX(i, j + 1);
                            float cellTopY = worldToScreenY(i, j + 1);
                            // The corners are nudged by 2 pixels, left corner in y, top and bottom
                            // in x, right corner in y, leaving gaps between neighbouring diamonds.
                            Screen.drawTriangle(cellLeftX, cellLeftY + 2 + c, cellTopX + 2, cellTopY + c, cellBottomX - 2, cellBottomY + c);
                            Screen.drawTriangle(cellRightX, cellRightY - 2 + c, cellTopX + 2, cellTopY + c, cellBottomX - 2, cellBottomY + c);
                        }
                    }
                }
            }
        }
    }

    // Grows a rectangle of cells flagged 64 from (x, y), clears the flag on it and records its corners
    public final void traceRegion(int x, int y)
    {
        int prevX, prevY, x1, x2, y1, y2, dx1, dy1, s, r, d, length;
        boolean more, flag1, flag2;

        dx1 = 1;
        dy1 = 1;

        TileMap map = HudScreen.getInstance().getMenu().pathing;
        // A start already cleared by an earlier rectangle returns here, which is why buildPath can
        // call this for every edge point.
        if (!map.hasFlags(x, y, 64))
            return;
        // set starting direction
        if (map.hasFlags(x + 1, y + 1, 64))
        {
            dx1 = 1;
            dy1 = 1;
        }
        if (map.hasFlags(x - 1, y - 1, 64))
        {
            dx1 = -1;
            dy1 = -1;
        }
        if (map.hasFlags(x + 1, y - 1, 64))
        {
            dx1 = 1;
            dy1 = -1;
        }
        if (map.hasFlags(x - 1, y + 1, 64))
        {
            dx1 = -1;
            dy1 = 1;
        }
        // prevX and prevY hold the farthest column and row accepted so far. flag2 stays true while
        // columns can still grow and flag1 while rows can.
        prevX = x2 = x1 = x;
        prevY = y2 = y1 = y;
        flag1 = flag2 = true;
        s = r = 0;
        // d alternates the growth: step 0 clears the start cell, odd steps try the next column
        // while columns can grow, and all other steps try the next row, so once columns stop every
        // step tries a row.
        d = -1;
        do
        {
            d++;
            if (d == 0)
            {
                map.removeFlag(x, y, 64);
                continue;
            }
            // Column s is x + s*dx1. While rows still grow it must hold s cells from y, covering
            // every row taken so far; afterwards it only needs the rows up to prevY.
            if (flag2 && d % 2 == 1)
            {
                s++;
                length = 0;
                y1 = y;
                // trace in y dimension
                do
                {
                    if (map.hasFlags(s*dx1 + x, y1, 64))
                    {
                        length++;
                    }
                    else
                    {
                        flag2 = false;
                        // A missing cell stops column growth for good, and the partial column
                        // keeps its flags.
                        break;
                    }
                    y1 += dy1;
                    if (dy1 > 0)
                        more = y1 < s*dy1 + y && (flag1 || y1 <= prevY);
                    else
                        more = y1 > s*dy1 + y && (flag1 || y1 >= prevY);
                } while (more);
                if (flag2)
                {
                    // Only a complete column is cleared and becomes the new prevX.
                    prevX = s * dx1 + x;
                    y2 = y;
                    for (int i = 0; i < length; i++)
                    {
                        map.removeFlag(prevX, y2, 64);
                        y2 += dy1;
                    }
                }
            }
            else
            {
                if (flag1)
                {
                    r++;
                    // trace in x dimension
                    length = 0;
                    // Row r is y + r*dy1 and runs from x through x + r*dx1 while columns still
                    // grow, or only up to prevX once they have stopped.
                    x1 = x;
                    do
                    {
                        if (map.hasFlags(x1, r*dy1 + y, 64))
                        {
                            length++;
                        }
                        else
                        {
                            // A missing cell stops row growth for good; the loop ends once both
                            // directions have stopped.
                            flag1 = false;
                            break;
                        }
                        x1 += dx1;
                        if (dx1 > 0)
                            more = x1 <= r*dx1 + x && (flag2 || x1 <= prevX);
                        else
                            more = x1 >= r*dx1 + x && (flag2 || x1 >= prevX);
                    } while (more);
                    if (flag1)
                    {
                        prevY = r * dy1 + y;
                        x2 = x;
                        for (int i = 0; i < length; i++)
                        {
                            map.removeFlag(x2, prevY, 64);
                            x2 += dx1;
                        }
                    }
                }
            }
        } while (flag1 || flag2);
        // Worked: a block two wide (x, x+1) and three tall, heading (1,1). Step 1 takes column
        // x+1, step 2 row y+1, step 3 fails on column x+2, step 4 takes row y+2 clipped to x+1,
        // and step 5 fails on row y+3. The pair stored is (x, y) and (x+1, y+2).
        pathStarts.add(Vec22.of(x, y));
        pathEnds.add(Vec22.of(prevX, prevY));
    }

    // Flag 64 marks the region cells; 256 marks outline cells with 3 or 4 neighbours, 512 those with 7
    public final void buildPath()
    {
        // All six lists are rebuilt from scratch, so any earlier outline is dropped.
        edgePoints.clear();
        cornerPoints.clear();
        segmentEnds.clear();
        segmentStarts.clear();
        pathStarts.clear();
        pathEnds.clear();
        int count;
        TileMap map = HudScreen.getInstance().getMenu().pathing;


        // Every 8-neighbour is counted. The corner cell of a solid rectangle has 3 flagged
        // neighbours and a cell at an inner bend has 7, while straight border cells (5) and
        // interior cells (8) get no mark.
        for (int i = -44; i < 44; i++)
        {
            for (int j = -44; j < 44; j++)
            {
                if (map.hasFlags(i, j, 64))
                {
                    count = 0;
                    if (map.hasFlags(i+1, j+1, 64))
                    {
                        count++;
                    }
                    if (map.hasFlags(i-1, j-1, 64))
                    {
                        count++;
                    }
                    if (map.hasFlags(i+1, j-1, 64))
                    {
                        count++;
                    }
                    if (map.hasFlags(i-1, j+1, 64))
                    {
                        count++;
                    }
                    if (map.hasFlags(i, j+1, 64))
                    {
                        count++;
                    }
                    if (map.hasFlags(i, j-1, 64))
                    {
                        count++;
                    }
                    if (map.hasFlags(i+1, j, 64))
                    {
                        count++;
                    }
                    if (map.hasFlags(i-1, j, 64))
                    {
                        count++;
                    }
                    if (count == 7)
                    {
                        cornerPoints.add(Vec22.of(i, j));
                        map.addFlag(i, j, 512);
                    }
                    else if (count == 3 || count == 4)
                    {
                        edgePoints.add(Vec22.of(i, j));
                        map.addFlag(i, j, 256);
                    }
                }
            }
        }
        // Carves rectangles from each edge point, clearing flag 64 as it goes; later points
        // already inside a carved rectangle return at once.
        for (int i = 0; i < edgePoints.getSize(); i++)
        {
            traceRegion((int)edgePoints.get(i).x, (int)edgePoints.get(i).y);
        }
        // Cells still flagged 64 are carved too. Each pass starts a rectangle from any remaining
        // cell with exactly 3 flagged neighbours, and passes repeat until one finds none; each
        // carve clears at least its start cell. Cells that never reach 3 keep the flag and never
        // enter pathStarts.
        boolean done;
        do
        {
            done = true;
            for (int i = -44; i < 44; i++)
            {
                for (int j = -44; j < 44; j++)
                {
                    if (map.hasFlags(i, j, 64))
                    {
                        count = 0;
                        if (map.hasFlags(i+1, j+1, 64))
                        {
                            count++;
                        }
                        if (map.hasFlags(i-1, j-1, 64))
                        {
                            count++;
                        }
                        if (map.hasFlags(i+1, j-1, 64))
                        {
                            count++;
                        }
                        if (map.hasFlags(i-1, j+1, 64))
                        {
                            count++;
                        }
                        if (map.hasFlags(i, j+1, 64))
                        {
                            count++;
                        }
                        if (map.hasFlags(i, j-1, 64))
                        {
                            count++;
                        }
                        if (map.hasFlags(i+1, j, 64))
                        {
                            count++;
                        }
                        if (map.hasFlags(i-1, j, 64))
                        {
                            count++;
                        }
                        if (count == 3)
                        {
                            traceRegion(i, j);
                            done = false;
                        }
                    }
                }
            }
        } while (!done);
        // Flag 64 is put back on every carved rectangle so the outline walk below sees the whole
        // region again. The loops include the end cell: when start and end share x, dx is -1, j
        // covers the start column, then stops at start - 1.
        for (int i = 0; i < pathStarts.getSize(); i++)
        {
            int dx = (pathEnds.get(i).x > pathStarts.get(i).x) ? 1 : -1;
            int dy = (pathEnds.get(i).y > pathStarts.get(i).y) ? 1 : -1;
            for (int j = (int)pathStarts.get(i).x; j != pathEnds.get(i).x + dx; j += dx)
            {
                for (int k = (int)pathStarts.get(i).y; k != pathEnds.get(i).y + dy; k += dy)
                {
                    map.addFlag(j, k, 64);
                }
            }
        }
        // The walk starts at the first edge point found, so it needs at least one.
        int x = (int)edgePoints.get(0).x;
        int y = (int)edgePoints.get(0).y;
        int dx, dy, prevX, prevY;
        prevX = x;
        prevY = y;
        // The initial heading is the first of +x, +y, -x, -y whose neighbour is flagged.
        if (map.hasFlags(x + 1, y, 64))
        {
            dx = 1;
            dy = 0;
        }
        else
        {
            if (map.hasFlags(x, y + 1, 64))
            {
                dx = 0;
                dy = 1;
            } else
            {
                if (map.hasFlags(x - 1, y, 64))
                {
                    dx = -1;
                    dy = 0;
                }
                else
                {
                    if (map.hasFlags(x, y - 1, 64))
                    {
                        dx = 0;
                        dy = -1;
                    }
                    else
                    {
                        dx = 1;
                        dy = 1;
                    }
                }
            }
        }
        // Walks one cell per step and closes a segment at each marked cell or at the grid's edge. A
        // 256 cell turns the heading through +x, +y, -x, -y in that order; a 512 cell turns it the
        // opposite way. The diagonal heading matches neither rule and is kept.
        boolean atEdge;
        do
        {
            x += dx;
            y += dy;
            // The walk runs until it is back at the first edge point, or ends at the grid's edge on
            // any side, as a walk that has left the region can't come back.
            atEdge = x >= 43 || y >= 43 || x <= -44 || y <= -44;
            if (atEdge || map.hasFlags(x, y, 256) || map.hasFlags(x, y, 512))
            {
                // Each segment runs from the last marked cell, or the start, to this one; the
                // heading then turns only if this cell carries a mark.
                segmentStarts.add(Vec22.of(prevX, prevY));
                segmentEnds.add(Vec22.of(x, y));
                if (map.hasFlags(x, y, 256))
                {
                    if (dx == 1 && dy == 0)
                    {
                        dx = 0;
                        dy = 1;
                    }
                    else
                    {
                        if (dx == 0 && dy == 1)
                        {
                            dx = -1;
                            dy = 0;
                        }
                        else
                        {
                            if (dx == -1 && dy == 0)
                            {
                                dx = 0;
                                dy = -1;
                            }
                            else
                            {
                                if (dx == 0 && dy == -1)
                                {
                                    dx = 1;
                                    dy = 0;
                                }
                            }
                        }
                    }
                }
                else if (map.hasFlags(x, y, 512))
                {
                    if (dx == 1 && dy == 0)
                    {
                        dx = 0;
                        dy = -1;
                    }
                    else
                    {
                        if (dx == 0 && dy == -1)
                        {
                            dx = -1;
                            dy = 0;
                        }
                        else
                        {
                            if (dx == -1 && dy == 0)
                            {
                                dx = 0;
                                dy = 1;
                            }
                            else
                            {
                                if (dx == 0 && dy == 1)
                                {
                                    dx = 1;
                                    dy = 0;
                                }
                            }
                        }
                    }
                }
                // Only cells that close a segment become the next segment's start, so the unmarked
                // cells in between are passed over.
                prevX = x;
                prevY = y;
            }
        } while (!atEdge && (x != (int)edgePoints.get(0).x || y != (int)edgePoints.get(0).y));
    }

    /**
     * which is used as the colour value. Filter mode 6 and blend mode 5 apply to the whole
     * overlay, and the end leaves filter 6 and blend 2 for later drawing.
     */
    public final void drawPath(int which, float fraction)
    {
        TileMap map = getBoard().pathing;
        Renderer.setFilterMode(6);
        Renderer.setBlendMode(5);
        Screen.setColor(which);
        int dx, dy;
        for (int i = 0; i < pathStarts.getSize(); i++)
        {
            // The stored corners are cell indices with both ends included; moving the far side out
            // by one turns them into cell-edge coordinates. Worked: start (3,5) and end (1,5) give
            // dx = dy = -1, so x1 becomes 4 and y1 6, and the quad spans x 1 to 4 and y 5 to 6,
            // covering cells 1 to 3 in x and cell 5 in y.
            dx = (pathEnds.get(i).x > pathStarts.get(i).x) ? 1 : -1;
            dy = (pathEnds.get(i).y > pathStarts.get(i).y) ? 1 : -1;
            float x1 = pathStarts.get(i).x;
            float y1 = pathStarts.get(i).y;
            float x2 = pathEnds.get(i).x;
            float y2 = pathEnds.get(i).y;
            if (dx > 0)
            {
                x2 += dx;
            }
            else
            {
                x1 -= dx;
            }
            if (dy > 0)
            {
                y2 += dy;
            }
            else
            {
                y1 -= dy;
            }
            float diffX = x2 - x1;
            float diffY = y2 - y1;
            float x3, x4, y3, y4, x5, x6, y5, y6;
            // The four corners are converted to screen space and filled as two triangles that
            // share the edge between corners 5 and 6.
            x3 = worldToScreenX(x1 + diffX, y1 + diffY);
            y3 = worldToScreenY(x1 + diffX, y1 + diffY);
            x4 = worldToScreenX(x1, y1);
            y4 = worldToScreenY(x1, y1);
            x5 = worldToScreenX(x1 + diffX, y1);
            y5 = worldToScreenY(x1 + diffX, y1);
            x6 = worldToScreenX(x1, y1 + diffY);
            y6 = worldToScreenY(x1, y1 + diffY);
            // The fill uses 0.4 times fraction, so the region fades with the state cycle; alpha
            // returns to 1 after each rectangle.
            Screen.setAlpha(0.4f * fraction);
            Screen.drawTriangle(x4, y4, x6, y6, x5, y5);
            Screen.drawTriangle(x3, y3, x6, y6, x5, y5);
            Screen.setAlpha(1.f);
        }
        // Segment ends are cell indices as well. The shifts below move each end onto a cell corner
        // chosen by the heading and by whether that end carries flag 256; a diagonal segment
        // matches no branch and is drawn between the raw cell origins.
        for (int i = 0; i < segmentStarts.getSize(); i++)
        {
            float diffX = segmentEnds.get(i).x - segmentStarts.get(i).x;
            float diffY = segmentEnds.get(i).y - segmentStarts.get(i).y;
            float x1 = segmentStarts.get(i).x;
            float y1 = segmentStarts.get(i).y;
            float x2 = segmentEnds.get(i).x;
            float y2 = segmentEnds.get(i).y;
            boolean startsOnEdge = map.hasFlags((int)x1, (int)y1, 256);
            boolean endsOnEdge = map.hasFlags((int)x2, (int)y2, 256);
            if (diffX > 0 && diffY == 0)
            {
                if (endsOnEdge)
                {
                    x2 += 1D;
                }
                if (!startsOnEdge)
                {
                    x1 += 1D;
                }
            }
            else if (diffX == 0 && diffY > 0)
            {
                if (startsOnEdge)
                {
                    x1 += 1D;
                }
                if (endsOnEdge)
                {
                    x2 += 1D;
                    y2 += 1D;
                }
                if (!startsOnEdge)
                {
                    x1 += 1D;
                    y1 += 1D;
                }
                if (!endsOnEdge)
                {
                    x2 += 1D;
                }
            }
            else if (diffX < 0 && diffY == 0)
            {
                if (startsOnEdge)
                {
                    y1 += 1D;
                    x1 += 1D;
                }
                if (endsOnEdge)
                {
                    y2 +=1D;
                }
                if (!startsOnEdge)
                {
                    y1 += 1D;
                }
                if (!endsOnEdge)
                {
                    y2 += 1D;
                    x2 +=1D;
                }
            }
            else if (diffX == 0 && diffY < 0)
            {
                if (startsOnEdge)
                {
                    y1 += 1D;
                }
                if (!endsOnEdge)
                {
                    y2 += 1D;
                }
            }
            float x3 = worldToScreenX(x1, y1);
            float y3 = worldToScreenY(x1, y1);
            float x4 = worldToScreenX(x2, y2);
            float y4 = worldToScreenY(x2, y2);
            // Lines use 0.35 times fraction, slightly fainter than the fill.
            Screen.setAlpha(0.35f * fraction);
            Screen.drawLine(x3, y3, x4, y4);
        }
        Renderer.setFilterMode(6);
        Renderer.setBlendMode(2);
    }

    /**
     * Builds the unit's view from its def's unitType and casts the unit to the type that view
     * needs, so a unit whose class doesn't match its unitType throws ClassCastException. Types 14
     * and 18 both get a RearmMenu, and unlisted types get a UnitView. Any cell the unit had is
     * overwritten, and the inherited handler runs after, with the new cell in place.
     */
    @Override
    public void onUnitSelected(PlacedUnit unit)
    {
        if (unit.cell != null)
        {
        }
        switch(unit.getDef().unitType)
        {
            case 4:
                unit.cell = RoadView.create((Mover)unit, this);
                break;
            case 6:
                unit.cell = InventoryPanel.create((UnitCommand)unit, this);
                break;
            case 7:
                unit.cell = SimplePanel.create((SimpleEffect)unit, this);
                break;
            case 8:
                unit.cell = TurretMenu.create((Banner)unit, this);
                break;
            case 9:
                unit.cell = SkillPanel.create((ExtendedRecord)unit, this);
                break;
            case 10:
                unit.cell = UpgradeMenu.create((UpgradeCommand)unit, this);
                break;
            case 12:
                unit.cell = EmbassyPanel.create((EmbassyScreen)unit, this);
                break;
            case 14:
                unit.cell = RearmMenu.create((TimedAction)unit, this);
                break;
            case 15:
                unit.cell = BannerPanel.create((BannerLoader)unit, this);
                break;
            case 18:
                unit.cell = RearmMenu.create((TimedAction)unit, this);
                break;
            default:
                unit.cell = UnitView.create(unit, this);
                break;
        }
        super.onUnitSelected(unit);
    }

    /**
     * The values are codes, not an order: the cycle runs FADE_IN (0), HOLD (2), FADE_OUT (1), then
     * SUSPEND (3).
     */
    private static class State
    {
        private static final int SUSPEND = 3;
        private static final int FADE_IN = 0;
        private static final int FADE_OUT = 1;
        private static final int HOLD = 2;
    }
}
