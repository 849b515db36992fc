/*
 * Builds the modal shown on death: a full-screen backdrop image plus a dialog holding a cancel and
 * a continue button, one above the other. Each button is drawn only by its sprite and shrinks
 * while pressed. A tap does not act on the game directly. It sets deathScreenShownWithCancel or
 * deathScreenShownWithContinue on the PlayScreen and plays a click, so whatever reads those flags
 * decides what happens next. Preferred size is half the screen in each direction.
 */
package Screens;

import Managers.AssetsManager;

import Utils.Constants;
import Utils.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class DeathDialog extends Dialog {

    TextButton.TextButtonStyle cancelButtonStyle;
    TextButton.TextButtonStyle continueButtonStyle;
    public DeathDialog(String title, Skin skin, PlayScreen playScreen,Stage stage) {
        super(title, skin);
        // Routes touches to this stage so the dialog buttons get input; this replaces whatever
        // processor was set before.
        Gdx.input.setInputProcessor(stage);


        Image backgroundTransparent = new Image(new SpriteDrawable(AssetsManager.getInstance().transparentBackgroundSprite));
        backgroundTransparent.setSize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
        backgroundTransparent.setPosition(0,0);
        // The backdrop is a separate stage actor added before the dialog is shown, so the dialog
        // draws over it, and hiding the dialog leaves the backdrop in place.
        stage.addActor(backgroundTransparent);

        // Empty text: the style's sprite carries the whole look of the button.
        TextButton buttonCancel = new TextButton("", getTextButtonStyle("cancel"));
        TextButton buttonContinue = new TextButton("",getTextButtonStyle("continue"));
        background(new SpriteDrawable(AssetsManager.getInstance().deathDialogBackgroundSprite));
        button(buttonCancel).pad(2 * 4);
        // Starting a new row puts continue below cancel instead of beside it.
        getButtonTable().row();
        button(buttonContinue).pad(2 * 4);
        // Widgets that are groups ignore scale unless transform is on, so setTransform(true) is
        // needed before scaling to 0.9 on press and back to 1 on release.
        buttonCancel.addListener(new ActorGestureListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                buttonCancel.setTransform(true);
                buttonCancel.setScale(1f);
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                buttonCancel.setTransform(true);
                buttonCancel.setScale(0.9f);
            }

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                // Only a flag is set here; the PlayScreen's own code must notice and act on it.
                playScreen.deathScreenShownWithCancel = true;
                SoundManager.getInstance().playButtonClicked();
            }

        });
        buttonContinue.addListener( new ActorGestureListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                buttonContinue.setTransform(true);
                buttonContinue.setScale(1f);
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                buttonContinue.setTransform(true);
                buttonContinue.setScale(0.9f);
            }

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                playScreen.deathScreenShownWithContinue = true;
                SoundManager.getInstance().playButtonClicked();
            }

        });
        // Lifts the buttons off the bottom edge; on a 480-pixel-high screen this is 72 pixels.
        getButtonTable().padBottom((Gdx.graphics.getHeight()*0.15f));

    }

    /**
     * Builds a new style on every call and also stores it in the matching field; up and down use
     * the same sprite, so press feedback comes from the listener's scaling. Each drawable gets a
     * minimum of 15% of screen width by 10% of height, e.g. 120x48 on 800x480. Any other type
     * string returns null.
     */
    public TextButton.TextButtonStyle getTextButtonStyle(String type){
        if(type.equals("cancel")) {
            cancelButtonStyle = new TextButton.TextButtonStyle();
            cancelButtonStyle.font = Constants.getInstance().font;
            cancelButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().deathCancelSprite);
            cancelButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().deathCancelSprite);
            cancelButtonStyle.up.setMinWidth(Gdx.graphics.getWidth() * .15f);
            cancelButtonStyle.up.setMinHeight(Gdx.graphics.getHeight() * .1f);
            cancelButtonStyle.down.setMinWidth(Gdx.graphics.getWidth() * .15f);
            cancelButtonStyle.down.setMinHeight(Gdx.graphics.getHeight() * .1f);
            return cancelButtonStyle;
        }
        if(type.equals("continue")) {
            continueButtonStyle = new TextButton.TextButtonStyle();
            continueButtonStyle.font = Constants.getInstance().font;
            continueButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().deathContinueSprite);
            continueButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().deathContinueSprite);
            continueButtonStyle.up.setMinWidth(Gdx.graphics.getWidth() * .15f);
            continueButtonStyle.up.setMinHeight(Gdx.graphics.getHeight() * .1f);
            continueButtonStyle.down.setMinWidth(Gdx.graphics.getWidth() * .15f);
            continueButtonStyle.down.setMinHeight(Gdx.graphics.getHeight() * .1f);
            return continueButtonStyle;
        }
        return null;
    }

    @Override
    public float getPrefHeight() {
        // getHeight() is an int, so the halving is integer division before widening: 481 gives
        // 240. The dialog sizes itself from these values when packed.
        return Gdx.graphics.getHeight()/2;
    }

    @Override
    public float getPrefWidth() {
        return Gdx.graphics.getWidth()/2;
    }
}
