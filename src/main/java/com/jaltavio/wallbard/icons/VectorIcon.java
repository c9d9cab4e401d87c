/*
 * Holds an icon's viewbox and elements and paints it over a whole canvas: the background takes the
 * first color, the viewbox is centered and scaled to the canvas height, and each element takes the
 * next color in turn. Nested icon elements are slots that drawUsing fills with supplied icons.
 */
package com.jaltavio.wallbard.icons;

import android.graphics.Canvas;
import android.graphics.Paint;

public class VectorIcon {
    public String name;
    public float left;
    public float top;
    public float width;
    public float height;
    public Object[] elements;

    public VectorIcon(String name, float left, float top, float width, float height, Object[] elements) {
        this.name = name;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.elements = elements;
    }

    public void draw(Canvas canvas, int[] colors) {
        // Passes no icons to place, so only icons made purely of paths can be drawn this way.
        drawUsing(canvas, colors, null);
    }

    public void drawUsing(Canvas canvas, int[] colors, VectorIcon[] usedIcons) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colors[0]);
        canvas.drawPaint(paint);
        canvas.save();
        // Canvas calls compose so the last one acts first: viewbox center to origin, scale, then
        // canvas center; a 24-high box on a 100-high canvas scales by about 4.17.
        canvas.translate(canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        float scale = canvas.getHeight() / this.height;
        canvas.scale(scale, scale);
        canvas.translate(-this.left - this.width / 2f, -this.top - this.height / 2f);
        int colorIndex = 0;
        int iconIndex = 0;
        for (Object element : this.elements) {
            paint.setColor(colors[colorIndex % colors.length]);
            colorIndex++;
            if (element instanceof SvgPath) {
                canvas.drawPath((SvgPath) element, paint);
            } else if (element instanceof VectorIcon) {
                // A nested icon is a placeholder filled by the next of the used icons, fitted into its bounds
                VectorIcon overlayIcon = ((VectorIcon) element);
                VectorIcon usedIcon = usedIcons[iconIndex % usedIcons.length];
                iconIndex++;
                canvas.save();
                canvas.translate(overlayIcon.left + overlayIcon.width / 2f, overlayIcon.top + overlayIcon.height / 2f);
                // The smaller ratio fits the whole used icon inside the slot and keeps its aspect
                // ratio.
                float iconScale = Math.min(overlayIcon.width / usedIcon.width, overlayIcon.height / usedIcon.height);
                canvas.scale(iconScale, iconScale);
                canvas.translate(-usedIcon.left - usedIcon.width / 2f, -usedIcon.top - usedIcon.height / 2f);
                for (Object usedIconElement : usedIcon.elements) {
                    canvas.drawPath((SvgPath) usedIconElement, paint);
                }
                canvas.restore();
            }
        }
        canvas.restore();
    }
}
