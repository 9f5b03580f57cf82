/*
 * Projects 3D vertices onto a 2D plane with a skew matrix whose scales and coefficients are static
 * and shared by every instance. init sets both scales and rebuilds the matrix. updateMatrix
 * rebuilds it after scaleX or scaleY change. apply then maps (x, y, z) to (scaleX·(x−y),
 * scaleY·(x+y)−z, 0).
 */
package com.teltatra.spriter.game.effect.projection;

import com.teltatra.math2.Vector3;
import com.teltatra.particle.transform.Transform;

public class SkewTransform extends Transform {

    public static float scaleX, scaleY, matrixA, matrixB, matrixC, matrixD;

    public static void updateMatrix() {

        matrixA = scaleX;
        matrixB = scaleY;
        matrixC = -scaleX;
        matrixD = scaleY;

    }

    /* static */

    public static SkewTransform create() {
        return new SkewTransform().init();
    }

    /* init */

    public final SkewTransform init() {

        self();

        scaleX = 1.4285715f;
        scaleY = 1;
        matrixA = scaleX;
        matrixB = scaleY;
        matrixC = -scaleX;
        matrixD = scaleY;

        return this;
        
    }
    
    /* handle */
    
    @Override
    public Vector3 apply(Vector3 vert) {
        
        float x = vert.x,
              y = vert.y,
              z = vert.z;
        
        // Example with the init values: (1, 0, 2) gives x = 1.4285715 and y = 1 − 2 = −1, with z
        // always 0.
        return Vector3.of(transformX(x, y), transformY(x, y) - z, 0.0F);
        
    }

    /* helpers */

    public final float transformX(float x, float y) {
        
        return matrixA * x * 1.0F + matrixC * y * 1.0F;
        
    }
    
    public final float transformY(float x, float y) {
        
        return matrixB * x * 1.0F + matrixD * y * 1.0F;
        
    }

}
