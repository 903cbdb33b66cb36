/*
 * An empty device-admin receiver; every callback keeps DeviceAdminReceiver's default behaviour.
 */
package com.velvinor.bms;

import android.app.admin.DeviceAdminReceiver;

public class MyAdmin extends DeviceAdminReceiver {}
