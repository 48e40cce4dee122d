/*
 * The host's Geocoder: Robolectric's own shadow answers every position with no address. A phone asks its geocoding
 * service; here that is the stand-in's geocoding address (the same one the app asks itself), reached through the
 * HTTP proxy setting. The address line starts with the country, and the parts of "country province city place"
 * are filled in, as a phone gives them; the lot number after them stays in the line.
 */
package host;

import android.location.Address;
import android.location.Geocoder;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowDeviceGeocoder {
	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
		List<Address> list = new ArrayList<Address>();
		// The coordinates go into the query as Java prints doubles, e.g. latlng=37.5663,126.9779.
		// The request reaches the server through the HTTP proxy that Host sets.
		try (InputStream in = new URL("http://maps.google.co.kr/maps/api/geocode/json?latlng=" + latitude + "," + longitude).openStream()) {
			JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			// A status other than OK, or maxResults below 1, gives an empty list and no exception.
			// At most the first result is used.
			if (!reply.getString("status").equals("OK") || maxResults < 1) return list;
			JSONObject result = reply.getJSONArray("results").getJSONObject(0);
			String line = result.getString("formatted_address");
			Address address = new Address(Locale.KOREA);
			address.setAddressLine(0, line);
			// Split on single spaces. A line of five words fills country, province, city and
			// place, and the fifth word stays only in the line. With fewer than four words, only
			// the country is set.
			String[] parts = line.split(" ");
			address.setCountryName(parts[0]);
			if (parts.length >= 4) {
				address.setAdminArea(parts[1]);
				address.setLocality(parts[2]);
				address.setThoroughfare(parts[3]);
			}
			address.setLatitude(result.getJSONObject("geometry").getJSONObject("location").getDouble("lat"));
			address.setLongitude(result.getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
			list.add(address);
		} catch (org.json.JSONException e) {
			// JSON errors come out as IOException, the error Geocoder callers already handle.
			throw new IOException(e);
		}
		return list;
	}
}
