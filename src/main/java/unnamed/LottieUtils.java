/*
 * Numeric and geometry helpers for animation code: linear interpolation, clamping, range tests,
 * floor division and modulo, and conversion of shape data into an android Path. applyShapeToPath
 * writes to one static PointF shared by all calls, so calls must not run on several threads at
 * once.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

public class LottieUtils {
    private static PointF tempPoint = new PointF();

    public static double lerpDouble(double a, double b, @FloatRange(from = 0.0d, to = 1.0d) double progress) {
        return ((b - a) * progress) + a;
    }

    public static float lerp(float a, float b, @FloatRange(from = 0.0d, to = 1.0d) float progress) {
        return a + (progress * (b - a));
    }

    public static int lerpInt(int a, int b, @FloatRange(from = 0.0d, to = 1.0d) float progress) {
        // The cast truncates toward zero; e.g. a = 0, b = 3 and progress 0.5 give 1.5, which
        // becomes 1.
        return (int) (a + ((b - a) * progress));
    }

    public static PointF addPoints(PointF pointF1, PointF pointF2) {
        return new PointF(pointF1.x + pointF2.x, pointF1.y + pointF2.y);
    }

    public static float clampFloat(float number, float min, float max) {
        // If min exceeds max the result is min, because the outer max is applied last.
        return Math.max(min, Math.min(max, number));
    }

    public static int clampInt(int number, int min, int max) {
        return Math.max(min, Math.min(max, number));
    }

    public static boolean isInRange(float number, float min, float max) {
        return number >= min && number <= max;
    }

    /**
     * Rounds the quotient toward negative infinity. When the signs differ and there is a
     * remainder, Java's truncating division is one too high; e.g. -7 / 2 is -3 and is corrected to
     * -4.
     */
    private static int floorDiv(int a, int b) {
        int quotient = a / b;
        boolean sameSign = false;
        if ((a ^ b) >= 0) {
            sameSign = true;
        }
        return (sameSign || a % b == 0) ? quotient : quotient - 1;
    }

    private static int floorMod(int x, int y) {
        // The result takes the sign of y; e.g. floorMod(-7, 2) = -7 - (-4 * 2) = 1.
        return x - (floorDiv(x, y) * y);
    }

    static int floorModFloat(float x, float y) {
        // Both arguments are truncated to int first, so fractions are dropped, and a y strictly
        // between -1 and 1 becomes 0, which makes the division throw.
        return floorMod((int) x, (int) y);
    }

    public static void applyShapeToPath(ShapeData shape, Path path) {
        path.reset();
        PointF initialPoint = shape.getInitialPoint();
        path.moveTo(initialPoint.x, initialPoint.y);
        // tempPoint tracks the current pen position, and each curve's first control point is
        // compared against it.
        tempPoint.set(initialPoint.x, initialPoint.y);
        for (int i = 0; i < shape.getCurves().size(); i++) {
            CubicCurveData curve = shape.getCurves().get(i);
            PointF cp1 = curve.getControlPoint1();
            PointF cp2 = curve.getControlPoint2();
            PointF vertex = curve.getVertex();
            // A segment whose first control point equals the previous vertex and whose second
            // equals its own vertex is a straight line, so lineTo replaces cubicTo.
            if (cp1.equals(tempPoint) && cp2.equals(vertex)) {
                path.lineTo(vertex.x, vertex.y);
            } else {
                path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
            }
            tempPoint.set(vertex.x, vertex.y);
        }
        if (shape.isClosed()) {
            path.close();
        }
    }

    public static void addKeyPathIfMatches(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath, KeyPathElementContent content) {
        // The content is added only when its name matches at this depth, as the partial path
        // extended by that name and resolved to the content.
        if (keyPath.matches(content.getName(), depth)) {
            accumulator.add(currentPartialKeyPath.addKey(content.getName()).resolve(content));
        }
    }
}
