// Stands in for Ketai's KetaiSensor, the phone's accelerometer: each line of standard input,
// "x y z" in m/s², is the current acceleration, reported to the sketch's onAccelerometerEvent
// once a frame from the first line on.
package ketai.sensors;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import processing.core.PApplet;

public class KetaiSensor {

	PApplet parent;
	volatile float[] reading;

	public KetaiSensor(PApplet parent) {
		this.parent = parent;
	}

	public void pre() throws Exception {
		float[] xyz = reading;
		if (xyz != null) {
			parent.getClass().getMethod("onAccelerometerEvent", float.class, float.class, float.class)
					.invoke(parent, xyz[0], xyz[1], xyz[2]);
		}
	}

	public void start() {
		parent.registerMethod("pre", this);
		Thread input = new Thread(() -> {
			try (BufferedReader lines = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = lines.readLine()) != null;) {
					float[] xyz = PApplet.parseFloat(PApplet.splitTokens(line));
					if (xyz.length == 3) {
						reading = xyz;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		input.setDaemon(true);
		input.start();
	}
}
