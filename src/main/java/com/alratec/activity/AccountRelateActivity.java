/*
 * Lets the user bind a phone number: it shows a picture code fetched from the server, sends that
 * code with the phone number to request an SMS code, then logs in with phone and SMS code and
 * binds the returned token to the current account. initView wires the views and loads the first
 * picture, and onClick routes the four buttons. The SMS button starts a countdown that
 * securityCodeDelay drives on mHandler; it shares mSecurityCodeCount with the SMS callback, and
 * onDestroy removes any pending tick. Callback work that touches views is posted to the main
 * thread.
 */
package com.alratec.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.UIUtility;
import com.alratec.views.DialogUtils;

/**
 * 绑定手机
 * 获取图片验证码, 通过图片验证码获取手机验证码, 登录后绑定账号
 */
public class AccountRelateActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Log tag used by the login and bind callbacks.
	 */
	private String TAG = "AccountRelate";

	private EditText mPhoneNum;
	private EditText mPicSecurityCode;
	private EditText mSecurityCodeSend;
	private TextView mSecCodePicture;
	private TextView mGetSecurityCode;// 获取短信验证码
	private LinearLayout mLlAccRelateSecCode;
	/**
	 * Used only as a minimum length when requesting the SMS code; binding checks the full pattern
	 * in isMobile instead.
	 */
	private static int MOBILE_PHONE_LENGTH = 11;

	/**
	 * Created while the activity is built on the main thread, so posted countdown ticks run there
	 * and may touch views.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Starting value of the countdown, one step per one-second tick.
	 */
	private static int INIT_SECURITY_CODE_COUNT = 60;
	/**
	 * Seconds left on the SMS button. A successful request sets it to 60, securityCodeDelay lowers
	 * it, and the SMS callback sets it to 0 on failure so the next tick restores the button.
	 */
	private int mSecurityCodeCount;

	private TextView mTextMsgSent;
	/**
	 * Held in a field so the dialog's own text click listener can cancel it.
	 */
	private Dialog mTimeOutDialog;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_account_relate);
		findViewById(R.id.ib_back).setOnClickListener(this);

		// 头部标题设置
		TextView tvCommonTitle = (TextView)findViewById(R.id.tx_common_title_bar_title);
		tvCommonTitle.setText(R.string.account_relate_title);

		findViewById(R.id.button_acc_relate_bind).setOnClickListener(this);
		mGetSecurityCode = (TextView) findViewById(R.id.button_acc_relate_sec_code_get);
		mGetSecurityCode.setOnClickListener(this);
		mPhoneNum = (EditText) findViewById(R.id.txt_acc_relate_phone);
		mPicSecurityCode = (EditText) findViewById(R.id.text_acc_relate_pic_sec_code_input);
		mSecurityCodeSend = (EditText) findViewById(R.id.text_acc_relate_sec_code_input);
		mSecCodePicture = (TextView) findViewById(R.id.image_acc_relate_pic_sec_code);
		mSecCodePicture.setOnClickListener(this);
		mLlAccRelateSecCode = (LinearLayout) findViewById(R.id.rl_acc_relate_sec_code);
		mTextMsgSent = (TextView) findViewById(R.id.text_show_sc_sent);

		// Loads the first picture code at once, so the user does not have to tap the picture
		// before requesting an SMS code.
		getPicSecurityCode();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.image_acc_relate_pic_sec_code:
				getPicSecurityCode();
				break;
			case R.id.button_acc_relate_sec_code_get:
				startReadSecurityCode();
				break;
			case R.id.button_acc_relate_bind:
				startBindPhone();
				break;
			default:
				break;
		}
	}

	/**
	 * 判断手机号格式是否正确
	 */
	private static boolean isMobile(String str) {
		// Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
		// String.matches needs the whole string to match, so a number starting 16 or with a
		// twelfth digit fails.
		String mobile = "[1][34578]\\d{9}";
		// Null or empty input is rejected before matching.
		if (TextUtils.isEmpty(str)) {
			return false;
		} else {
			return str.matches(mobile);
		}
	}

	/**
	 * Token from a successful login, passed on to the bind call.
	 */
	private String tokenWillBind;

	/**
	 * 绑定手机
	 */
	private void startBindPhone() {
		// Bind result handler, posted to the UI thread. Code 0 closes the screen, and code 125
		// shows a dialog that cancels itself when its text is tapped.
		HttpCmdCallback<String> callbackBind = new HttpCmdCallback<String>() {
			@Override
			public void onResponse(String object, int code) {
				Log.d(TAG, "callbackBind:" + object + "  code:" + code);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (code == 0) {
							finish();
						} else if (code == 125){ // 该手机号已被绑定
							View view = LayoutInflater.from(AccountRelateActivity.this).inflate(R.layout.dialog_phone_binded, null);
							final TextView mTvConnectTVAgin = (TextView) view.findViewById(R.id.account_relate_phone_binded);
							mTimeOutDialog = DialogUtils.reminderAddDevice(AccountRelateActivity.this, view);
							// The reply can arrive after the activity is gone, so the dialog is
							// shown only if the activity is not destroyed, and a failure to show
							// it is logged instead of thrown.
							if (!isDestroyed()) {
								try {
									mTimeOutDialog.show();
								} catch (Exception e) {
									Log.e(TAG, "crash occurs when show Dialog");
									e.printStackTrace();
								}
							}
							mTvConnectTVAgin.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (mTimeOutDialog != null) {
										mTimeOutDialog.cancel();
									}
								}
							});
						} else if (code == 124) {

						}
					}
				});
			}
		};

		// Login result handler. On code 0 the returned string becomes the token to bind, and the
		// bind request is sent straight from this callback. Other codes show a toast on the main
		// thread, and code 110002 also loads a new picture code.
		HttpCmdCallback<String> callbackLogin = new HttpCmdCallback<String>() {
			@Override
			public void onResponse(String object, int code) {
				Log.d(TAG, "callBackLogin:" + object + "  code:" + code);
				if (code == 0) {
					tokenWillBind = object;
					Commander.bind2Count(UIUtility.getLenovoIdToken(), tokenWillBind, callbackBind);
				} else {
					UIUtility.runInMainThread(new Runnable() {
						@Override
						public void run() {
							if (code == 110002) {
								UIUtility.showToast(UIUtility.getString(R.string.account_relate_sec_code_err));
								getPicSecurityCode();
							} else if (code == 110004) {
								UIUtility.showToast(UIUtility.getString(R.string.account_relate_err_times_out));
							}
						}
					});
				}
			}
		};

		// Checks run in order: the phone must pass isMobile, then the SMS code needs at least 5
		// characters, and only then is the login request sent.
		String phone = mPhoneNum.getText().toString();
		String shortMsgKey = mSecurityCodeSend.getText().toString();

		// 判断手机号格式
		if (!isMobile(phone)) {
			UIUtility.showToast(UIUtility.getString(R.string.account_relate_err_phone_num));
		} else if (shortMsgKey.length() < 5) {
			UIUtility.showToast(UIUtility.getString(R.string.account_relate_sec_code_err));
		} else {
			Commander.lenovoIdLoginWithVerifyCode(this, "gateway.example", phone, shortMsgKey, callbackLogin);
		}
	}

	/**
	 * 读取短信验证码
	 */
	private void startReadSecurityCode() {
		// Moves focus to the SMS-code field so the user can type the code when it arrives.
		mSecurityCodeSend.requestFocus();
		// On status 200 the body decides the outcome. "1" shows the sent banner. Any other body
		// restores the button, shows a toast for the two known bodies, zeroes the countdown so the
		// pending tick ends it, and loads a new picture code.
		HttpCmdCallback<String> callbackGetSecCode = new HttpCmdCallback<String>() {
			@Override
			public void onResponse(final String object, final int code) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (code == 200) {
							if ("1".equals(object)) {
								showMsgSent();
							} else {
								mGetSecurityCode.setText(R.string.account_relate_security_get);
								mGetSecurityCode.setClickable(true);

								if ("110002".equals(object)) {
									UIUtility.showToast(UIUtility.getString(R.string.account_relate_sec_code_err));
								} else if ("10009".equals(object)) {
									UIUtility.showToast(UIUtility.getString(R.string.account_relate_err_phone_num));
								}

								mSecurityCodeCount = 0;
								getPicSecurityCode();// 验证码错误或手机号不正确，重新显示验证码
							}
						}
					}
				});
			}
		};

		String phone = mPhoneNum.getText().toString();
		String picSecCode = mPicSecurityCode.getText().toString();

		// Only the length is checked here, so any string of 11 or more characters passes, and a
		// format problem comes back through the callback.
		if (phone.length() < MOBILE_PHONE_LENGTH) {// 手机号太短可以不联网就提示
			UIUtility.showToast(UIUtility.getString(R.string.account_relate_err_phone_num));
		} else if (picSecCode.length() < 5) {
			UIUtility.showToast(UIUtility.getString(R.string.account_relate_err_picture));
		} else if (Commander.lenovoIdGetVerifyCode(this, "gateway.example", phone,
				picSecCode, callbackGetSecCode) == 1) {
			mGetSecurityCode.setClickable(false);
			// 倒计时定时器
			mSecurityCodeCount = INIT_SECURITY_CODE_COUNT;
			mGetSecurityCode.setText(mSecurityCodeCount + "s");
			mHandler.postDelayed(securityCodeDelay, 1000);
		}
	}

	/**
	 * 验证码已发送头部提示
	 */
	private void showMsgSent() {
		String format = UIUtility.getString(R.string.account_relate_security_code_has_send);
		// Inserts the phone number into the placeholder of the string resource.
		String showing = String.format(format, mPhoneNum.getText().toString());
		showCustomToast(showing);
	}

	/**
	 * 手机验证码获取倒计时
	 */
	private Runnable securityCodeDelay = new Runnable() {

		@Override
		public void run() {
			// The runnable reposts itself while the count is above zero and stops at zero, so
			// zeroing the count elsewhere ends the loop at the next tick.
			if (mSecurityCodeCount > 0) {
				mSecurityCodeCount--;
				mGetSecurityCode.setText(mSecurityCodeCount + "s");
				mHandler.postDelayed(securityCodeDelay, 1000);
			} else {
				mGetSecurityCode.setText(R.string.account_relate_security_get);
				mGetSecurityCode.setClickable(true);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Drops the pending tick so it cannot touch views after the activity is destroyed.
		mHandler.removeCallbacks(securityCodeDelay);
		super.onDestroy();
	}

	/**
	 * 获取验证码图片
	 */
	private void getPicSecurityCode() {
		// On status 200 the bytes are decoded. A null bitmap or a screen that is no longer running
		// is ignored; otherwise the image becomes the view's background and its placeholder text
		// is cleared.
		HttpCmdCallback<byte[]> callbackGetVerifyCode = new HttpCmdCallback<byte[]>() {
			@Override
			public void onResponse(final byte[] object, final int code) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (code == 200) {
							Bitmap bitmap = null;
							bitmap = BitmapFactory.decodeByteArray(object, 0, object.length);

							if (bitmap != null && isUIRunning()) {
								Drawable drawable = new BitmapDrawable(bitmap);
								mSecCodePicture.setBackground(drawable);
								mSecCodePicture.setText("");
							}
						}
					}
				});
			}
		};
		// Sends the current phone text, which can still be empty on the first call from initView.
		Commander.lenovoIdgetSecurityImage(mPhoneNum.getText().toString(),
				callbackGetVerifyCode);
	}

	/**
	 * 验证码已发送头自定义提示
	 */
	public void showCustomToast(String content) {
		// Builds the toast from a custom layout so it can be placed across the top of the screen.
		Toast toast	= new Toast(this);

		View toastRoot = View.inflate(this, R.layout.toast_custorm, null);
		TextView tv = (TextView)toastRoot.findViewById(R.id.toast_custom_text);
		tv.setText(content);
		toast.setView(toastRoot);

		// Pins the toast to the top across the full width, 54dp (converted to pixels) below the
		// top edge.
		toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, UIUtility.dip2px(54));
		toast.show();
	}
}
