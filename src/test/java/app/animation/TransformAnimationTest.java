/*
 * Checks that TransformAnimation.forView attaches one animation to the view and returns that same
 * one again, and that scale, translation and alpha set on it reach the Transformation.
 */
package app.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransformAnimationTest {

    @Test
    public void transformIsAppliedToTheViewsMatrix() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Layout gives the view a size of 100 by 100, so its centre is (50, 50).
        view.layout(0, 0, 100, 100);
        TransformAnimation animation = TransformAnimation.forView(view);
        assertSame(animation, view.getAnimation());
        assertSame(animation, TransformAnimation.forView(view));

        animation.scaleX = 2f;
        animation.translationX = 10f;
        animation.setAlpha(0.5f);
        Transformation transformation = new Transformation();
        animation.applyTransformation(0f, transformation);

        // scaled about the centre (50, 50), then moved 10 to the right
        float[] points = {0, 0, 50, 50, 100, 100};
        transformation.getMatrix().mapPoints(points);
        // Each x becomes 50 + (x - 50) * 2 + 10, so 0 maps to -40, 50 to 60 and 100 to 160; y
        // stays where it was.
        assertArrayEquals(new float[] {-40, 0, 60, 50, 160, 100}, points, 0.01f);
        assertEquals(0.5f, transformation.getAlpha(), 0);
    }
}
