/*
 * Dialog for creating or editing one alarm: two cyclic wheels choose the hour and minute, and
 * seven check boxes choose the weekdays. It is prefilled from the given Item, or from the current
 * time with every day checked when the Item is null. OK builds a new Item from the widgets and
 * passes it, with the original Item (null for a new alarm), to the OnOK callback. Both buttons
 * close the dialog.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import java.util.Calendar;

import jp.solletro.hapymaherfd.appwidget.clock.AlarmDatabase.Item;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class AlarmDetailDialog extends Dialog {
	WheelView hour;
	WheelView minute;

	CheckBox[] week_check_box;
	Context context;
	int title_id, on_ok_callback_int_param;
	Item item;
	
	public interface OnOK {
		public void onOK(Item replace, Item org);
	}
	OnOK on_ok_callback;
	
	public AlarmDetailDialog(Context context, int title_id, Item item, OnOK callback) {
		super(context);
		this.context = context;
		this.title_id = title_id;
		this.item = item;
		this.on_ok_callback = callback;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_detail_dialog);
        setTitle(title_id);
        
        hour = (WheelView) findViewById(R.id.hour);
        hour.setViewAdapter(new NumericWheelAdapter(context, 0, 23, "%2d"));
        hour.setCyclic(true);
        
        minute = (WheelView) findViewById(R.id.minute);
        minute.setViewAdapter(new NumericWheelAdapter(context, 0, 59, "%2d"));
        minute.setCyclic(true);

        // The order fixes the bit index: box i sets bit i, so Sunday is bit 0 and Saturday is bit
        // 6, matching the Item mask.
        final int[] check_box_id_list = { R.id.sun, R.id.mon, R.id.tue, R.id.wed, 
        		R.id.thu, R.id.fri, R.id.sat };
        week_check_box = new CheckBox[7];
        for (int i = 0; i < week_check_box.length; i ++) {
        	week_check_box[i] = (CheckBox) findViewById(check_box_id_list[i]);
        }

        if (item != null) {
	        hour.setCurrentItem(item.getHour());
	        minute.setCurrentItem(item.getMinute());
	        for (int i = 0; i < 7; i ++) {
	        	// getWeekMask reports a stored 0 as 0x7f, so an every-day alarm shows all seven
	        	// boxes checked.
	        	week_check_box[i].setChecked((item.getWeekMask() & (1 << i)) != 0);
	        }
        } else {
        	Calendar cal = Calendar.getInstance();
        	hour.setCurrentItem(cal.get(Calendar.HOUR_OF_DAY));
        	minute.setCurrentItem(cal.get(Calendar.MINUTE));
	        for (int i = 0; i < 7; i ++) {
	        	week_check_box[i].setChecked(true);
	        }
        }
        
        Button cancel_button = (Button) findViewById(R.id.cancel);
        cancel_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel();
				}
			});
        
        Button ok_button = (Button) findViewById(R.id.ok);
        ok_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (on_ok_callback != null) {
						// A fresh Item starts enabled; an edited alarm keeps its own enabled flag.
						Item out = new Item(); 
						if (item != null) {
							out.setEnable(item.getEnable());
						}
						out.setTime(hour.getCurrentItem(), minute.getCurrentItem());
						int week_mask = 0;
						for (int i = 0; i < week_check_box.length; i ++) {
							if (week_check_box[i].isChecked()) {
								week_mask |= 1 << i;
							}
						}
						// Checking all seven boxes gives 0x7f, which setWeekMask stores as 0;
						// checking none also stays 0, so it also means every day.
						out.setWeekMask(week_mask);
						on_ok_callback.onOK(out, item);
					}
					// ダイアログを破棄する。
					dismiss();
				}
			});
    }
}
