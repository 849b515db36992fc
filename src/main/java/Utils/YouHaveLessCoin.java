/*
 * Builds a popup dialog that shows the message "200 coins are required for spin" on the spinner
 * popup background, with a single OK button. It is half the screen in both width and height,
 * centred across and set low on the screen. Tapping OK removes the dialog from its stage and plays
 * the button click through SoundManager.
 */
package Utils;

import Managers.AssetsManager;

import Screens.MenuScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class YouHaveLessCoin extends Dialog {

    Image[] coins = new Image[100];
    Action action = Actions.moveTo(0, 0, 5);
    Label.LabelStyle labelStyle = new Label.LabelStyle();

    /**
     * The font comes from Constants and setScale changes that shared font, so every label and
     * button using it is rescaled to scaleFactor.
     */
    public YouHaveLessCoin(String title, Skin skin, double winValue, MenuScreen menuScreen) {
        super(title, skin);

        this.labelStyle.font = Constants.getInstance().font;
        this.labelStyle.fontColor = Color.WHITE;
        this.labelStyle.font.getData().setScale(Constants.getInstance().scaleFactor);

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.
                createSprite(Constants.getInstance().greenButton));
        textButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.
                createSprite(Constants.getInstance().greenButtonPressed));
        textButtonStyle.checked = Constants.getInstance().skin.newDrawable("white", Color.WHITE);
        textButtonStyle.over = Constants.getInstance().skin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.font = Constants.getInstance().font;
        textButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);

        // Buttons are at least 15% of the screen width and 10% of its height.
        textButtonStyle.up.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
        textButtonStyle.up.setMinHeight(Gdx.graphics.getHeight() * 0.1f);
        textButtonStyle.down.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
        textButtonStyle.down.setMinHeight(Gdx.graphics.getHeight() * 0.1f);


        this.background(new SpriteDrawable(AssetsManager.getInstance().spinnerPopup));
        // winValue must be at least 1 and no more than the length of spin, or this lookup throws
        // before the dialog is built.
        int i = Constants.getInstance().spin[(int) winValue - 1];
        this.text("200 coins are required for spin", labelStyle);
        // Integer division here truncates, so an odd width or height rounds down.
        this.setSize(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
        // The origin is put at the centre, so any scale or rotation is applied around the middle
        // of the dialog.
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
        // Example on a 1920 by 1080 screen: the size is 960 by 540, x is 960 - 480 = 480, and y is
        // 540 - 378 = 162, so the bottom edge sits 15% of the height up the screen.
        this.setPosition(Gdx.graphics.getWidth() / 2 - this.getWidth() / 2,
                Gdx.graphics.getHeight() / 2 - this.getHeight() * 0.7f);


        TextButton okButton = new  TextButton("OK", textButtonStyle);
        okButton.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                // remove detaches the dialog from its stage at once.
                YouHaveLessCoin.this.remove();
                SoundManager.getInstance().playButtonClicked();
            }
        });

        this.button(okButton);

    }


}
