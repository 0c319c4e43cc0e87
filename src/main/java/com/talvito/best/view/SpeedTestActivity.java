/*
 * Speed-test screen with two gauges. The start button hides itself, shows the progress bar and
 * posts message 1111. The handler then builds and starts a SpeedTask set up with a ping command, a
 * download URL, a sample count and an interval, plus text and progress listeners bound to this
 * activity. updateSpeed is the static entry that pushes a value, a unit and a needle position onto
 * both gauges.
 */
package com.talvito.best.view;

import com.talvito.best.R;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.util.android.core.ApiClient;

import com.tools.speedlib.views.AwesomeSpeedView;
import com.tools.speedlib.views.PointerSpeedView;
import com.tools.speedlib.views.base.Speedometer;

import modules.network.speed.SpeedTask;
import app.listeners.SpeedTestProgressListener;
import app.listeners.SpeedTestTextListener;

public class SpeedTestActivity  extends AppCompatActivity {

    public Button startButton;
    public ProgressBar progressBar;
    public TextView pingText;
    public TextView downloadText;
    public TextView uploadText;
    public AwesomeSpeedView awesomeSpeedView;
    public Speedometer speedometer;
    /**
     * Holds the task started by the most recent 1111 message; each new message replaces it.
     */
    public SpeedTask speedTask;
    public final static int INITIAL_VALUE = 0;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1111 is the only message acted on; any other what is ignored.
            switch (msg.what) {
                case 1111:
                    SpeedTestTextListener textListener = new SpeedTestTextListener(SpeedTestActivity.this);
                    SpeedTestProgressListener progressListener = new SpeedTestProgressListener(SpeedTestActivity.this);
                    SpeedTask task = new SpeedTask(null);
                    if (!TextUtils.isEmpty("www.baidu.com")) {
                        // The ping command sends three probes (-c 3) to one host.
                        task.command = "ping -c 3 www.baidu.com";
                    }
                    if (!TextUtils.isEmpty("https://xiuxiu.dl.meitu.com/pc_channel64/xiuxiu64_setup.exe")) {
                        task.url = "https://xiuxiu.dl.meitu.com/pc_channel64/xiuxiu64_setup.exe";
                    }
                    // Six samples at a 2000 ms interval are handed to the task.
                    task.sampleSize = 6;
                    task.intervalMs = 2000L;
                    task.textCallback = textListener;
                    task.progressCallback = progressListener;
                    speedTask = task;
                    task.execute();
                    // Both gauges are moved to 100 right after the task starts, before any result
                    // arrives through updateSpeed.
                    speedometer.setCurrentSpeed("100");
                    awesomeSpeedView.speedTo(100, 2000);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Works on the activity passed as ctx and acts only when result has exactly two entries, used
     * as the value text and the unit. For example, {"12.5", "KB/s"} sets both gauges to show 12.5
     * KB/s, while any other length leaves them unchanged. The needle position comes from
     * ApiClient.formatSpeed(currentBandwidth).
     */
    public static void updateSpeed(final SpeedTestActivity ctx, long currentBandwidth, String[] result) {
        if (2 == result.length) {
            ctx.awesomeSpeedView.setCurrentSpeed(result[0]);
            ctx.awesomeSpeedView.setUnit(result[1]);
            ctx.awesomeSpeedView.speedTo(ApiClient.formatSpeed(currentBandwidth));
            ctx.speedometer.setCurrentSpeed(result[0]);
            ctx.speedometer.setUnit(result[1]);
            ctx.speedometer.speedTo(ApiClient.formatSpeed(currentBandwidth));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        awesomeSpeedView = (AwesomeSpeedView) findViewById(R.id.awesomeSpeedometer);
        // The field is typed as Speedometer, so the pointer gauge is driven only through that base
        // type.
        speedometer = (PointerSpeedView) findViewById(R.id.vitoSpeedometer);
        pingText = (TextView) findViewById(R.id.ping);
        downloadText = (TextView) findViewById(R.id.download);
        uploadText = (TextView) findViewById(R.id.upload);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        startButton = (Button) findViewById(R.id.startButton);
        // Hidden until a test is started.
        progressBar.setVisibility(View.GONE);
        findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // A zero delay still defers the task setup to a later pass of the main looper,
                // after this click handler returns.
                handler.sendEmptyMessageDelayed(1111, 0);
            }
        });
    }



}
