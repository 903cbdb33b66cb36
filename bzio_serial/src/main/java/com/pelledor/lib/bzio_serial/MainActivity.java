/*
 * Shows the inputs of a serial I/O unit and lets two switches drive its two outputs, all through
 * one BZIO_serial that is built with this activity as its callback. onCreate opens the port,
 * zeroes both outputs and wires the switches. Received bytes reach datacallback, which asks the
 * same BZIO_serial to decode them and then reads the decoded values back from it for display. The
 * port is closed in onStop and reopened in onRestart.
 */
package com.pelledor.lib.bzio_serial;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Passed to BZIO_serial as its bziocallback, so data read from the port arrives in datacallback
 * below.
 */
public class MainActivity extends AppCompatActivity  implements bziocallback{
    BZIO_serial bzioSerial;
    TextView textView;
    Switch sw1,sw2;

    Spinner sp,sp1;
    String path="/dev/ttyUSB20";
    String port,value;
    Handler handler=new Handler();
    private  String[] portsel={"1", "2"};
    private  String[] valuesel={"0", "1"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Built on the main thread, so datacallback also runs there and may update textView
        // directly.
        bzioSerial=new BZIO_serial(this);
        textView=(TextView)findViewById(R.id.bzioresult);
        sw1 = (Switch)findViewById(R.id.switch1);
        sw2 = (Switch)findViewById(R.id.switch2);

        bzioSerial.openPort();
        // Both outputs are driven to 0 right after the port opens.
        bzioSerial.set("1","0");
        bzioSerial.set("2","0");

        sw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch state maps straight to the value sent: checked sends "1" and
                // unchecked sends "0" to output "1"; the second listener does the same for output
                // "2".
                if(isChecked){
                    bzioSerial.set("1","1");
                }else{
                    bzioSerial.set("1","0");
                }
            }
        });

        sw2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    bzioSerial.set("2","1");
                }else{
                    bzioSerial.set("2","0");
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back after onStop closed it.
        bzioSerial.openPort();
    }

    @Override
    public void datacallback(byte[] data){
        // The getters are read only after decode returns true; a false result leaves the
        // previously shown text on screen.
        if(bzioSerial.decode(data)){
            // Shows the engine and vehicle pulse values, inputs GPI1 to GPI8 and outputs GPO1 and
            // GPO2, one per line.
            textView.setText("Engine pulse: "+bzioSerial.getES()
                    +"\nVehicle pulse: "+bzioSerial.getVS()+"\nGPI1(ACC) : "+bzioSerial.getGPI1()
                    +"\nGPI2(前門) : "+bzioSerial.getGPI2()+"\nGPI3(後門) : "+bzioSerial.getGPI3()
                    +"\nGPI4(左燈) : "+bzioSerial.getGPI4()+"\nGPI5(右燈) : "+bzioSerial.getGPI5()
                    +"\nGPI6(近燈) : "+bzioSerial.getGPI6()+"\nGPI7(遠燈) : "+bzioSerial.getGPI7()
                    +"\nGPI8(煞車) : "+bzioSerial.getGPI8()+"\nGPO1 : "+bzioSerial.getGPO1()
                    +"\nGPO2 : "+bzioSerial.getGPO2());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Opened again in onRestart when the screen comes back.
        bzioSerial.close();
    }

}
