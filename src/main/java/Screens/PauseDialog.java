package Screens;

import Managers.AssetsManager;

import Utils.Constants;
import Utils.SoundManager;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/**
 * Shown by PlayScreen's pause button. Its one button resumes the run and takes the dialog off the
 * stage, so the same dialog can be added again on the next pause.
 */
public class PauseDialog extends Dialog {

    public PauseDialog(String title, Skin skin, final PlayScreen playScreen) {
        super(title, skin);
        background(new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().bgpause)));

        TextButton.TextButtonStyle resumeButtonStyle = new TextButton.TextButtonStyle();
        resumeButtonStyle.font = Constants.getInstance().font;
        resumeButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().playTexture));
        TextButton resumeButton = new TextButton("", resumeButtonStyle);
        resumeButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                SoundManager.getInstance().playButtonClicked();
                playScreen.paused = false;
                remove();
            }
        });
        // Added to the table directly rather than through button(), so no hide animation is left
        // on the dialog for its next showing.
        getButtonTable().add(resumeButton);
    }
}
