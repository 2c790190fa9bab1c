/*
 * Shows a compass screen: a banner ad goes into lypropaganda and a MyCompassView sized to the
 * display goes into lyprincipal. While the activity is resumed, one listener gets both
 * accelerometer and magnetic field readings and turns them into a heading in degrees for the view
 * to redraw. onResume looks the sensors up again and registers the listener, and onPause
 * unregisters it. With no magnetic sensor, a dialog closes the activity, and the back key asks
 * before closing.
 */
package co.com.cydevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity2 extends Activity {
	private MyCompassView compassView;
	private static SensorManager sensorService;
	private Sensor magneticSensor;
	private Sensor accelerometer;
	
	
	AdView adView;

	/**
	 * Keeps the latest reading from each sensor type across events, because the heading needs both
	 * at once.
	 */
	private SensorEventListener mySensorEventListener = new SensorEventListener(){
		float[] mGravity, mGeomagnetic;
		float azimut=0f;

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
	
		}

		public void onSensorChanged(SensorEvent event) {
			// orientation contains: azimut, pitch and roll
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ) {
				mGravity = event.values;
			}
			if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD ) {
	  
				mGeomagnetic = event.values;
			}

			// Until each sensor has reported at least once, events are ignored and the needle
			// stays where it was.
			if (mGravity != null && mGeomagnetic != null ) {
				float R[] = new float[9];
				float I[] = new float[9];
				// getRotationMatrix returns false when it cannot build a matrix from the two
				// readings. That reading is then skipped.
				boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);
				
				if (success) {
					float orientation[] = new float[3];
					SensorManager.getOrientation(R, orientation);
					azimut=orientation[0];
					// The azimuth is in radians in [-pi, pi], so its degrees lie in [-180, 180];
					// adding 360 then taking % 360 maps that to [0, 360). Example: -pi/2 gives -90
					// + 360 = 270, and 0.5 rad gives 388.65 % 360 = 28.65.
					float degrees = (float) (Math.toDegrees(azimut)+360) %360;
					
					compassView.updateData(degrees );
					
			    }
			}
			
		}
		
	};
	
	private SensorEventListener mySensorEventListener1 = new SensorEventListener(){

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}

		// Passes the first event value to the view as degrees, with no conversion.
		public void onSensorChanged(SensorEvent event) {
        	 compassView.updateData(event.values[0]);
			
		}
		
	};

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        compassView = new MyCompassView(this);
        // The layout must be set before addView and findViewById run, or the container lookups
        // return null.
        setContentView(R.layout.activity_main);
        addView();
        
        // The whole display size is the compass view's minimum size, so the dial is laid out
        // against the full screen.
        Display display = getWindowManager().getDefaultDisplay(); 
	    int width = display.getWidth();
	    
	    int height = display.getHeight();
	    
	    compassView.setMinimumWidth(width);
	    compassView.setMinimumHeight(height);
	    
	    
	    LinearLayout lyprincipal = findViewById(R.id.lyprincipal);
	    lyprincipal.addView(compassView);

    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		     // sensorService is static and is assigned in onResume, which runs before any destroy.
		     if (magneticSensor != null) {
		            sensorService.unregisterListener(mySensorEventListener);
		        }
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Returning true consumes the back key, so the activity closes only through the dialog's
		// Yes button.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int id) {
				        		dialog.cancel();
				        		finish();
				            }
				        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int id) {
				        		dialog.cancel();
				            }
				   });
			AlertDialog alert = builder.create();
			alert.show();
			
			
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_HOME){
			return false;
		}else{
		
		return super.onKeyDown(keyCode, event);
		}
	}

    
    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
    	super.onResume();
    	// The sensors are looked up on every resume and paired with the registration removed in
    	// onPause.
    	sensorService = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorService.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticSensor = sensorService.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	    // Only the magnetic sensor is checked; the accelerometer from getDefaultSensor is
	    // registered on the same listener.
	    if (magneticSensor != null) {
        	sensorService.registerListener(mySensorEventListener, magneticSensor,SensorManager.SENSOR_DELAY_UI);
        	sensorService.registerListener(mySensorEventListener, accelerometer,SensorManager.SENSOR_DELAY_UI);
        } 
        else {
            Log.e("Compass MainActivity", "Registerered for ORIENTATION Sensor");
            // With no magnetic sensor, nothing is registered and the dialog ends the activity.
            mostrarMensaje();
        }
        
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	sensorService.unregisterListener(mySensorEventListener);
    }
    
    /**
     * The dialog cannot be cancelled, and its only button finishes the activity.
     */
    public void mostrarMensaje(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Atention: Sensor Orientation Not Found").setCancelable(false).setPositiveButton("Accept", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			            	dialog.cancel();
			            	finish();
			            }
			       }); 
		AlertDialog alert = builder.create();
		alert.show();
    }
       
    /**
     * Builds a banner ad, attaches it to lypropaganda and starts loading it; called from onCreate
     * after setContentView.
     */
    public void addView(){
		adView = new AdView(this);		
		//======Here you must add the id of your propoganda====
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		//======Here you must add the id of your propoganda====
		adView.setAdSize(AdSize.BANNER);
		
		LinearLayout lypropaganda = findViewById(R.id.lypropaganda);
		lypropaganda.addView(adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
}
