/*
 * Moves a sprite along a route of grid points held by a PathFinder, tracking the current node, an
 * interpolated point, a one-step-ahead point and an eight-way facing. init binds the stats, scene
 * and tile map and builds the PathFinder; moveAlong asks it for a route, tick updates it, and each
 * advance call steps progress along the route until advance returns true once the last point is
 * reached and the path cleared. Around each step advance unmarks and re-marks the sprite on the
 * tile map it fetches from HudScreen.
 */
package com.teltatra.unit;

import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.TileMap;
import com.teltatra.engine.Vec22;
import com.teltatra.engine.WorldModel;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.IntIntMap;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.engine.game.world.pathing.PathFinder;
import com.teltatra.game.client.combat.replay.ColorTable;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.ObjectHolder;

public class RouteSprite
extends Entity
{
    public final void setSize(float width, float height)
    {
       this.width = width;
       this.height = height;
    }
    /**
     * The prev, interp and next pairs form a short history: prev is the interpolated point before
     * the last advance, interp the current one and next the point one step further on.
     */
    public float prevX;
    public float prevY;
    public float nextX;
    public float nextY;
    public float interpX;
    public float interpY;
    public float lastX;
    public float lastY;
    public float targetX;
    public float targetY;
    public float width;
    public float height;
    public float hitRadius;
    /**
     * A fractional index into the route's points: its whole part picks a node and its fraction
     * blends toward the following node.
     */
    public float progress;
    public float lastProgress;
    public IntIntMap tagMap;
    public int segmentCount = 16;
    public float pathSpeed = 5.0f;
    public float pathStep = 5.0f;
    public int orientation = 0;
    public int prevOrientation = -1;
    public ObjectHolder pathHolder = ObjectHolder.create();
    public PathFinder animator;
    public int layer = 9;
    public ObjectHolder sceneHolder = ObjectHolder.create();
    public Vec22 pointA = Vec22.zero();
    public Vec22 pointB = Vec22.zero();
    public Vec22 pointTmp = Vec22.zero();
    public PlacedUnit listener;
    public int color = -47863478;
    public static RouteSprite newInstance()
    {
       return(new RouteSprite().initEmpty());
    }
    public static RouteSprite create(SpriteStats spec, WorldModel scene, TileMap pathing)
    {
       return(new RouteSprite().init(spec, scene, pathing));
    }
    @Override
    public float getScaleX()
    {
       return(width);
    }
    @Override
    public float getScaleY()
    {
       return(height);
    }
    public void onBounds(float oldX, float oldY, float newX)
    {
       //no-op
    }
    public void onReset()
    {
       //no-op
    }
    public final boolean isFinished()
    {
       return(animator.hasPath());
    }
    public final boolean isPaused()
    {
       return(animator.hasAltPath());
    }
    public void onTarget(Combatant target)
    {
       //no-op
    }
    public void tick(float dt)
    {
       if(animator != null)
          animator.update();
    }

    public final RouteSprite init(SpriteStats spec, WorldModel scene, TileMap pathing)
    {
       resetEntity();

       parent = spec;
       bindScene(scene);
       id = nextId();

       // Without a tile map no PathFinder or tagMap is created, so advance, restart, moveAlong,
       // isFinished and isPaused need an instance built with one; tick alone checks for null.
       if(pathing != null)
       {
          bindPath(pathing);
          animator = PathFinder.create(pathing);

          // The step per advance is the stats weight times the tick interval, e.g. weight 2.0 with
          // an interval of 0.5 moves one path point per advance.
          pathSpeed = spec.weight * GameplayScene.tickInterval;
          pathStep = pathSpeed;

          // One zeroed entry per type flag
          tagMap = IntIntMap.create();
          for(int i = 0; i < ColorTable.flagValues.length; i++)
             tagMap.put(ColorTable.flagValues[i], 0);
       }
       return(this);

    }
    @Override
    public void readField(ValueReader reader, short tag)
    {
       switch(tag)
       {
          default:
             super.readField(reader, tag);
          break;
       }
    }
    public final void setPosition(int nx, int ny)
    {
       prevX = nx;
       prevY = ny;
       x = nx;
       y = ny;
       nextX = nx;
       nextY = ny;
       interpX = nx;
       interpY = ny;
    }
    @Override
    public void writeHeader(DataWriter writer)
    {
       writer.writeInt(0x3DDC86C5);
       writer.writeInt(countFields());
       writeFields(writer);
    }
    public final WorldModel getScene()
    {
       return((WorldModel) sceneHolder.get());
    }
    public final PathFinder getAnimator()
    {
       return(animator);
    }
    public void release()
    {
       if(animator != null)
       {
          // After release tick becomes a no-op, while advance and the other animator callers fail
          // until init runs again.
          animator.destroy();
          animator = null;
       }
       tagMap = null;
       bindPath(null);
    }
    public final SpriteStats getSpec()
    {
       return((SpriteStats) parent);
    }
    public int getSegmentCount()
    {
       return(segmentCount);
    }
    public final void snapToCurrent()
    {
       prevX = x;
       prevY = y;
       nextX = x;
       nextY = y;
       interpX = x;
       interpY = y;
    }
    public final float getNextX()
    {
       return(nextX);
    }
    public final float getNextY()
    {
       return(nextY);
    }
    public final float getCurX()
    {
       return(x);
    }
    public final float getCurY()
    {
       return(y);
    }
    public final float getInterpX()
    {
       return(interpX);
    }
    public final float getInterpY()
    {
       return(interpY);
    }
    public final float getPrevX()
    {
       return(prevX);
    }
    public final float getPrevY()
    {
       return(prevY);
    }
    public final boolean advance()
    {
       // The path is a flat array of x,y pairs, so halfLen below is the number of points.
       int[] path = animator.getPath();

       prevX = interpX;
       prevY = interpY;

       // Remove self from grid
int halfLen, idx0, idx1;
   float blend, deltaX, deltaY;
   TileMap pathing = HudScreen.getInstance().getMenu().pathing;
// The sprite leaves its tile before moving and is marked again in both return branches, so the
// tile map holds it at its updated position.
pathing.unmarkTile(this);
lastProgress = progress;

     halfLen = path.length >> 1;

     // The route is over when the current node equals the last pair; progress then resets and the
     // path is cleared only if the animator still reports one, the only case that returns true.
     if(path.length <= 0 || (x == path[(halfLen << 1) - 2] && y == path[(halfLen << 1) - 1]))
     {
        pathing.markTile(this);

        // Finished route
        if(animator.hasPath())
        {
           progress = 0f;
           lastProgress = 0f;
           animator.clearPath();
           return(true);
       }
        return(false);

    }

     // clamp segment index
     idx0 = MathUtil.floorFloat(progress);
     if(idx0 > halfLen - 1) idx0 = halfLen - 1;

     idx1 = MathUtil.ceilFloat(progress);
     if(idx1 > halfLen - 1) idx1 = halfLen - 1;

     blend = progress - (float) idx0;

     // snap to the next path node
     x = path[idx1 << 1];
     y = path[(idx1 << 1) + 1];

     // interpolated point
     pointA.assignXY(path[idx0 << 1], path[(idx0 << 1) + 1]);
     pointB.assignXY(path[idx1 << 1], path[(idx1 << 1) + 1]);
     pointTmp.assignXY(pointA.x + (pointB.x - pointA.x) * blend,
        pointA.y + blend * (pointB.y - pointA.y));

     interpX = pointTmp.x;
     interpY = pointTmp.y;

     progress += pathStep;

     // Face the previous point, then turn around to face the direction of travel

     faceTowards((int)prevX, (int)prevY, 8.0f);

     // Adding 4 modulo 8 gives the opposite direction, e.g. 6 becomes 2 and 1 becomes 5.
     orientation = (orientation + (8 >> 1)) % 8;

     // point one step ahead

     idx0 = MathUtil.floorFloat(progress);
     if(idx0 > halfLen - 1) idx0 = halfLen - 1;

     idx1 = MathUtil.ceilFloat(progress);
     if(idx1 > halfLen - 1) idx1 = halfLen - 1;

     blend = progress - (float) idx0;

     pointA.assignXY(path[idx0 << 1], path[(idx0 << 1) + 1]);
     pointB.assignXY(path[idx1 << 1], path[(idx1 << 1) + 1]);
     pointTmp.assignXY(pointA.x + (pointB.x - pointA.x) * blend,
        pointA.y + blend * (pointB.y - pointA.y));

     nextX = pointTmp.x;
     nextY = pointTmp.y;

pathing.markTile(this);
     return(false);
    }
    public final void restart()
    {
       progress = 0f;
       lastProgress = 0f;
       animator.setPath(animator.getAltPath());
    }
    public final boolean isReversed()
    {
       return(false);
    }
    public final PlacedUnit getListener()
    {
       return(listener);
    }
    public final PlacedUnit getBody()
    {
       return(getListener());
    }
    public final PlacedUnit getPlacedUnit()
    {
       return(getListener());
    }
    public final RouteSprite initEmpty()
    {
       resetEntity();
       return(this);
    }
    @Override
    public void writeFields(DataWriter writer)
    {
       super.writeFields(writer);
    }
    public void setOrientation(int dir)
    {
       // Java's remainder keeps the sign, so a negative dir gives a negative orientation, e.g. -1
       // stays -1.
       orientation = (dir % 8);
    }
    @Override
    public void doDestroy()
    {
       listener = null;
       super.doDestroy();
    }
    public final TileMap bindPath(TileMap pathing)
    {
       pathHolder.set(pathing);
       return(pathing);
    }
    public final WorldModel bindScene(WorldModel scene)
    {
       sceneHolder.set(scene);
       return(scene);
    }
    public void faceTowards(float tx, float ty, float segments)
    {
       float dx, dy;
       float rawAngle, turnValue;

       // Records the previous facing and the origin and target of this turn before orientation is
       // recomputed.
       prevOrientation = orientation;
       lastX = x;
       lastY = y;
       targetX = tx;
       targetY = ty;

       dx = tx - x;
       dy = ty - y;

       rawAngle = MathUtil.atan2Turns(dy, dx);

       // The angle is wrapped into 0..1 by one addition or subtraction and scaled by segments; the
       // integer part is offset by 3, so with 8 segments an angle of 0.3 gives turnValue 2.4 and
       // orientation (2 + 3) % 8 = 5.
       if (rawAngle < 0f) rawAngle += 1f;
       if (rawAngle > 1f) rawAngle -= 1f;

       turnValue = rawAngle * segments;

       orientation = ((int) turnValue + 3) % (int)segments;

       // exact diagonal correction
       if (orientation == (segments / 2f) && rawAngle > (1f/8f))
           orientation++;
       // Turns 0 into the last segment when the angle is below 0.625; the check above moves 4 to 5
       // when the angle exceeds 1/8, e.g. angle 0.2 maps to 4 and then to 5.
       if (orientation == 0 && rawAngle < ((1f/2f) + (1f/8f)))
           orientation = ((int)segments - 1);
    }
    public final void moveAlong(int targetX, int targetY, int mode, boolean reset)
    {
       // reset zeroes progress so the new route is walked from its first point; without it
       // progress carries over into the new path.
       if(reset)
       {
          progress = 0f;
          lastProgress = 0f;
       }
       animator.findPath(x, y, targetX, targetY, this, mode, reset);
    }
    public final void aimAt(Combatant target)
    {
       aimAtSprite(target);
    }
    public final void aimAtSprite(Combatant target)
    {
       Vec22 targetCenter;

     targetCenter = Vec22.of(
        target.x + target.getScaleX() * 0.5f,
        target.y + target.getScaleY() * 0.5f);

     faceTowards(targetCenter.x, targetCenter.y, 8.0f);

    }
    @Override
    public int computeSize()
    {
       int result = 0;
       result += super.computeSize();
       return(result);
    }
    @Override
    public int countFields()
    {
       int result = 0;
       result = super.countFields();
       return(result);
    }
    public final void setListener(PlacedUnit listener)
    {
       this.listener = listener;
    }
}
