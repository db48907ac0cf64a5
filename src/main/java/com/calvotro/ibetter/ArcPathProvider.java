/*
 * Builds an arc path: it resets at a vertex, then draws a line to a point at radius positionY *
 * centerY.
 */
package com.calvotro.ibetter;

public class ArcPathProvider extends BaseArcShape {

    public float lastAngle = -1f;

    @Override
    public void addArcPath(ArcPath path, float currentAngle, float centerY, float positionY) {
        path.reset(0, positionY * centerY, 180, 180 - currentAngle); //顶点
        float tranX = (float) (Math.sin(Math.toRadians(currentAngle)) * positionY * centerY);
        // sin(90 - a) equals cos(a), so the endpoint is (r sin a, r cos a); at a = 90 it is (r,
        // 0).
        float tranY = (float) (Math.sin(Math.toRadians(90 - currentAngle)) * positionY * centerY);
        path.lineTo(tranX, tranY);

    }
}
