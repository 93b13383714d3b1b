/*
 * Geometry helpers that turn a rotated box into its four corner points, and those points into the
 * smallest Rect that encloses them.
 */
package textrecognition;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/**
 * Axis-aligned bounds of a list of corner points.
 */
final class BoundingBoxUtils {
    private BoundingBoxUtils() {
    }

    /**
     * Starts from the extreme int values so the first point sets all four bounds; an empty list
     * keeps them, which gives a Rect whose left is greater than its right.
     */
    static Rect fromPoints(List<Point> points) {
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (Point point : points) {
            minX = Math.min(minX, point.x);
            minY = Math.min(minY, point.y);
            maxX = Math.max(maxX, point.x);
            maxY = Math.max(maxY, point.y);
        }
        return new Rect(minX, minY, maxX, maxY);
    }

    /** The four corners of a box at (x, y) of this size, rotated by angle degrees around (x, y). */
    static List<Point> corners(int x, int y, int width, int height, float angle) {
        double sin = Math.sin(Math.toRadians(angle));
        double cos = Math.cos(Math.toRadians(angle));
        int[][] offsets = {{0, 0}, {width, 0}, {width, height}, {0, height}};
        Point[] corners = new Point[4];
        for (int k = 0; k < 4; k++) {
            int dx = offsets[k][0];
            int dy = offsets[k][1];
            // Each offset is rotated around (x, y) and truncated toward zero; at angle 90 with
            // width 10, the second corner lands at (x, y + 10).
            corners[k] = new Point(x + (int) (dx * cos - dy * sin), y + (int) (dx * sin + dy * cos));
        }
        // The returned list has a fixed size and is backed by the array.
        return java.util.Arrays.asList(corners);
    }
}
