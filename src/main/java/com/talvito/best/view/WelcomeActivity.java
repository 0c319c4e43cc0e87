/*
 * Shows a full-screen welcome layout with a hidden countdown label; the start button opens
 * MainActivity and closes this screen, and the back key is ignored.
 */
package com.talvito.best.view;

import com.talvito.best.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WelcomeActivity extends Activity
{
	public static final int SPLASH_FLAG = 0;
	public TextView countdownText;
	public boolean pendingFocusCheck = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcome);
		countdownText = (TextView) findViewById(R.id.countdownText);
		countdownText.setVisibility(View.INVISIBLE);
 		RelativeLayout layout = (RelativeLayout) findViewById(R.id.root_layout); 
 		initSplash();
		findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The isFinishing guard stops a second click from launching MainActivity again
					// while this screen is closing.
					if (!isFinishing())
					{
						startActivity(new Intent(WelcomeActivity.this,
								MainActivity.class));
						finish();
					}
				}
			});

	}

	public final void initSplash() 
	{ 
		 
	}

	@Override
	public void onBackPressed()
	{
		//disable back button
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
		// Inside this branch the flag is already true, so the inner test always passes and
		// returning here opens MainActivity unless finishing.
		if (pendingFocusCheck)
		{
			hasWindowFocus();

			if (hasWindowFocus() || pendingFocusCheck)
			{
				if (!isFinishing())
				{
					startActivity(new Intent(WelcomeActivity.this,
							MainActivity.class));
					finish();
				}
			} else
				pendingFocusCheck = true;
		}

	}
}
