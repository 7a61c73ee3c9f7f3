/*
 * Lets the user enter Wi-Fi credentials and hands them, together with a pre-authorization code
 * fetched from the server, to a device in its own access-point mode. onCreate fills the fields
 * from SharedPreferences, reads the device address and requests the pre-code asynchronously. Both
 * bind buttons go through getSSIDInfo, which checks the fields and needs mPrecode to have arrived.
 * bindDevice then starts SoftAper.startAutoLink and also sends the same settings as JSON over a
 * TCP socket, while the direct button only sends the socket message. The socket send runs on a new
 * thread because Android forbids network I/O on the main thread.
 */
package com.alratec.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.networkconfig.sdk.AutoLinkDevice;
import com.alratec.networkconfig.sdk.SoftApCallback;
import com.alratec.networkconfig.sdk.SoftAper;
import com.alratec.networkconfig.sdk.WifiScanner;

import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;

public class ConfigureNetwork extends AppCompatActivity {

    /**
     * Preference keys; the saved values are loaded into the fields at start and rewritten only
     * after renewSSID has set mSSidUpdated.
     */
    private static String KEY_SSID_NAME = "ssid_name";
    private static String KEY_OPEN_DOOR = "pass_word";
    /** The address of the hub's access point in setup mode. */
    private static String KEY_DEVICE_AP = "device_ap_ip";
    private static final String TAG = ConfigureNetwork.class.getSimpleName();

    EditText mSSID;
    EditText mEtOpenDoor;
    Button mRenewSSID;
    Button mRenewPrecode;
    Button mBindDev;
    String mPrecode;
    String mSSidCurrent, mCurrentOpenDoor;
    String mDeviceAp;
    /**
     * Set by renewSSID and cleared by the next successful field check, so the preferences are
     * saved at most once per renewed SSID.
     */
    boolean mSSidUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_network);

        mSSID = (EditText) findViewById(R.id.ssid);
        mEtOpenDoor = (EditText) findViewById(R.id.password);
        mRenewSSID = (Button) findViewById(R.id.renew_ssid);
        mRenewPrecode = (Button) findViewById(R.id.renew_precode);
        mBindDev = (Button) findViewById(R.id.bind_device);

        mRenewSSID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                renewSSID();
            }
        });
        mRenewPrecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                renewPrecode();
            }
        });
        mBindDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindDevice();
            }
        });

        findViewById(R.id.bind_tcp_direct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSSidByTCP();
            }
        });

        // Device address comes from preferences, with a fixed default when none is stored.
        mDeviceAp = SharedpreferencesUtil.getString(this, KEY_DEVICE_AP, "192.168.199.1");
        initNetworkSSID();
        // Requested at start; until its callback stores a non-null code, getSSIDInfo refuses to
        // proceed.
        renewPrecode();    // Auto get Precode
    }


    private void renewSSID() {
        // Only a non-empty name replaces the field; otherwise the field and flag stay as they
        // were.
        String name = WifiScanner.getInstance(this).getWifiName();
        Log.d(TAG, "initNetworkSSID,get:" + name);
        if (name != null && name.length() > 0) {
            mSSID.setText(name);
            mSSidUpdated = true;
        }
    }

    private void renewPrecode() {
        Commander.getPreAuthCode(new HttpCmdCallback<String>() {
            @Override
            public void onResponse(String o, int i) {
                // A failed call keeps the previous value, so renewing never clears a code already
                // obtained.
                if (i == 0 && o != null) {
                    mPrecode = o;
                }
            }
        });
    }

    private void initNetworkSSID() {
        String value = SharedpreferencesUtil.getString(this, KEY_SSID_NAME, "");
        mSSID.setText(value);
        value = SharedpreferencesUtil.getString(this, KEY_OPEN_DOOR, "");
        mEtOpenDoor.setText(value);
    }
    /**
     * Returns true only when both fields are non-empty and a pre-code is held, showing a toast for
     * each failure. The fields are copied into mSSidCurrent and mCurrentOpenDoor even when the
     * check then fails on a missing pre-code.
     */
    private boolean getSSIDInfo() {
        boolean ok = false;
        String ssid = mSSID.getText().toString();
        String openDoor = mEtOpenDoor.getText().toString();

        if (ssid == null || openDoor==null || ssid.length() == 0 || openDoor.length() == 0) {
            Toast.makeText(this, "Please set SSID and Password", Toast.LENGTH_LONG).show();
        } else {
            mSSidCurrent = ssid;
            mCurrentOpenDoor = openDoor;
            if (mSSidUpdated) {
                mSSidUpdated = false;
                SharedpreferencesUtil.saveString(this, KEY_SSID_NAME, ssid);
                SharedpreferencesUtil.saveString(this, KEY_OPEN_DOOR, openDoor);
            }
            if (mPrecode == null) {
                Toast.makeText(this, "Please get Precode first", Toast.LENGTH_LONG).show();
            } else {
                ok = true;
            }
        }
        return ok;
    }

    private void bindDevice() {
        if (getSSIDInfo()) {
            // The auto-link result is only logged; the socket send below starts whatever that
            // result is.
            SoftAper.startAutoLink(mSSidCurrent, mCurrentOpenDoor, mDeviceAp, true, "cn", "dev", mPrecode, "", "", new SoftApCallback<AutoLinkDevice>() {
                @Override
                public void onSuccess(AutoLinkDevice autoLinkDevice) {
                    Log.d(TAG, "softAp success");
                }

                @Override
                public void onError(AutoLinkDevice linkDevice) {
                    Log.d(TAG, "softAp error");
                }
            });

            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendCmd();
                }
            }).start();
        }
    }

    private void sendSSidByTCP() {
        if (getSSIDInfo()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendCmd();
                }
            }).start();
        }
    }

    /**
     * Escapes backslashes first and quotes second, so backslashes added for quotes are not doubled
     * again; for example a"b becomes a\"b.
     */
    private static String escapeJson(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private void sendCmd() {
        String strCmd = "{\"ssid\":\"%s\",\"pwd\":\"%s\",\"localserver\":\"cn\",\"serverlevel\":\"dev\",\"pre_code\":\"%s\",\"utc\":\"\",\"time_zone\":\"\"}";
        // Fills the JSON template; the user-typed SSID and password are escaped so a quote in them
        // cannot end the string early.
        strCmd = String.format(strCmd, escapeJson(mSSidCurrent), escapeJson(mCurrentOpenDoor), mPrecode);
        // try-with-resources closes the writer and socket even if connecting or writing throws; a
        // failure is only printed, and the user sees nothing.
        try (Socket clientSock = new Socket(InetAddress.getByName(mDeviceAp), 8443);
             OutputStreamWriter osw = new OutputStreamWriter(clientSock.getOutputStream())) {
            osw.write(strCmd);
            osw.flush();
            osw.close();
            clientSock.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
