/*
 * Base for screens that tracks three lifecycle flags and runs each subclass hook once per state
 * change. create and load are guarded, so repeated calls run onCreate and onLoad only once until
 * destroy or unload clears the flag. destroy unloads before calling onDestroy. detach runs
 * onDetach and then pauses and reattaches the listener screen, handing control back to it.
 */
package app.screen;

import android.content.Context;
import android.view.KeyEvent;

import engine.Engine;
import render.RenderState;

public abstract class AbstractScreen implements Screen {

    public final RenderState camera;
    public final Context context;
    public final Engine engine;

    private Screen listener;
	private boolean resumed = false;
    private boolean created = false;
    private boolean loaded = false;


    public AbstractScreen(Screen listener, Context context, Engine engine) {
        this.listener = listener;
        this.context = context;
        this.engine = engine;
        // Taken once from the engine at construction.
        this.camera = engine.getRenderState();
    }

    protected abstract void onAttach();
    protected abstract void onCreate();
    protected abstract void onDestroy();
    protected abstract void onDetach();
    protected abstract void onLoad();
    protected abstract void onUnload();

	@Override
	public void pause() {
	}

	@Override
	public void stop() {
	}

    @Override
    public final void attach(Screen listener) {
        this.listener = listener;
        onAttach();
        // resumed is set only after onAttach returns, so isResumed reads false while the hook is
        // running.
        resumed = true;
    }

    @Override
    public final void create() {
        if(!this.created) {
            onCreate();
            this.created = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final void destroy() {
        if(this.created) {
            // Unloading first means onUnload runs before onDestroy whenever the screen was loaded.
            unload();
            onDestroy();
			System.gc();
            this.created = false;
        }
    }

    @Override
    public final void detach() {
        onDetach();

        // The listener is the screen passed at construction or at the last attach; with no
        // listener, detach only runs onDetach and clears resumed.
        if(listener != null) {
            listener.pause();
            listener.reattach();
        }

        resumed = false;
    }

    @Override
    public final boolean isResumed() {
        return resumed;
    }

    @Override
    public final void load() {
        if(!this.loaded) {
            onLoad();
            this.loaded = true;
        }
    }

    @Override
    public final void reattach() {
        // Reuses the stored listener, so this runs onAttach again and sets resumed.
        attach(listener);
    }

    @Override
    public void resume() {
    }

    public final void unload() {
        if(this.loaded) {
            onUnload();
			System.gc();
            this.loaded = false;
        }
    }

}
