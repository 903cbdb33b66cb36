package com.velvinor.bms;

import android.app.Activity;
import android.util.Log;

import com.pelledor.lib.bzio_serial.bziocallback;

/*
 * Serial-data callback of MainActivity: decodes incoming bytes and updates
 * the ignition, brake, bell push and door states from the configured GPI
 * inputs.
 */
public class MainActivity extends Activity implements bziocallback {

	private GlobalVariable globalVariable;

	private Thread mThread_SendIgnitionOnToOff;
	private Thread mThread_SendIgnitionOffToOn;
	private Runnable runSendIgnitionOnToOff;
	private Runnable runSendIgnitionOffToOn;

	@Override
	public void datacallback(byte[] data) {
		// All decoding and state writes are posted to the UI thread. Frames are therefore applied
		// one at a time and in arrival order, and code on that thread that reads these flags never
		// sees a frame half applied.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null frame, an unset globalVariable or an unset bzio each throw in here. The
				// catch then returns before any input is looked at, so every status keeps its
				// value from the last good frame.
				try {
					// This logs the raw frame as text in the platform default charset, trimmed of
					// surrounding whitespace. It is for logging only; decoding works on the bytes.
					Log.d("morgan", "globalVariable.bzio:"
							+ new String(data).trim());
					
					// decode must run before any getGPIn call below. Those getters are read only
					// after it returns, so they reflect this frame and not the previous one.
					globalVariable.bzio.decode(data);
				} catch (Exception e) {
					// nothing to evaluate if the frame could not be decoded
					return;
				}

				// The configured names are zero-based ("GPI0" to "GPI7") but the getters are
				// one-based (getGPI1 to getGPI8), so every branch reads the getter one number
				// higher than its name. Example: "GPI3" reads getGPI4. A name matching none of the
				// eight branches reads nothing and leaves Value_ACC and both ignition flags
				// unchanged.
				try {
					// A null GPI_ACC throws here and skips the whole ignition step through the
					// catch below. Brake, bell and door are still evaluated because each has its
					// own try.
					if (globalVariable.GPI_ACC.equals("GPI0")) {
						// Value_ACC keeps the raw reading as a string. Only "1" and "0" are
						// compared against, so any other string counts as the inactive level in
						// either trigger mode.
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI1();
						// Only the exact string "HIGH" selects active-high. Any other Trigger_ACC
						// value, including "LOW" or a typo, falls to the else branch and is
						// treated as active-low. A null Trigger_ACC throws and skips the rest of
						// the ignition step.
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								// Ignition_Status is the current level and is set on every active
								// frame. It is written before the thread below is started, so the
								// started runnable sees the new value, since Thread.start
								// publishes earlier writes.
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								// Ignition_Status_Pre holds the level at the last handled edge.
								// Only a change against it starts a thread, so a run of frames
								// with the ignition held on starts runSendIgnitionOffToOn once,
								// not once per frame.
								if (globalVariable.Ignition_Status_Pre == false) {
									// A new Thread is built for each edge because a Thread object
									// can be started only once. The field keeps only the most
									// recent one; an earlier thread that is still running is not
									// joined or stopped.
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									// The runnable runs off the UI thread and in parallel with
									// later frames. A quick off-on-off sequence can leave both
									// transition threads running at once.
									mThread_SendIgnitionOffToOn.start();

									// Pre is updated only after start(). The new thread has no
									// ordering guarantee for this later write and may see either
									// value of Ignition_Status_Pre.
									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								// The inactive level clears Ignition_Status on every frame, but it
								// starts runSendIgnitionOnToOff only on the frame where Pre was
								// still true, which is the falling edge.
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							// In active-low mode a reading of "0" means ignition on. The edge
							// handling that follows is identical to the active-high branch, with
							// only the compared level swapped.
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								// In active-low mode, any reading other than "0" counts as
								// ignition off, including "1" or an unexpected string.
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					} else if (globalVariable.GPI_ACC.equals("GPI1")) {
						// "GPI1" reads getGPI2. From here to the "GPI7" branch the body repeats
						// the GPI0 branch exactly; only the getter changes.
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI2();
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					} else if (globalVariable.GPI_ACC.equals("GPI2")) {
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI3();
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					} else if (globalVariable.GPI_ACC.equals("GPI3")) {
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI4();
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					} else if (globalVariable.GPI_ACC.equals("GPI4")) {
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI5();
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					} else if (globalVariable.GPI_ACC.equals("GPI5")) {
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI6();
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					} else if (globalVariable.GPI_ACC.equals("GPI6")) {
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI7();
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					} else if (globalVariable.GPI_ACC.equals("GPI7")) {
						// This is the last mapped name. "GPI7" reads getGPI8, and no configuration
						// name reaches beyond getGPI8.
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI8();
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					}
				} catch (Exception e) {
				}

				// Each input sits in its own try so that a null configuration string or a failing
				// getter skips only that input. The remaining inputs are still updated from the
				// same frame.
				try {
					// The foot brake is level-only. Foot_Brake_Status follows the current reading
					// on every frame, with no edge detection and no thread started. The name
					// mapping is the same zero-based one used for ignition, so "GPI0" reads
					// getGPI1.
					if (globalVariable.GPI_Brake.equals("GPI0")) {
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI1();
						// Only the exact string "HIGH" makes "1" mean pressed. Every other
						// Trigger_Brake value makes "0" mean pressed. A reading that matches
						// neither string sets the status to false in both modes.
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							// In active-low mode, any reading other than "0" sets
							// Foot_Brake_Status to false.
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					} else if (globalVariable.GPI_Brake.equals("GPI1")) {
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI2();
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					} else if (globalVariable.GPI_Brake.equals("GPI2")) {
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI3();
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					} else if (globalVariable.GPI_Brake.equals("GPI3")) {
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI4();
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					} else if (globalVariable.GPI_Brake.equals("GPI4")) {
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI5();
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					} else if (globalVariable.GPI_Brake.equals("GPI5")) {
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI6();
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					} else if (globalVariable.GPI_Brake.equals("GPI6")) {
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI7();
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					} else if (globalVariable.GPI_Brake.equals("GPI7")) {
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI8();
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					}
				} catch (Exception e) {
				}

				// Bell_Push_Status follows the same level rules as the brake. If GPI_BellPush
				// names the same line as another input, both read the same getter from the same
				// decoded frame, and each applies its own trigger setting.
				try {
					if (globalVariable.GPI_BellPush.equals("GPI0")) {
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI1();
						// Only the exact string "HIGH" is active-high here. Any other
						// Trigger_BellPush value is active-low, and a null value throws and leaves
						// Bell_Push_Status unchanged for this frame.
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					} else if (globalVariable.GPI_BellPush.equals("GPI1")) {
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI2();
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					} else if (globalVariable.GPI_BellPush.equals("GPI2")) {
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI3();
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					} else if (globalVariable.GPI_BellPush.equals("GPI3")) {
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI4();
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					} else if (globalVariable.GPI_BellPush.equals("GPI4")) {
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI5();
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					} else if (globalVariable.GPI_BellPush.equals("GPI5")) {
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI6();
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					} else if (globalVariable.GPI_BellPush.equals("GPI6")) {
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI7();
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					} else if (globalVariable.GPI_BellPush.equals("GPI7")) {
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI8();
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					}
				} catch (Exception e) {
				}

				// Front_Door_Open_Status is driven from GPI_DoorSwitchF and Trigger_DoorSwitchF.
				// It is level-only and recomputed on every decoded frame, with the same zero-based
				// name to one-based getter mapping.
				try {
					if (globalVariable.GPI_DoorSwitchF.equals("GPI0")) {
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI1();
						// With "HIGH", a reading of "1" means open. With any other trigger value,
						// "0" means open. All other readings mean not open.
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchF.equals("GPI1")) {
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI2();
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchF.equals("GPI2")) {
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI3();
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchF.equals("GPI3")) {
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI4();
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchF.equals("GPI4")) {
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI5();
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchF.equals("GPI5")) {
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI6();
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchF.equals("GPI6")) {
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI7();
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchF.equals("GPI7")) {
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI8();
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					}
				} catch (Exception e) {
				}

				// Middle_Door_Open_Status is driven from GPI_DoorSwitchR and Trigger_DoorSwitchR.
				// It uses the same level rules and the same mapping: "GPI0" reads getGPI1, up to
				// "GPI7" reading getGPI8.
				try {
					if (globalVariable.GPI_DoorSwitchR.equals("GPI0")) {
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI1();
						// An unmatched GPI_DoorSwitchR name leaves both Value_DoorSwitchR and
						// Middle_Door_Open_Status at their values from earlier frames.
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchR.equals("GPI1")) {
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI2();
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchR.equals("GPI2")) {
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI3();
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchR.equals("GPI3")) {
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI4();
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchR.equals("GPI4")) {
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI5();
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchR.equals("GPI5")) {
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI6();
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchR.equals("GPI6")) {
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI7();
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchR.equals("GPI7")) {
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI8();
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					}
				} catch (Exception e) {
				}

			}
		});
	}

}
