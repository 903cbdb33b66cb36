/*
 * Fills the first seven slots of the shared GlobalVariable.String_default array with English
 * startup-step labels, indexes 0 to 6 in order.
 */
package com.velvinor.bms;

public class ClassString {
    private GlobalVariable globalVariable;

    public ClassString(GlobalVariable g) {
        globalVariable = g;
    }

    /**
     * String_default must already be allocated with at least seven slots.
     */
    public void InitString() {
        globalVariable.String_default[0] = "Initializing";
        globalVariable.String_default[1] = "Load parameter";
        globalVariable.String_default[2] = "Load route data";
        globalVariable.String_default[3] = "Connect to server";
        globalVariable.String_default[4] = "Check new version";
        globalVariable.String_default[5] = "Initialize peripherals";
        globalVariable.String_default[6] = "Program start";
    }
}
