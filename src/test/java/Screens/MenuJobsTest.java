/*
 * Drives the menu end to end on the single game started by GameTestBase. Each test stores a known
 * balance with freshPrefs and opens a new MenuScreen, then taps controls and checks both the
 * widgets and the stored preferences. The tests cover the start layout, the daily bonus, settings,
 * car upgrades, buying a vehicle and the spinning wheel. Because each tap runs two frames, a
 * balance changed by a tap has already been saved by MenuScreen.render when the assertions read
 * it.
 */
package Screens;

import Managers.ScreenManager;
import Managers.UpgradeDialog;

import Utils.CarConstants;
import Utils.ConfirmUpgrade;
import Utils.Constants;
import Utils.DailyBonusDialog;
import Utils.SoundManager;
import Utils.YouHaveLessCoin;
import Utils.YouWinDialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MenuJobsTest extends GameTestBase {

    @Test
    public void startShowsTheMenuWithTheStoredBalance() throws Exception {
        // Starts with 120 coins and today's bonus already taken, so no bonus changes the balance
        // shown.
        freshPrefs(120, true);
        MenuScreen menu = openMenu();
        assertTrue(ScreenManager.getInstance().currentScreen instanceof MenuScreen);
        for (Actor control : new Actor[]{menu.playButton, menu.settingButton, menu.upgradeButton, menu.spinButton, menu.coinButton, menu.coinButtonImage})
            assertTrue(onStage(menu.stage, control));
        assertEquals("120", text(menu.coinButton));
        // The coin button's right edge should meet the edge of the 1280-wide window, within one
        // pixel.
        assertEquals(1280, menu.coinButton.getX() + menu.coinButton.getWidth(), 1);

        // Coming back to the window reloads the font at the screen's scale, not at 1.
        run(new Runnable() {
            public void run() {
                app.getApplicationListener().resume();
            }
        });
        assertEquals(Constants.getInstance().scaleFactor, Constants.getInstance().font.getData().scaleX, 0.0001f);
    }

    @Test
    public void dailyBonusIsGrantedOncePerDayAndPulsesThatDay() throws Exception {
        // With no stored date, opening the menu pays the first day's bonus, and 0 coins become 51.
        freshPrefs(0, false);
        MenuScreen menu = openMenu();
        assertNotNull(find(menu.stage.getRoot(), DailyBonusDialog.class));
        assertEquals(51, Constants.getInstance().prefCoins);
        assertEquals(51, prefs().getInteger("coins"));

        menu = openMenu();
        // On the same day the stored date matches today, so no dialog appears and the balance
        // stays at 51.
        assertNull(find(menu.stage.getRoot(), DailyBonusDialog.class));
        assertEquals(51, prefs().getInteger("coins"));

        // The next day: day 2 pays 2 + 100 and its own cell pulses.
        prefs().putString("dailyBonusDate", "yesterday");
        prefs().flush();
        menu = openMenu();
        // 51 + 102 = 153.
        assertEquals(153, prefs().getInteger("coins"));
        // The day cells are the children of the Table inside the dialog's ScrollPane, in day
        // order.
        final Table days = (Table) find(find(menu.stage.getRoot(), DailyBonusDialog.class), ScrollPane.class).getWidget();
        run(new Runnable() {
            public void run() {
                assertEquals(0, days.getChildren().get(0).getActions().size);
                assertEquals(1, days.getChildren().get(1).getActions().size);
            }
        });
    }

    @Test
    public void settingsToggleSoundRateUsAndGoBack() throws Exception {
        freshPrefs(0, true);
        MenuScreen menu = openMenu();
        tap(menu.settingButton);
        SettingDialog settings = find(menu.stage.getRoot(), SettingDialog.class);
        assertNotNull(settings);
        assertFalse(menu.playButton.isVisible());
        assertFalse(menu.settingButton.isVisible());
        // Waits for the dialog's opening bounce to finish before tapping inside it.
        frames(60);

        // Two toggles bring the shared sound flag back to where it started, so later tests see it
        // unchanged.
        boolean sound = SoundManager.getInstance().sound;
        tap(settings.soundButton);
        assertEquals(!sound, SoundManager.getInstance().sound);
        tap(settings.soundButton);
        assertEquals(sound, SoundManager.getInstance().sound);

        tap(settings.rateusButton);
        // The wrapped Gdx.net catches the URI, and the newest entry is the one from this tap.
        assertEquals(Constants.getInstance().rateUSURL, openedUris.get(openedUris.size() - 1));

        tap(settings.backButton);
        // After its closing frames the dialog is off the stage and the two hidden buttons are
        // visible again.
        frames(60);
        assertNull(settings.getStage());
        assertTrue(menu.playButton.isVisible());
        assertTrue(menu.settingButton.isVisible());
    }

    @Test
    public void upgradesRaiseEachKindToMax() throws Exception {
        // 1000 coins cover every purchase below, until the balance is reset to 5.
        freshPrefs(1000, true);
        MenuScreen menu = openMenu();
        tap(menu.upgradeButton);
        UpgradeDialog upgrades = find(menu.stage.getRoot(), UpgradeDialog.class);
        float speed = CarConstants.getInstance().carLinearSpeedFixed;

        tap(upgrades.engineButton);
        // NO closes the confirmation without buying, so the engine level stays at its default of
        // 0.
        tap(button(find(menu.stage.getRoot(), ConfirmUpgrade.class), "NO"));
        assertNull(find(menu.stage.getRoot(), ConfirmUpgrade.class));
        assertEquals(0, prefs().getInteger("engine"));

        tap(upgrades.engineButton);
        tap(button(find(menu.stage.getRoot(), ConfirmUpgrade.class), "YES"));
        assertEquals(1, prefs().getInteger("engine"));
        assertEquals("Engine 20", text(upgrades.engineButton));
        assertTrue(CarConstants.getInstance().carLinearSpeedFixed > speed);
        speed = CarConstants.getInstance().carLinearSpeedFixed;

        // Handling changes the turning speed alone, not the engine.
        frames(30);
        tap(upgrades.handlingButton);
        tap(button(find(menu.stage.getRoot(), ConfirmUpgrade.class), "YES"));
        assertEquals(1, prefs().getInteger("handling"));
        assertEquals(speed, CarConstants.getInstance().carLinearSpeedFixed, 0.001f);
        assertEquals(12f, CarConstants.getInstance().carAngularSpeed, 0.001f);

        // Levels 2 and 3 take the engine to the top, and the level is checked after each
        // confirmation.
        for (int level = 2; level <= 3; level++) {
            frames(30);
            tap(upgrades.engineButton);
            tap(button(find(menu.stage.getRoot(), ConfirmUpgrade.class), "YES"));
            assertEquals(level, prefs().getInteger("engine"));
        }
        assertEquals("MAX", text(upgrades.engineButton));
        // The top level multiplies the base speeds by 1.3, each from its base value.
        assertEquals(25 * 1.3f, CarConstants.getInstance().carLinearSpeedFixed, 0.001f);
        assertEquals(70 * 1.3f, CarConstants.getInstance().carLinearSpeedBoost, 0.001f);

        frames(30);
        tap(upgrades.engineButton);
        // At the top level the engine button opens a message instead of a purchase, and OK closes
        // it.
        assertTrue(texts(find(menu.stage.getRoot(), ConfirmUpgrade.class)).contains("already max upgraded"));
        tap(button(find(menu.stage.getRoot(), ConfirmUpgrade.class), "OK"));

        // Resetting while the upgrade dialog stays open clears the upgrade levels and leaves 5
        // coins, too few for brakes, whose level stays at 0.
        freshPrefs(5, true);
        frames(30);
        tap(upgrades.brakesButton);
        assertTrue(texts(find(menu.stage.getRoot(), ConfirmUpgrade.class)).contains("You do not have enough coins"));
        assertEquals(0, prefs().getInteger("brakes"));
    }

    static Stack slot(MenuScreen menu, final int index) throws Exception {
        // The vehicle slots are the children of the Table inside the menu's ScrollPane, in slot
        // order.
        final Table slots = (Table) find(menu.stage.getRoot(), ScrollPane.class).getWidget();
        return onRender(new Callable<Stack>() {
            public Stack call() {
                return (Stack) slots.getChildren().get(index);
            }
        });
    }

    /** With the given stored coins, opens the vehicle choice and taps the locked slot 1. */
    static ScrollSelection.ShowUnlockPopup tapLockedSlot(int coins) throws Exception {
        freshPrefs(coins, true);
        MenuScreen menu = openMenu();
        tap(menu.playButton);
        tap(slot(menu, 1));
        return find(menu.stage.getRoot(), ScrollSelection.ShowUnlockPopup.class);
    }

    @Test
    public void lockedVehicleIsBoughtAndStaysBoughtAfterARestart() throws Exception {
        ScrollSelection.ShowUnlockPopup popup = tapLockedSlot(100);
        MenuScreen menu = (MenuScreen) ScreenManager.getInstance().currentScreen;
        // The confirmation prices slot 1 at 20 coins.
        assertTrue(texts(popup).contains("CONFIRM PURCHASE 20#"));
        tap(button(popup, "YES"));
        // A purchase sets both keys and leaves 100 - 20 = 80 coins, which the coin button shows
        // after render's next save.
        assertEquals(1, prefs().getInteger("unlocked1"));
        assertEquals(1, prefs().getInteger("purchased1"));
        assertEquals(80, prefs().getInteger("coins"));
        assertEquals("80", text(menu.coinButton));

        // CLOSE removes the vehicle choice and leaves the coin controls on the menu stage.
        tap(button(menu.stage.getRoot(), "CLOSE"));
        assertNull(find(menu.stage.getRoot(), ScrollPane.class));
        assertTrue(onStage(menu.stage, menu.coinButton));

        // The new menu's show reads the balance back from the stored key, so 80 proves the
        // purchase was saved.
        menu = openMenu();
        assertEquals(80, Constants.getInstance().prefCoins);
        tap(menu.playButton);
        // Once bought, slot 1 no longer carries the # mark from its price, and tapping it starts a
        // run with vehicle 1.
        assertFalse(texts(slot(menu, 1)).contains("#"));
        tap(slot(menu, 1));
        assertTrue(ScreenManager.getInstance().currentScreen instanceof PlayScreen);
        assertEquals(1, CarConstants.getInstance().carNumberToUse);
    }

    @Test
    public void tooFewCoinsForAVehicleSaysHowManyMore() throws Exception {
        ScrollSelection.ShowUnlockPopup popup = tapLockedSlot(5);
        // 5 coins against a price of 20 leave 20 - 5 = 15 still needed.
        assertTrue(texts(popup).contains("YOU NEED 15 MORE"));
        tap(button(popup, "OK"));
        // OK buys nothing.
        assertEquals(0, prefs().getInteger("unlocked1"));
    }

    @Test
    public void spinTakesItsCostAndPaysTheSegmentUnderTheArrow() throws Exception {
        // One coin short of a spin, the tap shows a warning dialog and leaves the balance
        // untouched.
        freshPrefs(Constants.spinCost - 1, true);
        MenuScreen menu = openMenu();
        tap(menu.spinButton);
        assertNotNull(find(menu.stage.getRoot(), YouHaveLessCoin.class));
        assertEquals(Constants.spinCost - 1, Constants.getInstance().prefCoins);

        freshPrefs(1000, true);
        menu = openMenu();
        tap(menu.spinButton);
        // The cost is charged and saved straight away, within the two frames that tap waits.
        assertTrue(menu.winSpinner.rotateSpinner);
        assertEquals(1000 - Constants.spinCost, prefs().getInteger("coins"));
        // A spin lasts at most about 5 seconds, roughly 300 frames at 60 a second, so 1000 frames
        // leave ample room.
        for (int i = 0; i < 1000 && menu.winSpinner.rotateSpinner; i++) frames(1);
        assertFalse(menu.winSpinner.rotateSpinner);
        // The same formula as MenuScreen.turnSpinner, applied to the wheel's final rotation to
        // work out the expected prize.
        int segment = (int) ((menu.spinnerSprite.getRotation() % 360) / 22.5f) + 1;
        int prize = Constants.getInstance().spin[segment - 1];
        // The prize is added on the last spin frame and saved on the frame after, so two more
        // frames run before the stored coins are read.
        frames(2);
        assertEquals(1000 - Constants.spinCost + prize, prefs().getInteger("coins"));
        YouWinDialog win = find(menu.stage.getRoot(), YouWinDialog.class);
        assertTrue(texts(win).contains("You Win +" + prize));
        // The win dialog must also hold at least one Image, which is checked as the falling coins.
        assertNotNull("falling coins", find(win, Image.class));
    }
}
