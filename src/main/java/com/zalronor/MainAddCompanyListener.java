/*
 * Sets companyCount and addingCompany before calling showCompanySettings, so that call already
 * sees the new values.
 */
package com.zalronor;

import android.content.DialogInterface;

/**
 * Resets MainActivity's company counter, sets the addingCompany flag and shows the company settings.
 */
class MainAddCompanyListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainAddCompanyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.companyCount = 0;
        activity.addingCompany = true;
        activity.showCompanySettings();
    }
}
