/*
 * Builds the vehicle selection overlay: a horizontally scrolling row of four slots, a close button
 * and the coin widgets, all inside outerTable, which is added to the stage. Each slot reads two
 * preference flags, unlocked and purchased, keyed by its index. With both set it shows the
 * vehicle, and a tap selects it and loads the play screen. Otherwise it shows a lock with a price,
 * and a tap opens ShowUnlockPopup. The popup checks Constants.prefCoins against the price, and on
 * YES it writes both flags, deducts the price and swaps the slot to the vehicle image. Closing
 * puts the coin widgets back on the stage and removes outerTable.
 */
package Screens;

import Managers.AssetsManager;
import Managers.ScreenManager;

import Utils.CarConstants;
import Utils.Constants;
import Utils.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

public class ScrollSelection {

    Stack backgroundStack = new Stack();
    /**
     * Assigned in the constructor; the close listener relies on outerTable being set by the time a
     * touch arrives.
     */
    ScrollPane scroller = null;
    Table outerTable = null;

    /**
     * Shared by the constructor, unlockFirstTruck and the inner popup's result(), which writes
     * purchase flags through it.
     */
    public Preferences prefs ;
    public TextButton truck2Button;

    public ScrollSelection(final Stage stage, final TextButton coinButtonImage, final TextButton coinButton){
        // Must be loaded before unlockFirstTruck, which reads and writes through this field.
        prefs=  Gdx.app.getPreferences(Constants.getInstance().preferencesString);
        unlockFirstTruck();

        // Makes the selection stage receive touches for the slots and the close button.
        Gdx.input.setInputProcessor(stage);

        TextButton.TextButtonStyle textButtonStyleScrollClose = new TextButton.TextButtonStyle();
        textButtonStyleScrollClose.font = Constants.getInstance().font;
        textButtonStyleScrollClose.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButton));
        textButtonStyleScrollClose.down = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButton));

        final TextButton scrollClose = new TextButton("CLOSE", textButtonStyleScrollClose);
        scrollClose.getLabel().setFontScale(Constants.getInstance().scaleFactorScroller);
        scrollClose.setBackground(new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().scrollClose)));
        scrollClose.align(Align.right);
        // Acts on touchDown rather than on a full click, so the overlay closes as soon as the
        // button is pressed.
        scrollClose.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.getInstance().playButtonClicked();
                // Puts the coin button in the top-right corner at 15% by 10% of the screen, e.g.
                // 120x48 at (680, 432) on 800x480.
                coinButton.setSize(Gdx.graphics.getWidth()*0.15f,Gdx.graphics.getHeight()*0.1f);
                coinButton.setPosition(Gdx.graphics.getWidth() - coinButton.getWidth(), Gdx.graphics.getHeight() - coinButton.getHeight());
                stage.addActor(coinButton);
                // Places the coin image half over the coin button's left edge; with a 40x40 image
                // and the sizes above, that is (660, 452).
                coinButtonImage.setPosition(Gdx.graphics.getWidth() - coinButton.getWidth() - coinButtonImage.getWidth() / 2,  Gdx.graphics.getHeight() - (coinButton.getHeight() - coinButtonImage.getHeight()/2));
                // Adding to the stage moves both coin widgets out of outerTable first, so they
                // stay visible after outerTable is removed just below.
                stage.addActor(coinButtonImage);
                outerTable.remove();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

            }
        });


        Table scrollTable = new Table();
        // The slot index drives everything per slot: the preference key suffix, the bikes sprite
        // and the price of (index+1) times purchaseAmount.
        final Stack[] slotStacks = new Stack[4];

        scrollTable.pad(10);
        scrollTable.row();

        for(int i =0;i<slotStacks.length; i++) {
            // A missing key reads as 0, so a slot counts as owned only when both the unlock and
            // the purchased key for that index are 1; the index is appended to the key string,
            // e.g. slot 2 reads the key followed by "2".
            if(prefs.getInteger(CarConstants.getInstance().preferencesUnlockKey1+i,0)==1 && prefs.getInteger(CarConstants.getInstance().preferencesPurchasedKey1+i,0)==1) {
                slotStacks[i] = new Stack();
                Image vehicleImage = new Image(new SpriteDrawable(AssetsManager.getInstance().bikes[i]));
                Label label = new Label("",AssetsManager.getInstance().labelStyleRed);
                // This sets the background on the shared labelStyleRed object itself, so every
                // label using that style gets the play texture.
                AssetsManager.getInstance().labelStyleRed.background =new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().scrollerPlayTexture));
                slotStacks[i].add(vehicleImage);
                slotStacks[i].add(label);
                // A final copy of the loop index is needed for the listener to capture the value
                // for this slot.
                final int slotIndex = i;
                slotStacks[i].addListener(new ActorGestureListener() {
                    @Override
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        SoundManager.getInstance().playButtonClicked();
                        // The chosen index is stored before the screen change is requested.
                        CarConstants.getInstance().carNumberToUse = slotIndex;
                        ScreenManager.getInstance().loadScreen(ScreenManager.PLAY_SCREEN);
                        super.tap(event, x, y, count, button);
                    }
                });
            }else {
                slotStacks[i] = new Stack();
                Image mysteryLock = new Image(AssetsManager.getInstance().mysteryLock);
                slotStacks[i].add(mysteryLock );

                // Shows the price, e.g. slot index 2 with a purchaseAmount of 100 reads "300 #".
                Label label = new Label((i+1) * CarConstants.getInstance().purchaseAmount + " #", AssetsManager.getInstance().labelStyleWhite);
                label.setAlignment(Align.center);

                slotStacks[i].add(label);
                final int slotIndex = i;
                slotStacks[i].addListener(new ActorGestureListener() {
                    @Override
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        SoundManager.getInstance().playButtonClicked();
                        // The popup receives this slot's stack so a successful purchase can
                        // replace its contents in place.
                        ShowUnlockPopup popup = new ShowUnlockPopup("CONFIRM PURCHASE", Constants.getInstance().skin, stage, slotIndex,slotStacks[slotIndex]);
                        popup.show(stage);
                        super.tap(event, x, y, count, button);
                    }
                });
            }

        }

        // Adds all four stacks as cells in one row.
        scrollTable.add(slotStacks);

        // Every slot cell becomes half the screen in each direction, so four slots make a row
        // twice the screen width (1600 on an 800-wide screen), which is why it scrolls.
        for(int i =0 ;i<scrollTable.getCells().size;i++) {
            scrollTable.getCells().get(i).width(Gdx.graphics.getWidth() / 2);
            scrollTable.getCells().get(i).height(Gdx.graphics.getHeight()/2);
        }

        scrollTable.row();

        scroller = new ScrollPane(scrollTable);
        // Horizontal scrolling stays on and vertical scrolling is turned off.
        scroller.setScrollingDisabled(false, true);
        scroller.updateVisualScroll();

        outerTable = new Table();
        outerTable.align(Align.bottom);

        outerTable.row();
        outerTable.row();
        outerTable.add(scroller);
        outerTable.row();
        outerTable.row();
        outerTable.add(scrollClose);
        // Sizes the cell just added, the close button, to 20% of width by 10% of height.
        outerTable.getCells().get(outerTable.getCells().size-1).width(Gdx.graphics.getWidth()*0.2f);
        outerTable.getCells().get(outerTable.getCells().size-1).height(Gdx.graphics.getHeight()*0.1f);

        outerTable.row();
        outerTable.add(coinButton);
        outerTable.row();
        // Cell 0 holds the scroller and spans the full width and half the height, which gives the
        // viewport through which the wider slot row scrolls.
        outerTable.getCells().get(0).width(Gdx.graphics.getWidth());
        outerTable.getCells().get(0).height(Gdx.graphics.getHeight()/2);
        outerTable.add(coinButtonImage);

        Pixmap pixmap = new Pixmap(Gdx.graphics.getWidth(),Gdx.graphics.getHeight(), Pixmap.Format.RGB888 );
        pixmap.setColor(0f, 0f, 0f, 1);
        pixmap.dispose();

        Image imageBackground = new Image(AssetsManager.getInstance().truckSelectionBG);

        imageBackground.setSize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
        backgroundStack.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        backgroundStack.add(imageBackground);
        backgroundStack.add(outerTable);

        // outerTable paints the selection background itself, since outerTable is the actor that
        // ends up on the stage.
        outerTable.background(AssetsManager.getInstance().truckSelectionBG);


        outerTable.setSize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());

        // Adding to the stage takes outerTable out of backgroundStack, because an actor has only
        // one parent.
        stage.addActor(outerTable);
    }




    /**
     * Marks slot 0 as unlocked and purchased on every construction. Then, for indexes 0 to 9, it
     * sets only the unlock flag when the stored coin count is strictly greater than
     * (i+1)*purchaseAmount: with 100 per step and 250 coins, indexes 0 and 1 are unlocked, while
     * 200 coins would unlock only index 0. Unlock alone still shows the lock, because slots need
     * both flags. flush() writes the changes to storage.
     */
    private void unlockFirstTruck(){
        prefs.putInteger(CarConstants.getInstance().preferencesUnlockKey1+0, 1);
        prefs.putInteger(CarConstants.getInstance().preferencesPurchasedKey1+0, 1);
        for(int i=0;i<10;i++) {
            if(prefs.getInteger(Constants.getInstance().preferencesCoinKey) >(i+1)*CarConstants.getInstance().purchaseAmount) {
                prefs.putInteger(CarConstants.getInstance().preferencesUnlockKey1 + i, 1);
            }
        }
        prefs.flush();
    }
    public void render(){
        int length = scroller.getChildren().size;
        float scrollwidth = scroller.getScrollWidth();
        float totalHeight = scroller.getScrollHeight();
        float startingYPoint = scroller.getScrollX();
        float startingXpoint = scroller.getScrollY();

    }
    public class ShowUnlockPopup extends Dialog{
        Stage stage;

        Stack stack = null;
        TextButton scroller;
        /**
         * Builds one of two layouts, depending on whether the in-memory coin count covers this
         * slot's price: a confirm label with YES and NO buttons, or a shortfall message with an OK
         * button.
         */
        public ShowUnlockPopup(String title, Skin skin,final Stage stage, int index,Stack stack) {
            super(title, skin);
            this.stack = stack;
            this.stage = stage;
            // Inclusive check: with a purchaseAmount of 100, index 1 costs 200, and 200 coins are
            // enough here.
            if(Constants.getInstance().prefCoins >=(index+1) * CarConstants.getInstance().purchaseAmount ) {
                BitmapFont bfont = Constants.getInstance().font;
                Label.LabelStyle labelStyle = new Label.LabelStyle();

                // bfont is the shared Constants font, so setScale changes its scale for every
                // style and label that uses it, not just this popup.
                bfont.getData().setScale(Constants.getInstance().scaleFactor);
                labelStyle.font = bfont;
                labelStyle.fontColor= Color.WHITE;

                Label confirmLabel = new Label("CONFIRM PURCHASE " + (index+1) * CarConstants.getInstance().purchaseAmount + "#", labelStyle);

                getContentTable().add(confirmLabel);

                confirmLabel.setFontScale(Constants.getInstance().scaleFactorSmallText);
                getContentTable().row();


                TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
                textButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButton));
                textButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButtonPressed));

                // Checked and hover looks come from the skin's "white" drawable, tinted.
                textButtonStyle.checked = Constants.getInstance().skin.newDrawable("white", Color.WHITE);
                textButtonStyle.over =Constants.getInstance().skin.newDrawable("white", Color.LIGHT_GRAY);
                textButtonStyle.font = Constants.getInstance().font;
                textButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
                textButtonStyle.up.setMinWidth(Gdx.graphics.getWidth()*.15f);
                textButtonStyle.up.setMinHeight(Gdx.graphics.getHeight()*.1f);
                textButtonStyle.down.setMinWidth(Gdx.graphics.getWidth()*.15f);
                textButtonStyle.down.setMinHeight(Gdx.graphics.getHeight()*.1f);

                // The car index is kept on the dialog and read back in result()
                button("YES", "YES", textButtonStyle).setUserObject(index);

                // NO passes the string "NO" to result(), which only removes the popup.
                button("NO", "NO", textButtonStyle);
            }else{
                BitmapFont bfont = Constants.getInstance().font;
                Label.LabelStyle labelStyle = new Label.LabelStyle();
                bfont.getData().setScale(Constants.getInstance().scaleFactor);
                labelStyle.font = bfont;
                labelStyle.fontColor= Color.WHITE;
                labelStyle.font.getData().setScale(Constants.getInstance().scaleFactorSmallText);

                Label.LabelStyle labelStyleGreen = new Label.LabelStyle();
                labelStyleGreen.font = bfont;
                labelStyleGreen.fontColor= Color.WHITE;
                // labelStyle and labelStyleGreen share bfont's data, so this later setScale
                // overrides the one before it; the label's own size comes from setFontScale below.
                labelStyleGreen.font.getData().setScale(Constants.getInstance().scaleFactor);
                getContentTable().row();
                // Registers the style in the shared skin under this name; a later popup registers
                // it again under the same name.
                getSkin().add("labelBackground", labelStyleGreen);
                Label shortfallLabel = new Label("" ,labelStyleGreen);
                // Shows the missing amount, e.g. index 2, a purchaseAmount of 100 and 120 coins
                // gives "YOU NEED 180 MORE".
                shortfallLabel.setText("YOU NEED "+ ((index+1) * CarConstants.getInstance().purchaseAmount - Constants.getInstance().prefCoins)  +" MORE \n COINS TO UNLOCK");
                shortfallLabel.setFontScale(Constants.getInstance().scaleFactorSmallText);
                getContentTable().add(shortfallLabel);

                TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
                textButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButton));
                textButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButtonPressed));

                textButtonStyle.checked = Constants.getInstance().skin.newDrawable("white", Color.WHITE);
                textButtonStyle.over =Constants.getInstance().skin.newDrawable("white", Color.LIGHT_GRAY);
                textButtonStyle.font = Constants.getInstance().font;
                textButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
                textButtonStyle.up.setMinWidth(Gdx.graphics.getWidth()*.15f);
                textButtonStyle.up.setMinHeight(Gdx.graphics.getHeight()*.1f);
                textButtonStyle.down.setMinWidth(Gdx.graphics.getWidth()*.15f);
                textButtonStyle.down.setMinHeight(Gdx.graphics.getHeight()*.1f);
                // OK passes "OK", which result() treats like NO.
                button("OK", "OK", textButtonStyle);
            }
        }

        @Override
        protected void result(Object object) {
            SoundManager.getInstance().playButtonClicked();
            if(object.toString().equals("YES")) {
                prefs.putInteger(CarConstants.getInstance().preferencesUnlockKey1+Integer.parseInt(getUserObject().toString()), 1);
                prefs.putInteger(CarConstants.getInstance().preferencesPurchasedKey1+Integer.parseInt(getUserObject().toString()), 1);
                prefs.flush();
                // Only the in-memory prefCoins is reduced here; for index 1 with a purchaseAmount
                // of 100 that is 200 coins.
                Constants.getInstance().prefCoins = Constants.getInstance().prefCoins - ((Integer.parseInt(getUserObject().toString())+1)*CarConstants.getInstance().purchaseAmount);
                // Clearing a group drops its listeners as well as its children, so the old
                // popup-opening listener is gone before the selection listener is added.
                stack.clear();
                stack.add(new Image(AssetsManager.getInstance().bikes[Integer.parseInt(getUserObject().toString())]));
                stack.addListener(new ActorGestureListener(){
                    @Override
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        SoundManager.getInstance().playButtonClicked();
                        CarConstants.getInstance().carNumberToUse = Integer.parseInt(getUserObject().toString()) ;
                        Constants.getInstance().prefCoins = Constants.getInstance().prefCoins - (Integer.parseInt(getUserObject().toString())*CarConstants.getInstance().purchaseAmount);

                        ScreenManager.getInstance().loadScreen(ScreenManager.PLAY_SCREEN);
                        super.tap(event, x, y, count, button);
                    }
                });
            }
            // Takes the popup off the stage at once, whichever button was pressed.
            remove();
            super.result(object);
        }

        @Override
        public float getPrefWidth() {
            // Half the screen wide and the full screen tall when the dialog is packed.
            return Gdx.graphics.getWidth()*.5f;
        }

        @Override
        public float getPrefHeight() {
            return Gdx.graphics.getHeight();
        }
    }
}
