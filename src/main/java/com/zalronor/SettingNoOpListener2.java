package com.zalronor;

import android.content.DialogInterface;

class SettingNoOpListener2 implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   SettingNoOpListener2(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {

   }
}
