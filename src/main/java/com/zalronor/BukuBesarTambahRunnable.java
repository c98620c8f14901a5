/*
 * UI-thread step of BukuBesarLoadUiRunnable that calls the activity's onClickTambah with a null
 * view.
 */
package com.zalronor;

class BukuBesarTambahRunnable implements Runnable {
    final BukuBesarLoadUiRunnable owner;

    BukuBesarTambahRunnable(BukuBesarLoadUiRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.onClickTambah(null);
    }
}
