package com.velvinor.bms;

/**
 * Holds the polling runnable and references to the ignition transition threads it starts.
 */
public class ClassThread {

    /**
     * Refers only to the on-to-off thread started most recently; each new transition replaces it.
     */
    private Thread mThread_SendIgnition0nToOff;
    /**
     * Refers only to the off-to-on thread started most recently; each new transition replaces it.
     */
    private Thread mThread_SendIgnition0ffToOn;
    /**
     * Starts false, so runGetGPIOTimer exits at once unless this is set to true before the
     * runnable runs.
     */
    private boolean isRunning = false;

    /**
     * The loop reads the configuration and writes the status flags through this object on every
     * pass. Edits to a GPI_, Trigger_ or Value_ field take effect on the next pass.
     */
    private GlobalVariable globalVariable;

    /**
     * Each pass polls five inputs in a fixed order: ACC, brake, bell push, front door and middle
     * door. Each result is written to a status flag in globalVariable. Only ACC starts threads,
     * and only when its state changes.
     */
    private Runnable runGetGPIOTimer = new Runnable() {
        @Override
        public void run() {
            // isRunning is read once at the top of each pass. Clearing it lets the current pass
            // finish, including the Sleep, before the loop ends.
            while (isRunning) {
                //ACC
                try {
                    // The ten GPI branches are identical, so the pin name only has to equal one of
                    // "GPI0" to "GPI9". Any other name, including a different case, skips the
                    // whole ACC section and leaves Ignition_Status and Pre unchanged. A null
                    // GPI_ACC, Trigger_ACC or Value_ACC makes equals throw, and the catch below
                    // drops it so the brake and later sections still run.
                    if (globalVariable.GPI_ACC.equals("GPI0")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            // With a HIGH trigger, only the exact string "1" counts as on. "0",
                            // empty text or anything else falls to the off branch below.
                            if (globalVariable.Value_ACC.equals("1")) {
                                // The check only skips a redundant write; Ignition_Status ends
                                // true either way. Ignition_Status is refreshed on every matching
                                // pass, unlike Pre, which changes only on transitions.
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                // Ignition_Status_Pre holds the ignition state from the last
                                // transition, so the off-to-on thread starts once per change, not
                                // once per pass. For example, with Value_ACC held at "1" for ten
                                // passes, only the first pass starts runSendIgnition0ffToOn.
                                if (!globalVariable.Ignition_Status_Pre) {
                                    // Each transition creates a new Thread, and the field keeps
                                    // only the latest one. Nothing here joins or stops the
                                    // previous thread, so after a quick on-off-on flip, threads
                                    // from consecutive transitions can run at the same time.
                                    mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                    mThread_SendIgnition0ffToOn.start();
                                    // Pre is set after start(), so the new thread can already be
                                    // running while Pre still reads false. Code in the runnable
                                    // should not count on Pre having flipped yet.
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                // Ignition_Status follows the input on every pass, while the
                                // thread start below depends on Pre alone.
                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                // This mirrors the on side. runSendIgnition0nToOff starts only on
                                // the first pass that reads ignition off after it was on, and
                                // later off passes start nothing.
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                    mThread_SendIgnition0nToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            // On the first pass that reads ignition on, the off-to-on thread
                            // starts whenever Pre is still false at that point.
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                mThread_SendIgnition0ffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            // The on-to-off thread starts only when Pre is true, so an input that
                            // is off from the first pass starts nothing while Pre is false.
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                mThread_SendIgnition0nToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI1")) {
                        // These are the same rules as the GPI0 branch. A change to the ACC logic
                        // must be copied into all ten branches, or pins will behave differently.
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                    mThread_SendIgnition0ffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                    mThread_SendIgnition0nToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                mThread_SendIgnition0ffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                mThread_SendIgnition0nToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI2")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                    mThread_SendIgnition0ffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                    mThread_SendIgnition0nToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                mThread_SendIgnition0ffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                mThread_SendIgnition0nToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI3")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                    mThread_SendIgnition0ffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                    mThread_SendIgnition0nToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                mThread_SendIgnition0ffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                mThread_SendIgnition0nToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI4")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                    mThread_SendIgnition0ffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                    mThread_SendIgnition0nToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                mThread_SendIgnition0ffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                mThread_SendIgnition0nToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI5")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                    mThread_SendIgnition0ffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                    mThread_SendIgnition0nToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                mThread_SendIgnition0ffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                mThread_SendIgnition0nToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI6")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                    mThread_SendIgnition0ffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                    mThread_SendIgnition0nToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                mThread_SendIgnition0ffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                mThread_SendIgnition0nToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI7")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                    mThread_SendIgnition0ffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                    mThread_SendIgnition0nToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                mThread_SendIgnition0ffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                mThread_SendIgnition0nToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI8")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                    mThread_SendIgnition0ffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                    mThread_SendIgnition0nToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                mThread_SendIgnition0ffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                mThread_SendIgnition0nToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI9")) {
                        // This is the last ACC pin name checked. Any GPI_ACC value past here
                        // matches nothing, and the ignition flags keep their previous values.
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                    mThread_SendIgnition0ffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                    mThread_SendIgnition0nToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0ffToOn = new Thread(runSendIgnition0ffToOn);
                                mThread_SendIgnition0ffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnition0nToOff = new Thread(runSendIgnition0nToOff);
                                mThread_SendIgnition0nToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {

                }
                //Brake
                try {
                    // The brake has its own try block, so an exception here is dropped and the
                    // later sections still run. Examples are a null GPI_Brake, Trigger_Brake or
                    // Value_Brake. Foot_Brake_Status then keeps its previous value, as it does
                    // when the pin name matches none of "GPI0" to "GPI9".
                    if (globalVariable.GPI_Brake.equals("GPI0")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            // With a HIGH trigger, only the exact string "1" sets
                            // Foot_Brake_Status; every other value clears it.
                            if (globalVariable.Value_Brake.equals("1")) {
                                // Unlike ACC, the brake starts no thread. Foot_Brake_Status is
                                // overwritten on every pass that matches a pin.
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {

                            // Any trigger other than "HIGH" reads the brake as active-low, so "0"
                            // means pressed.
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1

                            // In the active-low case, every value except "0" clears
                            // Foot_Brake_Status, including "1" and empty text.
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI1")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI2")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI3")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI4")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI5")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI6")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI7")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI8")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI9")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    }
                } catch (Exception ex) {

                }
                //Bell Push
                try {
                    // The bell push follows the same pattern as the brake, with its own try block.
                    // A failure or unmatched pin name leaves Bell_Push_Status as it was and does
                    // not stop the door sections.
                    if (globalVariable.GPI_BellPush.equals("GPI0")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            // With a HIGH trigger, only the exact string "1" sets
                            // Bell_Push_Status.
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            // For any trigger other than "HIGH", the input is active-low: "0" sets
                            // Bell_Push_Status.
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            // In the active-low case, every value except "0" clears
                            // Bell_Push_Status.
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI1")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI2")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI3")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI4")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI5")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI6")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI7")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI8")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI9")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    }
                } catch (Exception ex) {

                }
                //Door Switch
                try {
                    // GPI_DoorSwitchF, Trigger_DoorSwitchF and Value_DoorSwitchF drive
                    // Front_Door_Open_Status. This section has its own try block, so a failure
                    // here still lets the middle door section run.
                    if (globalVariable.GPI_DoorSwitchF.equals("GPI0")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            // With a HIGH trigger, only the exact string "1" marks the front door
                            // open.
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            // For any trigger other than "HIGH", the input is active-low: "0"
                            // marks the front door open.
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            // In the active-low case, every value except "0" marks the front door
                            // closed.
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI1")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI2")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI3")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI4")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI5")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI6")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI7")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI8")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI9")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    }
                } catch (Exception ex) {

                }
                //Middle Door Switch
                try {
                    // GPI_DoorSwitchR, Trigger_DoorSwitchR and Value_DoorSwitchR drive
                    // Middle_Door_Open_Status. This is the last section before the Sleep, and a
                    // failure here is dropped without skipping the pause.
                    if (globalVariable.GPI_DoorSwitchR.equals("GPI0")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            // With a HIGH trigger, only the exact string "1" marks the middle door
                            // open.
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            // For any trigger other than "HIGH", the input is active-low: "0"
                            // marks the middle door open.
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            // In the active-low case, every value except "0" marks the middle door
                            // closed.
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI1")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI2")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI3")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI4")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI5")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI6")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI7")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI8")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI9")) {
                        // This is the last middle door pin name checked. If GPI_DoorSwitchR
                        // matches none of the ten, Middle_Door_Open_Status keeps whatever an
                        // earlier pass wrote.
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    }
                } catch (Exception ex) {

                }
                // This call sits outside every try block, so an exception from Sleep ends run()
                // and stops all polling. It also sets the spacing between passes, so an input
                // change that reverts within one pass is never seen and starts no thread.
                globalVariable.Sleep(500);
            }
        }
    };
}
