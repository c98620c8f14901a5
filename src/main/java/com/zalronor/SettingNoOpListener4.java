package com.zalronor;

import android.content.DialogInterface;

class SettingNoOpListener4 implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   SettingNoOpListener4(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {

   }
}
