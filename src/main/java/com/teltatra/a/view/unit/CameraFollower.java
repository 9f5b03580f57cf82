/*
 * After the base update, the camera moves in two ways: it glides toward a target set by
 * setDragTarget, and it scrolls while a single touch is held near the screen edge. Position is
 * then clamped to the bounds refreshed by updateBounds. dragTimer grows by twice deltaTime, so a
 * glide lasts half a second and then snaps to the target and clears it.
 */
package com.teltatra.a.view.unit;

import com.teltatra.engine.Camera;
import com.teltatra.engine.Vec22;
import com.teltatra.app.util.TouchTracker;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.rfnative.rflib.MathUtil;

public class CameraFollower extends Camera
 	{
	public Vec22 dragTarget = null;
	public Vec22 dragPos = Vec22.zero();
	public float dragTimer = 1;

	static public CameraFollower create( )
		{
		return new CameraFollower().init();
		}

	public final CameraFollower init( )
		{
		this.reset();
		return this;
		}

  @Override
  public void update( float deltaTime )
    {
    super.update(deltaTime);

    if (this.dragTarget != null)
    {
    this.position.smoothLerp( this.dragPos, this.dragTarget, this.dragTimer );
    this.dragTimer += 2* deltaTime;
    if (this.dragTimer >= 1)
      {
      this.position.assign( this.dragTarget );
      this.dragTimer = 1;
      this.dragTarget = null;
      }
    }
    
    // A single touch near the screen edge scrolls the camera.
    if (inputLocked && TouchTracker.getActiveCount() == 1 )
      {
      int state = TouchTracker.getState(0);
      // Only touch state 3 scrolls.
      if (state == 3)
        {
        Vec22 point = TouchTracker.getCurrentPoint(0);
        this.touchPos.assign( point );
        this.touchPos.subtractInPlace( this.halfScreen );
        // Scrolls only in the outer tenth horizontally or the outer fifth vertically, measured
        // from the centre.
        if (MathUtil.absFloat( this.touchPos.x ) >= (this.halfScreen.x*0.9f) ||
           (MathUtil.absFloat( this.touchPos.y ) >= (this.halfScreen.y*0.8f)))
          {
          // Negated so the camera moves against the touch. For example, 100 px right of centre at
          // deltaTime 0.016 gives 100 × -0.1 × 0.16 = -1.6 in x.
          this.touchPos.scaleXY( -0.100000024f, -0.19999999f );
          this.touchPos.scale( deltaTime*10 );
          position.add( this.touchPos );
          }
        }
      }

    this.updateBounds();

    if (position.x > upperBound.x)
      position.x = upperBound.x;
    if (position.y > upperBound.y)
      position.y = upperBound.y;
    if (position.x < lowerBound.x)
      position.x = lowerBound.x;
    if (position.y < lowerBound.y)
      position.y = lowerBound.y;
    }

  public Vec22 halfScreen = Vec22.of(DeviceInfo.deviceCount>>1, DeviceInfo.sdkVersion>>1);
  public Vec22 touchPos = Vec22.zero();
	public final void setDragTarget( float x, float y )
		{
		this.dragTarget = Vec22.of( x,y );
		// A new target during an early glide keeps the old start and timer. The start resets to
		// the current position only once the timer has reached 0.9.
		if (this.dragTimer >= .9f)
			{
			this.dragTimer = 0;
			this.dragPos.x = position.x;
			this.dragPos.y = position.y;
			}
		}
  }
