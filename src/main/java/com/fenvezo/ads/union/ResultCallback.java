/*
 * Maps a numeric result to a task outcome: 0 schedules the listener with its tag. Any other code
 * fails the listener at once, skipping the scheduler, with an ErrorInfo whose message is
 * HY_FAILED.
 */
package com.fenvezo.ads.union;

public class ResultCallback implements ResultListener {

	public final TaskScheduler scheduler;
	public final TaskCallback listener;
	public final String tag;

    public ResultCallback(TaskScheduler scheduler, TaskCallback listener, String tag) {
        this.scheduler = scheduler;
        this.listener = listener;
        this.tag = tag;
    }

	@Override
	public void onResult(int errorCode) {
		if (errorCode == 0) {
			scheduler.schedule(listener, tag);
		} else {
			ErrorInfo error = new  ErrorInfo();
			error.setMessage("HY_FAILED");
			listener.onFailure(error);
		}
	}

}
