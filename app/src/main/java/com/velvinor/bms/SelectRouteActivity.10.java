package com.velvinor.bms;

import android.app.Activity;

/**
 * The shown logic rewrites the option arrays held on GlobalVariable in place. Anything reading
 * them afterwards sees the order built from the settings read during the last call. Later changes
 * to those settings are not picked up by this code.
 */
public class SelectRouteActivity extends Activity {
	/**
	 * SetSpinnerItem dereferences this field in every statement, so it must be assigned before
	 * that method runs.
	 */
	private GlobalVariable globalVariable;

	// Fills the spinner item arrays so that the currently configured value comes first
	private void SetSpinnerItem() {
		// The language lists ignore every setting. Each list names its own language first, so
		// index 0 means English in LanguageItem_en but 繁體中文 in LanguageItem_zhtw. The same index
		// therefore stands for a different language in the two lists.
		globalVariable.LanguageItem_en[0] = "English";
		globalVariable.LanguageItem_en[1] = "Chinese";
		globalVariable.LanguageItem_zhtw[0] = "繁體中文";
		globalVariable.LanguageItem_zhtw[1] = "英文";
		
		// Only the exact string "Day" keeps Day first, and any other value puts Night first. In
		// both branches, index i of the en and zhtw arrays names the same style.
		if(globalVariable.Display_style.equals("Day")){
			globalVariable.DisplayStyleItem_en[0] = "Day";
			globalVariable.DisplayStyleItem_en[1] = "Night";
			globalVariable.DisplayStyleItem_zhtw[0] = "白天";
			globalVariable.DisplayStyleItem_zhtw[1] = "晚上";
		}
		else{
			globalVariable.DisplayStyleItem_en[0] = "Night";
			globalVariable.DisplayStyleItem_en[1] = "Day";
			globalVariable.DisplayStyleItem_zhtw[0] = "晚上";
			globalVariable.DisplayStyleItem_zhtw[1] = "白天";
		}
		
		// The stored GPI moves to index 0 and the rest keep ascending order, so "GPI3" gives GPI3,
		// GPI0, GPI1, GPI2, GPI4. equals is case-sensitive and is called on GPI_ACC itself, so a
		// null there throws NullPointerException.
		if(globalVariable.GPI_ACC.equals("GPI0")){
			globalVariable.ACC_GPI[0] = "GPI0";
			globalVariable.ACC_GPI[1] = "GPI1";
			globalVariable.ACC_GPI[2] = "GPI2";
			globalVariable.ACC_GPI[3] = "GPI3";
			globalVariable.ACC_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_ACC.equals("GPI1")){
			globalVariable.ACC_GPI[0] = "GPI1";
			globalVariable.ACC_GPI[1] = "GPI0";
			globalVariable.ACC_GPI[2] = "GPI2";
			globalVariable.ACC_GPI[3] = "GPI3";
			globalVariable.ACC_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_ACC.equals("GPI2")){
			globalVariable.ACC_GPI[0] = "GPI2";
			globalVariable.ACC_GPI[1] = "GPI0";
			globalVariable.ACC_GPI[2] = "GPI1";
			globalVariable.ACC_GPI[3] = "GPI3";
			globalVariable.ACC_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_ACC.equals("GPI3")){
			globalVariable.ACC_GPI[0] = "GPI3";
			globalVariable.ACC_GPI[1] = "GPI0";
			globalVariable.ACC_GPI[2] = "GPI1";
			globalVariable.ACC_GPI[3] = "GPI2";
			globalVariable.ACC_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_ACC.equals("GPI4")){
			// GPI4 is the last entry, so all four others shift up one slot.
			globalVariable.ACC_GPI[0] = "GPI4";
			globalVariable.ACC_GPI[1] = "GPI0";
			globalVariable.ACC_GPI[2] = "GPI1";
			globalVariable.ACC_GPI[3] = "GPI2";
			globalVariable.ACC_GPI[4] = "GPI3";
		}
		else{
			// Any value other than GPI0 to GPI4 falls back to plain order, which is the same list
			// the GPI0 branch builds. Index 0 then does not match GPI_ACC.
			globalVariable.ACC_GPI[0] = "GPI0";
			globalVariable.ACC_GPI[1] = "GPI1";
			globalVariable.ACC_GPI[2] = "GPI2";
			globalVariable.ACC_GPI[3] = "GPI3";
			globalVariable.ACC_GPI[4] = "GPI4";
		}
		
		// Only the exact string "HIGH" puts HIGH first. Every other value, such as "high", puts
		// LOW first, so the fallback here is LOW rather than the natural order.
		if(globalVariable.Trigger_ACC.equals("HIGH")){
			globalVariable.ACC_Trigger[0] = "HIGH";
			globalVariable.ACC_Trigger[1] = "LOW";
		}
		else{
			globalVariable.ACC_Trigger[0] = "LOW";
			globalVariable.ACC_Trigger[1] = "HIGH";
		}
		
		// This applies the same reordering as the ACC list, driven by GPI_Brake. Each input's list
		// is built from its own setting alone, so several inputs can show the same GPI first.
		if(globalVariable.GPI_Brake.equals("GPI0")){
			globalVariable.Brake_GPI[0] = "GPI0";
			globalVariable.Brake_GPI[1] = "GPI1";
			globalVariable.Brake_GPI[2] = "GPI2";
			globalVariable.Brake_GPI[3] = "GPI3";
			globalVariable.Brake_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_Brake.equals("GPI1")){
			globalVariable.Brake_GPI[0] = "GPI1";
			globalVariable.Brake_GPI[1] = "GPI0";
			globalVariable.Brake_GPI[2] = "GPI2";
			globalVariable.Brake_GPI[3] = "GPI3";
			globalVariable.Brake_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_Brake.equals("GPI2")){
			globalVariable.Brake_GPI[0] = "GPI2";
			globalVariable.Brake_GPI[1] = "GPI0";
			globalVariable.Brake_GPI[2] = "GPI1";
			globalVariable.Brake_GPI[3] = "GPI3";
			globalVariable.Brake_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_Brake.equals("GPI3")){
			globalVariable.Brake_GPI[0] = "GPI3";
			globalVariable.Brake_GPI[1] = "GPI0";
			globalVariable.Brake_GPI[2] = "GPI1";
			globalVariable.Brake_GPI[3] = "GPI2";
			globalVariable.Brake_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_Brake.equals("GPI4")){
			globalVariable.Brake_GPI[0] = "GPI4";
			globalVariable.Brake_GPI[1] = "GPI0";
			globalVariable.Brake_GPI[2] = "GPI1";
			globalVariable.Brake_GPI[3] = "GPI2";
			globalVariable.Brake_GPI[4] = "GPI3";
		}
		else{
			globalVariable.Brake_GPI[0] = "GPI0";
			globalVariable.Brake_GPI[1] = "GPI1";
			globalVariable.Brake_GPI[2] = "GPI2";
			globalVariable.Brake_GPI[3] = "GPI3";
			globalVariable.Brake_GPI[4] = "GPI4";
		}
		
		// This follows the same HIGH/LOW rule as ACC_Trigger: only an exact "HIGH" puts HIGH
		// first.
		if(globalVariable.Trigger_Brake.equals("HIGH")){
			globalVariable.Brake_Trigger[0] = "HIGH";
			globalVariable.Brake_Trigger[1] = "LOW";
		}
		else{
			globalVariable.Brake_Trigger[0] = "LOW";
			globalVariable.Brake_Trigger[1] = "HIGH";
		}
		
		// This applies the same reordering as the ACC list, driven by GPI_BellPush. Unknown values
		// fall back to GPI0 first.
		if(globalVariable.GPI_BellPush.equals("GPI0")){
			globalVariable.Bellpush_GPI[0] = "GPI0";
			globalVariable.Bellpush_GPI[1] = "GPI1";
			globalVariable.Bellpush_GPI[2] = "GPI2";
			globalVariable.Bellpush_GPI[3] = "GPI3";
			globalVariable.Bellpush_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_BellPush.equals("GPI1")){
			globalVariable.Bellpush_GPI[0] = "GPI1";
			globalVariable.Bellpush_GPI[1] = "GPI0";
			globalVariable.Bellpush_GPI[2] = "GPI2";
			globalVariable.Bellpush_GPI[3] = "GPI3";
			globalVariable.Bellpush_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_BellPush.equals("GPI2")){
			globalVariable.Bellpush_GPI[0] = "GPI2";
			globalVariable.Bellpush_GPI[1] = "GPI0";
			globalVariable.Bellpush_GPI[2] = "GPI1";
			globalVariable.Bellpush_GPI[3] = "GPI3";
			globalVariable.Bellpush_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_BellPush.equals("GPI3")){
			globalVariable.Bellpush_GPI[0] = "GPI3";
			globalVariable.Bellpush_GPI[1] = "GPI0";
			globalVariable.Bellpush_GPI[2] = "GPI1";
			globalVariable.Bellpush_GPI[3] = "GPI2";
			globalVariable.Bellpush_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_BellPush.equals("GPI4")){
			globalVariable.Bellpush_GPI[0] = "GPI4";
			globalVariable.Bellpush_GPI[1] = "GPI0";
			globalVariable.Bellpush_GPI[2] = "GPI1";
			globalVariable.Bellpush_GPI[3] = "GPI2";
			globalVariable.Bellpush_GPI[4] = "GPI3";
		}
		else{
			globalVariable.Bellpush_GPI[0] = "GPI0";
			globalVariable.Bellpush_GPI[1] = "GPI1";
			globalVariable.Bellpush_GPI[2] = "GPI2";
			globalVariable.Bellpush_GPI[3] = "GPI3";
			globalVariable.Bellpush_GPI[4] = "GPI4";
		}
		
		// This follows the same HIGH/LOW rule as ACC_Trigger: only an exact "HIGH" puts HIGH
		// first.
		if(globalVariable.Trigger_BellPush.equals("HIGH")){
			globalVariable.Bellpush_Trigger[0] = "HIGH";
			globalVariable.Bellpush_Trigger[1] = "LOW";
		}
		else{
			globalVariable.Bellpush_Trigger[0] = "LOW";
			globalVariable.Bellpush_Trigger[1] = "HIGH";
		}
		
		// This applies the same reordering as the ACC list, driven by GPI_DoorSwitchF. The array
		// needs at least five slots.
		if(globalVariable.GPI_DoorSwitchF.equals("GPI0")){
			globalVariable.DoorswitchF_GPI[0] = "GPI0";
			globalVariable.DoorswitchF_GPI[1] = "GPI1";
			globalVariable.DoorswitchF_GPI[2] = "GPI2";
			globalVariable.DoorswitchF_GPI[3] = "GPI3";
			globalVariable.DoorswitchF_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchF.equals("GPI1")){
			globalVariable.DoorswitchF_GPI[0] = "GPI1";
			globalVariable.DoorswitchF_GPI[1] = "GPI0";
			globalVariable.DoorswitchF_GPI[2] = "GPI2";
			globalVariable.DoorswitchF_GPI[3] = "GPI3";
			globalVariable.DoorswitchF_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchF.equals("GPI2")){
			globalVariable.DoorswitchF_GPI[0] = "GPI2";
			globalVariable.DoorswitchF_GPI[1] = "GPI0";
			globalVariable.DoorswitchF_GPI[2] = "GPI1";
			globalVariable.DoorswitchF_GPI[3] = "GPI3";
			globalVariable.DoorswitchF_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchF.equals("GPI3")){
			globalVariable.DoorswitchF_GPI[0] = "GPI3";
			globalVariable.DoorswitchF_GPI[1] = "GPI0";
			globalVariable.DoorswitchF_GPI[2] = "GPI1";
			globalVariable.DoorswitchF_GPI[3] = "GPI2";
			globalVariable.DoorswitchF_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchF.equals("GPI4")){
			globalVariable.DoorswitchF_GPI[0] = "GPI4";
			globalVariable.DoorswitchF_GPI[1] = "GPI0";
			globalVariable.DoorswitchF_GPI[2] = "GPI1";
			globalVariable.DoorswitchF_GPI[3] = "GPI2";
			globalVariable.DoorswitchF_GPI[4] = "GPI3";
		}
		else{
			globalVariable.DoorswitchF_GPI[0] = "GPI0";
			globalVariable.DoorswitchF_GPI[1] = "GPI1";
			globalVariable.DoorswitchF_GPI[2] = "GPI2";
			globalVariable.DoorswitchF_GPI[3] = "GPI3";
			globalVariable.DoorswitchF_GPI[4] = "GPI4";
		}
		
		// This follows the same HIGH/LOW rule as ACC_Trigger: only an exact "HIGH" puts HIGH
		// first.
		if(globalVariable.Trigger_DoorSwitchF.equals("HIGH")){
			globalVariable.DoorswitchF_Trigger[0] = "HIGH";
			globalVariable.DoorswitchF_Trigger[1] = "LOW";
		}
		else{
			globalVariable.DoorswitchF_Trigger[0] = "LOW";
			globalVariable.DoorswitchF_Trigger[1] = "HIGH";
		}
		
		// This applies the same reordering as the ACC list, driven by GPI_DoorSwitchR. The array
		// needs at least five slots.
		if(globalVariable.GPI_DoorSwitchR.equals("GPI0")){
			globalVariable.DoorswitchR_GPI[0] = "GPI0";
			globalVariable.DoorswitchR_GPI[1] = "GPI1";
			globalVariable.DoorswitchR_GPI[2] = "GPI2";
			globalVariable.DoorswitchR_GPI[3] = "GPI3";
			globalVariable.DoorswitchR_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchR.equals("GPI1")){
			globalVariable.DoorswitchR_GPI[0] = "GPI1";
			globalVariable.DoorswitchR_GPI[1] = "GPI0";
			globalVariable.DoorswitchR_GPI[2] = "GPI2";
			globalVariable.DoorswitchR_GPI[3] = "GPI3";
			globalVariable.DoorswitchR_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchR.equals("GPI2")){
			globalVariable.DoorswitchR_GPI[0] = "GPI2";
			globalVariable.DoorswitchR_GPI[1] = "GPI0";
			globalVariable.DoorswitchR_GPI[2] = "GPI1";
			globalVariable.DoorswitchR_GPI[3] = "GPI3";
			globalVariable.DoorswitchR_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchR.equals("GPI3")){
			globalVariable.DoorswitchR_GPI[0] = "GPI3";
			globalVariable.DoorswitchR_GPI[1] = "GPI0";
			globalVariable.DoorswitchR_GPI[2] = "GPI1";
			globalVariable.DoorswitchR_GPI[3] = "GPI2";
			globalVariable.DoorswitchR_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchR.equals("GPI4")){
			globalVariable.DoorswitchR_GPI[0] = "GPI4";
			globalVariable.DoorswitchR_GPI[1] = "GPI0";
			globalVariable.DoorswitchR_GPI[2] = "GPI1";
			globalVariable.DoorswitchR_GPI[3] = "GPI2";
			globalVariable.DoorswitchR_GPI[4] = "GPI3";
		}
		else{
			globalVariable.DoorswitchR_GPI[0] = "GPI0";
			globalVariable.DoorswitchR_GPI[1] = "GPI1";
			globalVariable.DoorswitchR_GPI[2] = "GPI2";
			globalVariable.DoorswitchR_GPI[3] = "GPI3";
			globalVariable.DoorswitchR_GPI[4] = "GPI4";
		}
		
		// This follows the same HIGH/LOW rule as ACC_Trigger: only an exact "HIGH" puts HIGH
		// first.
		if(globalVariable.Trigger_DoorSwitchR.equals("HIGH")){
			globalVariable.DoorswitchR_Trigger[0] = "HIGH";
			globalVariable.DoorswitchR_Trigger[1] = "LOW";
		}
		else{
			globalVariable.DoorswitchR_Trigger[0] = "LOW";
			globalVariable.DoorswitchR_Trigger[1] = "HIGH";
		}
		
		//EDD
		if(globalVariable.GPI_EDD.equals("PORT1")){
			// Only the exact string "PORT1" keeps PORT1 first. Any other non-null value puts PORT2
			// first, so the fallback is PORT2 rather than the first port in natural order.
			globalVariable.EDD_GPI[0] = "PORT1";
			globalVariable.EDD_GPI[1] = "PORT2";
		}
		else{
			globalVariable.EDD_GPI[0] = "PORT2";
			globalVariable.EDD_GPI[1] = "PORT1";
		}
		
		// Baud rates are compared as ints, not strings. The stored rate moves to index 0 and the
		// other ten stay in ascending order behind it. For 9600 the list is 9600, 150, 300, 600,
		// 1200, 2400, 4800, 19200, 38400, 57600, 115200. Every branch writes each index from 0 to
		// 10 exactly once, so EDD_Trigger needs at least 11 slots and keeps no entry from an
		// earlier call.
		if(globalVariable.BaudRate_EDD==150){
			globalVariable.EDD_Trigger[0] = "150";
			globalVariable.EDD_Trigger[1] = "300";
			globalVariable.EDD_Trigger[2] = "600";
			globalVariable.EDD_Trigger[3] = "1200";
			globalVariable.EDD_Trigger[4] = "2400";
			globalVariable.EDD_Trigger[5] = "4800";
			globalVariable.EDD_Trigger[6] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==300){
			// These lines are not in index order. Index 0 takes the stored rate, and each lower
			// rate moves up one slot. The lines can be reordered freely as long as every index is
			// still written once.
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[0] = "300";
			globalVariable.EDD_Trigger[2] = "600";
			globalVariable.EDD_Trigger[3] = "1200";
			globalVariable.EDD_Trigger[4] = "2400";
			globalVariable.EDD_Trigger[5] = "4800";
			globalVariable.EDD_Trigger[6] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==600){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[0] = "600";
			globalVariable.EDD_Trigger[3] = "1200";
			globalVariable.EDD_Trigger[4] = "2400";
			globalVariable.EDD_Trigger[5] = "4800";
			globalVariable.EDD_Trigger[6] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==1200){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[0] = "1200";
			globalVariable.EDD_Trigger[4] = "2400";
			globalVariable.EDD_Trigger[5] = "4800";
			globalVariable.EDD_Trigger[6] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==2400){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[4] = "1200";
			globalVariable.EDD_Trigger[0] = "2400";
			globalVariable.EDD_Trigger[5] = "4800";
			globalVariable.EDD_Trigger[6] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==4800){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[4] = "1200";
			globalVariable.EDD_Trigger[5] = "2400";
			globalVariable.EDD_Trigger[0] = "4800";
			globalVariable.EDD_Trigger[6] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==9600){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[4] = "1200";
			globalVariable.EDD_Trigger[5] = "2400";
			globalVariable.EDD_Trigger[6] = "4800";
			// With 9600 stored, indices 1 to 6 hold the six lower rates and indices 7 to 10 hold
			// the four higher ones unchanged.
			globalVariable.EDD_Trigger[0] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==19200){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[4] = "1200";
			globalVariable.EDD_Trigger[5] = "2400";
			globalVariable.EDD_Trigger[6] = "4800";
			globalVariable.EDD_Trigger[7] = "9600";
			globalVariable.EDD_Trigger[0] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==38400){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[4] = "1200";
			globalVariable.EDD_Trigger[5] = "2400";
			globalVariable.EDD_Trigger[6] = "4800";
			globalVariable.EDD_Trigger[7] = "9600";
			globalVariable.EDD_Trigger[8] = "19200";
			globalVariable.EDD_Trigger[0] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==57600){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[4] = "1200";
			globalVariable.EDD_Trigger[5] = "2400";
			globalVariable.EDD_Trigger[6] = "4800";
			globalVariable.EDD_Trigger[7] = "9600";
			globalVariable.EDD_Trigger[8] = "19200";
			globalVariable.EDD_Trigger[9] = "38400";
			globalVariable.EDD_Trigger[0] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==115200){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[4] = "1200";
			globalVariable.EDD_Trigger[5] = "2400";
			globalVariable.EDD_Trigger[6] = "4800";
			globalVariable.EDD_Trigger[7] = "9600";
			globalVariable.EDD_Trigger[8] = "19200";
			globalVariable.EDD_Trigger[9] = "38400";
			globalVariable.EDD_Trigger[10] = "57600";
			globalVariable.EDD_Trigger[0] = "115200";
		}
		else{
			// Any rate other than the eleven listed lands here, and index 0 becomes 150 even
			// though BaudRate_EDD holds a different number. The list then has no entry equal to
			// the stored value.
			globalVariable.EDD_Trigger[0] = "150";
			globalVariable.EDD_Trigger[1] = "300";
			globalVariable.EDD_Trigger[2] = "600";
			globalVariable.EDD_Trigger[3] = "1200";
			globalVariable.EDD_Trigger[4] = "2400";
			globalVariable.EDD_Trigger[5] = "4800";
			globalVariable.EDD_Trigger[6] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
				
		//LED
		if(globalVariable.GPI_LED.equals("PORT1")){
			// This follows the same PORT rule as EDD_GPI: only an exact "PORT1" keeps PORT1 first.
			globalVariable.LED_GPI[0] = "PORT1";
			globalVariable.LED_GPI[1] = "PORT2";
		}
		else{
			globalVariable.LED_GPI[0] = "PORT2";
			globalVariable.LED_GPI[1] = "PORT1";
		}
		
		// This follows the same rule as the EDD rates. The stored rate goes to index 0 and the
		// rest stay ascending, while an unlisted rate gives the plain list with 150 first.
		// LED_Trigger needs at least 11 slots.
		if(globalVariable.BaudRate_LED==150){
			globalVariable.LED_Trigger[0] = "150";
			globalVariable.LED_Trigger[1] = "300";
			globalVariable.LED_Trigger[2] = "600";
			globalVariable.LED_Trigger[3] = "1200";
			globalVariable.LED_Trigger[4] = "2400";
			globalVariable.LED_Trigger[5] = "4800";
			globalVariable.LED_Trigger[6] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		} 
		else if(globalVariable.BaudRate_LED==300){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[0] = "300";
			globalVariable.LED_Trigger[2] = "600";
			globalVariable.LED_Trigger[3] = "1200";
			globalVariable.LED_Trigger[4] = "2400";
			globalVariable.LED_Trigger[5] = "4800";
			globalVariable.LED_Trigger[6] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==600){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[0] = "600";
			globalVariable.LED_Trigger[3] = "1200";
			globalVariable.LED_Trigger[4] = "2400";
			globalVariable.LED_Trigger[5] = "4800";
			globalVariable.LED_Trigger[6] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==1200){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[0] = "1200";
			globalVariable.LED_Trigger[4] = "2400";
			globalVariable.LED_Trigger[5] = "4800";
			globalVariable.LED_Trigger[6] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==2400){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[4] = "1200";
			globalVariable.LED_Trigger[0] = "2400";
			globalVariable.LED_Trigger[5] = "4800";
			globalVariable.LED_Trigger[6] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==4800){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[4] = "1200";
			globalVariable.LED_Trigger[5] = "2400";
			globalVariable.LED_Trigger[0] = "4800";
			globalVariable.LED_Trigger[6] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==9600){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[4] = "1200";
			globalVariable.LED_Trigger[5] = "2400";
			globalVariable.LED_Trigger[6] = "4800";
			globalVariable.LED_Trigger[0] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==19200){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[4] = "1200";
			globalVariable.LED_Trigger[5] = "2400";
			globalVariable.LED_Trigger[6] = "4800";
			globalVariable.LED_Trigger[7] = "9600";
			globalVariable.LED_Trigger[0] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==38400){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[4] = "1200";
			globalVariable.LED_Trigger[5] = "2400";
			globalVariable.LED_Trigger[6] = "4800";
			globalVariable.LED_Trigger[7] = "9600";
			globalVariable.LED_Trigger[8] = "19200";
			globalVariable.LED_Trigger[0] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==57600){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[4] = "1200";
			globalVariable.LED_Trigger[5] = "2400";
			globalVariable.LED_Trigger[6] = "4800";
			globalVariable.LED_Trigger[7] = "9600";
			globalVariable.LED_Trigger[8] = "19200";
			globalVariable.LED_Trigger[9] = "38400";
			globalVariable.LED_Trigger[0] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==115200){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[4] = "1200";
			globalVariable.LED_Trigger[5] = "2400";
			globalVariable.LED_Trigger[6] = "4800";
			globalVariable.LED_Trigger[7] = "9600";
			globalVariable.LED_Trigger[8] = "19200";
			globalVariable.LED_Trigger[9] = "38400";
			globalVariable.LED_Trigger[10] = "57600";
			globalVariable.LED_Trigger[0] = "115200";
		}
		else{
			// This is the same plain ascending list as the 150 branch. It is reached whenever
			// BaudRate_LED matches none of the eleven rates.
			globalVariable.LED_Trigger[0] = "150";
			globalVariable.LED_Trigger[1] = "300";
			globalVariable.LED_Trigger[2] = "600";
			globalVariable.LED_Trigger[3] = "1200";
			globalVariable.LED_Trigger[4] = "2400";
			globalVariable.LED_Trigger[5] = "4800";
			globalVariable.LED_Trigger[6] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
	}
}
