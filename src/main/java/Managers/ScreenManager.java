/*
 * Keeps the single active screen and switches between the menu and play screens on request,
 * showing one at a time.
 */
package Managers;

import Screens.MenuScreen;
import Screens.PlayScreen;

import com.badlogic.gdx.Screen;

public class ScreenManager {

    private static ScreenManager ourInstance = new ScreenManager();

    /**
     * Null until the first loadScreen call with a menu or play number.
     */
    public Screen currentScreen;

    /**
     * loadScreen opens the menu or the play screen. Any other number, including UPGRADE_SCREEN,
     * leaves the current screen untouched.
     */
    public static int MENU_SCREEN = 1;
    public static int PLAY_SCREEN = 2;
    public static int UPGRADE_SCREEN=3;


    public static ScreenManager getInstance() {
        return ourInstance;
    }

    private ScreenManager () {
    }

    /**
     * Disposes the current screen before creating the new one, so the old screen's resources are
     * released before show runs on its replacement. Asking for the screen that is already showing
     * still builds a fresh instance.
     */
    public void loadScreen(int screenNumber) {

        if(screenNumber == MENU_SCREEN){
            if(currentScreen==null) {
                currentScreen = new MenuScreen();
                currentScreen.show();
            }
            else {
                currentScreen.dispose();
                currentScreen = new MenuScreen();
                currentScreen.show();
            }
        }
        if(screenNumber == PLAY_SCREEN){
            if(currentScreen==null) {
                currentScreen = new PlayScreen();
                currentScreen.show();
            }
            else {
                currentScreen.dispose();
                currentScreen = new PlayScreen();
                currentScreen.show();
            }
        }


    }

}
