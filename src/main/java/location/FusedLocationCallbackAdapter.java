/*
 * Passes the Status of each incoming location result to a StatusListener and ignores flush
 * completions.
 */
package location;

import apicallback.StatusListener;

final class FusedLocationCallbackAdapter extends FusedLocationCallbackStub {
    private final StatusListener callback;

    public FusedLocationCallbackAdapter(StatusListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onLocationResult(LocationStatusResult result) {
        this.callback.onStatus(result.getStatus());
    }

    @Override
    public final void onFlushComplete() {
    }
}
