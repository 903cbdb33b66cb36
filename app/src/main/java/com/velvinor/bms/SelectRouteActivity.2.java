package com.velvinor.bms;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.text.SimpleDateFormat;
import java.util.Date;

// Trip list setup: building the trip rows, attaching touch handling, and enabling the items later.
public class SelectRouteActivity extends Activity
{
	private ClassSQLite clsSQLite = new ClassSQLite(this);
	private ScrollView ScrollView_Trip;
	private LinearLayout ScrollView_TripLayout;
	private SimpleDateFormat sdf_Change;
	private SimpleDateFormat sdf_Change1;
	private Date dt_Change;
	private GlobalVariable globalVariable;
	private Thread mThread_SetTripItemEnabled;
	private Runnable runSetTripItemEnabled = new Runnable()
	{
		@Override
		public void run()
		{
			// The items are enabled only after this wait, so touches that arrive while the list is
			// being rebuilt are ignored.
			globalVariable.Sleep(1000);

			// TripNum is read at run time, so a rebuild that changes the count between start and
			// loop changes how many rows are enabled.
			for (int i = 0; i < globalVariable.TripNum; i++)
			{
				// Each cell has its own try, so one failing cell does not stop the rest of the row
				// or the later rows from being enabled.
				try
				{
					globalVariable.TimeData[i].setEnabled(true);
				}
				catch (Exception e)
				{

				}

				try
				{
					globalVariable.VariantData[i].setEnabled(true);
				}
				catch (Exception e)
				{

				}

				try
				{
					globalVariable.DestinationData[i].setEnabled(true);
				}
				catch (Exception e)
				{

				}

				try
				{
					globalVariable.RouteData[i].setEnabled(true);
				}
				catch (Exception e)
				{

				}
			}
		}
	};
	private Runnable runSetTripItem = new Runnable()
	{
		@Override
		public void run()
		{
			// The net effect is that TripIndex is always 0 here, so every rebuild selects the
			// first row.
			if (globalVariable.TripIndex != 0)
			{
				globalVariable.TripIndex = 0;
			}

			try
			{
				Cursor mCursor = clsSQLite.select_Trips();
				// The Trip_* arrays and the view arrays must hold at least this many entries.
				// Otherwise the loops below index past their end.
				globalVariable.TripNum = mCursor.getCount();

				if (mCursor.getCount() > 0)
				{
					for (int i = 0; i < mCursor.getCount(); i++)
					{
						// Rows are read by absolute position, so the cursor's order is the order
						// of the rows on screen.
						mCursor.moveToPosition(i);
						globalVariable.Trip_routeid[i] = mCursor.getString(mCursor.getColumnIndex("Trip_routeid"));
						globalVariable.Trip_routecode[i] = mCursor.getString(mCursor.getColumnIndex("Trip_routecode"));
						// The start time is parsed with one format and stored as text in the
						// other. A value that does not parse throws and ends the loop at that row.
						dt_Change = sdf_Change.parse(mCursor.getString(mCursor.getColumnIndex("Trip_starttime")));
						globalVariable.Trip_starttime[i] = sdf_Change1.format(dt_Change.getTime());
						globalVariable.Trip_variant[i] = mCursor.getString(mCursor.getColumnIndex("Trip_variant"));
						globalVariable.Trip_destination[i] = mCursor.getString(mCursor.getColumnIndex("Trip_destination"));
					}
				}
			}
			catch (Exception e)
			{
				// Any failure while reading is only logged. The list is still built below from
				// whatever the arrays hold.
				Log.e("sam", "set trip error:" + e);
			}

			// The data is read off the UI thread, but views may only be changed on it, so all
			// layout work is posted here.
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					ScrollView_Trip = (ScrollView) findViewById(R.id.ScrollView_Trip);
					ScrollView_TripLayout = (LinearLayout) findViewById(R.id.ScrollView_TripAbsoluteLayout);

					try
					{
						// Clearing the container first keeps repeated rebuilds from stacking
						// duplicate rows. It also frees each TripLayout[i] so it can be added
						// again.
						ScrollView_TripLayout.removeAllViews();
					}
					catch (Exception e)
					{

					}

					for (int i = 0; i < globalVariable.TripNum; i++)
					{
						if (i == globalVariable.TripIndex)
						{
							try
							{
								// A view may have only one parent, so the row's old cells are
								// detached first. Without this, the addView calls below would
								// throw when the list is rebuilt.
								globalVariable.TripLayout[i].removeAllViews();
							}
							catch (Exception e)
							{

							}
							
							// Every row repeats this layout and its four cells are 125 + 271 + 192
							// + 83 = 671 wide and 90 high. Only the background tells the selected
							// row (lightgray) from the others (white).
							globalVariable.TripLayout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 90));
							// Orientation 0 is LinearLayout.HORIZONTAL, so the four cells sit side
							// by side.
							globalVariable.TripLayout[i].setOrientation(0);
							ScrollView_TripLayout.addView(globalVariable.TripLayout[i]);

							globalVariable.RouteData[i].setLayoutParams(new ViewGroup.LayoutParams(125, 90));
							globalVariable.RouteData[i].setBackgroundResource(R.drawable.bg_lightgray_board);
							globalVariable.RouteData[i].setText(globalVariable.Trip_routecode[i]);
							globalVariable.RouteData[i].setGravity(Gravity.CENTER);
							globalVariable.RouteData[i].setTextSize(22);
							globalVariable.RouteData[i].setTag(i);
							// Cells start disabled and are enabled later by runSetTripItemEnabled.
							globalVariable.RouteData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.RouteData[i]);

							globalVariable.DestinationData[i].setLayoutParams(new ViewGroup.LayoutParams(271, 90));
							globalVariable.DestinationData[i].setBackgroundResource(R.drawable.bg_lightgray_board);
							globalVariable.DestinationData[i].setText(globalVariable.Trip_destination[i]);
							globalVariable.DestinationData[i].setGravity(Gravity.CENTER);
							globalVariable.DestinationData[i].setTextSize(22);
							globalVariable.DestinationData[i].setTag(i);
							globalVariable.DestinationData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.DestinationData[i]);

							globalVariable.VariantData[i].setLayoutParams(new ViewGroup.LayoutParams(192, 90));
							globalVariable.VariantData[i].setBackgroundResource(R.drawable.bg_lightgray_board);
							globalVariable.VariantData[i].setText(globalVariable.Trip_variant[i]);
							globalVariable.VariantData[i].setGravity(Gravity.CENTER);
							globalVariable.VariantData[i].setTextSize(22);
							globalVariable.VariantData[i].setTag(i);
							globalVariable.VariantData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.VariantData[i]);

							globalVariable.TimeData[i].setLayoutParams(new ViewGroup.LayoutParams(83, 90));
							globalVariable.TimeData[i].setBackgroundResource(R.drawable.bg_lightgray_board);
							globalVariable.TimeData[i].setText(globalVariable.Trip_starttime[i]);
							globalVariable.TimeData[i].setGravity(Gravity.CENTER);
							globalVariable.TimeData[i].setTextSize(22);
							globalVariable.TimeData[i].setTag(i);
							globalVariable.TimeData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.TimeData[i]);
						}
						else
						{
							try
							{
								globalVariable.TripLayout[i].removeAllViews();
							}
							catch (Exception e)
							{

							}
							
							globalVariable.TripLayout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 90));
							globalVariable.TripLayout[i].setOrientation(0);
							ScrollView_TripLayout.addView(globalVariable.TripLayout[i]);

							globalVariable.RouteData[i].setLayoutParams(new ViewGroup.LayoutParams(125, 90));
							globalVariable.RouteData[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.RouteData[i].setText(globalVariable.Trip_routecode[i]);
							globalVariable.RouteData[i].setGravity(Gravity.CENTER);
							globalVariable.RouteData[i].setTextSize(22);
							globalVariable.RouteData[i].setTag(i);
							globalVariable.RouteData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.RouteData[i]);

							globalVariable.DestinationData[i].setLayoutParams(new ViewGroup.LayoutParams(271, 90));
							globalVariable.DestinationData[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.DestinationData[i].setText(globalVariable.Trip_destination[i]);
							globalVariable.DestinationData[i].setGravity(Gravity.CENTER);
							globalVariable.DestinationData[i].setTextSize(22);
							globalVariable.DestinationData[i].setTag(i);
							globalVariable.DestinationData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.DestinationData[i]);

							globalVariable.VariantData[i].setLayoutParams(new ViewGroup.LayoutParams(192, 90));
							globalVariable.VariantData[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.VariantData[i].setText(globalVariable.Trip_variant[i]);
							globalVariable.VariantData[i].setGravity(Gravity.CENTER);
							globalVariable.VariantData[i].setTextSize(22);
							globalVariable.VariantData[i].setTag(i);
							globalVariable.VariantData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.VariantData[i]);

							globalVariable.TimeData[i].setLayoutParams(new ViewGroup.LayoutParams(83, 90));
							globalVariable.TimeData[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.TimeData[i].setText(globalVariable.Trip_starttime[i]);
							globalVariable.TimeData[i].setGravity(Gravity.CENTER);
							globalVariable.TimeData[i].setTextSize(22);
							globalVariable.TimeData[i].setTag(i);
							globalVariable.TimeData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.TimeData[i]);
						}

						globalVariable.RouteData[i].setOnTouchListener(new View.OnTouchListener()
						{
							// Each cell's listener owns its own detector. Gesture state is
							// therefore never shared between cells.
							GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Trip());

							@Override
							public boolean onTouch(View v, MotionEvent event)
							{
								// The row selected so far is reset to white before TripIndex
								// moves, and the new row is then shaded. This keeps exactly one
								// row highlighted. It runs on every touch event, not only on the
								// first press.
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								// The tag set while building the row is read back as the row
								// index. It must stay an Integer, or this cast fails on the first
								// touch.
								globalVariable.TripIndex = (Integer) v.getTag();
								Log.d("sam", "route tag:" + globalVariable.TripIndex);
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								gd.onTouchEvent(event);
								// Returning true claims the whole touch sequence, so the gesture
								// detector sees every event from down to up.
								return true;
							}
						});

						globalVariable.DestinationData[i].setOnTouchListener(new View.OnTouchListener()
						{
							GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Trip());

							@Override
							public boolean onTouch(View v, MotionEvent event)
							{
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TripIndex = (Integer) v.getTag();
								Log.d("sam", "destination tag:" + globalVariable.TripIndex);
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								gd.onTouchEvent(event);
								return true;
							}
						});

						globalVariable.VariantData[i].setOnTouchListener(new View.OnTouchListener()
						{
							GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Trip());

							@Override
							public boolean onTouch(View v, MotionEvent event)
							{
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TripIndex = (Integer) v.getTag();
								Log.d("sam", "variant tag:" + globalVariable.TripIndex);
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								gd.onTouchEvent(event);
								return true;
							}
						});

						globalVariable.TimeData[i].setOnTouchListener(new View.OnTouchListener()
						{
							GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Trip());

							@Override
							public boolean onTouch(View v, MotionEvent event)
							{
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TripIndex = (Integer) v.getTag();
								Log.d("sam", "time tag:" + globalVariable.TripIndex);
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								gd.onTouchEvent(event);
								return true;
							}
						});
					}

					// Re-enable the trip items after a short delay on a separate thread
					mThread_SetTripItemEnabled = new Thread(runSetTripItemEnabled);
					// A new thread is started on every rebuild. Each one enables the items after
					// its own delay.
					mThread_SetTripItemEnabled.start();
				}
			});
		}
	};
}
