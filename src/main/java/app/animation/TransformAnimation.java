package app.animation;

import android.annotation.SuppressLint;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Animates a {@link View} in rotation, scaling, translation and alpha values.
 */
public final class TransformAnimation extends Animation {

	/**
	 * Build.VERSION.SDK holds the API level as text; it is parsed once at class load, and levels
	 * below 11 count as legacy.
	 */
	public static final boolean legacySdk = Integer.valueOf(Build.VERSION.SDK) < 11;

	public final Camera camera = new Camera();

	/* Weak references to Animations indexed by a weak references to View targets */
	public static final WeakHashMap<View, TransformAnimation> animations;

	static {
		// Keys are held weakly, so an entry can go away once its view is otherwise unreachable.
		animations = new WeakHashMap<View, TransformAnimation>();
	}

	/* Weak reference to View target */
	public final WeakReference<View> viewRef;

	/* Alpha value */
	public float alpha = 1f;

	/* Rotation values */
	public float rotationX;
	public float rotationY;
	public float rotationZ;

	/* Scale values */
	public float scaleX = 1f;
	public float scaleY = 1f;

	/* Translation values */
	public float translationX;
	public float translationY;

	/* Pivot point for transformations */
	public float pivotX;
	public float pivotY;

	/* Flag indicating whether the pivot point is used instead of the view center */
	public boolean usePivot;

	/* Used by computeBounds and invalidateParent */
	public final RectF bounds = new RectF();
	public final RectF dirtyRect = new RectF();
	public final Matrix matrix = new Matrix();

	/**
	 * Constructs an instance of TransformAnimation and attaches it to the view.
	 * {@link TransformAnimation#forView(View)} reuses an already attached instance.
	 *
	 * @param view - {@link View} to be animated
	 */
	public TransformAnimation(View view) {
		// Zero duration with fill-after keeps the transformation applied, so the view keeps
		// showing the current field values.
		setDuration(0);
		setFillAfter(true);
		// Attaching replaces any animation already set on the view.
		view.setAnimation(this);
		// Only a weak reference is kept, so this animation does not keep the view alive.
		viewRef = new WeakReference<View>(view);
	}

	/**
	 * Returns a previously attached Animation. If no animation is attached, an instance
	 * of this class is created and assigned to the {@code view}.
	 *
	 * @param view - {@link View} to be animated
	 * @return an {@link TransformAnimation} associated to the view
	 */
	public static TransformAnimation forView(View view) {
		TransformAnimation anim = animations.get(view);
		// A cached instance is reused only while it is still the view's attached animation;
		// otherwise a new one is created and attached.
		if (anim == null || anim != view.getAnimation()) {
			anim = new TransformAnimation(view);
			animations.put(view,  anim);
		}
		return anim;
	}

	/*
	 * Computes the bounding box of the transformed view in parent coordinates.
	 */
	@SuppressLint("FloatMath")
	public final void computeBounds(RectF result, View view) {
		// Starts from the untransformed view rectangle in the view's own coordinates.
		result.set(0, 0, view.getWidth(), view.getHeight());
		Matrix matrix = this.matrix;
		// Reset first because applyMatrix composes onto the matrix it is given when there is no
		// rotation.
		matrix.reset();
		applyMatrix(matrix, view);
		matrix.mapRect(result);
		// Moves the mapped rectangle from view-local to parent coordinates.
		result.offset(view.getLeft(), view.getTop());
		// Guarantees left <= right and top <= bottom before the caller uses the rectangle.
		if (result.right < result.left) {
			float temp = result.right;
			result.right = result.left;
			result.left = temp;
		}
		if (result.bottom < result.top) {
			float temp = result.top;
			result.top = result.bottom;
			result.bottom = temp;
		}
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		View view = viewRef.get();
		// If the view has been collected, the transformation is left untouched.
		if (view != null) {
			t.setAlpha(alpha);
			applyMatrix(t.getMatrix(), view);
		}
	}

	public final void invalidateParent() {
		final View view = this.viewRef.get();
		if (view == null || view.getParent() == null) {
			return;
		}

		final RectF after = dirtyRect;
		computeBounds(after, view);
		// Union with the bounds stored by updateBounds, so the parent repaints both the old and
		// new area; edges are rounded outward below.
		after.union(this.bounds);
		((View) view.getParent()).invalidate(
				(int) Math.floor(after.left),
				(int) Math.floor(after.top),
				(int) Math.ceil(after.right),
				(int) Math.ceil(after.bottom));
	}

	/**
	 * Call this before changing transform values, so that invalidateParent also repaints the area
	 * the view leaves.
	 */
	public final void updateBounds() {
		final View view = this.viewRef.get();
		if (view != null) {
			computeBounds(this.bounds, view);
		}
	}

	public void setAlpha(float alpha) {
		// Invalidates only when the value actually changes.
		if (this.alpha != alpha) {
			this.alpha = alpha;
			View view = viewRef.get();
			if (view != null) {
				view.invalidate();
			}
		}
	}

	@SuppressLint("FloatMath")
	public final void applyMatrix(Matrix matrix, View view) {
		final float width = view.getWidth();
		final float height = view.getHeight();
		// use pivot point if usePivot is enabled, otherwise center of the view
		final float pX = usePivot ? pivotX : width / 2.0f;
		final float pY = usePivot ? pivotY : height / 2.0f;

		final float rX = rotationX;
		final float rY = rotationY;
		final float rZ = rotationZ;
		// With any rotation, the camera matrix replaces the matrix contents; without rotation, the
		// passed matrix is kept and composed onto.
		if (rX != 0.0f || rY != 0.0f || rZ != 0.0f) {
			final Camera camera = this.camera;
			// save and restore leave the shared camera unchanged between calls.
			camera.save();
			camera.rotateX(rX);
			camera.rotateY(rY);
			camera.rotateZ(-rZ);
			camera.getMatrix(matrix);
			camera.restore();
			// Moves the pivot to the origin before rotating and back afterwards, so the rotation
			// turns about the pivot.
			matrix.preTranslate(-pX, -pY);
			matrix.postTranslate(pX, pY);
		}

		final float scX = this.scaleX;
		final float scY = this.scaleY;
		if (scX != 1.0f || scY != 1.0f) {
			matrix.postScale(scX, scY);
			// Keeps the pivot fixed: width 100, pX 50, scX 2 shifts by -50, so x=50 maps to
			// 100-50=50. A zero width or height makes this offset non-finite.
			matrix.postTranslate(-(pX / width) * ((scX * width) - width), -(pY / height) * ((scY * height) - height));
		}

		// Translation is applied last, so it is neither scaled nor rotated.
		matrix.postTranslate(this.translationX, this.translationY);
	}

}
