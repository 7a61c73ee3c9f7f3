/*
 * Edits a member's birthday with a DatePickerDialog and saves it through
 * Commander.modifyMemberInfo. initView reads the starting date string from BundleUtils and parses
 * it into mYear, mMonth and mDay, or falls back to today. initData then opens the picker, and
 * tapping the birthday text opens it again. Each pick goes through mdateListener into those fields
 * and onto the text view. Submit sends the text as the birthday of the MemberUserInfo passed in
 * the intent extra "memberUserInfo", and the screen finishes on code 0.
 */
package com.alratec.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.MemberUserInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.thirdparty.PrivildgeUserInfo;
import com.alratec.communication.utils.Logger;
import com.alratec.message.BundleUtils;
import com.alratec.utils.UIUtility;

import java.util.Calendar;
import java.util.Date;

public class SelfAccountBirthdaySettingActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_sumbit;
	private String defBirthday = "";
	private ImageButton mBack;
	private TextView tv_birthday;
	private MemberUserInfo memberUserInfo = null;
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_self_account_birthday_setting);
		// The incoming value is only shown as a hint, so the text stays empty until a date is
		// picked and submitting before that shows the empty-birthday toast.
		defBirthday = BundleUtils.getCommonString("");
		memberUserInfo = (MemberUserInfo) getIntent().getSerializableExtra("memberUserInfo");
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		mBack = (ImageButton) findViewById(R.id.ib_back);
		tv_birthday.setHint(defBirthday);

		tv_sumbit = (TextView)findViewById(R.id.tx_submit);
		tv_sumbit.setOnClickListener(this);
		tv_birthday.setOnClickListener(this);
		mBack.setOnClickListener(this);
		
		//处理时间
		mYear = 0;
		// A value like "1990-05-07" gives year 1990, month 4 (zero-based), day 7. A month of "00"
		// would give -1 and is clamped to 0.
		if (defBirthday != null && defBirthday.length() >= 8) {
			String[] splitStr = defBirthday.split("-");
			if (splitStr != null && splitStr.length >= 3) {
				mYear = Integer.valueOf(splitStr[0]);
				mMonth = Integer.valueOf(splitStr[1]) - 1;
				if (mMonth < 0) {
					mMonth = 0;
				}
				mDay = Integer.valueOf(splitStr[2]);
			} 
		}
		if (mYear == 0) {
			Calendar ca = Calendar.getInstance();
			mYear = ca.get(Calendar.YEAR);
			mMonth = ca.get(Calendar.MONTH);
			mDay = ca.get(Calendar.DAY_OF_MONTH);
		}
		
	}
	@Override
	public void initData() {
		super.initData();
		
		// Relies on the fields that initView filled, so the picker opens on the stored date or on
		// today.
		DatePickerDialog dataPicker = new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay) ;
		DatePicker mDatePicker = dataPicker.getDatePicker();
		// Capping the picker at the current time stops a future birthday from being picked.
		mDatePicker.setMaxDate(new Date().getTime());
		dataPicker.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	int mYear;
	/**
	 * The month is zero-based, as in Calendar and DatePicker; display() adds 1 back.
	 */
	int mMonth;
	int mDay;
	private DatePickerDialog.OnDateSetListener mdateListener =
			new   DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
									  int dayOfMonth) {
					mYear = year;
					mMonth = monthOfYear;
					mDay = dayOfMonth;
					display();
				}
			};


	public void display() {
		// Year 1990, month 4, day 7 becomes "1990-5-7 ", with no zero padding and a trailing space
		// that submit trims off.
		tv_birthday.setText(
				new StringBuffer().append(mYear).append("-").append(mMonth + 1) .append("-")
						.append(mDay).append(" "));

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ib_back:
			finish();
			break;
		case R.id.tx_submit:
			PrivildgeUserInfo privildgeUserInfo = new PrivildgeUserInfo();
			privildgeUserInfo.setBirthday(tv_birthday.getText().toString().trim());
			// The empty check applies to the trimmed text, so a text view holding only spaces also
			// counts as not filled.
			if (TextUtils.isEmpty(tv_birthday.getText().toString().trim())) {
				UIUtility.showToast("未填写生日信息");
			} else {
				saveBirthdayNew();
			}
			break;
		case R.id.tv_birthday:
			DatePickerDialog dataPicker = new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay) ;
			DatePicker mDatePicker = dataPicker.getDatePicker();
			mDatePicker.setMaxDate(new Date().getTime());
			dataPicker.show();
			break;
		}
	}

	private void saveBirthdayOld(PrivildgeUserInfo privildgeUserInfo) {
		// Any response, whatever its code, closes the screen 500 ms later through a Handler on the
		// main looper.
		Commander.changeUserInfo(UIUtility.getLenovoIdToken(), "api.gateway.example", privildgeUserInfo, new HttpCmdCallback<String>() {

			@Override
			public void onResponse(String object, int code) {
				Logger.e("PrivildgeUserInfo"+code);
				Handler handler = new Handler(getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 500);
			}
		});

	}

	/**
	 * With no MemberUserInfo extra nothing happens and no loading indicator appears. Otherwise the
	 * loading indicator stays up until the response is handled on the UI thread. A non-zero code
	 * shows the server's message, or a generic error if the message is empty.
	 */
	private void saveBirthdayNew() {
		if (memberUserInfo != null) {
			showLoading(UIUtility.getString(R.string.loading_text_new));
			memberUserInfo.setWholeBirthday(tv_birthday.getText().toString().trim());
			Commander.modifyMemberInfo(memberUserInfo, new HttpCmdCallback<String>() {

				@Override
				public void onResponse(final String object, final int code) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoading();
							if (code == 0) {
								finish();
							} else {
								if (!TextUtils.isEmpty(object)) {
									UIUtility.showToast(object);
								} else {
									UIUtility.showToast(UIUtility.getString(R.string.operation_error));
								}
							}
						}
					});
				}
			});
		}

	}
}
