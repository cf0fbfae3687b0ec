// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), a library no registry here serves:
// scales the centred item to maxScale and its neighbours down to minScale.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Sets the pivot from the chosen sides, then scales linearly by distance from the centre, capped
 * at one item; with the defaults 0.8 and 1, position 0.5 gives 0.9 and position 2 gives 0.8.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private Pivot.X pivotX = Pivot.X.CENTER;
    private Pivot.Y pivotY = Pivot.Y.CENTER;
    private float minScale = 0.8f;
    private float maxScale = 1f;

    @Override
    public void transformItem(View item, float position) {
        switch (pivotX) {
            case LEFT:
                item.setPivotX(0);
                break;
            case RIGHT:
                item.setPivotX(item.getWidth());
                break;
            default:
                item.setPivotX(item.getWidth() / 2f);
        }
        switch (pivotY) {
            case TOP:
                item.setPivotY(0);
                break;
            case BOTTOM:
                item.setPivotY(item.getHeight());
                break;
            default:
                item.setPivotY(item.getHeight() / 2f);
        }
        float closeness = 1 - Math.min(1f, Math.abs(position));
        float scale = minScale + (maxScale - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivotX) {
            transformer.pivotX = pivotX;
            return this;
        }

        public Builder setPivotY(Pivot.Y pivotY) {
            transformer.pivotY = pivotY;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
