/*
 * Base for location API calls whose result is just a Status: on failure, the failing Status itself
 * is returned as the result.
 */
package location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import apiresult.ApiResult;
import locationapi.LocationApiCall;

abstract class StatusPendingResult extends LocationApiCall {
    public StatusPendingResult(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final ApiResult createFailedResult(Status status) {
        return status;
    }
}
