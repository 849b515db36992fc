/*
 * Builds and hands out scene2d actions for actors: a float-up move with optional removal, three
 * short scale pulses, a tilt swing and a one-shot remove. The pulses are made once per instance
 * and restarted on each get, so the same objects are reused, while the tilt is rebuilt per call.
 */
package Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class GameActions {
    public RepeatAction tilt;
    public SequenceAction sequence = new SequenceAction();
    /**
     * Scales to 1.1 at once while rising a quarter of the screen height over 2 seconds; reads
     * Gdx.graphics, so graphics must exist first.
     */
    private ParallelAction parallel = new ParallelAction(Actions.scaleTo(1.1f,1.1f),Actions.moveBy(0, Gdx.graphics.getHeight()/4,2));
    public  SequenceAction scaleUpDown;
    public SequenceAction scaleUpDownForScore;
    public SequenceAction scaleUpDownForOpenDoor;

    public GameActions(boolean removeActor){
        sequence.addAction(parallel);
        // Appended after the move, so removal happens only once the move ends.
        if(removeActor)
            sequence.addAction(Actions.removeActor());


        // Each pulse grows, then returns to normal size, .15 seconds per step.
        scaleUpDown = new SequenceAction(
                Actions.scaleTo(1.5f,1.5f,.15f),
                Actions.scaleTo(1,1,.15f)
        );
        scaleUpDownForScore = new SequenceAction(
                Actions.scaleTo(1.2f,1.2f,.15f),
                Actions.scaleTo(1,1,.15f)
        );
        scaleUpDownForOpenDoor = new SequenceAction(
                Actions.scaleTo(1.5f,1.5f,.15f),
                Actions.scaleTo(1,1,.15f)
        );
    }
    public SequenceAction getSequence(){
        return sequence;
    }
    public SequenceAction getScaleUpDown(){
        // Rewinds a finished sequence so it plays again when re-added.
        scaleUpDown.restart();
        return scaleUpDown;
    }
    public SequenceAction getScaleUpDownForScore(){
        scaleUpDownForScore.restart();
        return scaleUpDownForScore;
    }
    public SequenceAction getScaleUpDownForOpenDoor(){
        scaleUpDownForOpenDoor.restart();
        return scaleUpDownForOpenDoor;
    }
    public RepeatAction getTiltAction(){
        Action rotateLeft = Actions.rotateTo(-30,1);
        Action rotateRight = Actions.rotateTo(30,1);
        SequenceAction rotateLeftRight = Actions.sequence(rotateLeft,rotateRight);
        // Swings -30 to 30 degrees, one second each way, three times: about 6 seconds.
        return    tilt =  Actions.repeat(3,rotateLeftRight) ;
    }
    public static Action getRemoveAction(){
        return   new Action() {
            @Override
            public boolean act(float delta) {
                this.getActor().remove();
                // Returning true ends the action after one act call.
                return true;
            }
        };
    }
}
