package com.velvinor.bms;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Route and trip selection screen with an on-screen keypad plus bus-number, OBU parameter, driver
 * and server setting pages. Most view changes are requested through SendMsg with the payload "ok",
 * and list loading runs on newly started threads.
 */
public class SelectRouteActivity extends Activity {

	private SharedPreferences settings;
	
	private GlobalVariable globalVariable;

	private Thread mThread_ChangeTitleStatus;

	private Thread mThread_SaveCheck;
	
	private Thread mThread_SaveParameters;

	private Thread mThread_SetTripItem;
	
	private Thread mThread_SetVariantItem;
	
	private Thread mThread_SetDestinationItem;
	
	private Thread mThread_SetRouteItem;
	
	private Thread mThread_SetRouteItem_Search;

	/**
	 * True while the route input is raised. It is toggled by the route field and the search
	 * button.
	 */
	private boolean isNumberUp = false;

	/**
	 * One flag shared by both bus-number fields and the OBU search button.
	 */
	private boolean isNumberUp_BusNo = false;
	
	/**
	 * At most one of this flag and isNumberUp_ServerSettingPort is true. The *1 digit keys and the
	 * point key type into whichever field is raised.
	 */
	private boolean isNumberUp_ServerSettingIP = false;
	
	private boolean isNumberUp_ServerSettingPort = false;

	/**
	 * Selects the field the main keypad types into. It starts on the route field, and the Route
	 * and Setting buttons keep exactly one of isRouteOn and isSettingOn true.
	 */
	private boolean isRouteOn = true;

	private boolean isSettingOn = false;

	/**
	 * Each long-click flag is set by its key's onLongClick while the key is held and cleared on
	 * that key's ACTION_UP.
	 */
	private boolean isOneLongClick = false;

	private boolean isTwoLongClick = false;

	private boolean isThreeLongClick = false;

	private boolean isFourLongClick = false;

	private boolean isFiveLongClick = false;

	private boolean isSixLongClick = false;

	private boolean isSevenLongClick = false;

	private boolean isEightLongClick = false;

	private boolean isNineLongClick = false;

	private boolean isZeroLongClick = false;

	private boolean isALongClick = false;

	private boolean isBLongClick = false;

	private boolean isCLongClick = false;

	private boolean isDLongClick = false;

	private boolean isELongClick = false;

	private boolean isFLongClick = false;

	private boolean isGLongClick = false;

	private boolean isHLongClick = false;

	private boolean isILongClick = false;

	private boolean isJLongClick = false;

	private boolean isKLongClick = false;

	private boolean isLLongClick = false;

	private boolean isMLongClick = false;

	private boolean isNLongClick = false;

	private boolean isOLongClick = false;

	private boolean isPLongClick = false;

	private boolean isQLongClick = false;

	private boolean isRLongClick = false;

	private boolean isSLongClick = false;

	private boolean isTLongClick = false;

	private boolean isULongClick = false;

	private boolean isVLongClick = false;

	private boolean isWLongClick = false;

	private boolean isXLongClick = false;

	private boolean isYLongClick = false;

	private boolean isZLongClick = false;

	private boolean isPointLongClick = false;

	/**
	 * Copy of the PAGE preference, refreshed on each Back tap. Back acts only on values 1, 3, 4
	 * and 5.
	 */
	private int NowPage = 1;

	/**
	 * Double-tapping the bus-number title sends GoToBusnumber. The result of super, which is
	 * ignored by the touch listener that always returns true, is passed through.
	 */
	private class MyGestureDetectorListener_Busnumber extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			SendMsg("GoToBusnumber", "ok");
			return super.onDoubleTap(e);
		}
	}

	private class MyGestureDetectorListener_OBUParameters extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			SendMsg("GoToOBUParameters", "ok");
			return super.onDoubleTap(e);
		}
	}

	/**
	 * Sends the navigation message first, then setLanguage and setDisplayStyle, in that order.
	 */
	private class MyGestureDetectorListener_DriverSetting extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			SendMsg("GoToDriverSetting", "ok");
			SendMsg("setLanguage", "ok");
			SendMsg("setDisplayStyle", "ok");
			return super.onDoubleTap(e);
		}
	}
	
	private class MyGestureDetectorListener_ServerSetting extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			SendMsg("GoToServerSetting", "ok");
			return super.onDoubleTap(e);
		}
	}

	/**
	 * Runs on its own thread so the 3000 ms wait does not block the UI thread. LockTitle and
	 * UnLockTitle are always sent as a pair, in that order.
	 */
	private Runnable runChangeTitleStatus = new Runnable() {
		public void run() {
			SendMsg("LockTitle", "ok");
			globalVariable.Sleep(3000);
			SendMsg("UnLockTitle", "ok");
		}
	};

	/**
	 * Registers every listener on the screen. It must run after the layout is set, because each
	 * lookup is cast and used directly and a missing view throws here.
	 */
	private void SetBtn() {

		((ImageView) findViewById(R.id.img_SR_Logout)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// LoginActivity is started and this activity is finished, so pressing Back on the
				// login screen does not return here.
				Intent intent = new Intent();
				intent.setClass(SelectRouteActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		((TextView) findViewById(R.id.txt_SR_Busnumber_Save)).setOnClickListener(new View.OnClickListener() {
			// Every input on the bus-number page is disabled before the empty check. Further taps
			// therefore cannot start a second runSaveCheck thread while one is running. An empty
			// field shows an error and starts no thread.
			public void onClick(View v) {
				((TextView) findViewById(R.id.txt_SR_Busnumber_Save)).setEnabled(false);
				((EditText) findViewById(R.id.ed_Busnumber_BusNo)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Setting)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Route)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Busnumber_BusNoRemoveText)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_One)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Two)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Three)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Four)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Five)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Six)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Seven)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Eight)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Nine)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Zero)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_a)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_b)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_c)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_d)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_e)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_f)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_g)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_h)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_i)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_j)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_k)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_l)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_m)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_n)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_o)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_p)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_q)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_r)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_s)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_t)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_u)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_v)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_w)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_x)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_y)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_z)).setEnabled(false);

				// Only a zero-length field counts as empty. A field holding just spaces is saved.
				if (!((EditText) findViewById(R.id.ed_Busnumber_BusNo)).getText().toString().equals(""))
				{
					SendMsg("ShowHint", "Save , please wait");
					mThread_SaveCheck = new Thread(runSaveCheck);
					mThread_SaveCheck.start();
				}
				else {
					SendMsg("ShowError", "Bus number is empty , please check again");
				}
			}
		});
		
		((TextView) findViewById(R.id.txt_SR_OBUParameters_Save)).setOnClickListener(new View.OnClickListener() {
			// The save button, all fourteen GPI/trigger spinners and the bus-number controls are
			// disabled before runSaveParameters starts, so none of them can be changed while it
			// runs.
			public void onClick(View v) {
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Save)).setEnabled(false);
				
				((Spinner) findViewById(R.id.SR_ACC_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_ACC_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_Brake_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_Brake_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_Bellpush_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_Bellpush_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_DoorswitchF_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_DoorswitchF_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_DoorswitchR_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_DoorswitchR_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_EDD_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_EDD_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_LED_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_LED_Trigger_Spinner)).setEnabled(false);
				
				((EditText) findViewById(R.id.ed_BusNo)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Setting)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Route)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_BusNoRemoveText)).setEnabled(false);

				SendMsg("ShowHint", "Save , please wait");
				mThread_SaveParameters = new Thread(runSaveParameters);
				mThread_SaveParameters.start();
			}
		});

		((ImageView) findViewById(R.id.img_SR_Busnumber_BusNoRemoveText)).setOnClickListener(new View.OnClickListener() {
			// Deletes the character before the caret. At caret 0 the range starts at -1, and with
			// no selection it starts at -2. In both cases delete throws, the catch only logs, and
			// the text is left unchanged.
			public void onClick(View v) {
				try {
					int index = ((EditText) findViewById(R.id.ed_Busnumber_BusNo)).getSelectionStart();
					Editable text_remove = ((EditText) findViewById(R.id.ed_Busnumber_BusNo)).getText();
					text_remove.delete(index - 1, index);
				} catch (Exception e) {
					Log.d("tony", "remove error:" + e);
				}
			}
		});

		((ImageView) findViewById(R.id.img_SR_BusNoRemoveText)).setOnClickListener(new View.OnClickListener() {
			// Same backspace behaviour as above, applied to ed_BusNo.
			public void onClick(View v) {
				try {
					int index = ((EditText) findViewById(R.id.ed_BusNo)).getSelectionStart();
					Editable text_remove = ((EditText) findViewById(R.id.ed_BusNo)).getText();
					text_remove.delete(index - 1, index);
				} catch (Exception e) {
					Log.d("tony", "remove error:" + e);
				}
			}
		});
		
		((ImageView) findViewById(R.id.img_SR_OBUParameters_Search)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This button, ed_Busnumber_BusNo and ed_BusNo all toggle the same
				// isNumberUp_BusNo flag, even though ed_BusNo sends differently named messages.
				if (!isNumberUp_BusNo) {
					SendMsg("MoveBusNoInputUp_Busnumber", "ok");
					if (!isNumberUp_BusNo)
						isNumberUp_BusNo = true;
				} else {
					SendMsg("MoveBusNoInputDown_Busnumber", "ok");
					if (isNumberUp_BusNo)
						isNumberUp_BusNo = false;
				}
			}
		});

		((EditText) findViewById(R.id.ed_ServerSetting_IP)).setOnClickListener(new View.OnClickListener() {
			// At most one of the IP and port flags is true: raising the IP input clears the port
			// flag. Both branches send the same move-up message, and switching from the port field
			// sends no move-down for it.
			public void onClick(View v) {
				if (!isNumberUp_ServerSettingIP) {
					if (!isNumberUp_ServerSettingPort)
					{
						SendMsg("MoveInputUp_ServerIP", "ok");
						if (!isNumberUp_ServerSettingIP)
							isNumberUp_ServerSettingIP = true;
					}
					else
					{
						SendMsg("MoveInputUp_ServerIP", "ok");
						if (!isNumberUp_ServerSettingIP)
							isNumberUp_ServerSettingIP = true;
						if (isNumberUp_ServerSettingPort)
							isNumberUp_ServerSettingPort = false;
					}
				} else {
					SendMsg("MoveInputDown_ServerIP", "ok");
					if (isNumberUp_ServerSettingIP)
						isNumberUp_ServerSettingIP = false;
				}
			}
		});
		
		((EditText) findViewById(R.id.ed_ServerSetting_Port)).setOnClickListener(new View.OnClickListener() {
			// This mirrors the IP handler: raising the port input clears the IP flag, so the *1
			// keys and the point key type into one field only.
			public void onClick(View v) {
				if (!isNumberUp_ServerSettingPort) {
					if (!isNumberUp_ServerSettingIP)
					{
						SendMsg("MoveInputUp_ServerPort", "ok");
						if (!isNumberUp_ServerSettingPort)
							isNumberUp_ServerSettingPort = true;
					}
					else
					{
						SendMsg("MoveInputUp_ServerPort", "ok");
						if (!isNumberUp_ServerSettingPort)
							isNumberUp_ServerSettingPort = true;
						if (isNumberUp_ServerSettingIP)
							isNumberUp_ServerSettingIP = false;
					}
				} else {
					SendMsg("MoveInputDown_ServerPort", "ok");
					if (isNumberUp_ServerSettingPort)
						isNumberUp_ServerSettingPort = false;
				}
			}
		});

		((EditText) findViewById(R.id.ed_Busnumber_BusNo)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isNumberUp_BusNo) {
					SendMsg("MoveBusNoInputUp_Busnumber", "ok");
					if (!isNumberUp_BusNo)
						isNumberUp_BusNo = true;
				} else {
					SendMsg("MoveBusNoInputDown_Busnumber", "ok");
					if (isNumberUp_BusNo)
						isNumberUp_BusNo = false;
				}
			}
		});

		((EditText) findViewById(R.id.ed_BusNo)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isNumberUp_BusNo) {
					SendMsg("MoveBusNoInputUp", "ok");
					if (!isNumberUp_BusNo)
						isNumberUp_BusNo = true;
				} else {
					SendMsg("MoveBusNoInputDown", "ok");
					if (isNumberUp_BusNo)
						isNumberUp_BusNo = false;
				}
			}
		});

		((TextView) findViewById(R.id.txt_SR_OBUParameters_Setting)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SendMsg("PressOBUParametersSetting", "ok");
			}
		});

		((TextView) findViewById(R.id.txt_SR_OBUParameters_Diagnosis)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The press message is sent before the show message.
				SendMsg("PressOBUParametersDiagnosis", "ok");
				SendMsg("ShowOBUParametersDiagnosis", "ok");
			}
		});

		((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSStatus)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The press message is sent before the show message.
				SendMsg("PressOBUParametersGPSStatus", "ok");
				SendMsg("ShowOBUParametersGPSStatus", "ok");
			}
		});

		((Spinner) findViewById(R.id.SR_DriverSettingSpinner2)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				Spinner spinner_DisplayStyle = (Spinner) findViewById(R.id.SR_DriverSettingSpinner2);

				// Only Chinese and English are handled; any other Language value leaves
				// Display_style unchanged. Within either language, any label that is not exactly
				// the day label becomes Night.
				if (globalVariable.Language.equals("Chinese")) {
					if (spinner_DisplayStyle.getSelectedItem().toString().equals("白天")) {
						globalVariable.Display_style = "Day";
						SetSpinnerItem();
					} else {
						globalVariable.Display_style = "Night";
						SetSpinnerItem();
					}
				} else if (globalVariable.Language.equals("English")) {
					if (spinner_DisplayStyle.getSelectedItem().toString().equals("Day")) {
						globalVariable.Display_style = "Day";
						SetSpinnerItem();
					} else {
						globalVariable.Display_style = "Night";
						SetSpinnerItem();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		((Spinner) findViewById(R.id.SR_DriverSettingSpinner1)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				Spinner spinner_Language = (Spinner) findViewById(R.id.SR_DriverSettingSpinner1);

				// Language is changed only when the selected label differs from the current
				// language. A selection that matches the current language therefore sends no
				// setLanguage. The global value is updated before the message is sent.
				if (globalVariable.Language.equals("Chinese")) {
					if (spinner_Language.getSelectedItem().toString().equals("英文")) {
						globalVariable.Language = "English";
						SendMsg("setLanguage", "ok");
					}
				} else if (globalVariable.Language.equals("English")) {
					if (spinner_Language.getSelectedItem().toString().equals("Chinese")) {
						globalVariable.Language = "Chinese";
						SendMsg("setLanguage", "ok");
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		((TextView) findViewById(R.id.txt_SR_ServerSetting)).setOnTouchListener(new View.OnTouchListener() {
			private GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_ServerSetting());

			// The switch has only a default branch, so every action goes to the detector. The
			// detector needs the full DOWN/UP sequence to recognise a double tap. Returning true
			// keeps the view's own click handling from running.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					default:
						gd.onTouchEvent(event);
				}
				return true;
			}
		});

		((TextView) findViewById(R.id.txt_SR_Busnumber)).setOnTouchListener(new View.OnTouchListener() {
			private GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Busnumber());

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					default:
						gd.onTouchEvent(event);
				}
				return true;
			}
		});

		((TextView) findViewById(R.id.txt_SR_OBUParameters)).setOnTouchListener(new View.OnTouchListener() {
			private GestureDetector gd = new GestureDetector(SelectRouteActivity.this,
					new MyGestureDetectorListener_OBUParameters());

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					default:
						gd.onTouchEvent(event);
				}
				return true;
			}
		});
		
		((TextView) findViewById(R.id.txt_SR_DriverSetting)).setOnTouchListener(new View.OnTouchListener() {
			private GestureDetector gd = new GestureDetector(SelectRouteActivity.this,
					new MyGestureDetectorListener_DriverSetting());

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					default:
						gd.onTouchEvent(event);
				}
				return true;
			}
		});

		((TextView) findViewById(R.id.img_SR_z)).setOnLongClickListener(new View.OnLongClickListener() {
			// Returning false leaves the press unconsumed. Only isZLongClick records the long
			// press, for the touch listener below to read on UP.
			public boolean onLongClick(View arg0) {
				Log.d("tony", "Z LongClick");
				if (!isZLongClick) {
					isZLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_z)).setOnTouchListener(new View.OnTouchListener() {
			// Every letter key works the same way. DOWN and UP return false, so the view's own
			// touch handling still runs, and that handling is what calls onLongClick while the
			// finger is held. The long-click flag is therefore already set when UP arrives. A
			// short press types the letter at the caret; a long press sends BackToNumber and types
			// nothing.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "Z ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "Z ACTION_UP");
					if (!isZLongClick) {
						// The route field takes priority when both flags are set. With neither
						// flag set, the tap types nothing. The Route and Setting buttons keep the
						// two flags opposite.
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							// Text goes in at the caret. getSelectionStart returns -1 when the
							// field has no selection, and Editable.insert throws on a negative
							// index.
							text.insert(index, "Z");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "Z");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					// The flag is cleared on every UP so the next press starts as a short one.
					// Without this, one long press would stop this key from ever typing again.
					if (isZLongClick)
						isZLongClick = false;
					handled = false;
				} else {
					// Every other action, including ACTION_CANCEL, ends up here and returns true.
					// The view never sees those events, so sliding off the key does not cancel a
					// pending long press.
					Log.d("tony", "Z ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_y)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "Y LongClick");
				if (!isYLongClick) {
					isYLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_y)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types Y; a long press sends BackToNumber.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "Y ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "Y ACTION_UP");
					if (!isYLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "Y");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "Y");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isYLongClick)
						isYLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "Y ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_x)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "X LongClick");
				if (!isXLongClick) {
					isXLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_x)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types X.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "X ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "X ACTION_UP");
					if (!isXLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "X");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "X");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isXLongClick)
						isXLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "X ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_w)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "W LongClick");
				if (!isWLongClick) {
					isWLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_w)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types W.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "W ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "W ACTION_UP");
					if (!isWLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "W");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "W");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isWLongClick)
						isWLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "W ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_v)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "V LongClick");
				if (!isVLongClick) {
					isVLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_v)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types V.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "V ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "V ACTION_UP");
					if (!isVLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "V");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "V");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isVLongClick)
						isVLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "V ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_u)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "U LongClick");
				if (!isULongClick) {
					isULongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_u)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types U.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "U ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "U ACTION_UP");
					if (!isULongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "U");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "U");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isULongClick)
						isULongClick = false;
					handled = false;
				} else {
					Log.d("tony", "U ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_t)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "T LongClick");
				if (!isTLongClick) {
					isTLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_t)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types T.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "T ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "T ACTION_UP");
					if (!isTLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "T");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "T");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isTLongClick)
						isTLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "T ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_s)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "S LongClick");
				if (!isSLongClick) {
					isSLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_s)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types S.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "S ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "S ACTION_UP");
					if (!isSLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "S");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "S");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isSLongClick)
						isSLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "S ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_r)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "R LongClick");
				if (!isRLongClick) {
					isRLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_r)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types R.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "R ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "R ACTION_UP");
					if (!isRLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "R");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "R");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isRLongClick)
						isRLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "R ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_q)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "Q LongClick");
				if (!isQLongClick) {
					isQLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_q)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types Q.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "Q ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "Q ACTION_UP");
					if (!isQLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "Q");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "Q");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isQLongClick)
						isQLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "Q ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_p)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "P LongClick");
				if (!isPLongClick) {
					isPLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_p)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types P.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "P ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "P ACTION_UP");
					if (!isPLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "P");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "P");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isPLongClick)
						isPLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "P ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_o)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "O LongClick");
				if (!isOLongClick) {
					isOLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_o)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types O.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "O ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "O ACTION_UP");
					if (!isOLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "O");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "O");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isOLongClick)
						isOLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "O ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_n)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "N LongClick");
				if (!isNLongClick) {
					isNLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_n)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types N.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "N ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "N ACTION_UP");
					if (!isNLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "N");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "N");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isNLongClick)
						isNLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "N ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_m)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "M LongClick");
				if (!isMLongClick) {
					isMLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_m)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types M.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "M ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "M ACTION_UP");
					if (!isMLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "M");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "M");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isMLongClick)
						isMLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "M ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_l)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "L LongClick");
				if (!isLLongClick) {
					isLLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_l)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types L.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "L ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "L ACTION_UP");
					if (!isLLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "L");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "L");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isLLongClick)
						isLLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "L ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_k)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "K LongClick");
				if (!isKLongClick) {
					isKLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_k)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types K.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "K ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "K ACTION_UP");
					if (!isKLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "K");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "K");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isKLongClick)
						isKLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "K ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_j)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "J LongClick");
				if (!isJLongClick) {
					isJLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_j)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types J.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "J ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "J ACTION_UP");
					if (!isJLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "J");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "J");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isJLongClick)
						isJLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "J ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_i)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "I LongClick");
				if (!isILongClick) {
					isILongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_i)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types I.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "I ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "I ACTION_UP");
					if (!isILongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "I");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "I");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isILongClick)
						isILongClick = false;
					handled = false;
				} else {
					Log.d("tony", "I ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_h)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "H LongClick");
				if (!isHLongClick) {
					isHLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_h)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types H.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "H ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "H ACTION_UP");
					if (!isHLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "H");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "H");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isHLongClick)
						isHLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "H ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_g)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "G LongClick");
				if (!isGLongClick) {
					isGLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_g)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types G.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "G ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "G ACTION_UP");
					if (!isGLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "G");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "G");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isGLongClick)
						isGLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "G ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_f)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "F LongClick");
				if (!isFLongClick) {
					isFLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_f)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types F.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "F ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "F ACTION_UP");
					if (!isFLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "F");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "F");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isFLongClick)
						isFLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "F ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_e)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "E LongClick");
				if (!isELongClick) {
					isELongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_e)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types E.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "E ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "E ACTION_UP");
					if (!isELongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "E");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "E");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isELongClick)
						isELongClick = false;
					handled = false;
				} else {
					Log.d("tony", "E ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_d)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "D LongClick");
				if (!isDLongClick) {
					isDLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_d)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types D.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "D ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "D ACTION_UP");
					if (!isDLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "D");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "D");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isDLongClick)
						isDLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "D ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_c)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "C LongClick");
				if (!isCLongClick) {
					isCLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_c)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types C.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "C ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "C ACTION_UP");
					if (!isCLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "C");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "C");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isCLongClick)
						isCLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "C ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_b)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "B LongClick");
				if (!isBLongClick) {
					isBLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_b)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types B.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "B ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "B ACTION_UP");
					if (!isBLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "B");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "B");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isBLongClick)
						isBLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "B ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_a)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "A LongClick");
				if (!isALongClick) {
					isALongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_a)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types A. Letters are always typed in upper case,
			// whatever the lower-case view ids suggest.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "A ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "A ACTION_UP");
					if (!isALongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "A");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "A");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isALongClick)
						isALongClick = false;
					handled = false;
				} else {
					Log.d("tony", "A ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_point)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "Point LongClick");
				if (!isPointLongClick) {
					isPointLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_point)).setOnTouchListener(new View.OnTouchListener() {
			// A short press types a dot into whichever server field is raised. A long press sends
			// BackToNumber1 instead.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "Point ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "Point ACTION_UP");
					if (!isPointLongClick) {
						// The IP field takes priority over the port field. With neither field
						// raised, a short press types nothing.
						if (isNumberUp_ServerSettingIP) {
							int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP)))
									.getText();
							text.insert(index, ".");
						} else if (isNumberUp_ServerSettingPort) {
							int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port)))
									.getText();
							text.insert(index, ".");
						}
					} else {
						SendMsg("BackToNumber1", "ok");
					}
					if (isPointLongClick)
						isPointLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "Point ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Zero1)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "0 LongClick");
				if (!isZeroLongClick) {
					isZeroLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Zero1)).setOnTouchListener(new View.OnTouchListener() {
			// The *1 digit keys type into the server IP and port fields, never into the route or
			// bus-number field. This is the only one of them with a long press, and that long
			// press sends ChangeToPoint instead of typing.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "0 ACTION_DOWN");
					SendMsg("PressZero1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "0 ACTION_UP");
					SendMsg("UpZero1", "ok");
					if (!isZeroLongClick) {
						if (isNumberUp_ServerSettingIP) {
							int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP)))
									.getText();
							text.insert(index, "0");
						} else if (isNumberUp_ServerSettingPort) {
							int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port)))
									.getText();
							text.insert(index, "0");
						}
					} else {
						SendMsg("ChangeToPoint", "ok");
					}
					if (isZeroLongClick)
						isZeroLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "0 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Zero)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.d("tony", "0 ACTION_DOWN");
						SendMsg("PressZero", "ok");
						break;
					case MotionEvent.ACTION_UP:
						Log.d("tony", "0 ACTION_UP");
						SendMsg("UpZero", "ok");
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "0");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "0");
						}
						break;
				}
				return true;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Nine)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "9 LongClick");
				if (!isNineLongClick) {
					isNineLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Nine)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToYZ.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "9 ACTION_DOWN");
					SendMsg("PressNine", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "9 ACTION_UP");
					SendMsg("UpNine", "ok");
					if (!isNineLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "9");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "9");
						}
					} else {
						SendMsg("ChangeToYZ", "ok");
					}
					if (isNineLongClick)
						isNineLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "9 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Nine1)).setOnTouchListener(new View.OnTouchListener() {
			// No long-click listener is set, so every UP types 9 into the raised server field,
			// with IP taking priority over port.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "9 ACTION_DOWN");
					SendMsg("PressNine1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "9 ACTION_UP");
					SendMsg("UpNine1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "9");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "9");
					}
					handled = false;
				} else {
					Log.d("tony", "9 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Eight)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "8 LongClick");
				if (!isEightLongClick) {
					isEightLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Eight)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToVWX.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "8 ACTION_DOWN");
					SendMsg("PressEight", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "8 ACTION_UP");
					SendMsg("UpEight", "ok");
					if (!isEightLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "8");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "8");
						}
					} else {
						SendMsg("ChangeToVWX", "ok");
					}
					if (isEightLongClick)
						isEightLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "8 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Eight1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "8 ACTION_DOWN");
					SendMsg("PressEight1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "8 ACTION_UP");
					SendMsg("UpEight1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "8");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "8");
					}
					handled = false;
				} else {
					Log.d("tony", "8 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Seven)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "7 LongClick");
				if (!isSevenLongClick) {
					isSevenLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Seven)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToSTU.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "7 ACTION_DOWN");
					SendMsg("PressSeven", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "7 ACTION_UP");
					SendMsg("UpSeven", "ok");
					if (!isSevenLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "7");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "7");
						}
					} else {
						SendMsg("ChangeToSTU", "ok");
					}
					if (isSevenLongClick)
						isSevenLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "7 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Seven1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "7 ACTION_DOWN");
					SendMsg("PressSeven1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "7 ACTION_UP");
					SendMsg("UpSeven1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "7");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "7");
					}
					handled = false;
				} else {
					Log.d("tony", "7 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Six)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "6 LongClick");
				if (!isSixLongClick) {
					isSixLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Six)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToPQR.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "6 ACTION_DOWN");
					SendMsg("PressSix", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "6 ACTION_UP");
					SendMsg("UpSix", "ok");
					if (!isSixLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "6");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "6");
						}
					} else {
						SendMsg("ChangeToPQR", "ok");
					}
					if (isSixLongClick)
						isSixLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "6 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Six1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "6 ACTION_DOWN");
					SendMsg("PressSix1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "6 ACTION_UP");
					SendMsg("UpSix1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "6");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "6");
					}
					handled = false;
				} else {
					Log.d("tony", "6 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Five)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "5 LongClick");
				if (!isFiveLongClick) {
					isFiveLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Five)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToMNO.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "5 ACTION_DOWN");
					SendMsg("PressFive", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "5 ACTION_UP");
					SendMsg("UpFive", "ok");
					if (!isFiveLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "5");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "5");
						}
					} else {
						SendMsg("ChangeToMNO", "ok");
					}
					if (isFiveLongClick)
						isFiveLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "5 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Five1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "5 ACTION_DOWN");
					SendMsg("PressFive1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "5 ACTION_UP");
					SendMsg("UpFive1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "5");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "5");
					}
					handled = false;
				} else {
					Log.d("tony", "5 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Four)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "4 LongClick");
				if (!isFourLongClick) {
					isFourLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Four)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToJKL.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "4 ACTION_DOWN");
					SendMsg("PressFour", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "4 ACTION_UP");
					SendMsg("UpFour", "ok");
					if (!isFourLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "4");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "4");
						}
					} else {
						SendMsg("ChangeToJKL", "ok");
					}
					if (isFourLongClick)
						isFourLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "4 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Four1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "4 ACTION_DOWN");
					SendMsg("PressFour1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "4 ACTION_UP");
					SendMsg("UpFour1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "4");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "4");
					}
					handled = false;
				} else {
					Log.d("tony", "4 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Three)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "3 LongClick");
				if (!isThreeLongClick) {
					isThreeLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Three)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToGHI.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "3 ACTION_DOWN");
					SendMsg("PressThree", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "3 ACTION_UP");
					SendMsg("UpThree", "ok");
					if (!isThreeLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "3");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "3");
						}
					} else {
						SendMsg("ChangeToGHI", "ok");
					}
					if (isThreeLongClick)
						isThreeLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "3 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Three1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "3 ACTION_DOWN");
					SendMsg("PressThree1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "3 ACTION_UP");
					SendMsg("UpThree1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "3");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "3");
					}
					handled = false;
				} else {
					Log.d("tony", "3 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Two)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "2 LongClick");
				if (!isTwoLongClick) {
					isTwoLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Two)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToDEF.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "2 ACTION_DOWN");
					SendMsg("PressTwo", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "2 ACTION_UP");
					SendMsg("UpTwo", "ok");
					if (!isTwoLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "2");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "2");
						}
					} else {
						SendMsg("ChangeToDEF", "ok");
					}
					if (isTwoLongClick)
						isTwoLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "2 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Two1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "2 ACTION_DOWN");
					SendMsg("PressTwo1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "2 ACTION_UP");
					SendMsg("UpTwo1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "2");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "2");
					}
					handled = false;
				} else {
					Log.d("tony", "2 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_One)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "1 LongClick");
				if (!isOneLongClick) {
					isOneLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_One)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "1 ACTION_DOWN");
					SendMsg("PressOne", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "1 ACTION_UP");
					SendMsg("UpOne", "ok");
					if (!isOneLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "1");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "1");
						}
					} else {
						SendMsg("ChangeToABC", "ok");
					}
					if (isOneLongClick)
						isOneLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "1 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_One1)).setOnTouchListener(new View.OnTouchListener() {
			// This key has no long press. It types 1 into the raised server field, with IP taking
			// priority over port.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "1 ACTION_DOWN");
					SendMsg("PressOne1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "1 ACTION_UP");
					SendMsg("UpOne1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "1");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "1");
					}
					handled = false;
				} else {
					Log.d("tony", "1 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Back)).setOnClickListener(new View.OnClickListener() {
			// NowPage is reloaded from PAGE on every tap. Pages 1 and 3 return to the trip list
			// and clear isByTrip. Page 4 steps back to 3 and reloads destinations. Page 5 steps
			// back to 4 and reloads variants. Page 2 and any other value do nothing.
			public void onClick(View v) {
				// Defaults to 1 when PAGE was never stored, which takes the trip-list path.
				NowPage = settings.getInt("PAGE", 1);
				if ((NowPage == 3) || (NowPage == 1)) {
					if (globalVariable.isByTrip)
						globalVariable.isByTrip = false;
					SendMsg("ShowTrip", "ok");
					mThread_SetTripItem = new Thread(runSetTripItem);
					mThread_SetTripItem.start();
				}
				else if (NowPage == 4) {
					// commit writes synchronously, so PAGE is already stored before the loader
					// thread starts.
					settings.edit().putInt("PAGE", 3).commit();
					SendMsg("BackDestination", "ok");
					mThread_SetDestinationItem = new Thread(runSetDestinationItem);
					mThread_SetDestinationItem.start();
				}
				else if (NowPage == 5) {
					// Same order as page 4: store the new page first, then start the loader.
					settings.edit().putInt("PAGE", 4).commit();
					SendMsg("BackVariant", "ok");
					mThread_SetVariantItem = new Thread(runSetVariantItem);
					mThread_SetVariantItem.start();
				}
			}
		});

		((ImageView) findViewById(R.id.img_SR_RemoveText)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SendMsg("RemoveText", "ok");
			}
		});

		((TextView) findViewById(R.id.txt_SR_RouteTitle)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// PAGE 2 is a value the Back handler ignores, so Back does nothing while the route
				// list is shown.
				settings.edit().putInt("PAGE", 2).commit();
				SendMsg("PressRouteTitle", "ok");
				SendMsg("HideTripData", "ok");
				mThread_ChangeTitleStatus = new Thread(runChangeTitleStatus);
				mThread_ChangeTitleStatus.start();
				// Each tap starts a new title-lock thread and a new loader thread. Threads started
				// by earlier taps keep running.
				mThread_SetRouteItem = new Thread(runSetRouteItem);
				mThread_SetRouteItem.start();
			}
		});

		((TextView) findViewById(R.id.txt_SR_TripTitle)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// PAGE 1 makes a later Back tap reload the trip list.
				settings.edit().putInt("PAGE", 1).commit();
				SendMsg("PressTripTitle", "ok");
				SendMsg("HideRouteData", "ok");
				mThread_ChangeTitleStatus = new Thread(runChangeTitleStatus);
				mThread_ChangeTitleStatus.start();
				mThread_SetTripItem = new Thread(runSetTripItem);
				mThread_SetTripItem.start();
			}
		});

		((ImageView) findViewById(R.id.img_SR_Search)).setOnClickListener(new View.OnClickListener() {
			// The first tap raises the route input. A second tap with an empty field only lowers
			// it. A second tap with text also starts a route search.
			public void onClick(View v) {
				if (!isNumberUp) {
					SendMsg("MoveRouteInputUp", "ok");
					if (!isNumberUp)
						isNumberUp = true;
				} else {	
					// Only an exactly empty string skips the search; whitespace is treated as a
					// route code.
					if (((EditText) findViewById(R.id.ed_Route)).getText().toString().equals("")) {
						SendMsg("MoveRouteInputDown", "ok");
						if (isNumberUp)
							isNumberUp = false;
					}
					else {
						// This is written before start(). Thread.start makes earlier writes
						// visible to the new thread, so the search runnable sees this code.
						globalVariable.Search_RouteCode = ((EditText) findViewById(R.id.ed_Route)).getText().toString();

						SendMsg("MoveRouteInputDown", "ok");
						SendMsg("PressRouteTitle", "ok");
						SendMsg("HideTripData", "ok");
						mThread_SetRouteItem_Search = new Thread(runSetRouteItem_Search);
						mThread_SetRouteItem_Search.start();
						if (isNumberUp)
							isNumberUp = false;
					}

				}
			}
		});

		((EditText) findViewById(R.id.ed_Route)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isNumberUp) {
					SendMsg("MoveRouteInputUp", "ok");
					if (!isNumberUp)
						isNumberUp = true;
				} else {
					SendMsg("MoveRouteInputDown", "ok");
					if (isNumberUp)
						isNumberUp = false;
				}
			}
		});

		((ImageView) findViewById(R.id.img_SR_Route)).setOnTouchListener(new View.OnTouchListener() {
			// On UP, keypad typing switches to the route field and the trip list reloads.
			// Returning true for every event means the view itself never handles the touch.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						SendMsg("PressRoute", "ok");
						break;
					case MotionEvent.ACTION_UP:
						SendMsg("UpRoute", "ok");
						SendMsg("ShowTrip", "ok");
						mThread_SetTripItem = new Thread(runSetTripItem);
						mThread_SetTripItem.start();
						if (!isRouteOn)
							isRouteOn = true;
						if (isSettingOn)
							isSettingOn = false;
						break;
				}
				return true;
			}
		});

		((ImageView) findViewById(R.id.img_SR_SPA)).setOnTouchListener(new View.OnTouchListener() {
			// This only sends press and release messages; it changes no state held in this class.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						SendMsg("PressSPA", "ok");
						break;
					case MotionEvent.ACTION_UP:
						SendMsg("UpSPA", "ok");
						break;
				}
				return true;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Message)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						SendMsg("PressMessage", "ok");
						break;
					case MotionEvent.ACTION_UP:
						SendMsg("UpMessage", "ok");
						break;
				}
				return true;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Incident)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						SendMsg("PressIncident", "ok");
						break;
					case MotionEvent.ACTION_UP:
						SendMsg("UpIncident", "ok");
						break;
				}
				return true;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Setting)).setOnTouchListener(new View.OnTouchListener() {
			// On UP, keypad typing switches to ed_Busnumber_BusNo. The flags are set opposite to
			// the Route button so exactly one target stays active.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						SendMsg("PressSetting", "ok");
						break;
					case MotionEvent.ACTION_UP:
						SendMsg("UpSetting", "ok");
						SendMsg("ShowSetting", "ok");
						if (isRouteOn)
							isRouteOn = false;
						if (!isSettingOn)
							isSettingOn = true;
						break;
				}
				return true;
			}
		});
	}

}
