package com.brimero.grumpyboopro;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeDetector implements SensorEventListener {
	private long firstShakeTime = 0;
	private int shakeCount = 0;
	private OnShakeListener listener;
	private long lastShakeTime;
	private float lastX = 0, lastY = 0, lastZ = 0;

	public void setListener(OnShakeListener shakeListener) {
		listener = shakeListener;
	}

	// Reset all
	private void reset() {
		firstShakeTime = 0;
		shakeCount = 0;
		lastShakeTime = 0;
		lastX = 0;
		lastY = 0;
		lastZ = 0;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// Calculate the movement
		float movement = x + y + z - lastX - lastY - lastZ;
		if (Math.abs(movement) > 10) {
			long now = System.currentTimeMillis();

			// Defining first shake
			if (firstShakeTime == 0) {
				firstShakeTime = now;
				lastShakeTime = now;
			}

			// Count only shakes less than 0.2 sec apart
			long deltaTime = now - lastShakeTime;
			if (deltaTime < 200) {
				lastShakeTime = now;
				shakeCount++;

				// The baseline moves only on counted shakes.
				lastX = x;
				lastY = y;
				lastZ = z;

				// Three shakes within 0.4 sec trigger the listener
				if (shakeCount >= 3 && (now - firstShakeTime) < 400) {
					// setListener must be called before events arrive; a null listener throws
					// here.
					listener.onShake();
					reset();
				}
			} else {
				// the sequence breaks
				reset();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// Listener to listen to the shake interaction
	public interface OnShakeListener {
		public void onShake();
	}
}
