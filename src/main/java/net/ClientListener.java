package net;

import protocol.Message;

import d.t_2;

/**
 * Handles client events, such as when a message is received from the server.
 *
 */
public abstract class ClientListener {

    /**
     * Called when a message is received.
     * 
     * @param session This session's reference
     * @param message The message received
     */
    public abstract void onMessage(t_2 session, Message message);

    /**
     * Called when a connection is established with the server.
     * 
     * @param session This session's reference
     */
    public void onConnected(t_2 session) {
    }
}
