/*
 * Reads and writes upgrade levels by key in PreferencesManager's prefs, and returns 0 for a key
 * that has not been set.
 */
package Managers;

public class UpgradeManager {

    public String preferencesEngineKey="engine";
    public String preferencesHandlingKey= "handling";
    public String preferencesBrakesKey="brakes";

    private static final UpgradeManager ourInstance = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return ourInstance;
    }

    private UpgradeManager() {

    }

    public int getValueForKey(String value){
        return PreferencesManager.getInstance().prefs.getInteger(value, 0);
    }
    /**
     * Flushes after each write, so the new level is saved right away.
     */
    public void updatePrefValueForKey(String key,int val){
        PreferencesManager.getInstance().prefs.putInteger(key,val);
        PreferencesManager.getInstance().prefs.flush();
    }



}
