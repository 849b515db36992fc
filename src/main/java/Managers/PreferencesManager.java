package Managers;

import Utils.Constants;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Singleton over the game's one Preferences file. It is built on first use, since Gdx.app must be
 * running to open the file.
 */
public class PreferencesManager {

    private static PreferencesManager ourInstance;

    public static Preferences prefs;

    public String firstInstallString = "firstInstall";

    public static PreferencesManager getInstance() {
        if (ourInstance == null)
            ourInstance = new PreferencesManager();
        return ourInstance;
    }

    private PreferencesManager() {
        prefs = Gdx.app.getPreferences(Constants.getInstance().preferencesString);
    }

    /**
     * True until the tutorial's tap has stored firstInstallString as true.
     */
    public boolean isFirstInstall() {
        return !prefs.getBoolean(firstInstallString, false);
    }
}
