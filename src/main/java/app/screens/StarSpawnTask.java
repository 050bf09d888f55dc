package app.screens;

import com.valberia.icebreaker2.GameApp;

import action.CallbackAction;
import action.FadeAction;
import action.ScaleAction;
import action.SequenceAction;

final class StarSpawnTask implements Runnable {
private GameScreen level;


	StarSpawnTask(GameScreen level_) {
		level = level_;
	}
	
	public final void run()
	{
		// Only the first starCount stars are animated.
		for (int i=0; i < level.starCount; i++) 
		{
			
			// The scale delay 0.3*i*2 + 0.36 equals the fade delay 0.6*i + 0.36, so each cell shrinks
			// and fades together. For example, cell 2 starts both at 1.56s.
			level.stars[i].addAction(
					new SequenceAction(
							new ClickSoundListener(this),
							new CallbackAction(0.3f*i*2 + 0.36f) ,
							new ScaleAction(0.3f, 
									10.0f*GameApp.scale, 
									GameApp.scale)
					)
			);
			level.stars[i].addAction(
					new SequenceAction(
							new CallbackAction(0.6f*i + 0.36f), 
							new FadeAction(0.3f)
					)
			);
		}
	}
}
