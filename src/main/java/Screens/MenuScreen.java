/*
 * Runs the main menu. show builds the sprites, the buttons and their tap listeners on a fresh
 * stage, and it must run before render, which uses all of them. Each frame render saves a changed
 * balance, advances any running spin, draws the sprites and then draws the stage. A spin starts
 * from the spin button's listener, which charges Constants.spinCost from the shared balance;
 * render then calls turnSpinner every frame until the spin time runs out, when the prize is added
 * and a win dialog appears. Dialogs opened from the buttons are added to the same stage, so they
 * draw above the buttons.
 */
package Screens;

import Managers.AssetsManager;
import Managers.PreferencesManager;
import Managers.UpgradeDialog;
import Managers.UpgradeManager;

import Utils.ConfirmUpgrade;
import Utils.Constants;
import Utils.DailyBonusDialog;
import Utils.SoundManager;
import Utils.WinSpinner;
import Utils.YouHaveLessCoin;
import Utils.YouWinDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * First screen. It shows the background, logo, play, settings, upgrade and spin buttons and the
 * coin balance, and grants the daily bonus. Constants.prefCoins is the balance while it is open;
 * render writes every change of it back to the stored coin key.
 */
public class MenuScreen implements ScreenInterface {

    /**
     * Input goes to this stage from show onward, and every dialog opened from the menu is added to
     * it.
     */
    Stage stage;
    SpriteBatch batch;
    Sprite background, logo, spinnerSprite, spinnerArrow;
    TextButton playButton, settingButton, upgradeButton, spinButton, coinButton, coinButtonImage;
    CustomActions customActions = new CustomActions();
    /**
     * A new one is created by each accepted spin. Its rotateSpinner flag marks a spin in progress,
     * and its showSpinner flag decides whether render draws the wheel. It stays null until the
     * first spin, so every use checks for null first.
     */
    WinSpinner winSpinner;
    /**
     * Seconds the wheel still turns; its speed falls with it, so the wheel slows to a stop.
     */
    float spinTimeLeft = 0;
    /**
     * The balance last written to the label and the preferences. render compares
     * Constants.prefCoins against it, so it saves only when the balance changes, not on every
     * frame.
     */
    int shownCoins;

    @Override
    public void show() {
        // Assets must be loaded before the sprites and atlas regions below are taken from
        // AssetsManager.
        AssetsManager.getInstance().loadMenuScreenAssets();

        // The viewport matches the window size at show time, so stage units are pixels and the
        // fractions of width and height below place actors directly.
        stage = new Stage(new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
        // Taps reach the buttons only once this stage is the input processor. Opening the menu
        // again hands input to the new stage.
        Gdx.input.setInputProcessor(stage);
        batch = new SpriteBatch();

        background = AssetsManager.getInstance().background;
        background.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        logo = AssetsManager.getInstance().logo;
        logo.setBounds(Gdx.graphics.getWidth() * 0.3f, Gdx.graphics.getHeight() * 0.7f, Gdx.graphics.getWidth() * 0.4f, Gdx.graphics.getHeight() * 0.25f);

        // The bonus coins are stored before the balance below is read.
        DailyBonusDialog dailyBonusDialog = new DailyBonusDialog("", Constants.getInstance().skin, this);
        // A missing coin key reads as 0.
        Constants.getInstance().prefCoins = PreferencesManager.getInstance().prefs.getInteger(Constants.getInstance().preferencesCoinKey, 0);
        shownCoins = Constants.getInstance().prefCoins;

        coinButton = createButton("" + shownCoins, AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().coinBackground));
        coinButton.setSize(Gdx.graphics.getWidth() * 0.15f, Gdx.graphics.getHeight() * 0.1f);
        // This puts the button in the top-right corner. With a 1280-wide window the button is 192
        // wide and starts at x 1088.
        coinButton.setPosition(Gdx.graphics.getWidth() - coinButton.getWidth(), Gdx.graphics.getHeight() - coinButton.getHeight());
        coinButtonImage = createButton("", AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().coinCollectorBase));
        coinButtonImage.setSize(Gdx.graphics.getHeight() * 0.08f, Gdx.graphics.getHeight() * 0.08f);
        // The icon is centred on the coin button's left edge. Its bottom sits half an icon height
        // above the button's bottom: with a 720-high window, 720 - 72 + 28.8 = 676.8.
        coinButtonImage.setPosition(Gdx.graphics.getWidth() - coinButton.getWidth() - coinButtonImage.getWidth() / 2, Gdx.graphics.getHeight() - (coinButton.getHeight() - coinButtonImage.getHeight() / 2));

        playButton = createButton("PLAY", AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().playButtonTexture));
        playButton.setBounds(Gdx.graphics.getWidth() * 0.4f, Gdx.graphics.getHeight() * 0.45f, Gdx.graphics.getWidth() * 0.2f, Gdx.graphics.getHeight() * 0.12f);
        settingButton = createButton("SETTINGS", AssetsManager.getInstance().settingsButton);
        settingButton.setBounds(Gdx.graphics.getWidth() * 0.4f, Gdx.graphics.getHeight() * 0.3f, Gdx.graphics.getWidth() * 0.2f, Gdx.graphics.getHeight() * 0.12f);
        upgradeButton = createButton("UPGRADE", AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().upgradeButtonTexture));
        upgradeButton.setBounds(Gdx.graphics.getWidth() * 0.02f, Gdx.graphics.getHeight() * 0.02f, Gdx.graphics.getWidth() * 0.15f, Gdx.graphics.getHeight() * 0.12f);
        spinButton = createButton("SPIN", AssetsManager.getInstance().spinButton);
        spinButton.setBounds(Gdx.graphics.getWidth() * 0.83f, Gdx.graphics.getHeight() * 0.02f, Gdx.graphics.getWidth() * 0.15f, Gdx.graphics.getHeight() * 0.12f);

        spinnerSprite = AssetsManager.getInstance().spinnerSprite;
        // The wheel is a square 0.45 of the height on a side, centred at 0.78 of the width, with
        // its top edge at 0.7 of the height.
        spinnerSprite.setBounds(Gdx.graphics.getWidth() * 0.78f - Gdx.graphics.getHeight() * 0.225f, Gdx.graphics.getHeight() * 0.25f, Gdx.graphics.getHeight() * 0.45f, Gdx.graphics.getHeight() * 0.45f);
        // Rotation turns about the centre only after this call, and the segment formula in
        // turnSpinner relies on it. Resetting to 0 lines segment 1 up with the arrow each time the
        // menu is shown.
        spinnerSprite.setOriginCenter();
        spinnerSprite.setRotation(0);
        spinnerArrow = AssetsManager.getInstance().spinnerArrow;
        // The arrow is a square 0.06 of the height on a side, on the wheel's centre line. It spans
        // 0.67 to 0.73 of the height, across the wheel's top edge.
        spinnerArrow.setBounds(Gdx.graphics.getWidth() * 0.78f - Gdx.graphics.getHeight() * 0.03f, Gdx.graphics.getHeight() * 0.67f, Gdx.graphics.getHeight() * 0.06f, Gdx.graphics.getHeight() * 0.06f);

        stage.addActor(playButton);
        stage.addActor(settingButton);
        stage.addActor(upgradeButton);
        stage.addActor(spinButton);
        stage.addActor(coinButton);
        stage.addActor(coinButtonImage);

        playButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                SoundManager.getInstance().playButtonClicked();
                // Builds the vehicle choice on the menu's own stage and passes it the coin icon
                // and coin button; no screen change happens here.
                new ScrollSelection(stage, coinButtonImage, coinButton);
            }
        });
        settingButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                SoundManager.getInstance().playButtonClicked();
                // Play and settings stay hidden while the dialog is open. The dialog receives both
                // buttons, and its back button shows them again.
                playButton.setVisible(false);
                settingButton.setVisible(false);
                SettingDialog settingDialog = new SettingDialog("", Constants.getInstance().skin, stage, playButton, settingButton);
                settingDialog.setSize(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 0.7f);
                stage.addActor(settingDialog);
                customActions.bounceEffect(settingDialog);
            }
        });
        upgradeButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                SoundManager.getInstance().playButtonClicked();
                showUpgradeDialog();
            }
        });
        spinButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                SoundManager.getInstance().playButtonClicked();
                spin();
            }
        });

        // Added after all the buttons, so it draws above them and gets taps first. A dialog that
        // is not visible, as on a day whose bonus was already taken, is never added.
        if (dailyBonusDialog.isVisible())
            stage.addActor(dailyBonusDialog);
    }

    /**
     * Only the up drawable is set, so the button looks the same whether pressed or not. The text
     * uses the shared font.
     */
    private TextButton createButton(String text, Sprite sprite) {
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Constants.getInstance().font;
        textButtonStyle.up = new SpriteDrawable(sprite);
        return new TextButton(text, textButtonStyle);
    }

    /**
     * The upgrade buttons would hide the dialog through Dialog.button(); result cancels that, so
     * it stays open under the ConfirmUpgrade until its close button removes it.
     */
    private void showUpgradeDialog() {
        final UpgradeDialog upgradeDialog = new UpgradeDialog("", Constants.getInstance().skin, this) {
            @Override
            protected void result(Object object) {
                cancel();
            }
        };
        // UpgradeDialog's own listener has already recorded which button was tapped.
        ActorGestureListener confirmListener = new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                // Any buttonNumber other than 2 or 3 falls back to the engine key. The stored
                // value for the chosen key goes to ConfirmUpgrade along with the dialog.
                String key = UpgradeManager.getInstance().preferencesEngineKey;
                if (upgradeDialog.buttonNumber == 2) key = UpgradeManager.getInstance().preferencesHandlingKey;
                if (upgradeDialog.buttonNumber == 3) key = UpgradeManager.getInstance().preferencesBrakesKey;
                stage.addActor(new ConfirmUpgrade("", Constants.getInstance().skin, upgradeDialog, UpgradeManager.getInstance().getValueForKey(key)));
            }
        };
        // One listener instance serves all three buttons. This works because it reads buttonNumber
        // at tap time and keeps no state of its own.
        upgradeDialog.engineButton.addListener(confirmListener);
        upgradeDialog.handlingButton.addListener(confirmListener);
        upgradeDialog.brakesButton.addListener(confirmListener);
        stage.addActor(upgradeDialog);
    }

    private void spin() {
        // A tap during a spin is ignored, so one turn of the wheel is never charged twice.
        if (winSpinner != null && winSpinner.rotateSpinner) return;
        // The balance must be at least spinCost. With exactly spinCost the spin goes ahead and
        // leaves 0.
        if (Constants.getInstance().prefCoins < Constants.spinCost) {
            stage.addActor(new YouHaveLessCoin("", Constants.getInstance().skin, 1, this));
            return;
        }
        // The cost is charged up front, and render saves the reduced balance on the next frame,
        // before any prize is added.
        Constants.getInstance().prefCoins -= Constants.spinCost;
        winSpinner = new WinSpinner(this, batch);
        // The starting time also sets the starting speed, at 360 degrees per second for each
        // second left. A longer draw therefore gives both a faster start and a longer spin.
        spinTimeLeft = Constants.getInstance().getRandomFloatInRange(2f, 5f);
        SoundManager.getInstance().playSpinner();
    }

    /**
     * The wheel has 16 equal segments numbered 1..16 clockwise from the arrow at rotation 0; the
     * one under the arrow wins.
     */
    private void turnSpinner(float delta) {
        // The degrees turned this frame are 360 times the time left times delta: with 3 s left at
        // 60 frames a second, the wheel turns 18 degrees. Over a whole spin this sums to about 180
        // times the square of the starting time, for example about 2880 degrees for 4 s.
        spinnerSprite.rotate(360 * spinTimeLeft * delta);
        spinTimeLeft -= delta;
        // The last frame may take the time below zero. The prize is read from wherever the wheel
        // stands after that frame's turn.
        if (spinTimeLeft <= 0) {
            winSpinner.rotateSpinner = false;
            SoundManager.getInstance().stopSpinner();
            // Rotation only grows, so the remainder lies between 0 and 360. For 100 degrees, 100 /
            // 22.5 = 4.44 truncates to 4, so the segment is 5 and the prize is spin[4].
            int segment = (int) ((spinnerSprite.getRotation() % 360) / 22.5f) + 1;
            Constants.getInstance().prefCoins += Constants.getInstance().spin[segment - 1];
            SoundManager.getInstance().playWinSound();
            stage.addActor(new YouWinDialog("", Constants.getInstance().skin, segment, this));
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // This check runs before turnSpinner, so a prize added during this frame is shown and
        // saved on the next frame.
        if (Constants.getInstance().prefCoins != shownCoins) {
            shownCoins = Constants.getInstance().prefCoins;
            coinButton.setText("" + shownCoins);
            PreferencesManager.getInstance().prefs.putInteger(Constants.getInstance().preferencesCoinKey, shownCoins);
            PreferencesManager.getInstance().prefs.flush();
        }
        if (winSpinner != null && winSpinner.rotateSpinner)
            turnSpinner(delta);

        // Sprites go through the batch before the stage draws, so buttons and dialogs cover the
        // background, the logo and the wheel.
        batch.begin();
        background.draw(batch);
        logo.draw(batch);
        if (winSpinner != null && winSpinner.showSpinner) {
            spinnerSprite.draw(batch);
            spinnerArrow.draw(batch);
        }
        batch.end();

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Stops the spinner sound in case the screen is left while the wheel is still turning.
        SoundManager.getInstance().stopSpinner();
        stage.dispose();
        batch.dispose();
    }
}
