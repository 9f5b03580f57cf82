package com.teltatra.motion;

import com.teltatra.math2.Vector3;

/**
 * Something a particle system can be attached to, giving the offset of its moving point.
 */
public interface OffsetProvider {
    Vector3 getOffset();
}
