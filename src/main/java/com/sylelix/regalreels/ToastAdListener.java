/*
 * Ad listener that receives every ad lifecycle callback and takes no action on any of them.
 */
package com.sylelix.regalreels;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {

   private Context mContext;

   public ToastAdListener(Context context) {
      mContext = context;
   }

   @Override
   public void onAdLoaded() {
      
   }

   @Override
   public void onAdFailedToLoad(int errorCode) {
      // The only case is default, so every error code returns the same way.
      switch (errorCode) {
      default:
         return;
      }
   }

   @Override
   public void onAdOpened() {
      
   }

   @Override
   public void onAdClosed() {
     
   }

   @Override
   public void onAdLeftApplication() {
      
   }
}
