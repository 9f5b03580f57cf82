/*
 * Records the layer, position, depth, scale and tint passed to render and marks itself visible, so
 * other code can read back where this attachment point was last drawn. Its timeline is built on
 * the first render with a nonzero animId, so advance does nothing before then.
 */
package com.teltatra.a.view.unit;

import com.teltatra.animation.SpriteRenderer;
import com.teltatra.animation.Timeline;
import com.teltatra.animation.TokenIndexData;
import com.teltatra.spriter.GameScreen;
import com.teltatra.rfnative.rflib.MathUtil;

/* Attachment point that records where it was last drawn and plays its own animation there.
 */
public class AnimationSprite implements SpriteRenderer
  {
  public float posX = 0;
  public float posY = 0;
  public float depth = 0;
  public float scaleX = 1;
  public float scaleY = 1;
  public float tintR  = 1;
  public float tintG = 1;
  public boolean visible = false;
  public int animId = 0;
  public Timeline animation = null;
  public int frameStart = 0;
  public int layer = 0;

  /**
   * Only stores the ids; the timeline is built later, in render.
   */
  static public AnimationSprite create( int animId, int firstFrame )
    {
    return new AnimationSprite().setAnim( animId, firstFrame );
    }

  public final void advance( float deltaTime )
    {
    if (this.animation != null)
      this.animation.advance( deltaTime );
    }

  @Override
  public void render( int layer, float posX, float posY, boolean flipped, float depth, float alpha, float scaleX, float scaleY, float tintR, float tintG )
    {
    this.posX = posX;
    this.posY = posY;
    this.depth = depth;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    this.tintR = tintR;
    this.tintG = tintG;
    this.layer = layer;
    this.visible = true;

    // Built once: while animation is non-null this block is skipped. With animId 0 nothing is
    // built or drawn. A spec found in the shared timeline is preferred, and otherwise the resource
    // with the same id is used.
    if( animId != 0 && this.animation == null)
	    {
    	TokenIndexData flowSpec = (TokenIndexData)GameScreen.getInstance().timeline.findSpec(animId);
    	if (flowSpec != null)
    		this.animation = Timeline.createFromSpec( flowSpec );
    	else
    		this.animation = Timeline.createFromResource( GameScreen.getInstance().timeline.findResource(animId) );
	    this.animation.playIndex( 0 );
	    }
    if (this.animation != null)
    {
    // A negative x scale draws mirrored at its absolute size, so -2 draws flipped at 2.
    float absScaleX = MathUtil.absFloat(this.scaleX);
    boolean flipX = this.scaleX < 0;
    this.animation.draw( posX, posY,absScaleX, 1, 0, flipX );
    }
    }

  /**
   * Returns this so create can chain it. A new animId has no effect once a timeline exists,
   * because render builds one only while animation is null.
   */
  public final AnimationSprite setAnim( int value, int firstFrame )
    {
    this.animId = value;
    this.frameStart = firstFrame;
    return this;
    }
  }
