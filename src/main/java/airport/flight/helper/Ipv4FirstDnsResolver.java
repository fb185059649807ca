/*
 * Supplies okhttp with a host's addresses from InetAddress.getAllByName, reordered so that IPv4
 * entries come before the others.
 */
package airport.flight.helper;

import android.text.TextUtils;

import okhttp3.Dns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * DNS解析，IPV4地址排在前面
 */
public class Ipv4FirstDnsResolver implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (!TextUtils.isEmpty(hostname)) {
            try {
                List<InetAddress> inetAddresses = new ArrayList<>();
                // An UnknownHostException here is not caught and propagates to the caller.
                InetAddress[] addresses = InetAddress.getAllByName(hostname);
                for (InetAddress mInetAddress : addresses) {
                    if (mInetAddress instanceof Inet4Address) {
                        // Inserting at index 0 reverses the order of the IPv4 entries while other
                        // addresses keep theirs: [v4a, v6a, v4b] becomes [v4b, v4a, v6a].
                        inetAddresses.add(0, mInetAddress);
                    } else {
                        inetAddresses.add(mInetAddress);
                    }
                }
                return inetAddresses;
            } catch (NullPointerException e) {
                // On a null pointer during lookup, falls back to the system resolver, Dns.SYSTEM.
                return Dns.SYSTEM.lookup(hostname);
            }
        }

        // Empty or null host names also go to Dns.SYSTEM.
        return Dns.SYSTEM.lookup(hostname);
    }
}
