/*
 * Action listener that, when an animation finishes, queues one sprite for removal and then runs an
 * optional follow-up task.
 */
package game2;

import animation.Animation;
import sprite.Sprite;

final class AnimDoneCallback implements action.ActionListener
{
	private LevelScreen2 screen;
    private final Sprite sprite;
    private final java.lang.Runnable callback;
	
    AnimDoneCallback(LevelScreen2 levelscreen2, Sprite target, java.lang.Runnable runnable)
    {
        screen = levelscreen2;
        sprite = target;
        callback = runnable;
    }

    @Override
    public final void onActionFinished(Animation animation, Object obj)
    {
        // Removal goes through removeList because LevelSceneLayer applies it after its tick loop,
        // not while iterating sprites.
        screen.removeList.add(sprite);
        if(callback != null)
            callback.run();
    }
}
