/*
 * Adds OkHttp certificate pinning to a client builder for the host taken from a given URL. That
 * host is pinned to a fixed set of six SHA-256 public-key hashes, so connections to it succeed
 * only when the server's chain matches one of them.
 */
package it.quanolio.shopping.api;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public class Certificates {

    public static void pinCertificates(String url, OkHttpClient.Builder client) {
        String host = null;
        try {
            host = new URI(url).getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // When the URL fails to parse or has no host part, the builder is left without a pinner.
        if(host != null) {
            List<String> certs = new ArrayList<>();
            certs.add("sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=");
            certs.add("sha256/diGVwiVYbubAI3RW4hB9xU8e/CH2GnkuvVFZE8zmgzI=");
            certs.add("sha256/J2/oqMTsdhFWW/n85tys6b4yDBtb6idZayIEBx7QTxA=");
            certs.add("sha256/vZNucrIS7293MQLGt304+UKXMi78JTlrwyeUIuDIknA=");
            certs.add("sha256/jQJTbIh0grw0/1TkHSumWb+Fs0Ggogr621gT3PvPKG0=");
            certs.add("sha256/5VReIRNHJBiRxVSgOTTN6bdJZkpZ0m1hX+WPd5kPLQM=");
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add(host, certs.toArray(new String[certs.size()]))
                    .build();
            client.certificatePinner(certificatePinner);
        }
    }

}
