/*
 * Plays a timed five-step network check: startScan hides the result views, resets the step icons
 * and bars and posts the first message, and stepHandler then completes one step per message. The
 * first step ends after 1 second and each later one 2 seconds after that, about 9 seconds in all.
 * After step 5 the radar shows a score from AppUtils.randomScore with bounds 70 and 92, and the
 * status text depends only on whether the network is available. The scan button restarts the
 * sequence, and onDestroy drops any pending step messages.
 */
package com.talvito.best.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrotra.ckmm.R;
import com.zenrotra.ckmm.abs.ui.VActivity;
import com.zenrotra.ckmm.widgets.RippleButton;
import com.talvito.best.widget.CircleImageView;
import com.talvito.best.widget.RadarView;
import com.talvito.best.widget.VirusKilling;

import app.common.AppUtils;

public class NetSafeTestActivity extends VActivity implements View.OnClickListener {

	public static final int DEFAULT_STEP = 0;

	public VirusKilling virusView;
	public RadarView radarView;
	public TextView scanningText;
	public TextView summaryText;
	public ImageButton backButton;
	public CircleImageView shieldImage;
	public ImageView stepIcon1, stepIcon2, stepIcon3, stepIcon4, stepIcon5;
	public ProgressBar progress1, progress2, progress3, progress4, progress5;
	public TextView statusText;
	public RippleButton scanButton;

	/**
	 * Steps are numbered 1 to 5 to match the cases in getStepIcon and getStepProgress.
	 */
	private static final int FIRST_STEP = 0x01;
	public int currentStep;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net_safe_layout);

		String wifiName = getIntent().getStringExtra("wifi_name");
		String wifiIp = getIntent().getStringExtra("wifi_ip");
		String wifiLevel = getIntent().getStringExtra("wifi_level");
		
		summaryText = (TextView) findViewById(R.id.summary_text);
		statusText = (TextView) findViewById(R.id.status_text);		
		scanButton = (RippleButton) findViewById(R.id.scan_button);	
		ViewGroup contentLayout = (ViewGroup) findViewById(R.id.content_layout);
		shieldImage = findViewById(R.id.shield_image);
		backButton = findViewById(R.id.back_button);
		stepIcon1 = findViewById(R.id.ic_step_1);
		stepIcon2 = findViewById(R.id.ic_step_2);
		stepIcon3 = findViewById(R.id.ic_step_3);
		stepIcon4 = findViewById(R.id.ic_step_4);
		stepIcon5 = findViewById(R.id.ic_step_5);
		progress1 = findViewById(R.id.progress_1);
		progress2 = findViewById(R.id.progress_2);
		progress3 = findViewById(R.id.progress_3);
		progress4 = findViewById(R.id.progress_4);
		progress5 = findViewById(R.id.progress_5);
		radarView = findViewById(R.id.radar_layout);
		virusView = findViewById(R.id.virus_layout);
		scanningText = (TextView) findViewById(R.id.scanning_text);

		virusView.setTextView(scanningText);

		scanButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		startScan();
	}

	/**
	 * Any step number outside 1 to 5 falls back to the first icon.
	 */
	public final ImageView getStepIcon(int step) {
		if (step == 1) {
			return stepIcon1;
		} else if (step == 2) {
			return stepIcon2;
		} else if (step == 3) {
			return stepIcon3;
		} else if (step == 4) {
			return stepIcon4;
		} else if (step == 5) {
			return stepIcon5;
		}
		return stepIcon1;
	}

	/**
	 * As with the icons, a number outside 1 to 5 returns the first bar.
	 */
	public final ProgressBar getStepProgress(int step) {
		if (step == 1) {
			return progress1;
		} else if (step == 2) {
			return progress2;
		} else if (step == 3) {
			return progress3;
		} else if (step == 4) {
			return progress4;
		} else if (step == 5) {
			return progress5;
		}
		return progress1;
	}

	public final void startScan() {
		virusView.setStartAngle();
		statusText.setVisibility(View.GONE);
		scanButton.setVisibility(View.GONE);
		shieldImage.setVisibility(View.GONE);
		scanningText.setVisibility(View.VISIBLE);
		// This call comes after the GONE above, so the button ends up INVISIBLE and keeps its
		// space in the layout while the scan runs.
		scanButton.setVisibility(View.INVISIBLE);
		summaryText.setText("网络体检中...");
		scanButton.setText("安全扫描中...");
		
		currentStep = FIRST_STEP;

		// All five icons are hidden, but only bars 2 to 5. The handler reveals each later bar when
		// its step begins.
		for (int i = 1; i <= 5; i++) {
			getStepIcon(i).setVisibility(View.GONE);
		}
		for (int i = 2; i <= 5; i++) {
			getStepProgress(i).setVisibility(View.GONE);
		}
		
		virusView.setVisibility(View.VISIBLE);
		virusView.startAnge();

		// The first message carries what = 1, so step 1 completes one second after the scan
		// starts.
		Message message = new Message();
		message.what = currentStep;
		stepHandler.sendMessageDelayed(message, 1000);

		radarView.start();
	}

	@SuppressLint("HandlerLeak")
	public Handler stepHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// what is the step just finished: its icon is shown and its bar hidden. The next bar
			// is then shown and scheduled. After step 5, step reaches 6 and the result is
			// displayed.
			int step = message.what;
			getStepIcon(step).setVisibility(View.VISIBLE);
			getStepProgress(step).setVisibility(View.GONE);
			step += 1;
			if (step <= 5) {
				getStepProgress(step).setVisibility(View.VISIBLE);
				Message nextMessage = new Message();
				nextMessage.what = step;
				stepHandler.sendMessageDelayed(nextMessage, 2000);
			}

			// Example: the message for step 5 shows icon 5, raises step to 6, posts nothing more
			// and lands here, ending the scan.
			if (step == 6) {
				radarView.stop();
				int score = AppUtils.randomScore(70, 92);
				radarView.showScore(score);
				scanButton.setVisibility(View.VISIBLE);
				shieldImage.setVisibility(View.VISIBLE);
				scanningText.setVisibility(View.INVISIBLE);
				scanButton.setText("重新扫描");
				virusView.stopAnge();
				virusView.setVisibility(View.GONE);
				statusText.setVisibility(View.VISIBLE);
				
				// The reported problem depends only on connectivity: offline gives one issue,
				// otherwise the level reads good.
				if (!AppUtils.isNetworkAvailable(NetSafeTestActivity.this)) {
					statusText.setText("发现1个问题：网络无法联网");
					summaryText.setText("发现1个问题：网络无法联网");
				} else {
					statusText.setText("安全等级：良好");
					summaryText.setText("安全等级：良好");
				}
			}
		}
	};

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.scan_button) {
			startScan();
		} else if (viewId == R.id.back_button) {
			onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending step messages are removed so the handler does not touch this activity's views
		// after it is destroyed.
		stepHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onPause() {
		// The animation stops on pause and restarts in onResume. The restart happens on every
		// resume, whatever the scan state.
		virusView.stopAnge();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		virusView.startAnge();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
