/*
 * Stand-in for the android-wheel library's NumericWheelAdapter, which no registry serves: the range
 * of numbers that a WheelView offers and the format of their labels.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter {
	int min_value;
	int max_value;
	String format;

	public NumericWheelAdapter(Context context, int min_value, int max_value, String format) {
		this.min_value = min_value;
		this.max_value = max_value;
		this.format = format;
	}

	public int getMinValue() { return min_value; }
	public int getMaxValue() { return max_value; }

	public String getItemText(int index) {
		// There is no index range check here, whereas the library's adapter returns null outside
		// its range.
		return String.format(format, min_value + index);
	}
}
