/*
 * Reads one field of the current local time from Calendar by numeric code, returning 0 for an
 * unknown code or on an exception.
 */
package app.game;

import java.util.Calendar;

public class TimeUtil {

	public static int getTimeField(int format) {
		int vi = 0;
		final Calendar cal = Calendar.getInstance();
		try {
			switch (format) {
			case 0: // 年
				vi = cal.get(Calendar.YEAR);
				break;
			case 1: // 月
				vi = cal.get(Calendar.MONTH) + 1;
				break;
			case 2: // 日
				vi = cal.get(Calendar.DAY_OF_MONTH);
				break;
			case 3: // 星期
				// Calendar counts Sunday as 1, so this gives Monday 1 through Saturday 6 and maps
				// Sunday to 7.
				vi = cal.get(Calendar.DAY_OF_WEEK) - 1;
				if (0 == vi)
					vi = 7;
				break;
			case 4: // 小时
				vi = cal.get(Calendar.HOUR_OF_DAY);
				break;
			case 5: // 分
				vi = cal.get(Calendar.MINUTE);
				break;
			case 6: // 秒
				vi = cal.get(Calendar.SECOND);
				break;
			case 7: // 时间戳（秒）
				final long l = cal.getTimeInMillis();
				// Seconds since the epoch, narrowed to int.
				vi = (int) (l / 1000l);
				break;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return vi;
	}
}
