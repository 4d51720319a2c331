/*
 * Main screen that lists saved alarms, read from AlarmDatabase into an adapter whose rows are
 * either alarms or add rows. Tapping a row opens AlarmDetailDialog to add or edit an alarm, and
 * this activity, as the dialog's OnOK, writes the result and reloads the list. The row check box
 * toggles an alarm's enabled flag directly. A long press offers a test run, which opens
 * WakeupActivity at the alarm's time, or deletion; the clock view opens WakeupActivity and the
 * settings button opens Preference.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import jp.solletro.hapymaherfd.appwidget.clock.AlarmDatabase.Item;

public class MainActivity extends Activity implements AlarmDetailDialog.OnOK {
	AlarmAdapter adapter;
	AlarmDatabase database;
	ListView list_view;

	/**
	 * Marker subclass: an instance in the list stands for an add row rather than a stored alarm,
	 * and instanceof checks tell the two apart throughout this class.
	 */
	class AddItem extends AlarmDatabase.Item {}
	
	class AlarmAdapter extends ArrayAdapter<AlarmDatabase.Item> {
		AlarmAdapter(Context context) {
			super(context, 0);
		}

		/**
		 * Two view types keep recycled views apart, so getView receives an alarm_plus view only
		 * for AddItem rows and an alarm_row view only for alarms.
		 */
		@Override
		public int getItemViewType(int pos) {
			return getItem(pos) instanceof MainActivity.AddItem ? 1 : 0; 
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(final int pos, View view, ViewGroup parent) {
    		Item item = getItem(pos);

    		if (item instanceof AddItem) {
    			if (view == null) {
    				view = getLayoutInflater().inflate(R.layout.alarm_plus, null);
    			}
    		} else {
    			if (view == null) {
    				view = getLayoutInflater().inflate(R.layout.alarm_row, null);
    			}
	        	final CheckBox check_box = (CheckBox) view.findViewById(R.id.alarm_row_checkbox);
	        	check_box.setFocusable(false);
	        	check_box.setFocusableInTouchMode(false);
	        	// A new listener is set each time the view is bound, so a recycled row's box acts
	        	// on its current pos.
	        	check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				    		Item org = getItem(pos);
				    		// setChecked below also fires this listener when a recycled box
				    		// changes state; the value then equals the item's own flag, so this
				    		// test prevents a database write. On a real toggle, the row found by
				    		// the old item's time and mask is updated, and the adapter entry at
				    		// pos is replaced by the changed copy.
				    		if (org.getEnable() != isChecked) {
				    			Item rep = new Item(org);
				    			rep.setEnable(isChecked);
				    			database.update(rep, org);
				    			remove(org);
				    			insert(rep, pos);
				    		}
						}});
	        	final TextView hour_text_view = (TextView) view.findViewById(R.id.alarm_row_time);
	        	final TextView week_text_view = (TextView) view.findViewById(R.id.alarm_row_day_of_week);
		        
	        	hour_text_view.setText(item.get_hour_string());
				week_text_view.setText(item.get_week_string());
	        	
	        	check_box.setChecked(item.enable);
    		}
			return view;
		}
	}

	/**
	 * Rebuilds the list from the database: one add row at the top, and when alarms exist, the
	 * alarms follow in time order with a second add row at the end.
	 */
	protected void update_adapter() {
		adapter.clear();
		adapter.add(new AddItem());
		
		Item[] item_list = database.selectAll();
		if (item_list != null && item_list.length > 0) {
			for (Item item : item_list) {
				adapter.add(item);
			}
			adapter.add(new AddItem());
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_activity);

        TextView digital_clock = (TextView) findViewById(R.id.clock);
        if (!DateFormat.is24HourFormat(this)) {
        	// getTextSize() is in pixels, so halve it in pixels as well
        	digital_clock.setTextSize(TypedValue.COMPLEX_UNIT_PX, digital_clock.getTextSize() * 0.50f);
        }
        digital_clock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.this.startActivity(
						new Intent(MainActivity.this, WakeupActivity.class)); 
			}}); 
        
        // The shared database must exist before update_adapter runs below.
        database = AlarmDatabase.getInstance(this);
        adapter = new AlarmAdapter(this);

        update_adapter();
        
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.this.startActivity(
						new Intent(MainActivity.this, Preference.class));
			}});
        
        list_view = (ListView) findViewById(R.id.alarm_list);
        list_view.setAdapter(adapter);
        
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					AlarmDatabase.Item item = adapter.getItem(pos);
					
					if (item instanceof MainActivity.AddItem) {
						Dialog dialog = new AlarmDetailDialog(view.getContext(),
								R.string.dialog_title_add, null, MainActivity.this);
						dialog.show();
					} else {
						Dialog dialog = new AlarmDetailDialog(view.getContext(),
								R.string.dialog_title_edit, item, MainActivity.this);
						dialog.show();
					}
				}});
        
        registerForContextMenu(list_view);
    }

	/**
	 * org is null when the dialog was opened from an add row, so the result is inserted; otherwise
	 * the row matching org's time and mask is overwritten.
	 */
	@Override
	public void onOK(Item replace, Item org) {
		if (org != null) {
			database.update(replace, org);
		} else {
			database.add(replace);
		}
		update_adapter();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenuInfo info) {
		super.onCreateContextMenu(menu, view, info);
		AdapterView.AdapterContextMenuInfo adapter_info = (AdapterView.AdapterContextMenuInfo)info;
		
		Item item = adapter.getItem(adapter_info.position);
		// Add rows get no menu items, so onContextItemSelected only sees alarm rows.
		if (!(item instanceof MainActivity.AddItem)) {
			menu.setHeaderTitle(getString(R.string.alarm_context_menu_title));
			menu.add(Menu.NONE, 0, Menu.NONE, R.string.alarm_context_menu_test);
			menu.add(Menu.NONE, 1, Menu.NONE, R.string.alarm_context_menu_remove);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem menu_item) {
		boolean result;
	    AdapterView.AdapterContextMenuInfo info =
	        (AdapterView.AdapterContextMenuInfo) menu_item.getMenuInfo();
	    Item item = adapter.getItem(info.position);
		
		switch (menu_item.getItemId()) {
        case 0:
        	// For a test run, WakeupActivity receives the alarm's hour and minute as a two-int
        	// array under hour_min.
        	Intent intent = new Intent(this, WakeupActivity.class); 
        	intent.putExtra("hour_min", new int[] { item.getHour(), item.getMinute() }); 
        	startActivity(intent);
        	result = true;
            break;
        case 1:
        	// Deletes by time and mask, then reloads the list so that both add rows are placed
        	// again.
        	database.remove(item);
        	update_adapter();
			result = true;
			break;
        default:
			result = super.onContextItemSelected(menu_item);
        }

		return result;
	}
}
