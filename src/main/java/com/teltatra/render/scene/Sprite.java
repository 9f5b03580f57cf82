/*
 * A Node that stores a frame, a position, a width and an offset, and hands them to SpriteManager
 * when drawn. configure sets every field and returns the sprite, so create builds one in a single
 * call.
 */
package com.teltatra.render.scene;

import com.teltatra.collections.SpriteManager;

public class Sprite extends Node {
	public int frame;
	public float x;
	public float y;
	public float width;
	public float offsetX;
	public float offsetY;
	public final Sprite configure(int frame, float x, float y, float width, float offsetX, float offsetY) {
		this.self();
		this.frame=frame;
		this.x=x;
		this.y=y;
		this.width=width;
		this.offsetX=offsetX;
		this.offsetY=offsetY;
		return this;
	}
	@Override
	public void draw() {
		// Passes the fixed literals false and 1.f between width-related arguments. Only the stored
		// fields vary per sprite.
		SpriteManager.drawSprite(this.frame,this.x,this.y,false,this.width,1.f,this.offsetX,this.offsetY);
	}
	
//Factories
	public static Sprite create(int frame, float x, float y, float width, float offsetX, float offsetY) {
		return new Sprite().configure(frame,x,y,width,offsetX,offsetY);
	}
}
