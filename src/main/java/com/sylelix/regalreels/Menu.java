/*
 * Settings screen with sound and notification toggles and a close button. onCreate draws each
 * toggle's on or off background from its current Session value. Each click flips that value and
 * redraws the same toggle, so what is shown stays in step with what Session stores.
 */
package com.sylelix.regalreels;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrinor.wheelspin.utils.Session;

public class Menu extends Activity implements View.OnClickListener {

	Button close;
	TextView sound_btn, noti_btn, sound_txt, noti_text;
	Typeface tf;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.menu);
		
		sound_btn = (TextView)findViewById(R.id.sound_btn);
		sound_txt = (TextView)findViewById(R.id.sound_txt);
		
		noti_btn = (TextView)findViewById(R.id.notifications_btn);
		noti_text = (TextView)findViewById(R.id.notifications_txt);

		close = (Button)findViewById(R.id.close_menu);
		// This activity is the only click listener for all three views, and onClick tells them
		// apart by reference.
		close.setOnClickListener(this);
		noti_btn.setOnClickListener(this);
		sound_btn.setOnClickListener(this);
		
		// The font goes only on the two label views; createFromAsset throws if the asset file is
		// missing.
		tf = Typeface.createFromAsset(getAssets(), "fonts/fnt.ttf");
		sound_txt.setTypeface(tf);
		noti_text.setTypeface(tf);
		
		if(Session.isNotification())
		{
			noti_btn.setBackgroundResource(R.drawable.on_btn);
		}
		else
		{
			noti_btn.setBackgroundResource(R.drawable.off_btn);
		}
		
		if(Session.isSound())
		{
			sound_btn.setBackgroundResource(R.drawable.on_btn);
		}
		else
		{
			sound_btn.setBackgroundResource(R.drawable.off_btn);
		}
		
	}

	
	@Override
	public void onClick(View v)
	{
		if(v == close)
		{
			finish();
		}
		else if(v == sound_btn)
		{
			// The stored value is read instead of the drawn background, so a click always inverts
			// what Session holds.
			if(Session.isSound())
			{
				Session.setSound(false);
				sound_btn.setBackgroundResource(R.drawable.off_btn);
			}
			else
			{
				Session.setSound(true);
				sound_btn.setBackgroundResource(R.drawable.on_btn);
			}
		}
		else if(v == noti_btn)
		{
			if(Session.isNotification())
			{
				Session.setNotification(false);
				noti_btn.setBackgroundResource(R.drawable.off_btn);
			}
			else
			{
				Session.setNotification(true);
				noti_btn.setBackgroundResource(R.drawable.on_btn);
			}
		}
	}
	 
	
}
