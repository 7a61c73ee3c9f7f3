/*
 * Edits a member's nickname and saves it through Commander.modifyMemberInfo on the MemberUserInfo
 * passed in the intent extra "memberUserInfo". The field is prefilled from BundleUtils. Each later
 * edit is rewritten by UIUtility.stringFilter and capped by NameLengthFilters(30). On submit, the
 * length check decides whether saveUserName runs; on code 0 the screen finishes, otherwise it
 * stays and shows an error.
 */
package com.alratec.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.alratec.utils.NameLengthFilters;
import com.alratec.utils.UIUtility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelfAccountNickNameSettingActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_sumbit;
	private String defNick = "";
	private ImageButton mBack;
	private EditText et_nickname;
	private InputFilter[] filters;
	private PrivildgeUserInfo privildgeUserInfo;
	private MemberUserInfo memberUserInfo = null;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_self_account_nick_setting);
		defNick = BundleUtils.getCommonString("");
		memberUserInfo = (MemberUserInfo) getIntent().getSerializableExtra("memberUserInfo");
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		mBack = (ImageButton) findViewById(R.id.ib_back);
		tv_sumbit = (TextView)findViewById(R.id.tx_submit);
		// The prefill happens before the watcher and the length filter are attached, so the
		// starting name is neither filtered nor capped.
		et_nickname.setText(defNick);
		setEditTextCursor(et_nickname);
		tv_sumbit.setOnClickListener(this);
		mBack.setOnClickListener(this);
		// Returning true marks Done or Enter as handled, so the default handling for those keys
		// does not run.
		et_nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE ||
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					return true;
				}
				return false;
			}
		});
		et_nickname.addTextChangedListener(new TextWatcher() {
			// Set in onTextChanged and read in afterTextChanged, which TextWatcher calls
			// afterwards for the same edit.
			private String str;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String editable = et_nickname.getText().toString();
				str = UIUtility.stringFilter(editable.toString());
				// setText re-enters this watcher. On the second pass the text already equals its
				// filtered form, so the loop stops after one rewrite.
				if (!editable.equals(str)) {
					et_nickname.setText(str);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the cursor at the end of the filtered text, which setText would otherwise
				// move.
				et_nickname.setSelection(str.length());
			}

		});
		// setFilters replaces the view's filter list with this single length filter.
		filters = new InputFilter[] { new NameLengthFilters(30) };
		et_nickname.setFilters(filters);
	}

	private void setEditTextCursor(EditText et_nickname) {
		if(et_nickname != null){
			// Focuses the field and places the cursor after the prefilled name.
			et_nickname.requestFocus();
			et_nickname.setSelection(et_nickname.getText().toString().length());
		}
	}

	@Override
	public void initData() {
		super.initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	private String uesrname;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ib_back:
			finish();
			break;
		case R.id.tx_submit:
			uesrname = et_nickname.getText().toString();
			// Length is counted in UTF-16 chars. Anything from 2 to 30 is saved. Otherwise,
			// matches() needs the whole text to be exactly one character from U+4E00 to U+9FA5, so
			// "中" is saved while "a" or "" shows the limit notice.
			int uniNum = et_nickname.getText().toString().length();
			if (uniNum >= 2 && uniNum <= 30) {
				saveUserName();
			}else {
				Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
				Matcher m = p.matcher(uesrname);
				if (m.matches()) {
					saveUserName();
				}else {
					UIUtility.showNotify(UIUtility.getString(R.string.exceeded_the_limit_ten));
				}
			}
			break;
		}
	}

	private void saveUserName() {
		// The nickname here is trimmed. saveUserNameOld reads privildgeUserInfo, and the save
		// itself goes through saveUserNameNew.
		privildgeUserInfo = new PrivildgeUserInfo();
		privildgeUserInfo.setNickname(et_nickname.getText().toString().trim());
		saveUserNameNew();
	}

	private void saveUserNameOld() {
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
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method is active and the focused view still has a
		// window token.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	private void saveUserNameNew() {
		// With no MemberUserInfo extra nothing happens. Otherwise the keyboard is hidden before
		// the loading indicator appears, and the trimmed text is sent as the username.
		if (memberUserInfo != null) {
			hideKeyboard();
			showLoading(UIUtility.getString(R.string.loading_text_new));
			memberUserInfo.setUsername(et_nickname.getText().toString().trim());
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
								// On failure the server's message is shown when present, or a
								// generic error otherwise, and the screen stays open.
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
