package net;

import af.i_2;

import protocol.ClientPipelineFactory;

import d.ak_2;

import q.b_2;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.Executors;

/**
 * Handles a server's connection and reconnection.
 *
 */
final class ConnectionWatchdog implements Runnable {

    /**
     * Runs on the thread started by TcpClient.connect and reads and writes that client's fields.
     */
    private TcpClient client;

    ConnectionWatchdog(TcpClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        // TcpClient.disconnect interrupts this thread and joins it, so every wait here must exit
        // when interrupted.
        while (!Thread.currentThread().isInterrupted()) {
            if (client.isConnected()) {
                try {
                    // While connected, checks once a second; restoring the interrupt flag lets
                    // both loops exit.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }

            // Without reconnect, the watchdog ends once the first connection has closed.
            if (!client.reconnect && client.connectedOnce && !client.isConnected())
                break;

            int attempts = 0;
        	
            // If the connection is not established yet, continually try to reconnect
            while (client.reconnect || !client.connectedOnce) {
            	// Leaves the retry loop as soon as a session is up or the thread is interrupted.
            	if (client.isConnected() || Thread.currentThread().isInterrupted())
            		break;
            		
                // attempts counts only failures; after three in a row it waits 300000 ms (five
                // minutes) before trying again.
                if (!tryConnect(client) && ++attempts >= 3) {
                    try {
                        Thread.sleep(300000);
                        attempts = 0;
                    } catch (InterruptedException e) {
                        // The flag stays set, so the next loop check exits.
                        Thread.currentThread().interrupt();
                        attempts = 0;
                    }
                }
            }
        }
    }

    /**
     * Builds a new bootstrap and channel factory on every attempt and stores them on the client.
     * Returns whether a session is now connected.
     */
    private static boolean tryConnect(TcpClient tcpClient) {
        tcpClient.channelFactory = new i_2(Executors.newCachedThreadPool(), Executors.newCachedThreadPool());
        tcpClient.bootstrap = new b_2(tcpClient.channelFactory);
        tcpClient.bootstrap.a(new ClientPipelineFactory(tcpClient, tcpClient.handler));

        tcpClient.bootstrap.a("tcpNoDelay", Boolean.valueOf(true));
        tcpClient.bootstrap.a("keepAlive", Boolean.valueOf(true));
        tcpClient.bootstrap.a("connectTimeoutMillis", Integer.valueOf(1000));

        ak_2 channelFuture = 
			tcpClient
				.bootstrap
				.a(new InetSocketAddress(tcpClient.host, tcpClient.port),
						(SocketAddress) tcpClient.bootstrap.a("localAddress"));
        
        // The session holds the channel while the attempt waits, so the connected event passes it
        // on; it stays set only when c() on the future is true, otherwise it is null, which
        // isConnected reports as not connected.
        tcpClient.session = channelFuture.a();
        channelFuture.d();
        tcpClient.session = channelFuture.c() ? channelFuture.a() : null;

        if (!tcpClient.isConnected()) {
            // On failure, this makes the same calls disconnect makes before the next attempt
            // creates new objects.
            tcpClient.bootstrap.d();
            tcpClient.channelFactory.a();
        }

        return tcpClient.isConnected();
    }
}
