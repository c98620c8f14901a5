package com.zalronor;

import android.content.DialogInterface;

class SettingNoOpListener3 implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   SettingNoOpListener3(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {

   }
}
