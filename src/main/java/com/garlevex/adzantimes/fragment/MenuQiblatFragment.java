/*
 * Shows the stored latitude and longitude, the bearing from Qiblat.bearing for them, and a sejadah
 * image laid over a kabah image and turned by the device's compass heading. onCreate allocates the
 * sensor buffers, onCreateView inflates the layout into v, and onActivityCreated reads views from
 * v and builds the two stacked images, so it relies on both earlier steps. onResume recomputes
 * kiblatku through execute before registering for accelerometer and magnetic-field events, and
 * onPause unregisters them. Each sensor event refreshes one buffer and, when a rotation matrix can
 * be formed, passes kiblatku minus the heading to setDirection on sejadah.
 */
package com.garlevex.adzantimes.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.component.Arah;
import com.garlevex.adzantimes.model.SettingDatabase;
import com.garlevex.adzantimes.util.Qiblat;

import java.text.DecimalFormat;

public class MenuQiblatFragment extends Fragment implements SensorEventListener{
	private View v;
	private ImageView kabah;
	private Arah sejadah;
	private FrameLayout frame;
	private TextView kota, lat, longi;
	LinearLayout layout;
	private SensorManager sensorManager;
	private Sensor sensorAccelerometer,sensorMagneticField;
	private float[] valuesAccelerometer,valuesMagneticField,matrixR,
			matrixI,matrixValues;
	/**
	 * arah is the latest azimuth in degrees, geser the angle handed to sejadah, and kiblatku the
	 * bearing from execute; kiblatku stays 0 until both coordinates are stored.
	 */
	private double arah, geser, kiblatku=0;

	public static MenuQiblatFragment newInstance() {
        return new MenuQiblatFragment();
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		v = inflater.inflate(R.layout.qiblat, container, false);
		return v;
	}

	@Override 
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Allocated before any sensor event can arrive, in the sizes getRotationMatrix and
		// getOrientation expect: three axes, two 3x3 matrices and three angles.
		valuesAccelerometer = new float[3];
		valuesMagneticField = new float[3];
		matrixR = new float[9];
		matrixI = new float[9];
		matrixValues = new float[3];
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		kota = (TextView) v.findViewById(R.id.kotaText);
		 lat = (TextView) v.findViewById(R.id.latText);
		 longi = (TextView) v.findViewById(R.id.longiText);
		//Get Frame from layout by id
		frame = (FrameLayout) v.findViewById(R.id.frameQiblat);
	        
	    kabah = new ImageView(getActivity());
	    sejadah = new Arah(getActivity());
	    FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 
	            FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	    //Set images
	    kabah.setImageResource(R.drawable.rodakiblatkaba);
	    kabah.setLayoutParams(lay); 
	    sejadah.setImageResource(R.drawable.sajadah);
	    sejadah.setLayoutParams(lay);        
	    sejadah.setScaleType(ScaleType.CENTER_INSIDE);
	    //Add views to frame
	    frame.addView(kabah);
	    // sejadah is added second, so it is drawn above kabah; both fill the frame and are
	    // centred.
	    frame.addView(sejadah);
	    
	    // Load Sensors for Compass //
	    sensorManager = (SensorManager)getActivity().getSystemService(Context.SENSOR_SERVICE); 
	    sensorAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);          
	    sensorMagneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	    // Only a toast is shown, and setup continues with the missing sensor still null.
	    if(sensorAccelerometer == null || sensorMagneticField == null){
			Toast.makeText(getActivity(), "Sorry, Your Device Not Support This Feature", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs on every resume, so coordinates changed elsewhere take effect when the screen returns.
	 */
	private void execute(){
		lat.setText(getString(R.string.lattitude) + ": " + SettingDatabase.getLatitude(getActivity()));
		longi.setText(getString(R.string.longitude) + ": "+ SettingDatabase.getLongitude(getActivity()));
		String temp = SettingDatabase.getLatitude(getActivity());
		String temp2 = SettingDatabase.getLongitude(getActivity());
		// Both strings must be non-empty before parsing; otherwise kiblatku and the kota text keep
		// their earlier values. parseDouble throws NumberFormatException for text that is not a
		// number.
		if (isIsi(temp) && isIsi(temp2)) {
			double longiTemp = Double.parseDouble(temp2);
			double latTemp = Double.parseDouble(temp);
			// The bearing is narrowed to float before being kept in a double.
			kiblatku = (float) Qiblat.bearing(latTemp, longiTemp);
			// "#.00" keeps exactly two decimals, e.g. 295.157 becomes "295.16", and 0.5 becomes
			// ".50" with no leading zero.
			DecimalFormat df = new DecimalFormat("#.00");
			String hasil = df.format(kiblatku);
			kota.setText(getString(R.string.qiblatmu) + ": " + hasil);
		}
	}
	
	private static boolean isIsi(String input) {
		return input != null && !input.equals("");
	}
	
    @Override
    public void onPause(){
        super.onPause();
        sensorManager.unregisterListener(this, sensorAccelerometer);
        sensorManager.unregisterListener(this, sensorMagneticField);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        execute();        
        sensorManager.registerListener(this, sensorAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, sensorMagneticField, SensorManager.SENSOR_DELAY_NORMAL);
    }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Each event updates only its own sensor's buffer; the other keeps its last reading, so
		// the matrix always combines the newest value of each.
		switch(event.sensor.getType()){
	        case Sensor.TYPE_ACCELEROMETER:                
	        	for(int i =0; i < 3; i++){
	        		valuesAccelerometer[i] = event.values[i];
	        	}
	        	break;
	        case Sensor.TYPE_MAGNETIC_FIELD:                
	        	for(int i =0; i < 3; i++){
	        		valuesMagneticField[i] = event.values[i];
	        	}
	        	break;
	        }
        
        // Until both sensors have reported, one buffer still holds zeros and getRotationMatrix
        // returns false, so sejadah is not turned.
        boolean success = SensorManager.getRotationMatrix(
        		matrixR,
        		matrixI,
                valuesAccelerometer,
                valuesMagneticField);

        if(success){                       
        	SensorManager.getOrientation(matrixR, matrixValues);
            // Index 0 is the azimuth in radians from -π to π, so arah runs from -180 to 180
            // degrees.
            arah = Math.toDegrees(matrixValues[0]);
            // The difference is not wrapped: kiblatku 295 with arah 30 gives 265, but with arah
            // -170 it gives 465.
            geser = kiblatku - arah;
    		sejadah.setDirection((float)geser);  
        }
     }
}
