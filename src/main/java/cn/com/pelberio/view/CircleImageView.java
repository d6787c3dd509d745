/*
 * Supplies the mask bitmap for the MaskImageView base class: a black anti-aliased oval that fills
 * the view when the shape is a circle. The shape comes from the circleShape XML attribute or from
 * the four-argument constructor, and getBitmap reads it on every call.
 */
package cn.com.pelberio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.ui.chart.MaskImageView;

import cn.com.pelberio.R;

public class CircleImageView extends MaskImageView {
	/**
	 * Returns null for any shape other than TYPE_CIRCLE, and sizes the mask from the view's
	 * current width and height.
	 */
	@Override
	public Bitmap getBitmap() {
		switch (shape) {
			case ShapeType.TYPE_CIRCLE: {
				return createCircleBitmap(getWidth(), getHeight());
			}
			default:
				break;
		}
		return null;
	}

	public static class ShapeType {
		public static final int TYPE_CIRCLE = 1;
		public static final int TYPE_RECT = 2;
		public static final int TYPE_ROUND_RECT = 3;
	}

	private int shape = ShapeType.TYPE_CIRCLE;//形状

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, int resourceId, int shape, int svgRawResourceId) {
		this(context);
		setImageResource(resourceId);
		this.shape = shape;
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadAttributes(context, attrs);
	}

	private void loadAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		// If it is absent, the shape stays a circle.
		shape = a.getInt(R.styleable.CircleImageView_circleShape, ShapeType.TYPE_CIRCLE);
		a.recycle();
	}

	/**
	 * 创建圆形图片
	 */
	public Bitmap createCircleBitmap(int w, int h) {
		// createBitmap throws IllegalArgumentException when w or h is 0 or less, which getWidth
		// and getHeight return before layout; the new bitmap starts fully transparent.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setColor(Color.BLACK);
		// The oval fills the whole rectangle, so a 200 by 100 view gets an ellipse; only pixels
		// inside it are opaque.
		canvas.drawOval(new RectF(0, 0, w, h), maskPaint);
		return bitmap;
	}

}
