/*
 * Wraps each test in a GreenMail SMTP server on a port found free at start, switching smtp.port to
 * it for the test and back afterwards; waitFor() then collects what arrived.
 */
package com.dev.myinteligentcar;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.net.ServerSocket;

import org.junit.rules.ExternalResource;

/**
 * GreenMail as the app's SMTP server for one test: {@code @Rule public Mail mail = new Mail();}
 * then {@code mail.waitFor(2)} gives the messages received. It listens on smtp.host at a free port
 * and sets smtp.port to it (tests of other worktrees may run at the same time), restoring it after.
 * It takes any login (AUTH offered, STARTTLS not, so JavaMail logs in and sends in plain).
 */
public class Mail extends ExternalResource
{
    private GreenMail server;
    private String port;

    @Override
    protected void before() throws Exception
    {
        // Kept so that after() can put the old port back.
        port = System.getProperty("smtp.port");
        int free;
        try (ServerSocket socket = new ServerSocket(0)) {
            // Port 0 lets the system pick a free port, and the socket closes before GreenMail
            // binds it.
            free = socket.getLocalPort();
        }
        server = new GreenMail(new ServerSetup(free, System.getProperty("smtp.host", "127.0.0.1"), "smtp"))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        server.start();
        // Set only once the server is running, so the app finds it listening.
        System.setProperty("smtp.port", String.valueOf(free));
    }

    @Override
    protected void after()
    {
        server.stop();
        // With no earlier value, the free port stays set after the test.
        if (port != null) {
            System.setProperty("smtp.port", port);
        }
    }

    /** The messages received once there are at least count of them, or after 10 s those there are. */
    public MimeMessage[] waitFor(int count) throws Exception
    {
        server.waitForIncomingEmail(10000, count);
        return server.getReceivedMessages();
    }
}
