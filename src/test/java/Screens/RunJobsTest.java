/*
 * Drives the play screen through whole runs as a player would, by tapping buttons, holding the
 * throttle slider, tilting, and placing the car at set distances from the station barrier. Static
 * helpers start a run from the menu, read or move the first car, press or release the throttle,
 * and push the car past the barrier without loading. The tests chain these helpers and then check
 * speed, station loading, game-over scoring, the rate-us popup, steering across runs and pausing.
 * They share the inherited tilt value, the static PlayScreen fields and the Constants game-over
 * counter, so each test sets the values it depends on.
 */
package Screens;

import Managers.PreferencesManager;
import Managers.ScreenManager;

import Utils.BoundingBoxes;
import Utils.CarConstants;
import Utils.Constants;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.After;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RunJobsTest extends GameTestBase {

    /**
     * Sets tilt back to 0 after each test, so a tilt of -5 or 5 left by one test does not steer
     * the car in the next.
     */
    @After
    public void level() {
        tilt = 0;
    }

    /** From a fresh menu, play and the first vehicle slot, as a player starts a run. */
    static PlayScreen startRun(boolean tutorialSeen) throws Exception {
        freshPrefs(0, true);
        // With tutorialSeen, stores the flag under the key the preferences manager names, and the
        // run starts without the tutorial showing; the first test passes false and expects the
        // tutorial to be visible.
        if (tutorialSeen) prefs().putBoolean(PreferencesManager.getInstance().firstInstallString, true);
        MenuScreen menu = openMenu();
        tap(menu.playButton);
        tap(MenuJobsTest.slot(menu, 0));
        // A few frames let the screen switch finish before currentScreen is read; if the switch
        // has not landed on a PlayScreen, the cast throws.
        frames(3);
        return (PlayScreen) ScreenManager.getInstance().currentScreen;
    }

    static Vector3 carPosition(final PlayScreen play) throws Exception {
        return onRender(new Callable<Vector3>() {
            public Vector3 call() {
                // The translation is read on the render thread and copied into a new Vector3, so
                // later frames do not change the value the caller holds.
                return new Vector3(play.car.get(0).getTranslation());
            }
        });
    }

    /** Puts the player's vehicle at z, in place of driving there. */
    static void placeCar(final PlayScreen play, final float z) throws Exception {
        run(new Runnable() {
            public void run() {
                play.car.get(0).setToTranslation(0.7f, 0, z);
            }
        });
        // Two frames let the game react to the new position, for example its collision check,
        // before the caller asserts.
        frames(2);
    }

    static void throttle(final PlayScreen play, final boolean down) throws Exception {
        run(new Runnable() {
            public void run() {
                // Touches the slider at its horizontal middle, 95% of the way up, converting from
                // slider-local to stage to screen coordinates because Stage.touchDown and touchUp
                // take screen coordinates.
                Vector2 point = PlayScreen.stage.stageToScreenCoordinates(play.slider.localToStageCoordinates(
                        new Vector2(play.slider.getWidth() / 2, play.slider.getHeight() * 0.95f)));
                if (down) PlayScreen.stage.touchDown((int) point.x, (int) point.y, 0, 0);
                else PlayScreen.stage.touchUp((int) point.x, (int) point.y, 0, 0);
            }
        });
    }

    static PlayScreen.ShowGameOver passStationWithoutLoading(PlayScreen play) throws Exception {
        // Puts the car one unit past the far side of the barrier: with barrier z 100 and depth 4
        // the car goes to 95, and with nothing loaded the collision flag must be set.
        placeCar(play, play.barrier.getTranslation().z - play.barrier.bounds.getDepth() - 1);
        assertTrue(PlayScreen.collision);
        // Polls for up to 300 frames and returns null if no game-over dialog appears, which the
        // rate-us test relies on.
        for (int i = 0; i < 300 && find(PlayScreen.stage.getRoot(), PlayScreen.ShowGameOver.class) == null; i++)
            frames(1);
        return find(PlayScreen.stage.getRoot(), PlayScreen.ShowGameOver.class);
    }

    @Test
    public void driveWithTutorialThrottleBrakesCameraAndTilt() throws Exception {
        PlayScreen play = startRun(false);
        assertTrue(play.tutorial.isVisible());
        tap(play.tutorial);
        assertFalse(play.tutorial.isVisible());
        assertFalse(PreferencesManager.getInstance().isFirstInstall());

        throttle(play, true);
        frames(150);
        float fast = play.speedValue;
        assertTrue(fast > 20);
        frames(10);
        // Checks on the render thread that some TextButton shows a nonzero speed such as "45
        // KM/H"; the pattern rejects 0 and leading zeros.
        assertTrue(onRender(new Callable<Boolean>() {
            public Boolean call() {
                for (Actor actor : PlayScreen.stage.getActors())
                    if (actor instanceof TextButton && ((TextButton) actor).getText().toString().matches("[1-9][0-9]* KM/H")) return true;
                return false;
            }
        }));
        // Released, the throttle runs down to 0 and the speed then falls.
        throttle(play, false);
        // 100 frames let the released throttle run down before a ten-frame coasting drop is
        // measured.
        frames(100);
        float before = play.speedValue;
        frames(10);
        float coastDrop = before - play.speedValue;
        assertTrue(coastDrop > 0);
        tap(play.breakButton);
        before = play.speedValue;
        frames(10);
        // Braking must cut speed by more than twice the coasting drop over ten frames, for example
        // by more than 3 if coasting lost 1.5.
        assertTrue(before - play.speedValue > coastDrop * 2);

        tap(play.cameraButton);
        assertEquals(2, play.cameraposition);
        tap(play.cameraButton);
        tap(play.cameraButton);
        // After three taps in all, the camera is back at position 1.
        assertEquals(1, play.cameraposition);

        float x = carPosition(play).x;
        tilt = -5;
        frames(20);
        assertTrue(carPosition(play).x < x - 0.5f);
        tilt = 5;
        frames(400);
        assertTrue(carPosition(play).x > x);
        // Holding +5 for 400 frames must carry the car right of where it started but keep it
        // inside half the road width.
        assertTrue(carPosition(play).x < BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2);
    }

    @Test
    public void stationStopLoadsPassengersAndPlacesTheNextStation() throws Exception {
        PlayScreen play = startRun(true);
        float barrierZ = play.barrier.getTranslation().z;
        // 60 units before the barrier, the station-ahead label and the stop marker must be
        // showing.
        placeCar(play, barrierZ + 60);
        assertTrue(play.remainingDistance.isVisible());
        assertTrue(text(play.remainingDistance).startsWith("Station Ahead : "));
        assertTrue(onStage(PlayScreen.stage, play.stop));

        // Waits up to 1200 frames for the barrier angle to reach 50.
        for (int i = 0; i < 1200 && play.barrier.getBarrierAngle() < 50; i++) frames(1);
        placeCar(play, barrierZ + 3);
        tap(play.doorButton);
        assertTrue(play.openDoorFlag);
        // The passenger count comes from the barrier angle: an angle of 57 gives 5. The second
        // door tap must bank that many coins.
        int passengers = (int) (play.barrier.getBarrierAngle() / 10f);
        tap(play.doorButton);
        assertEquals(passengers, PlayScreen.totalCoins);
        assertTrue(play.nextStationMessageLabel.isVisible());
        assertTrue(text(play.nextStationMessageLabel).startsWith("YOU LOADED " + passengers + " PASSENGERS"));
        assertTrue(play.missionCompleteLabel.isVisible());

        placeCar(play, barrierZ - play.barrier.bounds.getDepth() - 1);
        assertFalse(PlayScreen.collision);
        float ahead = (barrierZ - play.barrier.getTranslation().z) / BoundingBoxes.getInstance().roadBoundingBox.getDepth();
        // Once the car has passed after loading, the barrier moves back by a whole number of road
        // depths between 2 and 4; with depth 50, a 150-unit move gives 3.0.
        assertTrue(ahead > 1.99f && ahead < 4.01f);
        assertEquals(Math.round(ahead), ahead, 0.01f);
    }

    @Test
    public void gameOverBanksCoinsAsksANameAndPlaysAgain() throws Exception {
        PlayScreen play = startRun(true);
        // An old best of 20 lets this 30-coin run take first place and push the old entry down.
        prefs().putInteger("p1score", 20);
        prefs().putString("p1name", "Old");
        // Unlike the limit value used in the rate-us test, a counter of 1 lets the game-over
        // dialog appear directly.
        Constants.getInstance().gameOverCounter = 1;
        PlayScreen.totalCoins = 30;
        // Clears the recorded ad calls and name prompts, so the checks below count only this game
        // over.
        adCalls.clear();
        namePrompts.clear();
        PlayScreen.ShowGameOver gameOver = passStationWithoutLoading(play);
        assertNotNull(gameOver);
        String text = texts(gameOver);
        assertTrue(text.contains("TOTAL EARNED : 30"));
        assertTrue(text.contains("HIGH SCORE : 30"));
        assertEquals(30, prefs().getInteger("coins"));
        assertTrue(adCalls.contains("show"));

        assertEquals(1, namePrompts.size());
        // Cancelling the name prompt saves the score under "No Name".
        namePrompts.get(0).canceled();
        assertEquals(30, prefs().getInteger("p1score"));
        assertEquals("No Name", prefs().getString("p1name"));
        // The old best moves down a place.
        assertEquals(20, prefs().getInteger("p2score"));
        assertEquals("Old", prefs().getString("p2name"));

        // Button 1 plays again, giving a new PlayScreen with collision cleared and the coin count
        // reset to 0.
        tap(button(gameOver, 1));
        PlayScreen next = (PlayScreen) ScreenManager.getInstance().currentScreen;
        assertNotSame(play, next);
        assertFalse(PlayScreen.collision);
        assertEquals(0, PlayScreen.totalCoins);
    }

    @Test
    public void rateUsComesFirstEveryFewGameOversAndMenuReturns() throws Exception {
        PlayScreen play = startRun(true);
        // With the counter at the limit, the rate-us popup takes the place of game over, so the
        // helper returns null after its 300 frames.
        Constants.getInstance().gameOverCounter = Constants.getInstance().gameOverCounterLimitForRateUs;
        assertNull(passStationWithoutLoading(play));
        Dialog rateUs = onRender(new Callable<Dialog>() {
            public Dialog call() {
                for (Actor actor : PlayScreen.stage.getActors())
                    if (actor.getClass().getSimpleName().equals("ShowRateUsPopup")) return (Dialog) actor;
                return null;
            }
        });
        assertNotNull(rateUs);
        // Button 1 of the popup must leave the game-over dialog on stage, and that dialog's button
        // 0 returns to the menu.
        tap(button(rateUs, 1));
        PlayScreen.ShowGameOver gameOver = find(PlayScreen.stage.getRoot(), PlayScreen.ShowGameOver.class);
        assertNotNull(gameOver);
        tap(button(gameOver, 0));
        assertTrue(ScreenManager.getInstance().currentScreen instanceof MenuScreen);
    }

    @Test
    public void steeringWorksOnEveryRun() throws Exception {
        PlayScreen play = startRun(true);
        for (int run = 1; run <= 5; run++) {
            Constants.getInstance().gameOverCounter = 1;
            // The angular speed must still be 11 on each of the five runs, so a value that drifts
            // between runs fails here.
            assertEquals(11f, CarConstants.getInstance().carAngularSpeed, 0.001f);
            float x = carPosition(play).x;
            tilt = -5;
            frames(10);
            tilt = 0;
            assertTrue(carPosition(play).x < x);
            // Each run ends with play again, and the loop continues on the new screen.
            tap(button(passStationWithoutLoading(play), 1));
            play = (PlayScreen) ScreenManager.getInstance().currentScreen;
            frames(3);
        }
    }

    @Test
    public void pauseStopsTheRunUntilResumed() throws Exception {
        PlayScreen play = startRun(true);
        throttle(play, true);
        frames(60);
        throttle(play, false);
        tap(play.pause);
        assertTrue(play.paused);
        assertTrue(onStage(PlayScreen.stage, play.pauseDialog));
        float z = carPosition(play).z;
        frames(20);
        // While paused, the car's z must not change over 20 frames.
        assertEquals(z, carPosition(play).z, 0.0001f);

        tap(button(play.pauseDialog, 0));
        assertFalse(play.paused);
        assertNull(play.pauseDialog.getStage());
        frames(10);
        // After button 0 resumes the game, the car moves on toward smaller z, the same direction
        // it drives past the barrier.
        assertTrue(carPosition(play).z < z);
    }
}
