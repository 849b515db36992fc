/*
 * A full-screen dialog that offers engine, handling and brakes upgrades plus a close button, all
 * drawn from menu atlas sprites. Each upgrade button shows "MAX" or the price of the next level,
 * worked out from the level UpgradeManager has stored under that key. A tap only records in
 * buttonNumber which upgrade was chosen and plays a click; acting on it is left to whoever holds
 * the dialog. The menu atlas must be loaded through AssetsManager before construction, since every
 * style reads from it.
 */
package Managers;

import Screens.MenuScreen;

import Utils.CarConstants;
import Utils.Constants;
import Utils.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class UpgradeDialog extends Dialog {

    TextButton closeButton;
    public TextButton engineButton, handlingButton, brakesButton;
    public MenuScreen menuScreen;
    public int buttonNumber;

    public UpgradeDialog(String title, Skin skin,MenuScreen menuScreen) {

        super(title, skin);

        background(new SpriteDrawable(AssetsManager.getInstance().background));

        TextButton.TextButtonStyle engineButtonStyle = new TextButton.TextButtonStyle();
        engineButtonStyle.font = Constants.getInstance().font;
        engineButtonStyle.up= new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().engineButtonTexture));
        TextButton.TextButtonStyle handlingButtonStyle = new TextButton.TextButtonStyle();
        handlingButtonStyle.font = Constants.getInstance().font;
        handlingButtonStyle.up= new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().handlingButtonTexture));
        TextButton.TextButtonStyle brakesButtonStyle = new TextButton.TextButtonStyle();
        brakesButtonStyle.font = Constants.getInstance().font;
        brakesButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().brakesButtonTexture));
        TextButton.TextButtonStyle closeButtonStyle = new TextButton.TextButtonStyle();
        closeButtonStyle.font = Constants.getInstance().font;
        closeButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButton));
        closeButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButtonPressed));


        // A stored level of 3 or more shows "MAX". Otherwise the label is the next level times
        // purchaseAmount: for example, level 1 with a purchaseAmount of 100 shows " 200".
        if(UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesEngineKey)+1 > 3){
            engineButton = new TextButton("MAX", engineButtonStyle);
        }
        else {
            engineButton = new TextButton( " " + (UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesEngineKey)+1)*
                    CarConstants.getInstance().purchaseAmount, engineButtonStyle);

        }

        if(UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesHandlingKey)+1 > 3){
            handlingButton = new TextButton("MAX ", handlingButtonStyle);
        }
        else {
            handlingButton = new TextButton(" " + (UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesHandlingKey)+1)*
                    CarConstants.getInstance().purchaseAmount,handlingButtonStyle);
        }

        if(UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesBrakesKey)+1 > 3){
            brakesButton = new TextButton("MAX ", brakesButtonStyle);
        }
        else {
            brakesButton = new TextButton(" " +(UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesBrakesKey)+1) *
                    CarConstants.getInstance().purchaseAmount, brakesButtonStyle);
        }
        closeButton = new TextButton("Close", closeButtonStyle);


        // The upgrade buttons are squares a fifth of the screen width on each side, with bottom
        // edges at a quarter of the screen height. Subtracting half the button width centers them
        // horizontally at 20%, 50% and 75% of the width. On a 1000-wide screen the engine button
        // is 200 wide, with x = 200 - 100 = 100.
        engineButton.setSize(Gdx.graphics.getWidth()*0.2f,Gdx.graphics.getWidth()*0.2f );
        engineButton.setPosition(Gdx.graphics.getWidth()*0.2f -engineButton.getWidth()/2, Gdx.graphics.getHeight()*0.25f);
        engineButton.getLabel().setFontScale(1.1f);///for some management in font sizes

        handlingButton.setSize(Gdx.graphics.getWidth()*0.2f,Gdx.graphics.getWidth()*0.2f );
        handlingButton.setPosition(Gdx.graphics.getWidth()*0.5f- handlingButton.getWidth()/2, Gdx.graphics.getHeight()*0.25f);
        handlingButton.getLabel().setFontScale(1.1f);///for some management in font sizes

        brakesButton.setSize(Gdx.graphics.getWidth()*0.2f,Gdx.graphics.getWidth()*0.2f );
        brakesButton.setPosition(Gdx.graphics.getWidth()*0.75f - brakesButton.getWidth()/2, Gdx.graphics.getHeight()*0.25f);
        brakesButton.getLabel().setFontScale(1.1f);///for some management in font sizes

        // The close button is wider than it is tall, centered at 90% of the width and resting on
        // the bottom edge.
        closeButton.setSize(Gdx.graphics.getWidth()*0.2f,Gdx.graphics.getWidth()*0.12f );
        closeButton.setPosition(Gdx.graphics.getWidth()*0.9f - closeButton.getWidth()/2, 0);
        closeButton.getLabel().setFontScale(1.1f);///for some management in font sizes


        engineButton.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                super.tap(event, x, y, count, button);
                // 1 marks engine, 2 handling and 3 brakes. The value stays until another upgrade
                // is tapped, even after the dialog closes.
                buttonNumber=1;
                SoundManager.getInstance().playButtonClicked();
            }
        });
        handlingButton.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                super.tap(event, x, y, count, button);
                buttonNumber=2;
                SoundManager.getInstance().playButtonClicked();
            }
        });
        brakesButton.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                super.tap(event, x, y, count, button);
                buttonNumber=3;
                SoundManager.getInstance().playButtonClicked();
            }
        });
        closeButton.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                super.tap(event, x, y, count, button);
                SoundManager.getInstance().playButtonClicked();
                System.out.println("hello close tapping");
                // Takes the dialog off its stage at once, without the fade-out that Dialog.hide
                // plays.
                remove();
            }
        });


        // Dialog.button adds each button to the dialog's button table and registers it, so a tap
        // also triggers the dialog's result and default hide handling.
        button(engineButton);
        button(handlingButton);
        button(brakesButton);
        button(closeButton);


        // Raises the button row by half the screen height minus half a button. The first term uses
        // integer division, so a 721-pixel height gives 360 before the subtraction. For example, a
        // height of 720 with a 200-tall button gives 360 - 100 = 260.
        getButtonTable().padBottom(Gdx.graphics.getHeight()/2 - engineButton.getHeight()/2);

        this.menuScreen = menuScreen;

        // Covers the whole screen from the origin, so the background fills it.
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        setPosition(0,0);

    }


}
