/*
 * Shows a modal scene2d dialog for buying one more level of an upgrade, and the constructor picks
 * one of three layouts from the level it is given and the stored coin balance. A level of 3 or
 * more shows only a notice with OK. Below that, haveEnoughCoins compares the coins in preferences
 * with the price of the next level, and a short balance gives a notice with OK. With enough coins
 * the dialog offers YES and NO. YES reads buttonNumber from the owning UpgradeDialog to pick
 * engine, handling or brakes, raises that stored level through UpgradeManager, relabels the
 * matching button and passes the new level to CarConstants.
 */
package Utils;

import Managers.AssetsManager;
import Managers.PreferencesManager;
import Managers.UpgradeDialog;
import Managers.UpgradeManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class ConfirmUpgrade extends Dialog {


    /**
     * Copy of the constructor argument, assigned only when the level is below 3, so it stays null
     * in the max-level layout; the YES listener uses the final parameter itself.
     */
    UpgradeDialog upgradesDialog;
    /**
     * Level the dialog was opened for, also assigned only below 3; YES compares it plus one with
     * 3.
     */
    int upgradenumber ;

    public ConfirmUpgrade(String title, Skin skin, final UpgradeDialog upgradesDialog, final int upgradeNumber) {
        super(title, skin);

        // Any value below 3, negatives included, takes the purchase path; 3 or more shows the max
        // notice.
        if (upgradeNumber < 3) {
            this.upgradesDialog = upgradesDialog;
            upgradenumber = upgradeNumber ;
            // The price checked is (upgradenumber + 1) × purchaseAmount, so level 0 needs more
            // than one purchaseAmount and level 2 more than three.
            if (haveEnoughCoins(upgradenumber)) {
                // Adds an empty label to the content table; the look of this layout comes from the
                // purchaseConfirmed region set as background next.
                text("");

                setBackground(new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().purchaseConfirmed)));
                TextButton.TextButtonStyle styleyes = new TextButton.TextButtonStyle();
                styleyes.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButton));
                styleyes.down = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButtonPressed));
                // TextureAtlas.createSprite returns a new Sprite on each call, so the up and down
                // drawables of each style are separate objects.
                styleyes.checked = Constants.getInstance().skin.newDrawable("white", Color.WHITE);
                styleyes.over = Constants.getInstance().skin.newDrawable("white", Color.LIGHT_GRAY);
                styleyes.font = Constants.getInstance().font;
                // This is the single BitmapFont held by Constants, so setting its scale here
                // changes it for every style and label that draws with that font.
                styleyes.font.getData().setScale(Constants.getInstance().scaleFactor);

                // Button minimum size follows the screen: on a 1920×1080 display each button is at
                // least 288×108.
                styleyes.up.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
                styleyes.up.setMinHeight(Gdx.graphics.getHeight() * 0.1f);
                styleyes.down.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
                styleyes.down.setMinHeight(Gdx.graphics.getHeight() * 0.1f);

                TextButton.TextButtonStyle styleno = new TextButton.TextButtonStyle();
                styleno.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButton));
                styleno.down = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButtonPressed));
                styleno.checked = Constants.getInstance().skin.newDrawable("white", Color.WHITE);
                styleno.over = Constants.getInstance().skin.newDrawable("white", Color.LIGHT_GRAY);
                styleno.font = Constants.getInstance().font;
                styleno.font.getData().setScale(Constants.getInstance().scaleFactor);

                styleno.up.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
                styleno.up.setMinHeight(Gdx.graphics.getHeight() * 0.1f);
                styleno.down.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
                styleno.down.setMinHeight(Gdx.graphics.getHeight() * 0.1f);

                // Half the screen each way, with its bottom edge at 0.15 of the screen height; for
                // example, 1920×1080 gives a 960×540 dialog at (480, 540 − 378 = 162).
                setSize(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
                setOrigin(getWidth() / 2, getHeight() / 2);
                setPosition(Gdx.graphics.getWidth() / 2 - getWidth() / 2, Gdx.graphics.getHeight() / 2 - getHeight() * 0.7f);

                TextButton buttonyes = new TextButton("YES", styleyes);
                buttonyes.addListener(new ActorGestureListener() {
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        super.tap(event, x, y, count, button);
                        SoundManager.getInstance().playButtonClicked();
                        // buttonNumber picks the upgrade: 1 engine, 2 handling, 3 brakes; any
                        // other value changes nothing here but still plays the click.
                        if (upgradesDialog.buttonNumber == 1) {
                            // Stores the read level plus one, then reads it again, so the label
                            // and applyUpgradesConfigs below both see the new level.
                            UpgradeManager.getInstance().updatePrefValueForKey(UpgradeManager.getInstance().preferencesEngineKey, UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesEngineKey) + 1);
                            // The label shows the price of the step after this one. Going from
                            // level 0 to 1, it reads (1 + 1) × purchaseAmount, the same threshold
                            // haveEnoughCoins uses for level 1.
                            upgradesDialog.engineButton.setText("Engine " + (UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesEngineKey) + 1) * CarConstants.getInstance().purchaseAmount);
                            // Uses the level the dialog was opened with, not the stored one;
                            // opening at 2 means this purchase reaches the third step, so MAX
                            // replaces the price just set.
                            if (upgradenumber + 1 == 3) {
                                upgradesDialog.engineButton.setText("MAX");
                            }
                            // Each branch passes the new stored level plus one in its own slot and
                            // 0 in the other two; a first engine purchase passes (2, 0, 0).
                            CarConstants.getInstance().applyUpgradesConfigs(UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesEngineKey) + 1, 0, 0);
                        }
                        if (upgradesDialog.buttonNumber == 2) {
                            UpgradeManager.getInstance().updatePrefValueForKey(UpgradeManager.getInstance().preferencesHandlingKey, UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesHandlingKey) + 1);
                            upgradesDialog.handlingButton.setText("Handling " + (UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesHandlingKey) + 1) * CarConstants.getInstance().purchaseAmount);
                            if (upgradenumber + 1 == 3) {
                                upgradesDialog.handlingButton.setText("MAX");
                            }

                            CarConstants.getInstance().applyUpgradesConfigs(0, UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesHandlingKey) + 1, 0);
                        }
                        if (upgradesDialog.buttonNumber == 3) {
                            UpgradeManager.getInstance().updatePrefValueForKey(UpgradeManager.getInstance().preferencesBrakesKey, UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesBrakesKey) + 1);
                            upgradesDialog.brakesButton.setText("Brakes " + (UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesBrakesKey) + 1) * CarConstants.getInstance().purchaseAmount);
                            if (upgradenumber + 1 == 3) {
                                upgradesDialog.brakesButton.setText("MAX");
                            }
                            CarConstants.getInstance().applyUpgradesConfigs(0, 0, UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesBrakesKey) + 1);

                        }
                    }
                });
                // Dialog.button maps the button to result(null), so a click also runs result and
                // hides the dialog unless cancel() is called.
                button(buttonyes);

                TextButton buttonno = new TextButton("NO", styleyes);
                buttonno.addListener(new ActorGestureListener() {
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        SoundManager.getInstance().playButtonClicked();
                        super.tap(event, x, y, count, button);
                        // remove() detaches the dialog from its stage at once; no stored level,
                        // label or CarConstants setting changes on this path.
                        remove();
                    }
                });
                button(buttonno);
            } else {
                // Reached when the balance is not strictly greater than the price, so a balance
                // exactly equal to it also lands here.
                text("You do not have enough coins");
                TextButton.TextButtonStyle styleyes = new TextButton.TextButtonStyle();
                styleyes.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButton));
                styleyes.down = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButtonPressed));
                styleyes.checked = Constants.getInstance().skin.newDrawable("white", Color.WHITE);
                styleyes.over = Constants.getInstance().skin.newDrawable("white", Color.LIGHT_GRAY);
                styleyes.font = Constants.getInstance().font;
                styleyes.font.getData().setScale(Constants.getInstance().scaleFactor);

                styleyes.up.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
                styleyes.up.setMinHeight(Gdx.graphics.getHeight() * 0.1f);
                styleyes.down.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
                styleyes.down.setMinHeight(Gdx.graphics.getHeight() * 0.1f);

                setSize(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
                setOrigin(getWidth() / 2, getHeight() / 2);
                setPosition(Gdx.graphics.getWidth() / 2 - getWidth() / 2, Gdx.graphics.getHeight() / 2 - getHeight() * 0.7f);

                // OK only plays the click sound; closing comes from the handling that button()
                // adds.
                TextButton buttonyes = new TextButton("OK", styleyes);
                buttonyes.addListener(new ActorGestureListener() {
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        super.tap(event, x, y, count, button);
                        SoundManager.getInstance().playButtonClicked();
                    }
                });
                button(buttonyes);
            }
        } else
        {
            text("already max upgraded");
            TextButton.TextButtonStyle styleyes = new TextButton.TextButtonStyle();
            styleyes.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButton));
            styleyes.down = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButtonPressed));
            styleyes.checked = Constants.getInstance().skin.newDrawable("white", Color.WHITE);
            styleyes.over = Constants.getInstance().skin.newDrawable("white", Color.LIGHT_GRAY);
            styleyes.font = Constants.getInstance().font;
            styleyes.font.getData().setScale(Constants.getInstance().scaleFactor);

            styleyes.up.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
            styleyes.up.setMinHeight(Gdx.graphics.getHeight() * 0.1f);
            styleyes.down.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
            styleyes.down.setMinHeight(Gdx.graphics.getHeight() * 0.1f);

            setSize(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
            setOrigin(getWidth() / 2, getHeight() / 2);
            setPosition(Gdx.graphics.getWidth() / 2 - getWidth() / 2, Gdx.graphics.getHeight() / 2 - getHeight() * 0.7f);

            TextButton buttonyes = new TextButton("OK", styleyes);
            buttonyes.addListener(new ActorGestureListener() {
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    super.tap(event, x, y, count, button);
                    SoundManager.getInstance().playButtonClicked();
                }
            });
            button(buttonyes);

        }
    }


    /**
     * Reads coins with 0 as the default when the key is absent and requires strictly more than
     * (number + 1) × purchaseAmount. With number 1 the balance must exceed twice purchaseAmount.
     */
    private boolean haveEnoughCoins(int number){
        if(PreferencesManager.getInstance().prefs.getInteger(Constants.getInstance().preferencesCoinKey,0)>(number +1) * CarConstants.getInstance().purchaseAmount)
        {
            return true;
        }
        else{

        return false;
        }
    }
}
