package com.raldeza.bobo.activity;

class PublisherInitTask implements Runnable {

    final PublisherActivity activity;

    PublisherInitTask(PublisherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The filter fragment is shown only if state is still 0 when this task runs.
        if (activity.state == 0) {
            activity.showFilterFragment();
        }
    }
}
