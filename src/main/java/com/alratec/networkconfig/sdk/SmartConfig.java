/*
 * Provisions a Wi-Fi device with an SSID and password by encoding them into the destination
 * addresses of small multicast packets, while a TCP server waits for the device to report back.
 * startAutoLink starts two threads: one calls prepareEncoding and then calls next_phase in a loop
 * until stopped or timed out, and the other accepts connections and passes each to handleClient. A
 * device reply must echo localIP, which sendIP fills during the first phase 3. Accepted devices go
 * into the shared devices list and are reported through the callback. stopAutoLink ends both
 * loops.
 */
package com.alratec.networkconfig.sdk;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.CRC32;

public class SmartConfig {
	/**
	 * Pause in milliseconds after a full phase 0 to 3 cycle; runAutoLink also sleeps 10 ms after
	 * every other call to next_phase.
	 */
	private int sleepInterval = 10;
	private int passwordCrc;
	private int ssidCrc;
	private char magicChars[];
	private byte password_bytes[];
	private int ssid_length;
	private int password_length;
	/**
	 * config_phase picks the group being sent (0 magic chars, 1 SSID, 2 password, 3 IP) and
	 * config_step the packet within it; only next_phase advances them.
	 */
	private int config_step;
	private int config_phase;


	private static final byte[] SACK_MAGIC = "SACK".getBytes();
	private static final byte[] DVJN_MAGIC = "DVJN".getBytes();
	private static SmartConfig instence = null;
	/**
	 * Static, so addDevice calls from every instance are serialised on the same lock.
	 */
	private static Lock lock = new ReentrantLock();

	private String ssid;
	private String password;
	private Context context;
	/**
	 * Scratch buffer for bytes 4 to 13 of a device reply: six MAC bytes, then four IP bytes.
	 */
	private byte[] deviceInfo = new byte[10];
	private byte[] local_mac = null;
	/**
	 * Milliseconds runAutoLink keeps sending; setTimeout takes seconds.
	 */
	private int timeout = 60000;
	private byte[] localIP = null;
	private List<AutoLinkDevice> devices = new Vector<AutoLinkDevice>();
	private ServerSocket server = null;
	private boolean handling = false;
	/**
	 * Checked by both loops and set only by stopAutoLink, never cleared, so a stopped instance
	 * cannot be started again.
	 */
	private volatile boolean isStop = false;
	/**
	 * Volatile and nulled by stopAutoLink, so every reader copies it to a local before the null
	 * check.
	 */
	private volatile AutoLinkFinishCallback callback;

	/**
	 * Binds the TCP server here, before any thread starts, so the port is already listening when a
	 * device answers.
	 */
	private SmartConfig(Context context, String ssid, String password, AutoLinkFinishCallback callback) {
		this.context = context;
		this.ssid = ssid;
		this.password = password;
		this.callback = callback;
		boolean success = false;
		int i = 0;
		// try up to 10 consecutive ports starting at 13265
		while (!success && i < 10) {
			success = bindPort(i++);
		}

	}

	/**
	 * Stops any previous instance before building the new one; the old loops end at their next
	 * isStop check or when the closed server makes accept fail.
	 */
	public static SmartConfig getInstance(Context context, String ssid, String password, AutoLinkFinishCallback callback) {
	    synchronized (SmartConfig.class) {
            if (instence != null) {
                instence.stopAutoLink();
            }
	        instence = new SmartConfig(context.getApplicationContext(), ssid, password, callback);
        }
		return instence;
	}

	public void setCallback(AutoLinkFinishCallback callback) {
	    this.callback = callback;
    }

	/**
	 * Negative values end runAutoLink at its first time check; values above 2147483 overflow the
	 * int.
	 */
	public void setTimeout(int seconds) {
		timeout = seconds*1000;
	}

	private Runnable acceptRunnable = new Runnable () {
		@Override
		public void run() {
			runAcceptLoop();
		}

	};

	/**
	 * Encoding is prepared on this thread before the first packet, because next_phase reads the
	 * lengths, CRCs and magic chars that prepareEncoding fills.
	 */
	private Runnable sendRunnable = new Runnable() {
		@Override
		public void run() {
			prepareEncoding();
			runAutoLink();
		}

	};

	public void startAutoLink() {
		new Thread(acceptRunnable).start();
		new Thread(sendRunnable).start();
	}

	/**
	 * Closing the server makes a blocked accept throw, which ends runAcceptLoop; nulling the
	 * callback means runAutoLink does not deliver onAutoLinkFinished after an explicit stop.
	 */
	public void stopAutoLink() {
	    handling = false;
	    isStop = true;
		callback = null;
		if (devices != null) devices.clear();
		try {
			if (server != null) server.close();
		} catch (Exception e) {}
	}

	/**
	 * Tries port 13265 plus bias with address reuse; on failure it closes the socket and returns
	 * false so the constructor moves to the next port.
	 */
	private boolean bindPort(int bias) {
		boolean res = false;
		try {
			server = new ServerSocket();
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(13265+bias));
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (server != null) server.close();
			} catch (Exception e2) {}
		}
		return res;
	}


	/**
	 * Clients are handled one at a time on this thread; any exception, including the one caused by
	 * closing the server, ends the loop, and finally closes and clears server.
	 */
	private void runAcceptLoop() {
		try {
			while (!isStop) {
				Log.d("SmartConfigTCP", "socket server start accept.........");
				Socket client = server.accept();
				Log.d("SmartConfigTCP", "new speaker coming, ip:" + client.getInetAddress()+":"+client.getPort());
				handleClient(client, server);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (server != null)	{
					server.close();
					server = null;
				}
			} catch (Exception e)  {
			}
		}
	}

	/**
	 * Compares len bytes of data starting at offset with the start of expected; the caller must
	 * ensure both arrays are long enough.
	 */
	private boolean isSameAddress(byte[] data, int offset, byte[] expected, int len){
		for (int i =0; i < len; i++) {
			if (data[offset+i] != expected[i]) {
				return false;
			}
		}
		return true;
	}

	private void copyByte(byte[] target, int tarBias, byte[] src, int sBias, int len) {
		for (int i = 0; i < len; i++) {
			target[tarBias+i] = src[sBias + i];
		}
	}

	/**
	 * Expects at least 24 bytes: "DVJN" at 0, device MAC at 4 to 9, device IP at 10 to 13, and
	 * this phone's IP at 20 to 23; bytes 14 to 19 are not checked. The answer is 24 bytes: "SACK",
	 * the same ten device bytes, the local MAC and the local IP.
	 */
	private void handleClient(Socket client, ServerSocket server) {
		InputStream is = null;
		DataOutputStream os = null;
		try {
			is = client.getInputStream();
			byte[] data = readAvailable(is);
			if (data.length < 24) {
				Log.i("SmartConfigTCP", "data length check failed, len=" + data.length);
				return;
			}
			String stt = "";
			for (int i = 4; i < 24; i++) {
				stt += String.format(" %x, ", data[i]);
			}
			Log.i("SmartConfigTCP", "client,"+client.getInetAddress() + "coming,data:"+stt);
			if (!isSameAddress(data, 0, DVJN_MAGIC, DVJN_MAGIC.length)) {
				Log.i("SmartConfigTCP", "magic num failed");
				return;
			}

			if (!isSameAddress(data, 20, localIP, 4)) {
				Log.i("SmartConfigTCP", "IP address check failed");
				Log.i("SmartConfigTCP", "src="+data[20]+" " + data[21] + " " + data[22] +" " + data[23]);
				return;
			}

			copyByte(deviceInfo, 0, data, 4, 10);
			addDevice(deviceInfo);
			Log.i("SmartConfigTCP", "update finish");
			os = new DataOutputStream(client.getOutputStream());
			byte[] data1 = new byte[24];
			copyByte(data1, 0, SACK_MAGIC, 0, SACK_MAGIC.length);
			copyByte(data1, 4, deviceInfo, 0, 10);
			// Without a known local MAC these six bytes stay zero.
			if (local_mac != null) copyByte(data1, 14, local_mac, 0, 6);
			if (localIP != null) copyByte(data1, 20, localIP, 0, 4);
			os.write(data1);
			os.flush();
			Log.i("SmartConfigTCP", "ack finish");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (client != null) {
				try {
					client.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Splits the ten bytes into MAC (0 to 5) and IP (6 to 9), and adds a device only if its MAC is
	 * new and AutoLinkDevice does not report either address as all zeros; both return paths
	 * release the lock.
	 */
	private void addDevice(byte[] data) {
		lock.lock();
	    if (!handling) {
            handling = true;
            byte[] ip = new byte[4];
            byte[] mac = new byte[6];
            copyByte(mac, 0, data, 0, 6);
            copyByte(ip, 0 , data, 6, 4);
            if (!isKnownDevice(mac)) {
                AutoLinkDevice device = new AutoLinkDevice(mac, ip);
                if (device.getIpAddr().equals("0.0.0.0") || device.getDeviceMac().equals("00:00:00:00:00:00")) {
                    handling = false;
                    Log.i("SmartConfigTCP", "mac and ip abandoned");
                    lock.unlock();
                    return;
                }
                devices.add(device);
                // Copied to a local because stopAutoLink may null the field between the check and
                // the call.
                AutoLinkFinishCallback findCb = callback;
                if (findCb != null) findCb.onAutoLinkFind(device);
                Log.i("MVRL", "Add Device, total:" + devices.size());
            } else {
                Log.i("MVRL", "Device exist, total:" + devices.size());
            }
            handling = false;
		}
		lock.unlock();

	}

	/**
	 * Blocks for the first byte, then sizes the buffer by what available() reports at that moment;
	 * a single read follows, so bytes it does not fill stay zero. End of stream gives an empty
	 * array, which handleClient rejects by length.
	 */
	private byte[] readAvailable(InputStream is) throws IOException {
		int first = is.read();
		if (first < 0) return new byte[0];
		byte[] bs = new byte[is.available() + 1];
		bs[0] = (byte) first;
		is.read(bs, 1, bs.length - 1);
		return bs;
	}

	/**
	 * Parses two hex digits per byte; reverse mode writes downward from index 5, so it fits only
	 * 12-digit input such as a MAC without colons.
	 */
	private static byte[] hexToBytes(String hex, boolean reverse) {
		byte[] bts = new byte[hex.length() / 2];
		for (int i = 0; i < bts.length; i++) {
			int b = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16);
			if (reverse) {
				bts[5-i] = (byte) (b & 0xFF);
			} else {
				bts[i] = (byte) (b & 0xFF);
			}
		}
		return bts;
	}

	/**
	 * The payload is one fixed byte; the data travels in the last three octets of the group
	 * address 226.a.b.c on port 5500. The first value is masked to 7 bits and the others to 8, so
	 * a signed byte becomes 0 to 255 (byte -64 gives 192).
	 */
	private void sendMulticast(int first, int second, int third) {
		MulticastSocket ms = null;
		byte[] buffer = "a".getBytes();
		first &= 0x7F;
		second &= 0xFF;
		third &= 0xFF;
		try {
			InetAddress addr = InetAddress.getByName("226." + first + "."+ second +"." + third);
			ms = new MulticastSocket();
			DatagramPacket dp = new DatagramPacket(buffer, buffer.length,
					addr, 5500);
			ms.send(dp);
		} catch (UnknownHostException e) {
			Log.d("MRVL", " Exiting 5 when sending 226." + first + "."
					+ second + "." + third);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (ms != null)
			ms.close();
	}

	/**
	 * Sends one packet per call, two at the end of an odd-length string. Phase 0 sends three magic
	 * pairs, then spends one call switching without sending. Phases 1 and 2 send the length, two
	 * CRC packets, then two data bytes per packet. Phase 3 sends the IP and wraps to phase 0.
	 */
	private void next_phase() {
		switch (config_phase) {
		case 0:
			if (config_step == 3) {
				config_phase = 1;
				config_step = 0;
			} else {
				sendCHAR(config_step);
				config_step++;
			}
			break;

		case 1:
			sendSSID(config_step, 2);
			config_step++;
			// End test worked through: for length 4 the packets are length, CRC, CRC, bytes 0-1
			// and bytes 2-3, and then config_step is 5, so (5-1)*2 equals 4+4. For length 3,
			// config_step is 4 after bytes 0-1, 4*2 equals 3+5, and byte 2 goes out with a zero
			// partner.
			if ((ssid_length & 1) == 1) {
				if (config_step * 2 == ssid_length + 5) {
					sendSSID(config_step, 1);
					config_phase = 2;
					config_step = 0;
				}
			} else {
				if ((config_step -1) * 2 == ssid_length + 4) {
					config_phase = 2;
					config_step = 0;
				}
			}
			break;

		case 2:{
			sendPWD(config_step, 2);
			config_step++;
			// Same end rule as the SSID phase, applied to password_length.
			if ((password_length & 1) == 1) {
				if (config_step * 2 == password_length + 5) {
					sendPWD(config_step, 1);
					config_phase = 3;
					config_step = 0;
				}
			} else {
				if ((config_step -1) * 2 == password_length + 4) {
					config_phase = 3;
					config_step = 0;
				}
			}
			break;
		}

		// One IP packet per cycle; the reset to phase 0, step 0 is what runAutoLink detects as a
		// finished cycle.
		case 3:
			sendIP(config_step);
			config_step = 0;
			config_phase = 0;
			break;

		default:
			Log.e("MRVL", "I shouldn't be here");
		}
	}

	/**
	 * The first octet is 0x40 or'd with step, which marks SSID packets. Steps 1 and 2 carry the
	 * CRC as bits 8-15 and 0-7, then bits 24-31 and 16-23. From step 3 on, each packet holds bytes
	 * (step-3)*2 and the next, with the later byte in the middle octet.
	 */
	private void sendSSID(int step, int sendnum) {
		if (step == 0) {
			sendMulticast(0x40, (ssid_length), (ssid_length));
		} else if ((step == 1) || (step == 2)) {
			sendMulticast(0x40 | step,
					(ssidCrc >> ((1 + 2 * (step - 1)) * 8)) & 0xFF,
					(ssidCrc >> ((0 + 2 * (step - 1)) * 8)) & 0xFF);
		} else {
			int bt1 = ssid.getBytes()[(step - 3) * 2];
			int bt2;
			if (sendnum == 2)
				bt2 = ssid.getBytes()[(step - 3) * 2 + 1];
			else
				bt2 = 0;
			sendMulticast(0x40 | step, bt2 & 0xFF, bt1 & 0xFF);

		}
	}
	/**
	 * Steps 0 to 2 send magic pairs with first octets 0x78, 0x79 and 0x7A.
	 */
	private void sendCHAR(int step) {

		char bt1 = magicChars[step * 2];
		char bt2 = magicChars[step * 2 + 1];
		sendMulticast(0x78 | step, (int) bt2, (int) bt1);
	}

	/**
	 * Same layout as sendSSID, but the first octet is the bare step without 0x40, which tells
	 * password packets apart.
	 */
	private void sendPWD(int step, int sendnum) {
		if (step == 0) {
			sendMulticast(0, password_length, password_length);
		} else if ((step == 1) || (step == 2)) {
			sendMulticast(step, (passwordCrc >> ((1 + 2 * (step - 1)) * 8)) & 0xFF,
					(passwordCrc >> ((0 + 2 * (step - 1)) * 8)) & 0xFF);
		} else {
			int bt1 = password_bytes[(step - 3) * 2];
			int bt2;
			if (sendnum == 2)
				bt2 = password_bytes[(step - 3) * 2 + 1];
			else
				bt2 = 0;
			sendMulticast(step, bt2 & 0xFF, bt1 & 0xFF);
		}
	}
	/**
	 * Looks up the phone's IP on first use, which also fills local_mac for the reply in
	 * handleClient, and sends only the first two IP bytes under first octet 0x7C.
	 */
	private void sendIP(int step) {
		if (localIP == null) localIP = getIP();
		if (localIP != null) {
			sendMulticast(0x7c | step, localIP[0], localIP[1]);
		}
	}

	private boolean isKnownDevice(byte[] mac) {
		for (AutoLinkDevice d : devices) {
			if (d.matchesMac(mac)) return true;
		}
		return false;
	}

	/**
	 * Holds a Wi-Fi multicast lock for the whole send loop. After each full cycle, count rises and
	 * onAutoLinkStatusUpdate receives it with the devices found so far. The loop ends on stop,
	 * timeout or interrupt, then the lock is released and onAutoLinkFinished runs if the callback
	 * is still set.
	 */
	private String runAutoLink() {
		WifiManager wifiManager = (WifiManager) context
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiManager.MulticastLock mcastLock = wifiManager
				.createMulticastLock("mcastlock");
		mcastLock.acquire();

		long ts = SystemClock.elapsedRealtime();
		int count = 0;
		// Local sleep length, separate from the timeout field used in the check below.
		int timeout;
		while (!isStop) {
			if (SystemClock.elapsedRealtime() - ts > this.timeout) break;
			next_phase();
			if (config_phase == 0 && config_step == 0) {
				timeout = sleepInterval;
				count++;
				AutoLinkFinishCallback cb = callback;
				if (cb != null) cb.onAutoLinkStatusUpdate(count, devices);
			} else {
				timeout = 10;
			}
			try {
				Thread.sleep(timeout);
			} catch (InterruptedException e) {
				break;
			}
		}

		mcastLock.release();
		AutoLinkFinishCallback finishCb = callback;
		if (finishCb != null) finishCb.onAutoLinkFinished(devices);
		return null;
	}

	/**
	 * Computes the byte lengths and CRC32 values of the password and SSID using the platform
	 * default charset. On API 17 and later, an SSID wrapped in double quotes, as WifiInfo reports
	 * it there, is unquoted, and the length and SSID CRC come from the unquoted text.
	 */
	private void prepareEncoding() {
		CRC32 cksum = new CRC32();
		cksum.reset();
		cksum.update(password.getBytes());
		passwordCrc = (int) cksum.getValue() & 0xFFFFFFFF;
		password_bytes = password.getBytes();
		password_length = password_bytes.length;
		ssid_length = ssid.getBytes().length;

		Log.i("MRVL", "onPreExecute, mSsid=" + ssid);


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ssid.startsWith("\"") && ssid.endsWith("\"")){
			ssid_length = ssid_length - 2;
			ssid = ssid.substring(1, ssid.length()-1);
		}

		Log.d("MRVL", "mSsid LENGTH IS " + ssid_length);

		cksum = new CRC32();
		cksum.reset();
		cksum.update(ssid.getBytes());
		ssidCrc = (int) cksum.getValue() & 0xFFFFFFFF;

		magicChars = new char[6];
		magicChars[0] = 'E';
		magicChars[1] = 'Z';
		magicChars[2] = 'P';
		magicChars[3] = 'R';
		magicChars[4] = '2';
		magicChars[5] = '2';

	}

	/**
	 * Reads the IP and MAC of the current Wi-Fi connection; a non-null MAC is stored in local_mac
	 * as six bytes.
	 */
	private byte[] getIP() {
		WifiManager wifi_service = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifi_service.getConnectionInfo();
		int ipInt = wifiinfo.getIpAddress();
		String mac = wifiinfo.getMacAddress();
		if (mac != null) {
			Log.i("MRVL", "Local mac addr:" + mac);
			String local_mac_hex = mac.replace(":", "");
			Log.i("MRVL", "Local mac addr:" + local_mac_hex);
			local_mac = hexToBytes(local_mac_hex, false);
		}
		byte[] ipByte = new byte[4];
		// The shift is 24 - i*8 because additive operators bind tighter than >>, so ipByte[0]
		// takes the highest eight bits of ipInt and ipByte[3] the lowest.
		for (int i = 0; i < 4; i++)
			ipByte[i] = (byte) (ipInt >> 24 - i * 8);
		Log.d("MRVL", "IP addr:" + (ipByte[0] & 0xFF) + "."
				+ (ipByte[1] & 0xFF) + "." + (ipByte[2] & 0xFF) + "."
				+ (ipByte[3] & 0xFF));
		return ipByte;
	}
}
