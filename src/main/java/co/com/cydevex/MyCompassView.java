/*
 * Draws a compass dial whose needle turns to the heading last given to updateData; each call
 * stores the heading and asks for a redraw. onDraw rebuilds everything from position on every
 * pass: the background and dial, a centre cross, the red arrow needle, a degrees-and-minutes
 * readout shown twice, and a ring of ticks every 5 degrees with N, W, S and E labels. Every draw
 * step shares one Paint, so each color, style or size change carries over to the steps after it.
 */
package co.com.cydevex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class MyCompassView extends View {
	/**
	 * Heading in degrees, normally in [0, 360), set only through updateData.
	 */
	private float position=0;
	private Paint paint;
	/**
	 * The fields from here down are scratch values that each onDraw overwrites.
	 */
	private int grados=0;
	private int centigrados=0;
	private float parteDecimal=0;
	private float parteGrados=0;
	private double grados2=0;
	private int minutos=0;
	
	private float x=0f;
	private float y=0f;
	private float x3=0f;
	private float y3=0f;
	private float x1=0f;
	private float y1=0f;
	private float x2=0f;
	private float y2=0f;
	
   String text = "";

	public MyCompassView(Context context) {
		super(context);
		init();
	}
	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		paint.setTextSize(25);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.BLUE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();
		int px = measuredWidth / 2;
		int py = measuredHeight / 2;
		
		// The radius is 75% of the smaller half-size. Example: a 1080x1920 view gives px 540, py
		// 960 and radius 405.
		float radius = (float) (0.75*Math.min(px, py));
					
		
		paint.setColor(0xFF267CFF);
		
		//color de background
		canvas.drawRect(0,0,getMeasuredWidth(),getMeasuredHeight(),paint);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawCircle(px, py, radius, paint);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		 
		canvas.drawLine(px, py, px+15, py, paint);
		canvas.drawLine(px, py, px, py+15, paint);
		canvas.drawLine(px, py, px-15, py, paint);
		canvas.drawLine(px, py, px, py-15, paint);
		 
		 // Converts degrees to radians using 3.143 for pi and negates the angle, so the needle
		 // turns counterclockwise as position grows. The tip sits at 1.25 radius; for position 90
		 // it lands near (px - 1.25r, py).
		 x = (float)(px + radius * 1.25 * Math.sin(-position/180.0 * 3.143));
		
		 y = (float)(py - radius * 1.25 * Math.cos(-position/180.0 * 3.143));
		 
		 paint.setColor(Color.RED);
		 canvas.drawLine(px, py, x, y, paint);
		 
		 // The arrowhead corners sit at plus and minus 5 degrees from the needle at 1.15 radius,
		 // so the lines drawn from the tip form a V.
		 x1 = (float)(px + radius * 1.15 * Math.sin((-position+5) / 180.0 * 3.143));
			
		 y1 = (float)(py - radius * 1.15 * Math.cos((-position+5) / 180.0 * 3.143));
		 
		 x2 = (float)(px + radius * 1.15 * Math.sin((-position-5) / 180.0 * 3.143));
		 
		 y2 = (float)(py - radius * 1.15 * Math.cos((-position-5) / 180.0 * 3.143));
		
		 // + blanco tape contador de grados
		 x3 = (float)(px + radius * 0.5 * Math.sin(-position/180.0 * 3.143));
		
		 y3 = (float)(py - radius * 0.5 * Math.cos(-position/180.0 * 3.143));
		 
		  
		 
		
		canvas.drawLine(x, y, x1, y1, paint);
		
		canvas.drawLine(x, y, x2, y2, paint);
		
		// grados bajo espaciades del clinometro
		paint.setColor(Color.WHITE);
		canvas.drawText("", x3, y3, paint);
		
		//Letras centrales
		paint.setTextSize(30);
		
		grados = (int)position;
		
		 // This holds minus the fractional part of position and is flipped to positive below.
		 // Example: position 30.5 gives grados 30 and parteDecimal 0.5.
		 parteDecimal = grados - position ;
		
		
		if(parteDecimal < 0){
			parteDecimal = parteDecimal * -1;
		  }	
		
		
		// Turns the fraction of a degree into minutes: 0.5 becomes 0.3, then minutos is 30, so the
		// text reads 30°30'.
		parteGrados = (float) (parteDecimal * 0.6);
		
		minutos = (int)(parteGrados * 100);
		
				
		// minutos is an integer string with no dot, so Redondear returns it unchanged and
		// single-digit minutes are not padded.
		String clinometroSmall = grados + "\u00b0" + Util.Redondear(""+minutos, 2) + "'";
		// One readout sits 15% left of and 15% below the centre; the identical second one sits at
		// 30% of the half-height, near the top.
		int textPosX = (int) (px - px * 0.15);
		int textPosY = (int) (py + py * 0.15);
		canvas.drawText(clinometroSmall, textPosX, textPosY, paint);
		
		String clinometroBig = grados + "\u00b0" + Util.Redondear(""+minutos, 2) + "'";
		int textPosX1 = (int) (px - px * 0.15);
		int textPosY1 = (int) (py * 0.3);
		canvas.drawText(clinometroBig, textPosX1, textPosY1, paint);
		
		paint.setStyle(Paint.Style.STROKE);
		// punto rojo del centro
		paint.setColor(Color.RED);
		canvas.drawCircle(px, py, (float) (radius * 0.04), paint);

		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		
		// k cycles 0, 1, 2, so every third 5-degree step (each 15 degrees) gets a longer tick and
		// a degree label, and the others get a short tick from 0.95 radius.
		int k = 0;
		for (int i = 0; i < 360; i += 5) {

			if(k == 0){
				
					// Cardinal ticks start at 0.8 radius with the letter at 0.7 radius. Angles are
					// negated, so 90 sits on the left as W and 270 on the right as E.
					if(i==0 || i==90|| i==180 || i==270 ){ // agrega el N 90 180 270
						
						if(i == 0){
							text = "N";
						}else if(i == 90){
							text = "W";
						}else if(i == 180){
							text = "S";
						}else if(i==270){
							text ="E";
						}
						
						canvas.drawLine(
								(float) (px + radius * 0.8 * Math.sin(-i / 180.0 * 3.143)),
								(float) (py - radius * 0.8 * Math.cos(-i / 180.0 * 3.143)),
								(float) (px + radius * Math.sin(-i / 180.0 * 3.143)),
								(float) (py - radius * Math.cos(-i / 180.0 * 3.143)),
								paint);
						
						canvas.drawText(
								text,
								(float) (px +radius * 0.7 * Math.sin(-i / 180.0 * 3.143)),
								(float) (py - radius * 0.7 * Math.cos(-i / 180.0 * 3.143)),
								paint);
					}else{
					
						canvas.drawLine(
								(float) (px + radius * 0.9 * Math.sin(-i / 180.0 * 3.143)),
								(float) (py - radius * 0.9 * Math.cos(-i / 180.0 * 3.143)),
								(float) (px + radius * Math.sin(-i / 180.0 * 3.143)),
								(float) (py - radius * Math.cos(-i / 180.0 * 3.143)),
								paint);
						
					}
				
				paint.setTextSize(15);
				// The radius plus 20 and the shift of 10 left and down place the degree labels
				// just outside the ring.
				canvas.drawText(
						i + "\u00b0",
						(float) ((px - 10) + (radius+20) * Math.sin(-i / 180.0 * 3.143)),
						(float) ((py + 10) - (radius+20) * Math.cos(-i / 180.0 * 3.143)),
						paint);
		
			}else{
				
				canvas.drawLine(
						(float) (px + radius * 0.95 * Math.sin(-i / 180.0 * 3.143)),
						(float) (py - radius * 0.95 * Math.cos(-i / 180.0 * 3.143)),
						(float) (px + radius * Math.sin(-i / 180.0 * 3.143)),
						(float) (py - radius * Math.cos(-i / 180.0 * 3.143)),
						paint);
				

			}
			
			
			if(k==2){
				k=0;
			}else{
				k=k+1;
			}
		}
		 
	  
	}
	/**
	 * Storing the heading and calling invalidate makes the next onDraw use it.
	 */
	public void updateData(float position) {
		this.position = position;
		invalidate();
	}
	
}
