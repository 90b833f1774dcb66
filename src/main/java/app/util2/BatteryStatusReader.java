/*
 * Takes a one-time snapshot of the battery by reading the sticky battery-changed broadcast and
 * turning its integer codes into localized strings in a BatteryInfo. Design capacity comes from
 * the platform's internal power-profile class through reflection, with 0 as the fallback. The
 * receiver exists only to fetch the sticky intent and is unregistered at once, so no later updates
 * arrive. If no broadcast is available, the method returns null.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.core.Logger2;
import app.main.EmptyReceiver;

import fileexplorer.filemanager.ds.R;

public final class BatteryStatusReader {

	static {
		Logger2.forClass(BatteryStatusReader.class);
	}

	/**
	 * Plain result holder; a string field stays null when its code matches no case.
	 */
	public static final class BatteryInfo {
		public String status;
		public String health;
		public String technology;
		public String plugState;
		public int voltage;
		public int temperature;
		public int designCapacity;
		public int levelPercent;
	}

	public static BatteryInfo readBatteryInfo(Context context) {
		BatteryInfo result = new BatteryInfo();
		IntentFilter mIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		EmptyReceiver receiver = new EmptyReceiver();
		// The battery broadcast is sticky, so registering returns the latest state right away
		Intent batteryStatusIntent = context.registerReceiver(receiver, mIntentFilter);
		// Unregistering right away keeps the receiver from lingering; the returned intent already
		// holds all the data.
		context.unregisterReceiver(receiver);
		if (batteryStatusIntent == null)
			return null;

		int health= batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
		// Codes outside these cases, including the -1 default, leave health null.
		switch (health) {
			case BatteryManager.BATTERY_HEALTH_UNKNOWN:
				result.health = context.getString(R.string.unknown);
				break;
			case BatteryManager.BATTERY_HEALTH_GOOD:
				result.health = context.getString(R.string.good);
				break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				result.health = context.getString(R.string.overheat);
				break;
			case BatteryManager.BATTERY_HEALTH_DEAD:
				result.health = context.getString(R.string.dead);
				break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				result.health = context.getString(R.string.over_voltage);
				break;
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
				result.health = context.getString(R.string.unspecified);
				break;
			case BatteryManager.BATTERY_HEALTH_COLD:
				result.health = context.getString(R.string.cold);
				break;
		}

		int level = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		// Design capacity in mAh, read through the hidden PowerProfile class
		double batteryCapacity = 0;
		try {
			// Reflection is used because the class is not in the public SDK; any failure, such as
			// the class being absent, ends in the catch and gives 0.
			Object mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
					.getConstructor(Context.class)
					.newInstance(context);

			batteryCapacity = (Double)
					Class.forName("com.android.internal.os.PowerProfile")
							.getMethod("getBatteryCapacity")
							.invoke(mPowerProfile);

		} catch(Exception e) {
			e.printStackTrace();
			batteryCapacity = 0.0;
		}

		result.designCapacity = (int) batteryCapacity;
		// Integer math in this order: level 80, scale 100 and capacity 3000 give 80 * 100 / 100 =
		// 80, then 80 * 3000 / 100 = 2400, the estimated remaining charge in mAh; a capacity of 0
		// makes it 0.
		result.levelPercent = level * 100 / scale * result.designCapacity / 100;
		// "voltage" is the key behind EXTRA_VOLTAGE, whose value is in millivolts.
		result.voltage = batteryStatusIntent.getIntExtra("voltage", -1);
		int temp = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
		result.temperature = temp;

		// Reported in tenths of a degree Celsius
		if (batteryStatusIntent.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
			// Integer division truncates, so 315 becomes 31 degrees.
			result.temperature = temp / 10;
		}

		result.technology = batteryStatusIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

		int status = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

		// Unmatched codes, including -1, leave status null.
		switch (status) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				result.status =  context.getString(R.string.charging);
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				result.status =  context.getString(R.string.discharging);
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				result.status =  context.getString(R.string.full);
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				result.status =  context.getString(R.string.not_charging);
				break;
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				result.status =  context.getString(R.string.unknown);
				break;
		}

		// Full counts as charging here; plugState comes from the status code, not from a plug
		// extra.
		if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
			result.plugState = context.getString(R.string.charging);
		} else {
			result.plugState = context.getString(R.string.not_charging);
		}
		return result;
	}
}
