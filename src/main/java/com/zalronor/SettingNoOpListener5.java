package com.zalronor;

import android.content.DialogInterface;

class SettingNoOpListener5 implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   SettingNoOpListener5(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {

   }
}
