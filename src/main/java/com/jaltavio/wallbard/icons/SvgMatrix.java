/*
 * Builds Android matrices from SVG transform values and composes them by pre-multiplication.
 */
package com.jaltavio.wallbard.icons;

import android.graphics.Matrix;

public class SvgMatrix extends Matrix {
    public SvgMatrix() {

    }

    // Arguments in SVG matrix(a,b,c,d,e,f) order
    public SvgMatrix(float a, float b, float c, float d, float e, float f) {
        // Android's row-major order: rows a c e, b d f, then 0 0 1.
        setValues(new float[] {a,c,e,b,d,f,0,0,1});
    }

    public void translateBy(float dx, float dy) {
        preTranslate(dx, dy);
    }

    public void preMultiplyValues(float a, float b, float c, float d, float e, float f) {
        preConcat(new SvgMatrix(a,b,c,d,e,f));
    }

}
