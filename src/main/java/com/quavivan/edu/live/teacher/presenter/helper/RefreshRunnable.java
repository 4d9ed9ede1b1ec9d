/*
 * Posted by RefreshLoadController.refresh; shows the spinner, then runs onRefresh, which ignores
 * it if a load started meanwhile.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

class RefreshRunnable implements Runnable {

    final RefreshLoadController owner;

    RefreshRunnable(RefreshLoadController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.refreshLayout) {
            owner.refreshLayout.setRefreshing(true);
        }
        owner.onRefresh();
    }
}
