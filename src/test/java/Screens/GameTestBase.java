/*
 * Gives tests a live game and helpers that drive it the way a player would. startGame boots the
 * game, freshPrefs and openMenu set up a known state, tap sends a touch down and up through the
 * stage, and find, button, texts and text read back what is on screen. Every helper goes through
 * onRender, which also lets helpers call one another on the render thread without waiting on
 * themselves. The tilt value and the recording lists are static and shared by every test in the
 * JVM, so tests read the newest entry rather than counting from zero.
 */
package Screens;

import Managers.ScreenManager;
import Managers.PreferencesManager;

import Utils.NativeInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.fenberen.beachmoto.MyGdxGame;

import org.junit.BeforeClass;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game once per JVM, as the desktop start does, with preferences in a temporary home.
 * Work reaches the render thread through postRunnable. Gdx.input and Gdx.net are wrapped so a test
 * can tilt the device and see the URIs and name prompts the game asks for. Every read of the scene
 * graph runs on the render thread too, since PlayScreen walks the stage's actors there each frame.
 */
public abstract class GameTestBase {
    /**
     * Static, so a second test class finds the game already running and skips the start.
     */
    static LwjglApplication app;
    /**
     * Set by the first task that runs on the render thread; until then onRender always posts its
     * work.
     */
    static Thread renderThread;
    /**
     * The value returned for every accelerometer Y read; tests set it to tilt the device.
     */
    static float tilt = 0;
    /**
     * These lists are filled, in call order, by the wrapped Gdx.net, the wrapped Gdx.input and the
     * ad interface below.
     */
    static final List<String> openedUris = new ArrayList<String>();
    static final List<Input.TextInputListener> namePrompts = new ArrayList<Input.TextInputListener>();
    static final List<String> adCalls = new ArrayList<String>();

    @BeforeClass
    public static void startGame() throws Exception {
        if (app != null) return;
        // The desktop backend keeps preferences under user.home. A fresh temporary directory keeps
        // the tests away from any real stored game and starts each JVM with none.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.width = 1280;
        config.height = 720;
        // With this set, closing the window does not end the JVM, which JUnit still needs.
        config.forceExit = false;
        // Each ad call is logged by a short name (rewarded, load or show); finish does nothing.
        app = new LwjglApplication(new MyGdxGame(new NativeInterface() {
            public void showRewardedAd() { adCalls.add("rewarded"); }
            public void LoadInterstitial() { adCalls.add("load"); }
            public void showOrLoadInterstital() { adCalls.add("show"); }
            public void finish() { }
        }), config);
        // The wrapping must run on the render thread after the backend has set Gdx.input and
        // Gdx.net, and this same task records which thread that is.
        onRender(new Callable<Object>() {
            public Object call() {
                renderThread = Thread.currentThread();
                Gdx.input = wrap(Input.class, Gdx.input, "getAccelerometerY", "getTextInput");
                Gdx.net = wrap(Net.class, Gdx.net, "openURI", null);
                return null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T wrap(Class<T> type, final T real, final String first, final String second) {
        // One handler serves any interface and answers by method name alone, so each name is
        // caught whichever wrapped object receives the call.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getName().equals("getAccelerometerY")) return tilt;
                // Every URI is recorded and reported as opened, without leaving the test.
                if (method.getName().equals("openURI")) { openedUris.add((String) args[0]); return true; }
                // The listener is kept and never called, so a test can answer the prompt itself.
                if (method.getName().equals("getTextInput")) { namePrompts.add((Input.TextInputListener) args[0]); return null; }
                try {
                    return method.invoke(real, args);
                } catch (InvocationTargetException e) {
                    // Unwrapping gives the caller the game's own exception instead of a reflection
                    // wrapper.
                    throw e.getCause();
                }
            }
        });
    }

    /** Runs the work on the render thread: at once when called there, else posted and waited for. */
    static <T> T onRender(final Callable<T> work) throws Exception {
        // Running the work at once matters. find, button and texts recurse through onRender while
        // already on the render thread, and posting there would wait for a task that can only run
        // after the wait ends.
        if (Thread.currentThread() == renderThread) return work.call();
        // Slot 0 holds the result and slot 1 holds anything thrown.
        final Object[] result = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                try {
                    result[0] = work.call();
                } catch (Throwable t) {
                    result[1] = t;
                }
                done.countDown();
            }
        });
        // If the render loop stalls, the test fails after 30 s instead of hanging.
        if (!done.await(30, TimeUnit.SECONDS)) throw new AssertionError("render thread did not answer");
        // Checked and runtime exceptions come back unchanged. Errors such as failed assertions
        // come back wrapped in an AssertionError.
        if (result[1] instanceof Exception) throw (Exception) result[1];
        if (result[1] != null) throw new AssertionError(result[1]);
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    static void run(final Runnable work) throws Exception {
        onRender(new Callable<Object>() {
            public Object call() {
                work.run();
                return null;
            }
        });
    }

    /** Lets the game render about n frames. */
    static void frames(int n) throws Exception {
        // Each empty task is awaited before the next one is posted, so each lands in a later pass
        // of the render loop.
        for (int i = 0; i < n; i++) run(new Runnable() { public void run() { } });
    }

    static Preferences prefs() {
        // Forces the manager's constructor to run, which opens the file and sets the static field
        // read on the next line.
        PreferencesManager.getInstance();
        return PreferencesManager.prefs;
    }

    /** Clears the stored game and marks today's bonus taken unless bonusTaken is false. */
    static void freshPrefs(int coins, boolean bonusTaken) throws Exception {
        // Clearing removes every key, including upgrade levels and unlocked vehicles, so any key
        // not written here reads back as 0.
        prefs().clear();
        prefs().putInteger("coins", coins);
        // When bonusTaken is false no date is stored, and opening the menu pays the bonus.
        if (bonusTaken) prefs().putString("dailyBonusDate", today());
        prefs().flush();
    }

    static String today() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // Formatting to day, month and year and then parsing back drops the time of day. The
        // result is the midnight Date, whose toString is stored as the bonus date.
        return format.parse(format.format(new Date())).toString();
    }

    static MenuScreen openMenu() throws Exception {
        return onRender(new Callable<MenuScreen>() {
            public MenuScreen call() {
                // Loading the menu again builds a new MenuScreen with a new stage, which tests use
                // as a restart.
                ScreenManager.getInstance().loadScreen(ScreenManager.MENU_SCREEN);
                return (MenuScreen) ScreenManager.getInstance().currentScreen;
            }
        });
    }

    /** Touches the middle of the actor on the screen and lifts the finger, as a tap. */
    static void tap(final Actor actor) throws Exception {
        run(new Runnable() {
            public void run() {
                Stage stage = actor.getStage();
                if (stage == null) throw new AssertionError("not on a stage: " + actor);
                // The centre is converted to stage coordinates and then to screen coordinates,
                // because touchDown and touchUp expect screen pixels with y pointing down.
                Vector2 point = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
                // A down and an up at the same point, with nothing in between, register as a tap
                // with the gesture listeners.
                stage.touchDown((int) point.x, (int) point.y, 0, 0);
                stage.touchUp((int) point.x, (int) point.y, 0, 0);
            }
        });
        // Two frames let the stage act on whatever the tap added or changed.
        frames(2);
    }

    /** The last actor of the type under the group, so the newest dialog of a kind. */
    @SuppressWarnings("unchecked")
    static <T extends Actor> T find(final Group group, final Class<T> type) throws Exception {
        return onRender(new Callable<T>() {
            public T call() throws Exception {
                // Walks children from last to first, depth first, so the most recently added match
                // is returned; the result is null when nothing matches.
                for (int i = group.getChildren().size - 1; i >= 0; i--) {
                    Actor actor = group.getChildren().get(i);
                    if (type.isInstance(actor)) return (T) actor;
                    if (actor instanceof Group) {
                        T found = find((Group) actor, type);
                        if (found != null) return found;
                    }
                }
                return null;
            }
        });
    }

    static TextButton button(final Group group, final String text) throws Exception {
        return onRender(new Callable<TextButton>() {
            public TextButton call() throws Exception {
                for (Actor actor : group.getChildren()) {
                    // contentEquals compares the button's text whatever CharSequence holds it. The
                    // first match in child order wins, and the result is null when none is found.
                    if (actor instanceof TextButton && text.contentEquals(((TextButton) actor).getText())) return (TextButton) actor;
                    if (actor instanceof Group) {
                        TextButton found = button((Group) actor, text);
                        if (found != null) return found;
                    }
                }
                return null;
            }
        });
    }

    /** The button at the index in the dialog's button table. */
    static Actor button(final Dialog dialog, final int index) throws Exception {
        return onRender(new Callable<Actor>() {
            public Actor call() {
                // An index past the end of the table's children makes get throw.
                return dialog.getButtonTable().getChildren().get(index);
            }
        });
    }

    /** All label text under the group, joined by newlines. */
    static String texts(final Group group) throws Exception {
        return onRender(new Callable<String>() {
            public String call() throws Exception {
                StringBuilder text = new StringBuilder();
                for (Actor actor : group.getChildren()) {
                    // A TextButton is a group holding a Label, so button text is collected as
                    // well.
                    if (actor instanceof Label) text.append(((Label) actor).getText()).append('\n');
                    if (actor instanceof Group) text.append(texts((Group) actor));
                }
                return text.toString();
            }
        });
    }

    /** The text a label or a text button shows. */
    static String text(final Actor actor) throws Exception {
        return onRender(new Callable<String>() {
            public String call() {
                // Any actor that is not a Label is cast to TextButton.
                return (actor instanceof Label ? ((Label) actor).getText() : ((TextButton) actor).getText()).toString();
            }
        });
    }

    /** Whether the actor is one of the stage's own actors. */
    static boolean onStage(final Stage stage, final Actor actor) throws Exception {
        return onRender(new Callable<Boolean>() {
            public Boolean call() {
                // Compares by identity, over the stage's top-level actors only; an actor nested
                // inside a group reads as false.
                return stage.getActors().contains(actor, true);
            }
        });
    }
}
