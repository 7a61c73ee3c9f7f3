/*
 * Shows and edits the settings of one gadget, whose id comes from the "gadgetid" intent extra.
 * initView binds the views and locks editing unless the user owns the gadget, the gadget is online
 * and the cloud network is available. initData and onResume then fill the name, model, serial,
 * guarantee, room and class-3 icon from DataPool. Renames and push-flag changes go through
 * Commander.gadgetModifyInfo; deletion runs a confirm dialog, a loading dialog,
 * Commander.removeItem and removeItemCallback. A BroadcastListener, registered in onResume and
 * removed in onPause, reacts to gadget removal and network changes, and mCanle set to "cancel" in
 * onDestroy suppresses dialogs from late callbacks.
 */
package com.alratec.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadGetClassType;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.utils.DebugLog;
import com.alratec.utils.MyConstance;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.ToggleButton;
import com.alratec.views.ToggleButton.OnToggleChangedListener;

public class SettingManageActivity extends BaseActivity implements OnClickListener {
    private static final String TAG = SettingManageActivity.class.getSimpleName();

	private ImageView mimage;
	private RelativeLayout mRoom;
	private ImageButton mBack;
	private TextView mname, mmodel;
    private TextView mselect;
	private AlertDialog mDialog;
	private RelativeLayout mDelete;
	private String mCanle;
	private Bundle mBundle;
    private TextView mTvDeviceSn;
    private TextView mTvGuatantee;

	/**
	 * Static, so it is shared by every instance and is set only through setBackHandler. It is
	 * forwarded to child screens, and after a deletion it receives an empty message 0.
	 */
	private static Handler handler;
	private RelativeLayout msocket, mpermissions;
	private TextView tv_deviceName;
	private EditText ed_deviceName;
	private RelativeLayout msetting;
	private RelativeLayout notifyLayout;
	private GadgetInfo gadGetInfo;
	private ToggleButton mToggleButton;
	private String gadGetId;
	private GadgetType gadgetType;
	/**
	 * Mirrors the push-message toggle: it is read from gadGetInfo in initView and overwritten on
	 * each toggle change.
	 */
	private boolean cur_messsage;
	/**
	 * Result code of the last removeItem call. It starts non-zero, so the listener's "device
	 * deleted" notice shows unless this screen's own removal returned 0; for example, a successful
	 * callback sets it to 0 and the later reset broadcast shows no second dialog.
	 */
	private int mcodeId = 33;
	private volatile boolean notOwner = false;
	private volatile boolean deviceStatus;// 设备是否在线标识
	/**
	 * connect_flag is written by onNetworkChanged before its main-thread runnables read it, and
	 * deviceStatus is written in onDataComing, hence volatile.
	 */
	private volatile boolean connect_flag = true;// 网络是否断开标识
	private String model;
	private String roomID, roomName;
	private String gadgetTypeID;
	private AlertDialog successDialog;
	private InputMethodManager inputManager;
	/**
	 * Parallel to iconName: both hold 16 entries and are indexed by the integer parsed from the
	 * gadget's client data in isClassSocket, so valid indexes are 0 to 15.
	 */
	private int[] icon = { R.drawable.device0, R.drawable.device1,
			R.drawable.device2, R.drawable.device3, R.drawable.device4,
			R.drawable.device5, R.drawable.device6, R.drawable.device7,
			R.drawable.device8, R.drawable.device9, R.drawable.device10,
			R.drawable.device11, R.drawable.device12, R.drawable.device13,
			R.drawable.device14, R.drawable.device15 };
	private String[] iconName = { UIUtility.getString(R.string.table_lamp),
			UIUtility.getString(R.string.floor_lamp),
			UIUtility.getString(R.string.night_lamp),
			UIUtility.getString(R.string.wall_lamp),
			UIUtility.getString(R.string.television),
			UIUtility.getString(R.string.air_condition),
			UIUtility.getString(R.string.refrigerator),
			UIUtility.getString(R.string.washing_machine),
			UIUtility.getString(R.string.electric_kettle),
			UIUtility.getString(R.string.water_dispenser),
			UIUtility.getString(R.string.air_cleaner),
			UIUtility.getString(R.string.humidifier),
			UIUtility.getString(R.string.electric_cooker),
			UIUtility.getString(R.string.microwave_oven),
			UIUtility.getString(R.string.electric_water_heater),UIUtility.getString(R.string.bread_maker)};

	/**
	 * The edit text's content captured in onResume; a rename is sent only when the typed name
	 * differs from it.
	 */
	private String oldName;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting_manage);
		
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mBack = (ImageButton) findViewById(R.id.ib_back);
		mDelete = (RelativeLayout) findViewById(R.id.rl_delete);
		mRoom = (RelativeLayout) findViewById(R.id.rl_room);
		notifyLayout = (RelativeLayout) findViewById(R.id.rl_message_notification);
		mpermissions = (RelativeLayout) findViewById(R.id.rl_permissions);
		mmodel = (TextView) findViewById(R.id.tv_device_model);
		mselect = (TextView) findViewById(R.id.tv_autosleep_select);
		mname = (TextView) findViewById(R.id.tv_select_room);

		mimage = (ImageView) findViewById(R.id.iv_socket);
		msocket = (RelativeLayout) findViewById(R.id.rl_auto_sleep);
		msetting = (RelativeLayout) findViewById(R.id.fl_setting_manage);
		tv_deviceName = (TextView) findViewById(R.id.tv_device_name);
		ed_deviceName = (EditText) findViewById(R.id.et_device_name);
		mToggleButton = (ToggleButton) findViewById(R.id.tb_message_notification);
        mTvDeviceSn = (TextView) findViewById(R.id.tv_device_sn);
        mTvGuatantee = (TextView) findViewById(R.id.tv_guarantee);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry this extra; a missing bundle would throw here, before
		// any view is wired.
		gadGetId = bundle.getString("gadgetid");
		// mutate() gives this view its own drawable state, so the 230/255 alpha does not change
		// other views that share the same background.
		msetting.getBackground().mutate().setAlpha(230);
		// Hidden by default; getDeviceClass shows it only for device class 3.
		msocket.setVisibility(View.GONE);
		mBack.setOnClickListener(this);
		mRoom.setOnClickListener(this);
		mDelete.setOnClickListener(this);
		mpermissions.setOnClickListener(this);
		tv_deviceName.setOnClickListener(this);

		mToggleButton.setOnToggleChanged(new OnToggleChangedListener() {

			@Override
			public void onToggle(boolean toggleState) {
				cur_messsage = toggleState;
				int deviceModify = Commander.gadgetModifyInfo(gadGetId, null,
						null, null, toggleState, deviceModifyCallBack);
				MyConstance.showResultByResultCode(deviceModify);
			}
		});

		// Needs the views bound and gadGetId read above, since it toggles rows by the gadget's
		// class.
		getDeviceClass();
		// Initial snapshot of cloud availability; onNetworkChanged keeps it current afterwards.
		ConstantDef.NETWORK_STATE network_state = Commander
				.networkStateGet(ConstantDef.NETWORK_TYPE.CLOUD);
		if (ConstantDef.NETWORK_STATE.AVAILABLE == network_state) {
			connect_flag = true;
		} else {
			connect_flag = false;
		}
		// If the gadget is missing from DataPool, the exception is printed and the ownership and
		// lock logic below is skipped.
		try {
			gadGetInfo = DataPool.gadgetInfoById(gadGetId);
			// A null member leaves notOwner false, so the gadget is then treated as owned.
			if (gadGetInfo.getMember() != null) {
				//是否是当前用户的设备
				String myDevice = "1";
				if (!myDevice.equals(gadGetInfo.getMember())) {
					notOwner = true;
				} else {
					notOwner = false;
				}
			}
			cur_messsage = gadGetInfo.getPushMsgFlag();
			if (cur_messsage == true) {
				mToggleButton.setToggleOn();
			} else {
				mToggleButton.setToggleOff();
			}

			// Toggle and name editing stay enabled only for an owner whose gadget is online while
			// the cloud is reachable. Every other case locks them, and mToggleButtonListener then
			// explains the lock on tap.
			if (notOwner) {
				setEnable();
				mToggleButtonListener();

			} else {
				if (DataPool.gadgetStatusById(gadGetId) && connect_flag) {

				} else {
					setEnable();
					mToggleButtonListener();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Long names are truncated with an ellipsis at the end.
		tv_deviceName.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

		ed_deviceName.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				DebugLog.i(actionId + "");
				// Done, Go or Next actions, or Enter, Back or Home keys, all commit the name.
				// Returning true consumes the event so the editor does not handle it again.
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_GO
						|| actionId == EditorInfo.IME_ACTION_NEXT
						|| (event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
						|| (event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) || (event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_HOME)) {
					changeName();
					return true;
				}
				return false;
			}

		});

	}

	/**
	 * Attaches a click handler that tells the user why the toggle is locked: a not-yours notice
	 * for shared gadgets, otherwise an offline notice when the gadget status or the cloud
	 * connection is down.
	 */
	private void mToggleButtonListener() {
		mToggleButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (notOwner) {
					UIUtility.showNotify(getResources().getString(
							R.string.not_part_of_you));
				} else {
					if (!DataPool.gadgetStatusById(gadGetId) || !connect_flag) {
						UIUtility.showNotify(getResources().getString(
								R.string.offline_detail));
					}
				}
			}
		});
	}

	/**
	 * Locks the push toggle and name editing. onNetworkChanged undoes this when the cloud returns
	 * for an owned, online gadget.
	 */
	private void setEnable() {
		mToggleButton.setClickable(false);
		ed_deviceName.setEnabled(false);
	}

	/**
	 * Leaves edit mode by swapping the label back in and hiding the keyboard. A blank entry leaves
	 * the old label; a non-blank, changed name is sent with the room, client data and push flag
	 * taken from gadGetInfo, so only the name changes.
	 */
	private void changeName() {
		ed_deviceName.setVisibility(View.GONE);
		tv_deviceName.setVisibility(View.VISIBLE);
		inputManager.hideSoftInputFromWindow(ed_deviceName.getWindowToken(), 0);
		String name = ed_deviceName.getText().toString();

		if (!StringUtils.isBlank(name)) {
			tv_deviceName.setText(name);
			if (!name.equals(oldName)) {
				Commander.gadgetModifyInfo(gadGetId, name, gadGetInfo.getRoomID(),
						gadGetInfo.getClientData(), gadGetInfo.getPushMsgFlag(), mchangeCallback);
			}
		}
	}

	/**
	 * A gadget missing from DataPool makes gadGetInfo null here; the exception is printed and all
	 * labels keep their layout text.
	 */
	@Override
	public void initData() {
		mBundle = new Bundle();
        try {
            gadgetType = DataPool.gadgetTypeById(gadGetInfo.getGadgetTypeID());
            model = gadgetType.getName();
            // A blank gadget name falls back to the gadget type's name, and it stays empty when
            // both are blank.
            if (StringUtils.isBlank(gadGetInfo.getName())) {
                if (!StringUtils.isBlank(model)) {
                    tv_deviceName.setText(model);
                }
            } else {
                tv_deviceName.setText(gadGetInfo.getName());
            }
            String[] deviceTypeValue = DataPool.gadgetAttrValueBy2Id(gadGetId,
                    "0x10000007");
            // The model label prefers the first value of this attribute when it is non-blank, and
            // otherwise the type name.
            if (deviceTypeValue != null && deviceTypeValue[0].trim().length() > 0) {
                mmodel.setText(deviceTypeValue[0]);
            } else {
                if (!StringUtils.isBlank(model)) {
                    mmodel.setText(model);
                }
            }
            String[] snValue = DataPool.gadgetAttrValueBy2Id(gadGetId,
                    "0x10000001");
            // The serial and guarantee rows are filled only when the attribute lookup returns a
            // value.
            if(snValue != null) {
                mTvDeviceSn.setText(snValue[0]);
            }
            String[] guatanteeEndTimeValue = DataPool.gadgetAttrValueBy2Id(gadGetId,
                    "0x0d100009");
            if(guatanteeEndTimeValue != null) {
                Log.e(TAG, "保修期end time" + guatanteeEndTimeValue[0]);
                mTvGuatantee.setText(guatanteeEndTimeValue[0]);
            }

            // Both also run in every onResume so the room and icon reflect changes made while the
            // screen was paused.
            getRoomName();
            isClassSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Updates the room label only for a non-empty room id that DataPool resolves; otherwise the
	 * label keeps its previous text. The c3 colour marks a value that has been set.
	 */
	private void getRoomName() {
		try {
			roomID = gadGetInfo.getRoomID();
			if (roomID != null && !"".equals(roomID)) {
				RoomInfo roomInfo = DataPool.roomInfoById(roomID);
				if (roomInfo != null) {
					roomName = roomInfo.getName();
					mname.setText(roomName);
					mname.setTextColor(UIUtility.getColor(R.color.c3));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the cancel marker set in onDestroy so that removal callbacks may show dialogs
		// again.
		mCanle = "";
		// Paired with removeListener in onPause, so events are handled only while the screen is in
		// the foreground.
		Commander.addListener(mEventListener);
		getRoomName();
		isClassSocket();
		// Baseline for the rename checks in changeName and onPause.
		oldName = ed_deviceName.getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back: {
				finish();
				break;
			}
			// Every row except back and delete uses the same gate: a not-yours notice for shared
			// gadgets, an offline notice unless the gadget is online and the cloud is available.
			case R.id.rl_room: {
				if (notOwner) {
					UIUtility.showNotify(getResources().getString(
							R.string.not_part_of_you));
				} else {
					if (DataPool.gadgetStatusById(gadGetId) && connect_flag) {
						// Each target screen reads its own key spelling: "gadGetId" here and for
						// the class-3 row, "gadgetid" for permissions.
						mBundle.putString("gadGetId", gadGetId);
						mBundle.putBoolean("is_speaker_setting", false);
						gotoActivityAndFinishMe(SettingRoomManageActivity.class, mBundle, false);
						// Forwards this screen's back handler so the child can signal the screen
						// that launched this one.
						SettingRoomManageActivity.setBackHandler(handler);
					} else {
						UIUtility.showNotify(getResources().getString(
								R.string.offline_detail));
					}
				}

				break;
			}
			// Enters edit mode, prefilled with the current name or, failing that, the type name.
			// The text is selected on focus and the keyboard is shown; changeName later reverses
			// this.
			case R.id.tv_device_name: {
				if (notOwner) {
					UIUtility.showNotify(getResources().getString(
							R.string.not_part_of_you));
				} else {
					if (DataPool.gadgetStatusById(gadGetId) && connect_flag) {
						if (!StringUtils.isBlank(gadGetInfo.getName())) {
							ed_deviceName.setText(gadGetInfo.getName());
						} else {
							if (StringUtils.isBlank(model)) {
								model = "";
							}
							ed_deviceName.setText(model);
						}
						ed_deviceName.setVisibility(View.VISIBLE);
						ed_deviceName.setSelectAllOnFocus(true);
						ed_deviceName.requestFocus();
						inputManager.showSoftInput(ed_deviceName, 0);
						tv_deviceName.setVisibility(View.GONE);
					} else {
						UIUtility.showNotify(getResources().getString(
								R.string.offline_detail));
					}
				}
				break;
			}

			case R.id.rl_delete: {
				final AlertDialog deleteDialog = UIUtility
						.getDialog(SettingManageActivity.this);
				View deleteView = UIUtility.inflate(R.layout.dialog_delete);
				TextView describe = (TextView) deleteView
						.findViewById(R.id.tv_describe);
				// The confirm text differs for owned and shared gadgets, since removeDevice
				// removes different items for them.
				if (notOwner == false) {
					describe.setText(UIUtility.getString(R.string.me_describe));
				} else {
					describe.setText(UIUtility
							.getString(R.string.share_describe));
				}
				TextView delete = (TextView) deleteView
						.findViewById(R.id.delete);
				delete.setText(UIUtility.getString(R.string.go_on));
				TextView cancel = (TextView) deleteView
						.findViewById(R.id.cancel);
				delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDelete.setClickable(true);
						deleteDialog.dismiss();
						// With no cloud connection, continuing skips the request and goes straight
						// to the failure dialog with retry.
						if (!connect_flag) {
							getDelete();
						} else {
							getLoading();
						}
					}
				});
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDelete.setClickable(true);
						mDelete.setVisibility(View.VISIBLE);
						deleteDialog.dismiss();
					}
				});
				deleteDialog.setView(deleteView, 0, 0, 0, 0);
				deleteDialog.show();

				break;
			}
			// This row receives the listener only when getDeviceClass found class 3, so other
			// classes never reach this case.
			case R.id.rl_auto_sleep: {
				if (notOwner) {
					UIUtility.showNotify(getResources().getString(
							R.string.not_part_of_you));
				} else {
					if (DataPool.gadgetStatusById(gadGetId) && connect_flag) {
						mBundle.putString("gadGetId", gadGetId);
						gotoActivityAndFinishMe(SocketConnectionActivity.class, mBundle, false);
						SocketConnectionActivity.setBackHandler(handler);
					} else {
						UIUtility.showNotify(getResources().getString(
								R.string.offline_detail));
					}
				}

                break;
            }

			case R.id.rl_permissions: {
				if (notOwner) {
					UIUtility.showNotify(getResources().getString(
							R.string.not_part_of_you));
				} else {
					if (DataPool.gadgetStatusById(gadGetId) && connect_flag) {
						mBundle.putString("gadgetid", gadGetId);
						mBundle.putString("backPageId", "setting");
						if(gadGetInfo != null){
							// Left unset when gadGetInfo is null; otherwise it uses the same "1"
							// member rule as initView.
							mBundle.putBoolean("isMyDevice", "1".equals(gadGetInfo.getMember()));
						}
						gotoActivityAndFinishMe(DeviceShareManagerActivity.class, mBundle, false);
						DeviceShareManagerActivity.setBackHandler(handler);
					} else {
						UIUtility.showNotify(getResources().getString(
								R.string.offline_detail));
					}

				}

				break;
			}
		}
	}

    /**
     * Shows or hides rows by device class: classes 1 and 2 hide serial and guarantee, class 3 also
     * shows the extra row and makes it clickable, and class 25 shows serial and guarantee but
     * hides the notification and permission rows. Any other class keeps the layout defaults apart
     * from the extra row hidden in initView.
     */
    public void getDeviceClass() {
        int devType = GadGetClassType.getDeviceClassByGadgetId(gadGetId);

        if(1 == devType || 2 == devType) {
            mTvDeviceSn.setVisibility(View.GONE);
            mTvGuatantee.setVisibility(View.GONE);
        } else if (3 == devType) {
            msocket.setVisibility(View.VISIBLE);
            mTvDeviceSn.setVisibility(View.GONE);
            mTvGuatantee.setVisibility(View.GONE);
            msocket.setOnClickListener(this);
        } else if(25 == devType) {
            mTvDeviceSn.setVisibility(View.VISIBLE);
            mTvGuatantee.setVisibility(View.VISIBLE);
            notifyLayout.setVisibility(View.GONE);
            mpermissions.setVisibility(View.GONE);
        }

    }

	/**
	 * For class 3, the trimmed client data is parsed as an index into iconName and icon; for
	 * example, " 4 " selects the fifth label and drawable. Non-numeric or out-of-range data
	 * throws, is printed, and leaves the row unchanged.
	 */
	private void isClassSocket() {
		try {
			if (3 == GadGetClassType
					.getDeviceClassByGadgetId(gadGetId)) {
				String clientData = gadGetInfo.getClientData();
				if (clientData != null && !"".equals(clientData)) {
					mselect.setText(iconName[Integer.parseInt(gadGetInfo
							.getClientData().trim())]);
					mselect.setTextColor(UIUtility.getColor(R.color.c3));
					mimage.setImageResource(icon[Integer.parseInt(gadGetInfo
							.getClientData().trim())]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a non-cancelable "deleting" dialog before sending the request. A negative immediate
	 * return code means no callback will dismiss it, so it is closed here and the retry dialog
	 * shown; otherwise removeItemCallback decides the outcome.
	 */
	private void getLoading() {
		mDialog = UIUtility.getDialog(this);
		View contentView = UIUtility.inflate(R.layout.delete_loading_view);
		contentView.setBackgroundColor(Color.WHITE);
		LinearLayout mLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_add_loading);
		mLinearLayout.setVisibility(View.VISIBLE);
		TextView send = (TextView) contentView.findViewById(R.id.tv_add_finish);
		send.setText(UIUtility.getString(R.string.deleting));
		mDialog.setView(contentView, 0, 0, 0, 0);
		mDialog.setCancelable(false);
		mDialog.show();
		int recode = removeDevice();
		// The isDestroyed check avoids touching dialogs of a destroyed activity.
		if (recode < 0 && !isDestroyed()) {
			mDialog.dismiss();
			getDelete();
		}
	}

	private int removeDevice() {
		String itemId = gadGetId;
		ConstantDef.ITEM_TYPE itemType = ConstantDef.ITEM_TYPE.ITEM_TYPE_GADGET;
		int devType = GadGetClassType.getDeviceClassByGadgetId(gadGetId);
		Log.d("Setting", "removeDevices, device class:" + devType);

		// Only owners may remove a hub. For classes 19, 20 and 26 the request targets the hub by
		// its hub id, while everything else, including every shared gadget, removes the gadget
		// itself.
		if (!notOwner) {
			if (19 == devType || 20 == devType || 26 == devType) {
				itemType = ConstantDef.ITEM_TYPE.ITEM_TYPE_HUB;
				itemId = gadGetInfo.getHubID();
				Log.d("Setting", "removeDevices, I'm a HUB");
			}
		}

		return Commander.removeItem(itemType, itemId, removeItemCallback);
	}

	/**
	 * Failure dialog offering retry or go back. Retry repeats the connection check and either
	 * re-shows this dialog or restarts the loading dialog and removal.
	 */
	private void getDelete() {
		final AlertDialog deleteDialog = UIUtility
				.getDialog(SettingManageActivity.this);
		View deleteView = UIUtility.inflate(R.layout.dialog_delete);
		TextView describe = (TextView) deleteView.findViewById(R.id.tv_describe);
		describe.setText(UIUtility.getString(R.string.fail_describe));
		TextView delete = (TextView) deleteView.findViewById(R.id.delete);
		delete.setText(UIUtility.getString(R.string.retry));
		TextView cancel = (TextView) deleteView.findViewById(R.id.cancel);
		cancel.setText(UIUtility.getString(R.string.go_back));
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDelete.setClickable(true);
				deleteDialog.dismiss();
				if (!connect_flag) {
					getDelete();
				} else {
					getLoading();
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDelete.setClickable(true);
				mDelete.setVisibility(View.VISIBLE);
				deleteDialog.dismiss();
			}
		});
		deleteDialog.setView(deleteView, 0, 0, 0, 0);
		deleteDialog.show();
	}

	/**
	 * Static setter; the launching screen sets it, and a later call replaces the earlier handler
	 * for all instances.
	 */
	public static void setBackHandler(Handler h) {
		handler = h;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks the screen as gone so pending removal callbacks skip their dialogs.
		mCanle = "cancel";
	}

	HttpCmdCallback<Object> deviceModifyCallBack = new HttpCmdCallback<Object>() {

		@Override
		public void onResponse(Object object, int code) {
			// Only failures are reported; success needs no notice because the toggle already shows
			// the new state.
			if (code != 0) {
				MyConstance.showResultByResponseCode("", code);
			}
		}

	};

	HttpCmdCallback removeItemCallback = new HttpCmdCallback() {
		@Override
		public void onResponse(Object object, int code) {
			// Stored before any UI work so the broadcast listener can tell this screen's own
			// successful removal from an outside one.
			mcodeId = code;
			if (code == 0) {
				// On success, on the main thread, the loading dialog closes and, unless the screen
				// was destroyed, a non-cancelable success dialog appears.
				UIUtility.runInMainThread(new Runnable() {
					@Override
					public void run() {
						if (isUIRunning()) {
							mDialog.dismiss();
							if (!"cancel".equals(mCanle)) {
								successDialog = UIUtility.getDialog(SettingManageActivity.this);
                                View deleteView = UIUtility.inflate(R.layout.dialog_feedback_success);
                                TextView mSuccess = (TextView) deleteView.findViewById(R.id.device_delete);
                                deleteView.setBackgroundColor(Color.WHITE);
                                mSuccess.setText(UIUtility.getString(R.string.delete_over));
								successDialog.setCancelable(false);
								successDialog.setView(deleteView, 0, 0, 0, 0);
								successDialog.show();
							}
						}
					}
				});
			if (!"cancel".equals(mCanle)) {
					// Schedules mResultRunnable two seconds (2000 ms) later to close the success
					// dialog and finish.
					UIUtility.postDelayed(mResultRunnable, 2000);
				}
			} else {
				// On failure, the loading dialog closes and the retry dialog opens, but only while
				// the screen is running and not destroyed.
				UIUtility.runInMainThread(new Runnable() {
					@Override
					public void run() {
						if (isUIRunning()) {
							if (!"cancel".equals(mCanle)) {
								mDialog.dismiss();
								getDelete();
							}
						}
					}
				});
			}
		}
	};

	Runnable mResultRunnable = new Runnable() {
		@Override
		public void run() {
			// Hops to the main thread again, then closes the success dialog, finishes, and sends
			// message 0 so the launching screen can react to the deletion.
			UIUtility.runInMainThread(new Runnable() {
				@Override
				public void run() {
					if (isUIRunning()) {
						if (!"cancel".equals(mCanle)) {
                            successDialog.dismiss();
						}
						finish();
						if (handler != null) {
							handler.sendEmptyMessage(0);
						}
					}
				}
			});
		}
	};

	/**
	 * 设备名称修改回调
	 **/
	HttpCmdCallback<Object> mchangeCallback = new HttpCmdCallback<Object>() {

		@Override
		public void onResponse(Object object, int code) {
			// Only failures are shown; on success the label was already updated in changeName.
			if (code != 0) {
				UIUtility.showNotify(getResources().getString(R.string.modify_fail));
			}
		}
	};

	/**
	 * 监听事件
	 **/
	BroadcastListener mEventListener = new BroadcastListener() {
		@Override
		public void onDataComing(short module, ConstantDef.DATA_METHOD method, String id,
				Object object) {
			// Module 2 reset or update events check whether the gadget still exists in DataPool.
			// Once it is gone, a non-cancelable notice appears whose only button finishes the
			// screen and signals the back handler.
			if (2 == module) {
				if (ConstantDef.DATA_METHOD.METHOD_RESET == method
						|| ConstantDef.DATA_METHOD.METHOD_UPDATE == method) {
					GadgetInfo gadgetExist = DataPool.gadgetInfoById(gadGetId);
					if (null == gadgetExist) {
						UIUtility.runInMainThread(new Runnable() {

							@Override
							public void run() {
								if (isUIRunning()) {
									// Skipped when this screen's own removeItem succeeded, because
									// its success dialog already covers the deletion.
									if (mcodeId != 0) {

										final AlertDialog successDialog = UIUtility
												.getDialog(SettingManageActivity.this);
										View deleteView = UIUtility
												.inflate(R.layout.dialog_delete);

										TextView describe = (TextView) deleteView
												.findViewById(R.id.tv_describe);
										describe.setText(UIUtility
												.getString(R.string.device_delete));

										TextView success = (TextView) deleteView
												.findViewById(R.id.deleted);
										success.setVisibility(View.VISIBLE);

										TextView delete = (TextView) deleteView
												.findViewById(R.id.delete);
										delete.setVisibility(View.GONE);

										TextView cancel = (TextView) deleteView
												.findViewById(R.id.cancel);
										cancel.setVisibility(View.GONE);

										successDialog.setCancelable(false);
										success.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												successDialog.dismiss();
												finish();
												if (handler != null) {
													handler.sendEmptyMessage(0);
												}
											}
										});
										successDialog.setView(deleteView, 0, 0,
												0, 0);
										successDialog
												.setCanceledOnTouchOutside(false);
										successDialog.show();
									}
								}
							}
						});
					}
				} else if (ConstantDef.DATA_METHOD.METHOD_STATUS == method) {
					// Status events only refresh deviceStatus; the lock gates query DataPool
					// directly.
					deviceStatus = DataPool.gadgetStatusById(gadGetId);
				}
			}
		}

		@Override
		public void onNetworkChanged(ConstantDef.NETWORK_STATE state,
				ConstantDef.NETWORK_TYPE type) {
			if (ConstantDef.NETWORK_TYPE.CLOUD == type) {
				if (ConstantDef.NETWORK_STATE.AVAILABLE == state) {
					connect_flag = true;
					UIUtility.runInMainThread(new Runnable() {

						@Override
						public void run() {
							if (isUIRunning()) {
								// Re-enabling needs all three conditions, so shared or offline
								// gadgets stay locked when the cloud returns.
								if ((!notOwner && connect_flag && DataPool.gadgetStatusById(gadGetId)))
								{
									mToggleButton.setClickable(true);
									mToggleButton.setEnabled(true);
									ed_deviceName.setEnabled(true);
								}
							}
						}
					});
				} else {
					connect_flag = false;
					UIUtility.runInMainThread(new Runnable() {

						@Override
						public void run() {
							if (isUIRunning()) {
								// Rechecked because the network may have come back before this
								// runnable ran.
								if (!connect_flag) {
									setEnable();
									mToggleButtonListener();
								}
							}
						}
					});
				}
			}
		}

		@Override
		public void onHubFound(String mac, int status) {

		}

	};

	@Override
	protected void onPause() {
		super.onPause();
		// Sends a pending rename when the screen is left without committing the editor, using the
		// same rules as changeName.
		String name = ed_deviceName.getText().toString();

		if (!StringUtils.isBlank(name)) {
			if (!name.equals(oldName)) {
				Commander.gadgetModifyInfo(gadGetId, name, gadGetInfo.getRoomID(),
						gadGetInfo.getClientData(), gadGetInfo.getPushMsgFlag(), mchangeCallback);
			}
		}
		// Removed here to match the addListener in onResume.
		Commander.removeListener(mEventListener);
	}
}
