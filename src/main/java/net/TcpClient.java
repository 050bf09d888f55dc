package net;

import android.util.Log;

import protocol.Message;

import be.d_2;

import d.t_2;
import d.aa_2;
import d.ae_2;
import d.ag_2;
import d.e_2;
import d.n_2;
import d.o_2;

import q.b_2;

/**
 * A TCP client.
 *
 */
public final class TcpClient extends n_2 {

	/**
	 * Stays false until the first connect event; until then the watchdog retries even when
	 * reconnect is false.
	 */
	boolean connectedOnce = false;
	
	private ClientListener listener = null;
	/**
	 * When false, the watchdog stops retrying after the first successful connection.
	 */
	final boolean reconnect;
	/**
	 * Null whenever there is no connection or attempt; isConnected and send also check that it
	 * is connected.
	 */
	t_2 session = null;
	
	b_2 bootstrap = null;
	ae_2 channelFactory = null;
	
	private Thread workerThread = null;
	
	String host;
	int port;
    aa_2 handler;

    /**
     * Create a new client.
     * 
     * @param host The address
     * @param port The port to connect to
     * @param reconnect True if it should reconnect when the connection terminated
     * @param handler The channel handler
     * @param listener The event listener
     */
    public TcpClient(String host, int port, boolean reconnect, aa_2 handler,
            ClientListener listener) {
        this.host = host;
        this.port = port;
        this.handler = handler;
        this.listener = listener;
        this.reconnect = reconnect;
    }

    @Override
    public final void a(e_2 ctx, d.a_2 e) {
    	Log.w(getClass().getName(), e.a());
    }

    @Override
    public final void a(e_2 ctx, ag_2 e) throws d_2, be.e_2 {
        // The session is cleared before delegating, so isConnected is already false.
        session = null;
        super.a(ctx, e);
    }

    @Override
    public final void a(e_2 ctx, o_2 e) {
        // Only Message payloads reach the listener; other payloads are dropped.
        if (e.c() instanceof Message && listener != null)
            listener.onMessage(session, (Message) e.c());
    }

    /** @return true if connected to the server */
    public final synchronized boolean isConnected() {
        return session != null && session.d();
    }

    /** 
     * Send a message to the server
     * @param message The message to send
     * @return true if it was sent
     */
    public final boolean send(Message message) {
        // Returns false and sends nothing while no session is connected.
        if (!isConnected()) {
            return false;
        }
        
        session.a(message);
        
        return true;
    }

    /**
     * Connect to a server.
     */
    public final void connect() {
        // Any running watchdog is stopped first, so at most one runs for each client.
        disconnect();

        workerThread = new Thread(new ConnectionWatchdog(this), "Client Connection Daemon");
        workerThread.start();
    }

    /**
     * Disconnect from the server.
     */
    public final void disconnect() {
        if (workerThread != null) {
            
        	workerThread.interrupt();
			try {
				// Waits for the watchdog to exit before the session and bootstrap are cleared. An
				// interrupt during the wait is ignored.
				workerThread.join();
			} catch (InterruptedException ignore) {
			}
			
        	workerThread = null;
        }
        
        if (session != null) { 
        	session.o().d();
        	session = null;
        }
        
        // tryConnect sets channelFactory before bootstrap, so it is non-null here.
        if (bootstrap != null) {
        	bootstrap.d();
            channelFactory.a();
        }
    }

    @Override
    public final void e(e_2 ctx, ag_2 e) {
        super.e(ctx, e);

        // Once set, the watchdog stops retrying if reconnect is false.
        if (!connectedOnce)
            connectedOnce = true;

        // The listener is optional.
        if (listener != null)
            listener.onConnected(session);
    }

}
