/*
 * Stand-in for the android-wheel library's WheelView, which no registry serves. Only the members
 * that AlarmDetailDialog calls; the scrolling is handed on to the framework's NumberPicker.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class WheelView extends NumberPicker {
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This accepts only a NumericWheelAdapter and copies its labels once, unlike the library's
	 * WheelView, which takes any WheelViewAdapter.
	 */
	public void setViewAdapter(NumericWheelAdapter adapter) {
		String[] labels = new String[adapter.getMaxValue() - adapter.getMinValue() + 1];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = adapter.getItemText(i);
		}
		setDisplayedValues(null);
		setMinValue(adapter.getMinValue());
		setMaxValue(adapter.getMaxValue());
		setDisplayedValues(labels);
	}

	public void setCyclic(boolean cyclic) {
		setWrapSelectorWheel(cyclic);
	}

	/**
	 * Items count from 0 at the adapter's minimum.
	 */
	public void setCurrentItem(int index) {
		setValue(getMinValue() + index);
	}

	public int getCurrentItem() {
		return getValue() - getMinValue();
	}
}
