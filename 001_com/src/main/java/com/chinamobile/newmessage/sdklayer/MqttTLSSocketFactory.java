package com.chinamobile.newmessage.sdklayer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** TLS sockets for the push (MQTT) connection that trust the certificate authority given in the options. */
public class MqttTLSSocketFactory extends SSLSocketFactory {

    /**
     * Every override below delegates here, so these sockets use only the trust set up in the
     * constructor.
     */
    private final SSLSocketFactory factory;

    public MqttTLSSocketFactory(SocketFactoryOptions options) throws IOException, GeneralSecurityException {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with nulls creates an empty store. A KeyStore must be loaded before
        // setCertificateEntry works.
        trusted.load(null, null);
        // Without a stream the store stays empty, and no server certificate can be trusted.
        if (options.caInputStream != null) {
            int i = 0;
            // Every certificate in the stream is read, so a bundle of several CAs works. The
            // stream is not closed here, so whoever supplied it owns it.
            for (Certificate certificate : CertificateFactory.getInstance("X.509")
                    .generateCertificates(options.caInputStream)) {
                // The aliases are ca0, ca1 and so on, so each certificate gets its own entry
                // instead of overwriting the last.
                trusted.setCertificateEntry("ca" + i++, certificate);
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with this store means only these CAs are trusted, not the platform's
        // default ones.
        tmf.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        // Passing null key managers means no client certificate is offered. The null random source
        // means the default one is used.
        context.init(null, tmf.getTrustManagers(), null);
        factory = context.getSocketFactory();
    }

    public static class SocketFactoryOptions {
        private InputStream caInputStream;

        /**
         * This returns this so calls can be chained while options are built.
         */
        public SocketFactoryOptions withCaInputStream(InputStream caInputStream) {
            this.caInputStream = caInputStream;
            return this;
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return factory.createSocket();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return factory.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return factory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return factory.createSocket(address, port, localAddress, localPort);
    }
}
