/*
 * Shows a static audiobook sample screen whose back button closes it, and reports a statistics
 * event through Commander when the view is built.
 */
package com.lenovo.smartspeaker.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.lenovo.smartspeaker.R;
import com.lenovo.smartspeaker.baseClass.BaseActivity;
import com.alratec.communication.sdk.Commander;

@SuppressLint("NewApi")
public class SpeakerAudioBookSampleActivity extends BaseActivity{

	private ImageButton backBtn;

	
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_speaker_audiobook_sample);
		backBtn = (ImageButton) findViewById(R.id.ib_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Same reporting call as the alarm list screen, with "1" in place of "3".
		Commander.updateStatisticsInfo("PE","1", "PE", "PE", null);

	}
}
