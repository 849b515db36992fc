/*
 * Holds two flags for a spinner, both set to true when an instance is created.
 */
package Utils;

import Screens.MenuScreen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class WinSpinner {
    public boolean rotateSpinner = false;
    public boolean showSpinner = false;

    public WinSpinner(MenuScreen menuScreen, SpriteBatch batch) {

        rotateSpinner = true;
        showSpinner = true;
    }
}
