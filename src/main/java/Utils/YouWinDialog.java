/*
 * Builds a popup dialog on the spinner popup background that shows "You Win +" followed by the
 * prize that Constants.spin gives for winValue, with a single OK button. It uses the same size,
 * position and button styling as YouHaveLessCoin. It also adds 100 coin images as children, each
 * of which falls straight down on its own random timer. Tapping OK removes the dialog, and its
 * coins with it, and plays the button click.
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

public class YouWinDialog extends Dialog {

    /**
     * Filled by the loop at the end of the constructor; the array size matches that loop's count.
     */
    Image[] coins = new Image[100];
    Action action = Actions.moveTo(0, 0, 5);
    Label.LabelStyle labelStyle = new Label.LabelStyle();

    public YouWinDialog(String title, Skin skin, double winValue, MenuScreen menuScreen) {
        super(title, skin);

        // Setting the scale here changes the shared font in Constants, so every user of that font
        // is rescaled.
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

        textButtonStyle.up.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
        textButtonStyle.up.setMinHeight(Gdx.graphics.getHeight() * 0.1f);
        textButtonStyle.down.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
        textButtonStyle.down.setMinHeight(Gdx.graphics.getHeight() * 0.1f);


        this.background(new SpriteDrawable(AssetsManager.getInstance().spinnerPopup));
        // winValue counts from 1, so a winValue of 3 shows spin[2]. A value below 1 or above the
        // length of spin throws here.
        int i = Constants.getInstance().spin[(int) winValue - 1];
        this.text("You Win +" + i, labelStyle);
        this.setSize(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
        // On a 1920 by 1080 screen the dialog is 960 by 540 at x 480 and y 162.
        this.setPosition(Gdx.graphics.getWidth() / 2 - this.getWidth() / 2,
                                    Gdx.graphics.getHeight() / 2 - this.getHeight() * 0.7f);


        TextButton okButton = new  TextButton("OK", textButtonStyle);
        okButton.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                // Removing the dialog also removes the coin images, because they are its children.
                YouWinDialog.this.remove();
                SoundManager.getInstance().playButtonClicked();
            }
        });

         this.button(okButton);

        // Coins start above the screen at random spots and fall below it at random speeds
        for( int j = 0; j < 100; j++ ){
             // Each coin gets its own Image but the same sprite from the menu atlas.
             this.coins[j] = new Image(new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.
                    createSprite(Constants.getInstance().coinCollectorBase)));


            // Positions are local to the dialog because the coins are its children. x is a draw
            // between 0 and the screen width, and y is the screen height plus a draw between 0 and
            // half of it.
            this.coins[j].setPosition(
                    Constants.getInstance().getRandomFloatInRange(0, Gdx.graphics.getWidth()),
                    Gdx.graphics.getHeight() + Constants.getInstance().getRandomFloatInRange(0, Gdx.graphics.getHeight()/2)
            );

            // getX is read after setPosition, so each coin keeps its x and falls straight down. It
            // ends half a screen height below the dialog's bottom, and the fall takes a random 4
            // to 10 seconds, which gives the coins different speeds.
            this.coins[j].addAction(
                    Actions.moveTo(coins[j].getX(), 0 - Gdx.graphics.getHeight() * 0.5f,
                            Constants.getInstance().getRandomFloatInRange(4, 10))
            );
            // Behind the dialog's tables, so the OK button still takes the taps.
            this.addActorAt(0, this.coins[j]);

        }

    }


}
