/*
 * Finger-painting surface. Strokes are built in a Path while the finger moves, then drawn into an
 * off-screen bitmap, and onDraw paints that bitmap before the live path. onSizeChanged creates the
 * bitmap and its Canvas, so clearCanvas and touch input need the view to have been sized first.
 * setBrushSize, setColor and setErase all change the shared drawPaint. That paint is used both for
 * the live path and for later commits to the bitmap.
 */
package com.obrorix.grademathapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class DrawingView extends View {
	
	//drawing path
	public Path drawPath;
	//drawing and canvas paint
	public Paint drawPaint, canvasPaint;
	//initial color
	public int paintColor = 0xffdc143c;
	//canvas
	public Canvas drawCanvas;
	//canvas bitmap
	public Bitmap canvasBitmap;
	//brush sizes
	public float brushWidthPx;
	// Touch Tolerance
	public float touchTolerance = 4;
	/**
	 * Last accepted touch point. A move smaller than touchTolerance on both axes leaves it
	 * unchanged, so small moves add up until one axis reaches the limit.
	 */
	public float lastX, lastY;

	public boolean erasing=false;
	
	//Constructer
	public DrawingView(Context context, AttributeSet attrs){
	    super(context, attrs);
	    setupDrawing();
	}


	public void clearCanvas() {
		drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		invalidate();
	}

	
	//draw view
	@Override
	public void onDraw(Canvas canvas) {
		// Committed strokes go first, then the stroke still in progress is drawn on top of them.
		canvas.drawBitmap( canvasBitmap, 0, 0, canvasPaint );
	    canvas.drawPath( drawPath, drawPaint);
	}
	
	
	//size assigned to view
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
	    super.onSizeChanged(w, h, oldw, oldh);
	    canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	    drawCanvas = new Canvas( canvasBitmap );
	}

	//respond to touch interaction
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float X = event.getX();
		float Y = event.getY();

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				drawPath.reset();
				drawPath.moveTo(X, Y);
				lastX = X;
				lastY = Y;
				invalidate();
				// Puts a dot into the bitmap right away, so a tap with no movement still leaves a
				// mark.
				drawCanvas.drawPoint( lastX, lastY, drawPaint );

				break;

			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(X - lastX);
				float dy = Math.abs(Y - lastY);
				if (dx >= touchTolerance || dy >= touchTolerance) {
					// Draws a curve with the previous point as control point and the midpoint as
					// end point, which smooths the line between samples. For example, last (10,10)
					// and new (20,14) give an end point of (15,12).
					drawPath.quadTo(lastX, lastY, (X + lastX) / 2, (Y + lastY) / 2);
					// While erasing, each segment is drawn into the bitmap at once and the path
					// restarts at the new point. Clearing therefore follows the finger instead of
					// waiting for the lift.
					if(erasing) {
						drawPath.lineTo(X, Y);
						drawCanvas.drawPath( drawPath, drawPaint );
						drawPath.reset();
						drawPath.moveTo(X, Y);
					}
					lastX = X;
					lastY = Y;
					invalidate();
				}
				break;

			case MotionEvent.ACTION_UP:
				// Erase segments were already committed during the moves, so here only the path is
				// dropped.
				if(erasing){
					drawPath.reset();
				} else {
					drawPath.lineTo(lastX, lastY);
					drawCanvas.drawPath( drawPath, drawPaint );
					drawPath.reset();
					drawPath.moveTo(X, Y);
				}
				break;

			default:
				// Actions other than down, move and up are not consumed.
				return false;
		}

		invalidate();
		return true;
	}


	//setup drawing
	private void setupDrawing(){
	    
		//get drawing area setup for interaction
		drawPath = new Path();
	    drawPaint = new Paint();

		drawPaint.setColor(paintColor);
	    drawPaint.setAntiAlias(true);
	    // brushWidthPx is still 0 at this point; setBrushSize sets the real width later.
	    drawPaint.setStrokeWidth(brushWidthPx);
	    drawPaint.setStyle(Paint.Style.STROKE);
	    drawPaint.setStrokeJoin(Paint.Join.ROUND);
	    drawPaint.setStrokeCap(Paint.Cap.ROUND);
		drawPaint.setDither(true);
		drawPaint.setPathEffect(new CornerPathEffect(10));
	    canvasPaint = new Paint(Paint.DITHER_FLAG);
	}
	
	public void setBrushSize(float newSize){
		// Converts density-independent pixels to pixels; for example, 10 dp at density 2.0 gives
		// 20 px.
		float pixelAmount = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				newSize, getResources().getDisplayMetrics());
		brushWidthPx = pixelAmount;
		drawPaint.setStrokeWidth(brushWidthPx);

	}
	
	public void setColor(String newColor){
		System.out.println("Alex: On setColor method newColor: "+newColor);
		invalidate();
		// Color.parseColor throws IllegalArgumentException for text it cannot read, such as an
		// unknown color name.
		paintColor = Color.parseColor(newColor);
		drawPaint.setColor(paintColor);
	}

	public void setErase(boolean isErase){
		erasing=isErase;
		if(erasing) {
			drawPaint.setAlpha(255);
			// CLEAR makes strokes wipe bitmap pixels to transparent, and setting the xfermode back
			// to null restores normal painting.
			drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}
		else drawPaint.setXfermode(null);
	}
	
}
