/*
 * Keeps the default Tencent X5 WebViewClient behaviour, overriding nothing, and only holds a
 * reference to the web view activity.
 */
package amenities;

import com.tencent.smtt.sdk.WebViewClient;
import com.tallevia.airport.mskymf.activity.amenities.AmenitiesWebView;

public class AmenitiesWebViewClient extends WebViewClient {
	public final AmenitiesWebView activity;
	
	public AmenitiesWebViewClient(AmenitiesWebView activity) {
		this.activity = activity;
	}
}
