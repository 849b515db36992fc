/*
 * Builds a full-screen settings dialog with a sound toggle, a rate-us link and a back button, all
 * drawn from sprites in the shared menu atlas. The main constructor creates each button's style
 * and places sound and rate-us in the content table and back in the button table. It then attaches
 * gesture listeners that shrink a button while it is pressed and restore it on release. Taps act
 * on shared singletons: the sound toggle flips SoundManager's flag and swaps the icon, rate-us
 * opens an external URI, and back runs the exit effect and makes the caller's play and setting
 * buttons visible again.
 */
package Screens;

import Managers.AssetsManager;

import Utils.Constants;
import Utils.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class SettingDialog extends Dialog {
    /**
     * The two caller-owned menu buttons; this dialog only ever makes them visible again, from the
     * back button's tap.
     */
    TextButton playButton;
    TextButton settingButton;
    TextButton soundButton;
    TextButton rateusButton;
    TextButton backButton;
    /**
     * Helper whose bounceEffectOut is run on this dialog when back is tapped.
     */
    CustomActions customActions;

    public SettingDialog(String title, Skin skin, Stage stage, final TextButton playButton, final TextButton settingButton) {

        super(title, skin);
        customActions = new CustomActions();
        this.playButton = playButton;
        this.settingButton = settingButton;
        // Pushes content down by 13% of the window height, e.g. 93.6 px on a 720 px tall window.
        padTop(Gdx.graphics.getHeight() * 0.13f);

        // The skin's window background is replaced only when the settings sprite is loaded;
        // otherwise the skin default stays.
        if (AssetsManager.getInstance().settingsBG != null) {
            System.out.println("setting dialog");
            background(new SpriteDrawable(AssetsManager.getInstance().settingsBG));
        }
        //buttons
        TextButton.TextButtonStyle textButtonStyleSoundButton = new TextButton.TextButtonStyle();
        //font picker
        textButtonStyleSoundButton.font = Constants.getInstance().font;
        //background picker

        textButtonStyleSoundButton.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(SoundManager.getInstance().sound ? Constants.getInstance().soundOffButtonTexture : Constants.getInstance().soundOnButtonTexture));

        // The icon above follows the current flag: sound on picks soundOffButtonTexture and sound
        // off picks soundOnButtonTexture; the tap handler repeats the same choice after flipping
        // the flag so the icon keeps matching.
        soundButton = new TextButton("", textButtonStyleSoundButton);
        // These bounds last only until the table lays out the cells added below, whose size()
        // calls set each button's final size.
        soundButton.setPosition(getWidth() * .5f, getHeight() * .5f);
        soundButton.setSize(getWidth() * .4f, getHeight() * .2f);


        TextButton.TextButtonStyle textButtonStyleRateusButton = new TextButton.TextButtonStyle();
        //font picker
        textButtonStyleRateusButton.font = Constants.getInstance().font;
        //background picker
        textButtonStyleRateusButton.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().rateusButtonTexture));


        rateusButton = new TextButton("", textButtonStyleRateusButton);
        rateusButton.setPosition(getWidth() * .8f, getHeight() * .2f);
        rateusButton.setSize(getWidth() * .4f, getHeight() * .2f);


        TextButton.TextButtonStyle textButtonStyleBack = new TextButton.TextButtonStyle();
        //font picker
        textButtonStyleBack.font = Constants.getInstance().font;
        //background picker
        textButtonStyleBack.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().back));


        backButton = new TextButton("", textButtonStyleBack);
        backButton.setPosition(getWidth() * .5f, getHeight() * .5f);
        backButton.setSize(getWidth() * .4f, getHeight() * .2f);

        // Each content cell is 20% of window width by 14% of height with 0.5% of width as padding:
        // on 1280x720 that is 256x100.8 with 6.4 padding; row() puts rate-us under sound.
        getContentTable().add(soundButton).size(Gdx.graphics.getWidth() * 0.2f, Gdx.graphics.getHeight() * 0.14f).pad(Gdx.graphics.getWidth() * 0.005f);
        getContentTable().row();
        getContentTable().add(rateusButton).size(Gdx.graphics.getWidth() * 0.2f, Gdx.graphics.getHeight() * 0.14f).pad(Gdx.graphics.getWidth() * 0.005f);
        // Back goes in the dialog's button table, below the content, at 15% by 9% of the window,
        // e.g. 192x64.8 on 1280x720.
        getButtonTable().add(backButton).size(Gdx.graphics.getWidth() * 0.15f, Gdx.graphics.getHeight() * 0.09f).pad(Gdx.graphics.getWidth() * 0.005f);

        soundButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                soundButton.setScale(1.5f);
                SoundManager.getInstance().playButtonClicked();
                // Flipping the shared SoundManager flag also starts or stops the engine sound to
                // match; turning it off stops the game music too, while the flag still allows it.
                if (SoundManager.getInstance().sound) {
                    SoundManager.getInstance().stopGameMusic();
                    SoundManager.getInstance().sound = false;
                    SoundManager.getInstance().stopEngine();

                } else {
                    SoundManager.getInstance().sound = true;
                    SoundManager.getInstance().playEngine();


                }
                // Replaces the up drawable on the style created above for this button alone, so
                // the icon matches the new flag from the next draw.
                soundButton.getStyle().up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(SoundManager.getInstance().sound ? Constants.getInstance().soundOffButtonTexture : Constants.getInstance().soundOnButtonTexture));

            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

                super.touchDown(event, x, y, pointer, button);
                // A group's scale only affects drawing when transform is on, so transform is
                // enabled before shrinking to 90% as press feedback.
                soundButton.setTransform(true);
                soundButton.setScale(.9f);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                soundButton.setTransform(true);
                // Restores normal size on release, whether or not the release counts as a tap.
                soundButton.setScale(1);
            }
        });


        rateusButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                SoundManager.getInstance().playButtonClicked();
                // Hands the configured rate URL to the platform's URI opener; the returned success
                // flag is not checked.
                Gdx.net.openURI(Constants.getInstance().rateUSURL);
            }


            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

                super.touchDown(event, x, y, pointer, button);
                rateusButton.setTransform(true);
                rateusButton.setScale(.9f);

            }


            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                rateusButton.setTransform(true);
                rateusButton.setScale(1);
            }
        });

        backButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                SoundManager.getInstance().playButtonClicked();
                // Runs the exit effect on this dialog, then makes the two menu buttons given to
                // the constructor visible again in the same tap.
                customActions.bounceEffectOut(SettingDialog.this);
                playButton.setVisible(true);
                settingButton.setVisible(true);


            }


            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

                super.touchDown(event, x, y, pointer, button);
                backButton.setTransform(true);
                backButton.setScale(.9f);

            }


            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                backButton.setTransform(true);
                backButton.setScale(1);
            }
        });

    }

    /**
     * Preferred size is the whole window, so any layout or pack that uses it makes the dialog
     * cover the screen.
     */
    @Override
    public float getPrefWidth() {
        return Gdx.graphics.getWidth();
    }

    @Override
    public float getPrefHeight() {
        return Gdx.graphics.getHeight();
    }

    /**
     * Builds only the bare Dialog: no buttons, listeners, padding or custom background are set,
     * and the button fields stay null.
     */
    public SettingDialog(String title, Skin skin, String windowStyleName) {
        super(title, skin, windowStyleName);
    }

    /**
     * Like the constructor above but styled directly from a WindowStyle; no content is added
     * either.
     */
    public SettingDialog(String title, Window.WindowStyle windowStyle) {
        super(title, windowStyle);
    }
}
