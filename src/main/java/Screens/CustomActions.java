/*
 * Moves an actor with scene2d actions: bounceEffect drops it at the origin and bounces it to the
 * screen center, while bounceEffectOut cancels any running actions, slides it back to the origin
 * and then takes it off its parent.
 */
package Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

public class CustomActions {




    void bounceEffect(Actor actor){

        // The bounce starts from the bottom-left corner wherever the actor was before.
        actor.setPosition(0, 0);
        MoveToAction moveToAction = Actions.action(MoveToAction.class);
        // Targets the centered position; for example, a 200x100 actor on an 800x480 screen moves
        // to (300, 190).
        moveToAction.setPosition(Gdx.graphics.getWidth() / 2 - actor.getWidth() / 2, Gdx.graphics.getHeight() / 2 - actor.getHeight() / 2);
        moveToAction.setDuration(0.8f);
        moveToAction.setInterpolation(Interpolation.bounceOut);
        actor.addAction(Actions.parallel(moveToAction));
    }

    void bounceEffectOut(Actor actor){
        // Clearing first stops an unfinished bounce from competing with the exit move.
        removeAction(actor);
        MoveToAction moveToAction = Actions.action(MoveToAction.class);
        moveToAction.setPosition(0, 0);
        moveToAction.setDuration(0.5f);
        moveToAction.setInterpolation(Interpolation.exp5);
        actor.addAction(Actions.sequence(moveToAction, Actions.removeActor())) ;
    }

    private void removeAction(Actor actor){
        if(actor.getActions().size>0) {
            actor.clearActions();
        }
    }
}
