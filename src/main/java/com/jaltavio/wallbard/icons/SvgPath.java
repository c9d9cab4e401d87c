/*
 * Turns an SVG path string and a transform string into an Android path. The constructor walks the
 * tokens and turns move, line, cubic and arc commands into Path calls, tracking the current point
 * and subpath start. It then maps every point through the parsed transform at once. Arcs go
 * through addSvgArc, which converts SVG's endpoint form into the oval, start angle and sweep that
 * arcTo takes. Any exception is logged and ends construction, leaving the segments added so far
 * untransformed.
 */
package com.jaltavio.wallbard.icons;

import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SvgPath extends Path {
    public SvgPath(String pathDefinition, String transform) {
        try {
            // Tokens must be separated by exactly one whitespace character or comma; two
            // separators in a row yield an empty token, whose charAt(0) throws and ends parsing in
            // the catch below.
            String[] commands = pathDefinition.trim().split("\\s|,");
            float currentX = 0, currentY = 0;
            // Subpath start, copied back into the current point by z so later relative commands
            // measure from it.
            float startX = 0, startY = 0;
            float c1x = 0, c1y = 0;
            float c2x = 0, c2y = 0;
            float rx = 0, ry = 0;
            float xRotationAngle = 0;
            boolean largeArcFlag = false, sweepFlag = false;
            // previous numeric argument, paired with the current one as x/y
            float argument1 = 0;
            // Numbers read since the last command letter; its value modulo 2, 6 or 7 tells which
            // slot of a repeated argument group the incoming number fills.
            int argumentCount = 0;
            char command = 0;
            for (String s : commands) {
                char firstChar = s.charAt(0);
                // Only these letters set a command; any other token except z goes to parseFloat,
                // which throws on an unknown letter.
                if (firstChar == 'M' || firstChar == 'm' || firstChar == 'L' || firstChar == 'l' || firstChar == 'C' || firstChar == 'c' || firstChar == 'A' || firstChar == 'a') {
                    argumentCount = 0;
                    command = firstChar;
                } else if (firstChar == 'Z' || firstChar == 'z') {
                    close();
                    currentX = startX;
                    currentY = startY;
                } else {
                    float arg = Float.parseFloat(s);
                    // A pair completes when the count is odd, with argument1 as x and arg as y;
                    // for M only the first pair moves, and later pairs fall to the L branch as
                    // implied lines.
                    if (command == 'M' && argumentCount == 1) {
                        moveTo(argument1, arg);
                        currentX = argument1;
                        startX = argument1;
                        currentY = arg;
                        startY = arg;
                    } else if (command == 'm' && argumentCount == 1) {
                        currentX += argument1;
                        currentY += arg;
                        moveTo(currentX, currentY);
                        startX = currentX;
                        startY = currentY;
                    } else if ((command == 'L' || command == 'M') && argumentCount % 2 == 1) {
                        lineTo(argument1, arg);
                        currentX = argument1;
                        currentY = arg;
                    } else if ((command == 'l' || command == 'm') && argumentCount % 2 == 1) {
                        currentX += argument1;
                        currentY += arg;
                        lineTo(currentX, currentY);
                    } else if (command == 'C' && argumentCount % 6 == 1) {
                        c1x = argument1;
                        c1y = arg;
                    } else if (command == 'C' && argumentCount % 6 == 3) {
                        c2x = argument1;
                        c2y = arg;
                    } else if (command == 'C' && argumentCount % 6 == 5) {
                        cubicTo(c1x, c1y, c2x, c2y, argument1, arg);
                        currentX = argument1;
                        currentY = arg;
                    } else if (command == 'c' && argumentCount % 6 == 1) {
                        c1x = currentX + argument1;
                        c1y = currentY + arg;
                    } else if (command == 'c' && argumentCount % 6 == 3) {
                        c2x = currentX + argument1;
                        c2y = currentY + arg;
                    } else if (command == 'c' && argumentCount % 6 == 5) {
                        currentX += argument1;
                        currentY += arg;
                        cubicTo(c1x, c1y, c2x, c2y, currentX, currentY);
                    } else if (command == 'A' && argumentCount % 7 == 1) {
                        rx = argument1;
                        ry = arg;
                    } else if (command == 'A' && argumentCount % 7 == 2) {
                        xRotationAngle = arg;
                    } else if (command == 'A' && argumentCount % 7 == 4) {
                        largeArcFlag = argument1 != 0;
                        sweepFlag = arg != 0;
                    } else if (command == 'A' && argumentCount % 7 == 6) {
                        addSvgArc(currentX, currentY, rx, ry, xRotationAngle, largeArcFlag, sweepFlag, argument1, arg);
                        currentX = argument1;
                        currentY = arg;
                    } else if (command == 'a' && argumentCount % 7 == 1) {
                        rx = argument1;
                        ry = arg;
                    } else if (command == 'a' && argumentCount % 7 == 2) {
                        xRotationAngle = arg;
                    } else if (command == 'a' && argumentCount % 7 == 4) {
                        largeArcFlag = argument1 != 0;
                        sweepFlag = arg != 0;
                    } else if (command == 'a' && argumentCount % 7 == 6) {
                        float xx = currentX + argument1;
                        float yy = currentY + arg;
                        addSvgArc(currentX, currentY, rx, ry, xRotationAngle, largeArcFlag, sweepFlag, xx, yy);
                        currentX = xx;
                        currentY = yy;
                    }
                    argument1 = arg;
                    argumentCount++;
                }
            }
            // Patterns allow no spaces inside the parentheses and only digits, minus signs and
            // dots, so any other token is skipped.
            Pattern translatePattern = Pattern.compile("translate\\(([-\\d.]+),([-\\d.]+)\\)");
            Pattern matrixPattern = Pattern.compile("matrix\\(([-\\d.]+),([-\\d.]+),([-\\d.]+),([-\\d.]+),([-\\d.]+),([-\\d.]+)\\)");
            SvgMatrix matrix = new SvgMatrix();
            String[] transformCmds = transform.trim().split("\\s+");
            for (String s : transformCmds) {
                Matcher matcher = translatePattern.matcher(s);
                if (matcher.matches()) {
                    matrix.translateBy(Float.parseFloat(matcher.group(1)), Float.parseFloat(matcher.group(2)));
                } else {
                    matcher = matrixPattern.matcher(s);
                    if (matcher.matches()) {
                        // Both calls pre-concatenate, so in translate(...) matrix(...) the matrix
                        // acts on points first, matching the right-to-left order of an SVG
                        // transform list.
                        matrix.preMultiplyValues(
                                Float.parseFloat(matcher.group(1)), Float.parseFloat(matcher.group(2)), Float.parseFloat(matcher.group(3)),
                                Float.parseFloat(matcher.group(4)), Float.parseFloat(matcher.group(5)), Float.parseFloat(matcher.group(6)));
                    }
                }
            }
            transform(matrix);
        } catch (Exception ex) {
            Log.e("SVG path parser", ex.getLocalizedMessage());
        }
    }

    // Converts an SVG endpoint arc to a center-based arcTo
    public void addSvgArc(float x1, float y1, float rx, float ry, float phi, boolean fa, boolean fs, float x2, float y2) {
        // A zero radius makes the arc a straight line to the end point and keeps rx and ry out of
        // the divisions below.
        if (rx == 0 || ry == 0) {
            lineTo(x2, y2);
            return;
        }
        // Half the chord from end to start, rotated by -phi into the ellipse's own axes so the
        // center is solved as for an unrotated ellipse.
        float x = (x1 - x2) / 2;
        float y = (y1 - y2) / 2;
        float xPrime = (float) ((x * Math.cos((float) Math.toRadians(phi % 360))) + y * Math.sin((float) Math.toRadians(phi % 360)));
        float yPrime = (float) (-x * Math.sin((float) Math.toRadians(phi % 360)) + y * Math.cos((float) Math.toRadians(phi % 360)));
        rx = Math.abs(rx);
        ry = Math.abs(ry);
        float rxSq = rx * rx;
        float rySq = ry * ry;
        float xPrimeSq = xPrime * xPrime;
        float yPrimeSq = yPrime * yPrime;
        // Scale up radii that are too small to reach the end point
        double lambda = xPrimeSq / rxSq + yPrimeSq / rySq;
        if (lambda > 1) {
            rx = Math.abs((float) (Math.sqrt(lambda) * rx));
            ry = Math.abs((float) (Math.sqrt(lambda) * ry));
            rxSq = rx * rx;
            rySq = ry * ry;
        }
        // After the scaling above lambda is 1 and the numerator should be zero, but float rounding
        // can leave it slightly negative, hence the clamp.
        double radicant = Math.max(0, ((rxSq * rySq) - (rxSq * yPrimeSq) - (rySq * xPrimeSq)) / ((rxSq * yPrimeSq) + (rySq * xPrimeSq)));
        // Two centers fit both points; equal flags take the negative root.
        float coef = (float) ((fa == fs ? -1 : 1) * Math.sqrt(radicant));
        float cxPrime = (float) (coef * (rx * yPrime / ry));
        float cyPrime = (float) (coef * (-(ry * xPrime / rx)));
        float cx = (float) (cxPrime * Math.cos((float) Math.toRadians(phi % 360)) - cyPrime * Math.sin((float) Math.toRadians(phi % 360))) + (x1 + x2) / 2;
        float cy = (float) (cxPrime * Math.sin((float) Math.toRadians(phi % 360)) + cyPrime * Math.cos((float) Math.toRadians(phi % 360))) + (y1 + y2) / 2;
        float ux = (xPrime - cxPrime) / rx;
        float uy = (yPrime - cyPrime) / ry;
        float vx = (-xPrime - cxPrime) / rx;
        float vy = (-yPrime - cyPrime) / ry;
        // u is the start point seen from the center, divided by the radii; acos gives 0 to 180
        // degrees and the sign of uy extends it to a full turn.
        float startAngle = (float) (Math.toDegrees((uy < 0 ? -1 : 1) * Math.acos(ux / ((float) Math.sqrt((ux * ux) + (uy * uy))))));
        float nval = (ux * vx) + (uy * vy);
        float pval = (float) Math.sqrt(((ux * ux) + (uy * uy)) * ((vx * vx) + (vy * vy)));
        // Sweep is the angle from u to v, signed by their cross product. From (0,0) to (2,0) with
        // rx = ry = 1, no rotation and the sweep flag set: center (1,0), u = (-1,0), v = (1,0),
        // start 180, sweep 180.
        float sweepAngle = (float) (Math.toDegrees((ux * vy - uy * vx < 0 ? -1 : 1) * Math.acos(nval / pval)));
        // Unset sweep flag forces a negative sweep, set forces a positive one, by a full turn.
        if (!fs && sweepAngle > 0) {
            sweepAngle -= 360;
        } else if (fs && sweepAngle < 0) {
            sweepAngle += 360;
        }
        sweepAngle %= 360;
        startAngle %= 360;
        RectF oval = new RectF(cx - rx, cy - ry, cx + rx, cy + ry);
        // With forceMoveTo false, arcTo joins the arc to the current point with a line instead of
        // starting a new contour.
        arcTo(oval, startAngle, sweepAngle, false);
    }
}
