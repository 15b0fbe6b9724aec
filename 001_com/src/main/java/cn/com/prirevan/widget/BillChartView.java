package cn.com.prirevan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import cn.com.prirevan.bean.resp.HistoryBillInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The bills of the last months as a line chart, drawn into a bitmap: one point a month (its
 * total), the month under it and the amount over it.
 */
public class BillChartView extends View {
	private final List<HistoryBillInfo> records = new ArrayList<>();
	private Bitmap bitmap;

	public BillChartView(Context context) {
		super(context);
	}

	/**
	 * The list is copied, and null clears it. The chart changes only on the next generateChart().
	 */
	public void setBillRecords(List<HistoryBillInfo> billRecords) {
		records.clear();
		if (billRecords != null) {
			records.addAll(billRecords);
		}
	}

	/** The months' totals, in the order given. */
	private List<Float> getTotals() {
		List<Float> totals = new ArrayList<>();
		for (HistoryBillInfo info : records) {
			float value = 0;
			try {
				// A null amount throws NullPointerException, which this also catches.
				value = Float.parseFloat(info.getTotalBill());
			} catch (RuntimeException ignored) {
				// an unreadable amount counts as 0
			}
			totals.add(value);
		}
		return totals;
	}

	public void generateChart() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The chart is at least 100 px wide.
		int width = Math.max(dm.widthPixels, 100);
		// The chart is 160 dp tall.
		int height = (int) (160 * dm.density);
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		List<Float> totals = getTotals();
		// With no records the bitmap stays plain white.
		if (totals.isEmpty()) {
			return;
		}
		// Starting at 1 keeps an all-zero chart from dividing by 0. Totals under 1 are scaled
		// against 1.
		float max = 1;
		for (float t : totals) {
			max = Math.max(max, t);
		}
		Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
		line.setColor(Color.rgb(0x1e, 0x88, 0xe5));
		line.setStrokeWidth(3 * dm.density);
		Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		text.setColor(Color.DKGRAY);
		text.setTextSize(12 * dm.density);
		text.setTextAlign(Paint.Align.CENTER);
		float top = 24 * dm.density;
		float bottom = height - 24 * dm.density;
		// Each month gets an equal column with its point in the middle. With width 1080 and 6
		// months, step is 180 and x is 90, 270, 450 and so on.
		float step = width / (float) totals.size();
		float lastX = -1;
		float lastY = -1;
		for (int i = 0; i < totals.size(); i++) {
			float x = step * i + step / 2;
			// The largest total sits at top and 0 sits at bottom. With max 200, a total of 100
			// lands halfway between them.
			float y = bottom - (bottom - top) * totals.get(i) / max;
			if (lastX >= 0) {
				canvas.drawLine(lastX, lastY, x, y, line);
			}
			canvas.drawCircle(x, y, 4 * dm.density, line);
			// The label shows the amount's text as given, not the parsed value.
			canvas.drawText(records.get(i).getTotalBill() == null ? "" : records.get(i).getTotalBill(), x, y - 8 * dm.density, text);
			String start = records.get(i).getBillCycleStartDate();
			// Characters 4 and 5 of a "yyyyMM…" start date are the month.
			canvas.drawText(start != null && start.length() >= 6 ? start.substring(4, 6) + "月" : "", x,
					height - 6 * dm.density, text);
			lastX = x;
			lastY = y;
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
