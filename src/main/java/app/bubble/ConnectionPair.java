/*
 * Joins two bubbles with one connector line. The same instance sits in both bubbles' link lists,
 * and both bubbles call update and draw each frame, so the owner check stops the connector from
 * being ticked or drawn twice.
 */
package app.bubble;

import game.scene2.ConnectorLine;
import javax.microedition.khronos.opengles.GL10;
import render.RenderState;

public final class ConnectionPair {
    public final Bubble first;
    public final Bubble second;
    private final ConnectorLine connection;

    public ConnectionPair(Bubble first, Bubble second) {
        this.first = first;
        this.second = second;

        this.connection = new ConnectorLine(first, second);
    }

    // Only the first bubble of the pair drives and draws the shared connector.
    public final void update(float deltaTime, Bubble owner) {
        if (owner == this.first)
            this.connection.tick(deltaTime);
    }

    public final void draw(GL10 gl, RenderState renderState, Bubble owner) {
        if (owner == this.first)
            this.connection.draw(gl, renderState);
    }
}
