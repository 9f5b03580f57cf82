package com.teltatra.core.media.graphics;

/**
 * The drawing context a graphics lookup may be given; callers so far pass none (null).
 */
public class GraphicsContext {
}
