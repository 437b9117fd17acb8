/*
 * Handles an alarm broadcast by posting at most one notification that opens SplashActivity. The
 * intent's "value" extra picks one of two paths. When it is "48", the path runs only while
 * Session's isHour_48 flag is set, and it swaps that flag for the free-chips flag. Otherwise a
 * credits reminder is posted only if Session shows zero credits, notifications are on, and enough
 * time has passed.
 */
package com.sylelix.regalreels;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrinor.wheelspin.utils.Session;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver 
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// Called before every other Session method in this receiver, and both branches below
		// depend on it having run.
		Session.init(context);
		
			// The null check and hasExtra short-circuit before getString is read; a missing or
			// different value falls through to the zero-credits branch.
			if((intent != null) && intent.hasExtra("value") && intent.getExtras().getString("value").equals("48"))
			{
				if(Session.isHour_48())
				{
					// Cleared before posting, so a repeated "48" broadcast posts nothing until
					// Session sets the flag again.
					Session.setHour_48(false);
					Session.setFreeChips(true);
					
					NotificationManager noti = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					
					Intent ii = new Intent(context.getApplicationContext(), SplashActivity.class);
					Notification notification = new Notification(R.drawable.slot_icon, "Get your free coins now! Play today!", System.currentTimeMillis());
					
					ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

					// Request code 1 and notification id 1 keep this apart from the credits
					// reminder, which uses 0 for both, so both can be shown at once.
					PendingIntent pendingNotificationIntent = PendingIntent.getActivity( context, 1, ii,PendingIntent.FLAG_UPDATE_CURRENT);

					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					notification.setLatestEventInfo(context, "Regal Reels Slot Machine", "Get 5000 free credits now! Play today!", pendingNotificationIntent);
					noti.notify(1, notification);
				}
			}
			else
			{
				
				if(Session.getCredits_long()==0)
				{
					if(Session.isNotification())
					{
						Calendar c = Calendar.getInstance(); 
						// Formatting and reparsing the current time drops its milliseconds, so
						// both dates compared below have whole-second precision.
						SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
						String formattedDate = df.format(c.getTime());
						
						Date enddate;
						try 
						{
							enddate = df.parse(formattedDate);
	
							// If the stored time is not in this pattern, parsing throws, and the
							// empty catch skips the notification.
							Date startDate = df.parse(Session.getTime());
							long difference = enddate.getTime() - startDate.getTime();
							long milli_TotalMinuts = 2*60*60*1000;
							
							// A stored time in the future counts the same as one that far in the
							// past.
							difference = Math.abs(difference);
							long secondsInMilli = 1000;
							 
							// Example: with getUserTime at 600000 and 420000 ms passed, this is
							// 7200000 - 600000 + 420000 = 7020000.
							long elapsedMillis = (milli_TotalMinuts - Session.getUserTime()) + (difference);
							
							// The threshold is 7200000 - 2000 - 3000 = 7195000, so with the
							// example above the reminder waits until 595000 ms have passed.
							if(elapsedMillis>= (milli_TotalMinuts - (2*secondsInMilli) - (3000)))
							{
								 
								NotificationManager noti = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
								
								Intent ii = new Intent(context, SplashActivity.class);
								Notification notification = new Notification(R.drawable.slot_icon, "Claim your 5000 Free Credits Now!", System.currentTimeMillis());
								
								ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								
								PendingIntent pendingNotificationIntent = PendingIntent.getActivity( context, 0, ii,PendingIntent.FLAG_UPDATE_CURRENT);

								notification.flags |= Notification.FLAG_AUTO_CANCEL;
								notification.setLatestEventInfo(context, "Regal Reels Slot Machine", "Claim your 5000 Free Credits Now!", pendingNotificationIntent);
								noti.notify(0, notification);
							}
							
						} 
						catch (Exception e)
						{
						}
					}
				}
			}
		 
	}
}
